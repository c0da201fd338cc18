/*
 * Restarts a camera capture when run: it stops the capturer, starts it again, then bumps its frame
 * count through the static accessors on PepperObjectView.CameraCapturer. The stop must come before
 * the start so the capturer is restarted rather than started twice.
 */
package unnamed;

import com.fenvoro.lemonade.PepperObjectView;

public class CameraResetRunnable
            implements Runnable {
        public final PepperObjectView.CameraCapturer capturer;

        @Override
        public void run() {
            PepperObjectView.CameraCapturer.callStopCapture(capturer);
            PepperObjectView.CameraCapturer.callStartCapture(capturer);
            PepperObjectView.CameraCapturer.incrementFrameCount(capturer);
        }

         public CameraResetRunnable(PepperObjectView.CameraCapturer cameracapturer, PepperObjectView view) {
            super();
            capturer = cameracapturer;
        }
    }
