/*
 * Each run sends the open web tabs to BrowserClient under the name "tab", as a JSON array of title
 * and url objects. scheduled is reset to false at the start of every run. mHandler is bound to the
 * looper of the thread that constructs the object.
 */
package unnamed;

import android.os.Handler;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabListSyncRunnable implements Runnable {

    public boolean scheduled;
    public TabManager tabManager;
    public Handler mHandler;

    public TabListSyncRunnable(TabManager tabManager) {
        this.tabManager = tabManager;
        this.mHandler = new Handler();
        scheduled = false;
    }

    @Override
    public void run() {
        scheduled = false;
        JSONArray jsonTabList = new JSONArray();
        for (Tab tab : tabManager.tabs) {
            // Only http and https pages are sent: one https tab plus one about: tab yields a
            // one-element array. A null title is sent as "".
            if (tab.getUrl().startsWith("http://") || tab.getUrl().startsWith("https://")) {
                JSONObject obj = new JSONObject();
                try {
                    String title = tab.mTitle;
                    if (title == null)
                        title = "";
                    obj.put("title", title);
                    obj.put("url", tab.getUrl());
                    jsonTabList.put(obj);
                } catch (JSONException e) {
                }
            }
        }
        BrowserClient.sInstance.setProxyPassword("tab", jsonTabList.toString());
    }
}
