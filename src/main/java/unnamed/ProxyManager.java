package unnamed;

import com.fenvoro.lemonade.download.DownloadProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one DownloadProxy per remote server (host and port) that relays downloads, and turns a
 * download url into the url to fetch through it. An empty answer means: fetch the url directly.
 */
public class ProxyManager {
    public final Map<String, DownloadProxy> proxies = new HashMap<>();

    public synchronized String getProxyUrl(String host, int port, String url) {
        // Proxies are keyed by host and port, so each server gets one proxy, reused until
        // releaseProxy removes it.
        String key = host + ":" + port;
        DownloadProxy proxy = proxies.get(key);
        if (proxy == null) {
            proxy = new DownloadProxy(host, port);
            proxies.put(key, proxy);
        }
        String proxyUrl = proxy.buildProxyRequest(url, false);
        // A null request becomes the empty string, which callers take as fetching the url
        // directly.
        return proxyUrl == null ? "" : proxyUrl;
    }

    public synchronized void releaseProxy(String host, int port) {
        DownloadProxy proxy = proxies.remove(host + ":" + port);
        if (proxy != null) {
            proxy.shutdown();
        }
    }
}
