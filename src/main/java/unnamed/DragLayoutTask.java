package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;

/**
 * Places the drag page's triangle, cursor and finger once their sizes are known.
 */
public class DragLayoutTask implements Runnable {
    public final MouseTutorialDragPageView pageView;

    public DragLayoutTask(MouseTutorialDragPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        // Placement depends on measured view sizes, so this must run after layout.
        MouseTutorialDragPageView.positionViews(pageView);
    }
}
