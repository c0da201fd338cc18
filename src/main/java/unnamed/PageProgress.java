/*
 * Immutable pair of a page and an integer progress value, both set once in the constructor.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class PageProgress {
    public final PuffinPage view;
    public final int progress;

    public PageProgress(PuffinPage view, int progress) {
        this.view = view;
        this.progress = progress;
    }
}
