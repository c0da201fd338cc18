/*
 * Handles a permission result for a PepperObjectView. When the result is empty or its first entry
 * is not 0 (PackageManager.PERMISSION_GRANTED), it clears the view's camera-prompt flag through a
 * static setter. Otherwise it builds a CameraCapturer for the view.
 */
package unnamed;

import com.fenvoro.lemonade.PepperObjectView;

public class CameraPermissionCallback implements PermissionRequester.ResultCallback {
   public final PepperObjectView pepperObjectView;

   public CameraPermissionCallback(PepperObjectView pepperObjectView) {
      this.pepperObjectView = pepperObjectView;
   }

   @Override
   public void onResult(int[] grantResults) {
      PepperObjectView pepperObjectView;
      // Only index 0 is checked, so any further entries in the array are ignored.
      if (grantResults.length <= 0 || grantResults[0] != 0) {
         PepperObjectView.setCameraPromptNeeded(this.pepperObjectView, false);
      } else {
         pepperObjectView = this.pepperObjectView;
         // currentCameraId is read from the class, not from this view, so every view shares one
         // value.
         int cameraId = PepperObjectView.currentCameraId;
         // The CameraCapturer is created for its constructor effect; the reference is not kept.
         pepperObjectView.new CameraCapturer(pepperObjectView, cameraId);
      }
   }
}
