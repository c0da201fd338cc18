/*
 * Both lookups read only the first value of the array that BrowserClient.sInstance returns for the
 * key. No client, or a null or empty array, gives the default or null.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Feature switches that the server hands the client as key/value data ("1" is on).
 */
public final class FeatureFlags {
    public static boolean getBoolean(String key, boolean defaultValue) {
        BrowserClient client = BrowserClient.sInstance;
        String[] values = client == null ? null : client.queryStringArray(key);
        if (values == null || values.length == 0) {
            return defaultValue;
        }
        // Only the exact string 1 counts as on; true or 01 read as off.
        return values[0].equals("1");
    }

    public static String getString(Context context, String key) {
        BrowserClient client = BrowserClient.sInstance;
        String[] values = client == null ? null : client.queryStringArray(key);
        return values == null || values.length == 0 ? null : values[0];
    }
}
