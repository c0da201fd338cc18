/*
 * Sets up process-wide state. attachBaseContext may swap in a context with a forced density read
 * from manifest meta-data before the base context is attached, and onCreate initializes
 * ApplicationStatus and stores the application in LemonUtilities.
 */
package com.fenvoro.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvoro.lemonade.LemonUtilities;

import org.chromium.base.ApplicationStatus;


public class LemonApplication extends Application {
    private static final String LOGTAG = LemonApplication.class.getCanonicalName();

    @Override
    public void attachBaseContext(Context base) {
        Context newContext = base;
        try {
            PackageManager packageManager = newContext.getPackageManager();
            String packageName = newContext.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // A missing or 0 force_density_dpi keeps the device density; any other value, such as
            // 320, wraps the context through createDensityContext.
            int forceDensityDpi = bundle.getInt("force_density_dpi", 0);
            if (forceDensityDpi != 0) {
                newContext = LemonUtilities.createDensityContext(newContext, forceDensityDpi);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // Runs even when the lookup fails, so a context is always attached, the original one when
        // no override applies.
        super.attachBaseContext(newContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ApplicationStatus.initialize(this);

        // Set after ApplicationStatus.initialize, for code that reads the application context
        // through LemonUtilities.
        LemonUtilities.sApplicationContext = this;
        LemonUtilities.hasVersionChanged(this);
    }
}
