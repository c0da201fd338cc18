/*
 * On startup, after the base setup, sets AppFlags.instanceAvailable when a shared instance already
 * exists, then registers AppInitializer for activity lifecycle callbacks.
 */
package com.fenvoro.app;

import unnamed.AppFlags;
import unnamed.AppInitializer;
import unnamed.SharedInstanceHolder;

public class PuffinApplication extends LemonApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        if (SharedInstanceHolder.instance != null) {
            AppFlags.instanceAvailable = true;
        }
        registerActivityLifecycleCallbacks(new AppInitializer(this));
    }
}
