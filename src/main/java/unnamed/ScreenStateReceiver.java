package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvoro.app.PuffinIncognitoActivity;

/**
 * Notes when the screen goes off, and when it comes on again lets the incognito screen check how
 * long it was away.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    public final PuffinIncognitoActivity activity;

    public ScreenStateReceiver(PuffinIncognitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // The off time is stored so that the screen-on check can measure how long the screen
            // stayed off.
            PuffinIncognitoActivity.setPauseTimestamp(activity, System.currentTimeMillis());
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            // Screen on hands the check to the activity; other broadcasts are ignored.
            PuffinIncognitoActivity.enforceIdleTimeout(activity);
        }
    }
}
