package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * Helpers for what tabs show, and the active tab and page of a tab manager held by reference.
 */
public final class TabUtils {

    /**
     * The icon nearest in size to the desired size at the given scale: the smallest one at least
     * that big, else the biggest. An icon that gives no size counts as size 0.
     */
    public static IconLink findBestMatch(IconLink[] links, Rect desiredSize, float scale) {
        // A 32 px wide box at scale 2 wants 64; icons of 48, 96 and 128 give 96, and icons of 16
        // and 48 give 48.
        int wanted = Math.round(desiredSize.width() * scale);
        // Stays null only for an empty array.
        IconLink best = null;
        int bestSize = -1;
        for (IconLink link : links) {
            int size = 0;
            // An icon's size is its widest declared size.
            for (int i = 0; i < link.sizesCount(); i++) {
                size = Math.max(size, link.getSize(i).width);
            }
            boolean better;
            if (best == null) {
                better = true;
            } else if ((size >= wanted) != (bestSize >= wanted)) {
                better = size >= wanted;
            } else {
                // Both fit: the smaller wins; neither fits: the bigger wins. Ties keep the earlier
                // icon.
                better = size >= wanted ? size < bestSize : size > bestSize;
            }
            if (better) {
                best = link;
                bestSize = size;
            }
        }
        return best;
    }

    // The active tab of the tab manager that the reference holds, if both are still there.
    public static Tab getActiveTab(WeakReference<?> tabManagerRef) {
        // A null reference and a cleared one both give null.
        TabManager tabManager = tabManagerRef == null ? null : (TabManager) tabManagerRef.get();
        return tabManager == null ? null : tabManager.getActiveTab();
    }

    // The active tab's position in the tab manager that the reference holds, -1 for none.
    public static int activeTabIndex(WeakReference<?> tabManagerRef) {
        TabManager tabManager = tabManagerRef == null ? null : (TabManager) tabManagerRef.get();
        // A null reference and a cleared one both give -1.
        return tabManager == null ? -1 : tabManager.activePosition;
    }

    // The active tab's page, when the tab shows a web page.
    public static PuffinPage getActivePage(WeakReference<?> tabManagerRef) {
        TabManager tabManager = tabManagerRef == null ? null : (TabManager) tabManagerRef.get();
        return tabManager == null ? null : tabManager.getActivePage();
    }

    /**
     * An animator that moves the view's x and y along the path.
     */
    public static ValueAnimator createPathAnimator(View view, Path path) {
        // Not started here; the caller starts it.
        return ObjectAnimator.ofFloat(view, View.X, View.Y, path);
    }
}
