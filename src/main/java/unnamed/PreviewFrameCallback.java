/*
 * Passes each camera preview frame to the preview view with the capturer's rotation and flip, then
 * returns the buffer to the camera. When the capturer allows it, the callback also reschedules the
 * restart runnable. Being synchronized, it handles one frame at a time.
 */
package unnamed;

import android.hardware.Camera;

import com.fenvoro.lemonade.PepperObjectView;

public class PreviewFrameCallback implements Camera.PreviewCallback{
    public final PepperObjectView previewView;
    public final PepperObjectView.CameraCapturer capturer;

    public PreviewFrameCallback(PepperObjectView.CameraCapturer capturer, PepperObjectView previewView) {
        this.capturer = capturer;
        this.previewView = previewView;
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {
        // Once the capturer has no camera, frames are dropped and their buffers are not queued
        // again.
        if (PepperObjectView.CameraCapturer.getCamera(capturer) == null) {
            return;
        }
        previewView.sendVideoFrame(data, PepperObjectView.CameraCapturer.getRotationDegrees(capturer), PepperObjectView.CameraCapturer.isFlipped(capturer));
        // Follows sendVideoFrame, so the frame is passed on before the array goes back to the
        // camera for reuse.
        camera.addCallbackBuffer(data);
        if (PepperObjectView.CameraCapturer.shouldSendFrame(capturer)) {
            // Removing before posting keeps a single pending restart. It runs only if no further
            // frame pushes it back within the delay.
            PepperObjectView.CameraCapturer.getHandler(capturer).removeCallbacks(PepperObjectView.CameraCapturer.getRestartRunnable(capturer));
            PepperObjectView.CameraCapturer.getHandler(capturer).postDelayed(PepperObjectView.CameraCapturer.getRestartRunnable(capturer), PepperObjectView.CameraCapturer.getPreviewDelayMs(capturer));
        }
    }
}
