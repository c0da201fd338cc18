package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the parts of a tab that outlive its views (its thumbnail), by tab id and mode, until the
 * tab is closed; its kept screenshot goes then.
 */
public final class TabRegistry {
    private static final TabRegistry INSTANCE = new TabRegistry();

    private final Map<String, Entry> entries = new HashMap<>();

    public static TabRegistry get() {
        return INSTANCE;
    }

    public synchronized Entry get(int tabId, boolean incognito) {
        // Tab 7 keys as "n7" normally and "i7" in incognito, so one id in both modes stays apart.
        String key = (incognito ? "i" : "n") + tabId;
        Entry entry = entries.get(key);
        // Never returns null: the first ask for a tab makes its entry.
        if (entry == null) {
            entry = new Entry(tabId, incognito);
            entries.put(key, entry);
        }
        return entry;
    }

    /**
     * After this, a get for the same tab makes a fresh entry with no thumbnail.
     */
    public synchronized void unregisterTab(int tabId, boolean incognito) {
        entries.remove((incognito ? "i" : "n") + tabId);
        TabScreenshotCache.get().removeScreenshot(tabId, incognito);
    }

    public static final class Entry {
        private final ThumbnailLoader loader;

        public Entry(int tabId, boolean incognito) {
            loader = new ThumbnailLoader(tabId, incognito);
        }

        public ThumbnailLoader getLoader() {
            return loader;
        }
    }
}
