/*
 * Restarts a PepperObjectView camera capture by stopping and then starting it when the camera
 * reports error code 100.
 */
package unnamed;

import android.hardware.Camera;

import com.fenvoro.lemonade.PepperObjectView;

public class CameraErrorCallback implements Camera.ErrorCallback {
    public final PepperObjectView.CameraCapturer capturer;

    public CameraErrorCallback(PepperObjectView.CameraCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public void onError(int i, Camera camera) {
        // Any error code other than 100 falls into the empty branch and is dropped.
        if(100 != i) {
        } else {
            // The camera server died: restart the capture.
            PepperObjectView.CameraCapturer.callStopCapture(capturer);
            PepperObjectView.CameraCapturer.callStartCapture(capturer);
        }
    }
}
