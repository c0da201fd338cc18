package unnamed;

import com.fenvoro.lemonade.URLFetcher;

public class URLFetcherCallback implements HttpCallback {
    public final URLFetcher fetcher;

    public URLFetcherCallback(URLFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        HttpHeaders headers = response.headers;
        // The header array is sized before it is filled by index below.
        URLFetcher.setResponseHeaders(fetcher, new URLFetcher.HttpHeader[response.headers.size()]);
        int size = headers.size();
        for (int i = 0; i < size; ++i) {
            URLFetcher.getResponseHeaders(fetcher)[i] = fetcher.new HttpHeader(headers.name(i), headers.value(i));
        }

        URLFetcher.deliverResponse(fetcher,
                response.code,
                response.isSuccessful() ? "" : response.message,
                false,
                response.body.readText(),
                response.request.url.url);
    }

}
