package unnamed;

/**
 * Recomputes the URL bar's padding of the menu after its icons changed visibility.
 */
public class DialogRefreshRunnable implements Runnable {
    public final RefreshHost host;

    public DialogRefreshRunnable(RefreshHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        RefreshHost.refreshUrlPadding(host);
    }
}
