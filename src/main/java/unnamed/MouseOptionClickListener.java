package unnamed;

import android.view.View;

/**
 * The last tutorial page's mouse choice: the cursor alone, moved by dragging it, and the tutorial
 * ends.
 */
public class MouseOptionClickListener implements View.OnClickListener {
    public final MouseTutorialView tutorialView;

    public MouseOptionClickListener(MouseTutorialView tutorialView) {
        this.tutorialView = tutorialView;
    }

    @Override
    public void onClick(View view) {
        // The cursor mode is set first; then the tutorial's listener closes it.
        AppConfig.settings.setMouseTrackpad(false);
        tutorialView.mListener.onClose();
    }
}
