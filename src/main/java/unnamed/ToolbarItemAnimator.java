package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates tabs added to and removed from the tablet tab strip; a tab whose title changes is
 * redrawn in place, without a cross-fade.
 */
public class ToolbarItemAnimator extends DefaultItemAnimator {
    public ToolbarItemAnimator() {
        // Without this, a tab whose title changed would cross-fade between its old and new views.
        setSupportsChangeAnimations(false);
    }
}
