package unnamed;

import android.graphics.Rect;

import com.fenvoro.lemonade.IconLink;

/**
 * Helpers for what tabs show.
 */
public final class TabUtils {

    /**
     * The icon nearest in size to the desired size at the given scale: the smallest one at least
     * that big, else the biggest. An icon that gives no size counts as size 0.
     */
    public static IconLink findBestMatch(IconLink[] links, Rect desiredSize, float scale) {
        int wanted = Math.round(desiredSize.width() * scale);
        IconLink best = null;
        int bestSize = -1;
        for (IconLink link : links) {
            int size = 0;
            for (int i = 0; i < link.sizesCount(); i++) {
                size = Math.max(size, link.getSize(i).width);
            }
            boolean better;
            if (best == null) {
                better = true;
            } else if ((size >= wanted) != (bestSize >= wanted)) {
                better = size >= wanted;
            } else {
                better = size >= wanted ? size < bestSize : size > bestSize;
            }
            if (better) {
                best = link;
                bestSize = size;
            }
        }
        return best;
    }
}
