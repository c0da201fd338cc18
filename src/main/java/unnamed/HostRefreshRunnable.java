package unnamed;

/**
 * Runs the host refresh on whatever thread posts it.
 */
public class HostRefreshRunnable
            implements Runnable {
        public final RefreshHost this$0;

        @Override
        public void run() {
            RefreshHost.refreshUrlPadding(this$0);
        }

         public HostRefreshRunnable(RefreshHost refreshhost) {
            super();
            this$0 = refreshhost;
        }
    }
