package unnamed;

import com.fenvoro.lemonade.PepperObjectView;

/**
 * Restarts capture after preview frames stop arriving. The stop must come before the start.
 */
public class CameraResetRunnable
            implements Runnable {
        public final PepperObjectView.CameraCapturer capturer;

        @Override
        public void run() {
            DebugLog.begin("Resetting Camera due to video frame not updated for ")
                    .append(PepperObjectView.CameraCapturer.getPreviewDelay(capturer)).append(" milliseconds.").toString();
            PepperObjectView.CameraCapturer.invokeStopCapture(capturer);
            PepperObjectView.CameraCapturer.invokeStartCapture(capturer);
            // Bumps the frame count after the restart.
            PepperObjectView.CameraCapturer.incrementFrameCount(capturer);
        }

         public CameraResetRunnable(PepperObjectView.CameraCapturer cameracapturer, PepperObjectView view) {
            super();
            capturer = cameracapturer;
        }
    }
