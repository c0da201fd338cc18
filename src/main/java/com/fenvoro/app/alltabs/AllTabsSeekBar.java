/*
 * Seek bar that picks the tab-gallery scale among the three ScaleMode values, spaced 33 progress
 * units apart. init places the thumb at the saved scale and attaches ScaleSeekBarChangeListener.
 * ScaleMode turns a mode into a grid column count that depends on device size.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.AppConfig;
import unnamed.ScaleSeekBarChangeListener;

public class AllTabsSeekBar extends SeekBar {

    public int scaleIndex;

    public enum ScaleMode {
        THREE, TWO, ONE;

        public int getMaxColumns() {
            if (LemonUtilities.isTablet()) {
                return 3;
            } else {
                return 1;
            }
        }

        public int getSpanCount() {
            // The base count runs from 3 down to 1: THREE gives 3, TWO gives 2 and ONE gives 1.
            // Tablets add 2 (so THREE gives 5), and large-screen phones add 1.
            int spanCount = values().length - ordinal();
            if (LemonUtilities.isTablet()) {
                spanCount += 2;
            } else {
                if (LemonUtilities.isLargeScreen()) spanCount += 1;
            }
            return spanCount;
        }
    }

    public AllTabsSeekBar(Context context) {
        super(context);
        init();
    }

    public AllTabsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static int getScaleIndex(AllTabsSeekBar bar) {
        return bar.scaleIndex;
    }

    public static int setScaleIndex(AllTabsSeekBar bar, int scaleIndex) {
        bar.scaleIndex = scaleIndex;
        return scaleIndex;
    }

    public final void init() {
        ScaleMode scaleMode = AppConfig.settings.getAllTabsScale();
        for (int i = 0; i < ScaleMode.values().length; i++) {
            if (ScaleMode.values()[i] == scaleMode) {
                // Index i maps to i*33, so the three modes sit at 0, 33 and 66. If no value
                // matches, the progress is left unchanged.
                setProgress(i * 33);
                break;
            }
        }
        // This sets the max to 66. The progress is set before this call, which works because the
        // default maximum of 100 already covers 66.
        setMax((ScaleMode.values().length - 1) * 33);
        setOnSeekBarChangeListener(new ScaleSeekBarChangeListener(this));
    }
}
