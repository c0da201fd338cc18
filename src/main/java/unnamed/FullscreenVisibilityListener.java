/*
 * While the active page is fullscreen, reacts when the reported visibility lacks the fullscreen
 * flag, meaning the status bar is showing. It then clears LAYOUT_FULLSCREEN on the decor view. On
 * other pages it does nothing.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;

public class FullscreenVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final MultiTabActivity activity;

    public FullscreenVisibilityListener(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int flag) {
        if (MultiTabActivity.accessIsActivePageFullscreen(activity)) {
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            if ((flag & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // Clears only the layout-fullscreen bit; the other bits keep their current
                // decor-view values.
                uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        }
    }
}
