package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

/**
 * Posted when a tab has a new thumbnail.
 */
public class TabThumbnailUpdateEvent {
    /**
     * Set after the tab's own thumbnail reference was cleared, so this bitmap is the current one.
     */
    public final Tab tab;
    public final Bitmap bitmap;

    public TabThumbnailUpdateEvent(Tab tab, Bitmap bitmap) {
        this.tab = tab;
        this.bitmap = bitmap;
    }
}
