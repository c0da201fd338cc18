package unnamed;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Starts byte fetches that answer on the main thread; the fetch runs inside FetchBytesCallable.
 */
public class ByteFetcher {

    public static final String LOGTAG = "_s";

    public final OkHttpClient client = new OkHttpClient();

    public ByteFetcher() {
    }

    public Observable<byte[]> fetchBytes(String imageUrl, String contentType) {
        FetchBytesCallable byteFetcher = new FetchBytesCallable(this, imageUrl, contentType);
        return Observable.fromCallable(byteFetcher).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
