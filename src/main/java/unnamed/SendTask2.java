package unnamed;

import java.util.concurrent.Callable;

/**
 * Records one visit; it assumes HistoryHolder.historyStore isn't null, which the caller checks before
 * scheduling it.
 */
public final class SendTask2 implements Callable<Object> {
    public final String url;
    public final String title;
    public SendTask2(String url, String title) {
        this.url = url;
        this.title = title;
    }
    @Override
    public Object call() {
        HistoryHolder.historyStore.recordVisit(this.url, this.title);
        return null;
    }
}
