package unnamed;

import android.view.View;

import com.fenvoro.incognito.IncognitoActivity;

/**
 * Posted when a page enters fullscreen: hides the system bars, the flags that onExitFullscreen
 * clears again.
 */
public class FullscreenRunnable implements Runnable {
    public final IncognitoActivity activity;

    public FullscreenRunnable(IncognitoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View decorView = activity.getWindow().getDecorView();
        // OR-ed into the current flags, so other bits stay set. Sticky immersive lets a swipe show
        // the bars briefly, then hides them again.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
}
