package unnamed;

import rx.functions.Action0;

/**
 * When a fetch ends, its client's idle connections are closed.
 */
public class FetcherCleanup implements Action0 {
    public final ByteFetcher fetcher;

    public FetcherCleanup(ByteFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void call() {
        // Only idle connections are closed; calls still in flight are not affected.
        fetcher.client.connectionPool().evictAll();
    }
}
