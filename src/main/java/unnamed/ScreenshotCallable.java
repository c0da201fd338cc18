package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvoro.tab.Tab;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Takes a thumbnail of a tab: the engine's preview of its page when there is one, else a drawing
 * of the tab's view. The scaled result is kept as the tab's thumbnail.
 */
public final class ScreenshotCallable implements Callable<Bitmap> {
    public final Tab tab;
    public final List<Bitmap> pending;

    public ScreenshotCallable(Tab tab, List<Bitmap> pending) {
        this.tab = tab;
        this.pending = pending;
    }

    @Override
    public Bitmap call() {
        Bitmap source = tab.getPreviewBitmap();
        if (source == null && tab.activeView != null) {
            View view = tab.activeView.getView();
            // A view not yet laid out has zero size, and creating a bitmap of it would throw, so
            // source stays null.
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                source = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(source));
            }
        }
        // scaleBitmap gets source even when it is null; only a non-null result is stored as the
        // thumbnail.
        Bitmap shot = tab.scaleBitmap(source);
        if (shot != null) {
            TabRegistry.get().get(tab.tabId, tab.incognito).getLoader().update(tab, shot);
        }
        return shot;
    }
}
