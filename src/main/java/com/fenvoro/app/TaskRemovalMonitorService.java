/*
 * A service that refuses binding: onBind returns null, so clients can only start it.
 */
package com.fenvoro.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TaskRemovalMonitorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    static {
        TaskRemovalMonitorService.class.getCanonicalName();
    }
}
