/*
 * Closes all tabs when the activity starts again at least 60 seconds after a recorded pause time.
 * onCreate registers a ScreenStateReceiver for screen on and off broadcasts and passes it this
 * activity. A pauseTimestamp of 0 means no pause is recorded.
 */
package com.fenvoro.app;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import unnamed.ScreenStateReceiver;

public class PuffinIncognitoActivity extends IncognitoActivity {
    public long pauseTimestamp;

    public static long setPauseTimestamp(PuffinIncognitoActivity activity, long timestamp) {
        activity.pauseTimestamp = timestamp;
        return timestamp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenStateReceiver(this),intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        enforceIdleTimeout();
    }

    /**
     * Example: with a pause recorded at T, starting at T+59999 ms keeps the tabs and starting at
     * T+60000 ms closes them. The timestamp is reset to 0 in both cases, so each recorded pause is
     * checked only once.
     */
    public final void enforceIdleTimeout() {
        if (pauseTimestamp == 0) {
            return;
        }
        long currentTimestamp = System.currentTimeMillis();
        if (currentTimestamp >= pauseTimestamp + 60 * 1000) {
            getTabManager().closeAllTabs();
        }
        pauseTimestamp = 0;
    }

    public static void enforceIdleTimeout(PuffinIncognitoActivity activity) {
        activity.enforceIdleTimeout();
    }
}
