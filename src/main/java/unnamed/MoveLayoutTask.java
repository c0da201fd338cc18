package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

/**
 * Places the move page's cursor and finger once their sizes are known.
 */
public class MoveLayoutTask implements Runnable {
    public final MouseTutorialMovePageView pageView;

    public MoveLayoutTask(MouseTutorialMovePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        // Posted so it runs after layout, when the views' sizes are known.
        MouseTutorialMovePageView.positionViews(pageView);
    }
}
