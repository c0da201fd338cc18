/*
 * Defers RefreshHost.refreshUrlPadding on the stored host until the Runnable is run, so the call
 * can be queued anywhere that accepts one.
 */
package unnamed;

public class HostRefreshRunnable
            implements Runnable {
        public final RefreshHost refreshHost;

        @Override
        public void run() {
            RefreshHost.refreshUrlPadding(refreshHost);
        }

         public HostRefreshRunnable(RefreshHost refreshhost) {
            super();
            refreshHost = refreshhost;
        }
    }
