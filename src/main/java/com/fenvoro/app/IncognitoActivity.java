/*
 * A MultiTabActivity that uses the Incognito theme, returns true from isFullscreen2, and sets
 * FLAG_SECURE on its window unless launched with "disable-secure" set to true.
 */
package com.fenvoro.app;

import android.os.Bundle;
import android.view.WindowManager;

import com.fenvoro.puffinIncognito.R;

public class IncognitoActivity extends MultiTabActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Secure the window (e.g. block screenshot, block recent apps thumbnail display)
        boolean disabled = getIntent().getBooleanExtra("disable-secure", false);
        // A missing extra reads as false, so the secure flag is the default.
        if (!disabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                 WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public boolean isFullscreen2() {
        return true;
    }

    @Override
    public int getThemeResource() {
        return R.style.Incognito;
    }
}
