package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * A start page's view took a screenshot for a request; the bitmap may be gone by the time the
 * event is read.
 */
public class ScreenshotEvent {
    public final int tabId;
    public final int requestId;
    public final WeakReference<Bitmap> bitmap;

    public ScreenshotEvent(int tabId, int requestId, Bitmap bitmap) {
        this.tabId = tabId;
        this.requestId = requestId;
        // Only a weak reference is held, so the event does not keep the bitmap alive; readers must
        // check for null.
        this.bitmap = new WeakReference<>(bitmap);
    }
}
