package unnamed;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Shows the page's keyboard a moment after the quick control bar asked for it.
 */
public class DelayedKeyboardTask implements Runnable {
    public final MainView mainView;
    public final PuffinPage page;

    public DelayedKeyboardTask(MainView mainView, PuffinPage page) {
        this.mainView = mainView;
        this.page = page;
    }

    @Override
    public void run() {
        // This acts on the page given when the task was posted, even if another page is active
        // now.
        page.requestShowKeyboard();
    }
}
