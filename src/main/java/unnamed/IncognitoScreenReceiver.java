/*
 * Tracks how long the screen stays off for an IncognitoActivity: screen-off stores the current
 * time, and screen-on fires the activity's timeout listener once at least 60000 ms have passed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.incognito.IncognitoActivity;

public class IncognitoScreenReceiver extends BroadcastReceiver {

    public final IncognitoActivity activity;

    public IncognitoScreenReceiver(IncognitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            IncognitoActivity.setScreenOffTime(activity, System.currentTimeMillis());
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // check timeout
            if (IncognitoActivity.getScreenOffTime(activity) != 0 && System.currentTimeMillis() >= IncognitoActivity.getScreenOffTime(activity) + 60000) {
                IncognitoActivity.getTimeoutListener(activity).onTimeout();
            }
            // Resetting to 0 keeps a later screen-on without a new screen-off from firing; off at
            // 1000000 ms and on at 1061000 ms fires.
            IncognitoActivity.setScreenOffTime(activity, 0);
        }
    }
}
