/*
 * Implements the browser client's host callbacks. Most of them do nothing or return a fixed "" or
 * false. The rest post FreemiumEvent, DataSavingStatsEvent or EnabledChangedEvent on the event bus
 * of the ObjectBinder for the application context; data saving totals are first recorded in
 * DataSavingsStats. Bookmark export and import create a task around ChestnutClient.delegate and
 * call its run method.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;

public class ClientCallbacks implements BrowserClient.ClientHost {
    static {
        ClientCallbacks.class.getCanonicalName();
    }

    public String getClientData() {
        return "";
    }

    public void onReady() {
    }

    public boolean shouldHandle(String s) {
        return false;
    }

    public void onStopped() {
    }

    public Context mContext;
    public BrowserLifecycleManager callback;

    public ClientCallbacks(Context context, BrowserLifecycleManager callback) {
        mContext = context;
        this.callback = callback;
    }

    public void onNotifyFreemiumEvent(int event_id, long val) {
        ObjectBinder.get(LemonUtilities.sApplicationContext).eventBus.post(new FreemiumEvent(event_id, val));
    }

    public void onReportWebappDataSavingStats(String type, long data_saving_delta, long data_saving_total) {
    }

    public void onReportDataSavingStats(int type, long data_saving_total) {
        DataSavingsStats.get().record(type, data_saving_total);
        ObjectBinder.get(LemonUtilities.sApplicationContext).eventBus.post(new DataSavingStatsEvent(type, data_saving_total));
    }

    public String getAdvertisingId() {
        return "";
    }

    public void onServerAddressUpdated() {
    }

    public void setSubscriptionActive(boolean active) {
    }

    public void onSubscriptionVerificationResult(int activateState, long expireMills) {
    }

    public void exportBookmarks() {
        // The delegate is cast to StartpageClient, so any other delegate type throws
        // ClassCastException here and in importBookmarks.
        new ExportBookmarksTask((StartpageClient) ChestnutClient.delegate).run();
    }

    public void importBookmarks(String path) {
        new ImportBookmarksTask((StartpageClient) ChestnutClient.delegate, new File(path)).run();
    }

    public void onEnabledChanged(boolean enable) {
        ObjectBinder.get(LemonUtilities.sApplicationContext).eventBus.post(new EnabledChangedEvent(enable));
    }
}
