/*
 * OkHttp callback that reports a finished request to its URLFetcher through onResponseReceived,
 * storing the response headers first.
 */
package unnamed;

import com.fenvoro.lemonade.URLFetcher;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public class URLFetcherCallback implements Callback {
    public final URLFetcher fetcher;

    public URLFetcherCallback(URLFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Headers headers = response.headers();
        // The header array is sized to the header count before the loop fills its slots through
        // getResponseHeadersNativeCallback().
        fetcher.mResponseHeaders = new URLFetcher.HttpHeader[response.headers().size()];
        int size = headers.size();
        for (int i = 0; i < size; ++i) {
            fetcher.getResponseHeadersNativeCallback()[i] = fetcher.new HttpHeader(headers.name(i), headers.value(i));
        }

        // A 2xx status gives an empty message. The body is read fully as a string, and the URL is
        // the final request's, after any redirects.
        fetcher.onResponseReceived(
                response.code(),
                response.isSuccessful() ? "" : response.message(),
                false,
                response.body().string(),
                response.request().url().toString());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failures report status 0, the exception text as the message and an empty body, with the
        // flag true only for a SocketTimeoutException.
        fetcher.onResponseReceived(0, e.toString(),
                e instanceof SocketTimeoutException, "", call.request().url().toString());
    }
}
