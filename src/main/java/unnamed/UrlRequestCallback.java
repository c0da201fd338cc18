package unnamed;

import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;

import rx.Observer;

/**
 * Hands the bytes that a page asked for back to it, or null when the fetch failed; a page that
 * has closed meanwhile gets nothing.
 */
public class UrlRequestCallback implements Observer<byte[]> {
    public final BrowserPageListener listener;
    /**
     * Held weakly, so a pending fetch does not keep a closed page alive.
     */
    public final WeakReference<PuffinPage> pageRef;

    public UrlRequestCallback(BrowserPageListener listener, WeakReference<PuffinPage> pageRef) {
        this.listener = listener;
        this.pageRef = pageRef;
    }

    @Override
    public void onNext(byte[] data) {
        send(data);
    }

    @Override
    public void onError(Throwable e) {
        // A failed fetch still answers the page, with null instead of bytes.
        send(null);
    }

    @Override
    public void onCompleted() {
    }

    public final void send(byte[] data) {
        PuffinPage page = pageRef.get();
        // A page that was collected or has closed gets nothing.
        if (page != null && !page.isClosed()) {
            page.sendUrlRequestResult(data);
        }
    }
}
