package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the bytes of a url that a page asked for, with the page's url as the referrer; an error
 * status fails the fetch.
 */
public class FetchBytesCallable implements Callable<byte[]> {
    public final ByteFetcher fetcher;
    public final String referrer;
    public final String url;

    public FetchBytesCallable(ByteFetcher fetcher, String referrer, String url) {
        this.fetcher = fetcher;
        this.referrer = referrer;
        this.url = url;
    }

    @Override
    public byte[] call() throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (referrer != null) {
            // The header name is HTTP's own spelling, "Referer".
            request.header("Referer", referrer);
        }
        try (Response response = fetcher.client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // The whole body is read into memory; the response closes on leaving this block.
            return response.body().bytes();
        }
    }
}
