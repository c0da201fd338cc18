/*
 * Chooses the activity theme from the saved color setting: DARK maps to the Incognito style, and
 * any other value maps to Normal.
 */
package com.fenvoro.app;

import com.fenvoro.puffinIncognito.R;

import unnamed.AppConfig;
import unnamed.ColorTheme;

public class NormalActivity extends MultiTabActivity {

    @Override
    public int getThemeResource() {
        if (AppConfig.settings.getColorTheme() == ColorTheme.DARK) {
            return R.style.Incognito;
        }
        return R.style.Normal;
    }
}
