/*
 * One step of the mouse tutorial's drag page. It shows the progress bar and switches the hand
 * image to the finger-down picture. It then schedules the page's restart task on the page's own
 * handler, 100 ms later.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;
import com.fenvoro.puffinIncognito.R;

public class MouseTutorialRunnable implements Runnable {
    public final MouseTutorialDragPageView pageView;

    public MouseTutorialRunnable(MouseTutorialDragPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        this.pageView.mProgressBar.setVisibility(View.VISIBLE);
        this.pageView.mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand_finger_down);
        this.pageView.mHandler.postDelayed(MouseTutorialDragPageView.getRestartTask(this.pageView), 100);
    }
}
