/*
 * When run, sets the given activity's back-pressed-once flag to false through
 * IncognitoActivity.setBackPressedOnce.
 */
package unnamed;

import com.fenvoro.incognito.IncognitoActivity;

public class IncognitoActivityRunnable implements Runnable {
    public final IncognitoActivity activity;

    public IncognitoActivityRunnable(IncognitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IncognitoActivity.setBackPressedOnce(this.activity, false);
    }
}
