/*
 * Shows the mouse tutorial's choice between a trackpad and a mouse image, giving each image its
 * own click listener that holds this view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fenvoro.puffinIncognito.R;

public class MouseTutorialView extends BaseFrameLayout {
    public View trackpadView;
    public View mouseView;

    public MouseTutorialView(Context context, Listener listener) {
        super(context, listener);

        // The images are looked up after super returns, so the base class must have inflated the
        // layout by then; otherwise findViewById gives null and setOnClickListener throws.
        trackpadView = findViewById(R.id.image_mouse_tutorial_trackpad);
        trackpadView.setOnClickListener(new TrackpadOptionClickListener(this));

        mouseView = findViewById(R.id.image_mouse_tutorial_mouse);
        mouseView.setOnClickListener(new MouseOptionClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_choose;
    }
}
