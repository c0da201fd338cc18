// Stand-in for Chromium's org.chromium.base.ApplicationStatus (not served by any registry): keeps
// the application that the app hands in at start.
package org.chromium.base;

import android.app.Application;

public class ApplicationStatus {
    public static Application sApplication;

    public static void initialize(Application application) {
        sApplication = application;
    }
}
