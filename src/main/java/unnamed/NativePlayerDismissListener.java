/*
 * Dialog dismiss listener whose constructor ignores its NativePlayerView argument and whose
 * onDismiss does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.NativePlayerView;

public class NativePlayerDismissListener implements DialogInterface.OnDismissListener {
  public NativePlayerDismissListener(NativePlayerView nativePlayerView) {
  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {

  }
}
