package unnamed;

/**
 * After the URL box's list closed: while the box is still in use and has the focus, its list
 * shows again, so the suggestions stay under the box.
 */
public class UrlEditTextDismissRunnable implements Runnable {
    public final UrlEditTextDismissListener listener;

    public UrlEditTextDismissRunnable(UrlEditTextDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A destroyed box is skipped even if it still reports focus, so no list opens over it.
        if (!listener.editText.mDestroyed && listener.editText.hasFocus()) {
            listener.editText.showDropDown();
        }
    }
}
