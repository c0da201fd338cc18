package engine;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Engine stand-in (the native library and its servers are not part of this project): the client's
 * natives. Connecting always succeeds with status 2; pages open through the client's own
 * createBrowserPageNativeCallback and then live in ShadowPuffinPage; settings saved with wsl are
 * answered by qpd, values set with scd by lcd. A purchase is always required. Natives not named
 * here keep Robolectric's default answer.
 */
@Implements(BrowserClient.class)
public class ShadowBrowserClient {
    static final int CONNECTED = 2;
    private static long sNextPage = 1;

    @RealObject
    private BrowserClient client;
    private int connectionStatus;
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, String> clientData = new HashMap<>();
    private Boolean notRespondingAnswer;

    @Implementation
    protected void nni(String serverHost, Context context, boolean vipContent) {
        // The connection comes up after the constructor has returned, as a real one would.
        new Handler(Looper.getMainLooper()).post(() -> {
            connectionStatus = CONNECTED;
            client.onClientDidConnectNativeCallback(CONNECTED);
            client.onConnectionStateChangedNativeCallback(CONNECTED);
        });
    }

    @Implementation
    protected int gcs() {
        return connectionStatus;
    }

    @Implementation
    protected void wsl(String key, String value) {
        settings.put(key, value);
    }

    @Implementation
    protected String[] qpd(String key) {
        String value = settings.get(key);
        // A value of several lines (e.g. the search engine list) answers one entry a line.
        return value == null ? new String[0] : value.split("\n");
    }

    // The suggestion server's host: this machine (setting np.server).
    @Implementation
    protected static String nativeGetNPServer() {
        return System.getProperty("np.server", "localhost");
    }

    // Values the client sets (the proxy credentials under "host:port:U" and "host:port:P") answer
    // its lookups; an unknown key answers "".
    @Implementation
    protected void scd(String key, String value) {
        clientData.put(key, value);
    }

    @Implementation
    protected String lcd(String key) {
        String value = clientData.get(key);
        return value == null ? "" : value;
    }

    // The answer to "server not responding": whether to wait (true) or reload, kept for the caller
    // that asks what the engine was told.
    @Implementation
    protected void nativeRespodServerNotResponding(boolean pepper, boolean wait) {
        notRespondingAnswer = wait;
    }

    public Boolean getNotRespondingAnswer() {
        return notRespondingAnswer;
    }

    // The device's last location that the client handed on, kept for the caller that asks.
    private double[] location;

    @Implementation
    protected void sp(double latitude, double longitude, double altitude, double accuracy, double bearing, double speed, long time) {
        location = new double[] {latitude, longitude};
    }

    public double[] getLocation() {
        return location;
    }

    @Implementation
    protected boolean iprq() {
        return true;
    }

    @Implementation
    protected void a(String url, int width, int height, int offsetTopPx, int offsetBottomPx, boolean fullscreen) {
        ShadowPuffinPage page = createPage();
        if (page != null) {
            page.navigate(url);
        }
    }

    @Implementation
    protected void rstsrp(int currentIndex, String[] titles, String[] urls, int width, int height,
                          int offsetTopPx, int offsetBottomPx, boolean fullscreen) {
        ShadowPuffinPage page = createPage();
        if (page != null) {
            page.restore(currentIndex, titles, urls);
        }
    }

    private ShadowPuffinPage createPage() {
        return createPage(client, false, -1);
    }

    static ShadowPuffinPage createPage(BrowserClient client, boolean incognito, int openerId) {
        PuffinPage page = client.createBrowserPageNativeCallback(incognito, openerId);
        if (page == null) {
            return null;
        }
        page.onPageCreatedNativeCallback(sNextPage++, -1);
        return Shadow.extract(page);
    }

    static String hostOf(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }
}
