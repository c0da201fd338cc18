package engine;

import com.fenvoro.chestnut.ChestnutClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ChestnutClient's natives: the start-page server's host and the addresses of
 * its pages, built plainly from that host and the key the app hands in. The host is this machine
 * (setting chestnut.host); the port is the setting chestnut.port.
 */
@Implements(ChestnutClient.class)
public class ShadowChestnutClient {
    @Implementation
    protected static String gsa() {
        return System.getProperty("chestnut.host", "localhost");
    }

    static String page(String name, String key, boolean isAd) {
        return "http://" + gsa() + ":" + System.getProperty("chestnut.port", "8801") + "/" + name
                + "?key=" + key + "&ad=" + (isAd ? 1 : 0) + "&hideTab=1";
    }

    @Implementation
    protected String gstpu(String key, boolean isAd) {
        return page("startpage", key, isAd);
    }

    @Implementation
    protected String gmvspu(String key, boolean isAd) {
        return page("most_visited", key, isAd);
    }

    @Implementation
    protected String ghispu(String key, boolean isAd) {
        return page("histories", key, isAd);
    }

    @Implementation
    protected String gbmpu(String key, boolean isAd) {
        return page("bookmarks", key, isAd);
    }

    @Implementation
    protected String gdnpu(String key, boolean isAd) {
        return page("downloads", key, isAd);
    }

    @Implementation
    protected String gsetpu(String key, boolean isAd) {
        return page("settings", key, isAd);
    }

    // The relay's token: the start-page key of this run.
    @Implementation
    protected String grak() {
        return "relay-token";
    }

    @Implementation
    protected String gre() {
        return "http://" + gsa() + ":" + System.getProperty("chestnut.port", "8801") + "/relay";
    }
}
