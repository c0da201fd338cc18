/*
 * Uses a SeekBar as the page-load indicator for the active tab's view. Each PageProgress event for
 * that view stores viewProgress. Values 0–99 show the bar and restart a 30-second
 * ProgressBarController timer on mHandler. A value of 100 or more, a negative value, or an event
 * from another view resets the bar. A viewProgress of −1 means no load is in progress.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

import unnamed.IconFont;
import unnamed.TabUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PageInfo2;
import unnamed.TabHost;
import unnamed.ProgressBarController;
import unnamed.PageProgress;

public class PuffinProgressBar extends SeekBar {

    public static final String LOGTAG = PuffinProgressBar.class.getCanonicalName();

    /**
     * The tab host is held weakly, and a missing or cleared host means there is no active tab,
     * which resets the bar.
     */
    public WeakReference<? extends TabHost> activeTabProvider = null;
    public Handler mHandler = new Handler();
    public int viewProgress;
    public Runnable hideRunnable;
    /**
     * This is assigned through the static setResetRunnable, which returns the same runnable it
     * stores.
     */
    public Runnable resetRunnable;

    public PuffinProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    /**
     * Hide progress bar immediately
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Both pending runnables are cancelled and nulled here, so a timer posted for an earlier load
     * cannot fire after a reset.
     */
    public final void reset() {
        viewProgress = -1;
        setVisibility(GONE);

        if (hideRunnable != null) {
            mHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }

        if (resetRunnable != null) {
            mHandler.removeCallbacks(resetRunnable);
            resetRunnable = null;
        }
    }

    /**
     * Show progress bar immediately while a load is in progress
     */
    public void show() {
        // The bar is shown only while a load is between 0 and 99, so after a reset the −1 value
        // keeps it hidden.
        if (viewProgress >= 0 && viewProgress < 100) {
            setVisibility(VISIBLE);
        }
    }

    @Subscribe
    public void onPuffinViewProgressChanged(@NonNull PageProgress event) {
        Tab tab = TabUtils.getActiveTab(activeTabProvider);
        if (tab == null) {
            reset();
            return;
        }
        PageInfo2 activeView = tab.activeView;
        if (activeView == null || activeView != event.view) {
            reset();
            return;
        }

        viewProgress = event.progress;
        // The drawn progress never goes below 5. For example, an event with 0 draws 5 while
        // viewProgress stays 0.
        setProgress(Math.max(viewProgress, 5));
        if (viewProgress >= 100) {
            reset();
        } else if (viewProgress >= 0) {
            setVisibility(VISIBLE);

            // Restart the 30-second timeout
            if (hideRunnable != null) {
                mHandler.removeCallbacks(hideRunnable);
                hideRunnable = null;
            }
            if (resetRunnable != null) {
                mHandler.removeCallbacks(resetRunnable);
                resetRunnable = null;
            }
            // Each in-range event cancels the previous timer before posting a new one, so the
            // controller runs only after 30 000 ms with no further progress.
            hideRunnable = new ProgressBarController(this);
            mHandler.postDelayed(hideRunnable, 30000);
        } else {
            reset();
        }
    }

    public static Runnable setResetRunnable(PuffinProgressBar bar, Runnable resetRunnable) {
        bar.resetRunnable = resetRunnable;
        return resetRunnable;
    }

    public void setActiveTabProvider(WeakReference<? extends TabHost> activeTabProvider) {
        this.activeTabProvider = activeTabProvider;
    }

    public void clearCallbacks() {
        // Removes every callback and message on this handler, but leaves the hideRunnable and
        // resetRunnable fields set.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onDetach () {
    }
}
