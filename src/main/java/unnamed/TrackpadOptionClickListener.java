package unnamed;

import android.view.View;

/**
 * The last tutorial page's trackpad choice: the mouse pad shows its trackpad, and the tutorial ends.
 */
public class TrackpadOptionClickListener implements View.OnClickListener {
    public final MouseTutorialView tutorialView;

    public TrackpadOptionClickListener(MouseTutorialView tutorialView) {
        this.tutorialView = tutorialView;
    }

    @Override
    public void onClick(View view) {
        // Stored before onClose runs, so the setting is in place when the tutorial closes.
        AppConfig.settings.setMouseTrackpad(true);
        tutorialView.mListener.onClose();
    }
}
