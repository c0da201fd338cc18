package com.fenvoro.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

/**
 * PuffinApplication as the tests' host runs it (robolectric.properties): a device connects a bind
 * without BIND_AUTO_CREATE only to a running service, and the download service is not running
 * when the app starts, so the manager's bind connects nothing.
 */
public class HostApplication extends PuffinApplication {
    @Override
    public void onCreate() {
        // Must run before super.onCreate(), where the manager binds, so that first bind already
        // sees the service as unbindable.
        shadowOf(this).declareComponentUnbindable(new ComponentName(this, PuffinDownloadService.class));
        super.onCreate();
    }
}
