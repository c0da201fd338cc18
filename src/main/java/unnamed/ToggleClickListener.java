/*
 * Click handler that reads a Boolean from the clicked view's tag and passes it to onToggle on the
 * overlay's active page.
 */
package unnamed;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final ContentOverlayView overlay;

    public ToggleClickListener(ContentOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        boolean tag = (Boolean) view.getTag();
        ContentOverlayView.activePageOf(overlay).onToggle(tag);
    }
}
