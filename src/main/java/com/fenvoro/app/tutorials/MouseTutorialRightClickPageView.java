/*
 * Plays a looping right-click demo driven by one shared counter, progress. startAnimation resets
 * the menu and bar, then after one second a runnable fills the bar in 125 ms ticks and hands off
 * to loopRunnable, which reposts itself on mHandler. At counters 30 and 35 the loop calls a step
 * method instead; showFingerStep resumes it after 200 ms, and showMenuStep restarts everything
 * after three seconds, so the demo repeats.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.fenvoro.puffinIncognito.R;

import unnamed.BaseFrameLayout;

public class MouseTutorialRightClickPageView extends BaseFrameLayout {
    private final static String TAG = MouseTutorialRightClickPageView.class.getCanonicalName();

    @BindView(R.id.mouse_tutorial_right_click_menu)
    public View mMenuView;

    @BindView(R.id.mouse_tutorial_finger)
    public ImageView mFingerView;

    @BindView(R.id.mouse_tutorial_progressBar)
    public ProgressBar mProgressBar;

    /**
     * Once startAnimation sets it, later setVisible(true) calls do not start a second sequence on
     * top of the running one.
     */
    public boolean animating = false;
    public int progress = 0;
    // Fills the progress bar, then plays the finger tap and finally shows the menu.
    public Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress < 15) {
                progress += 1;
                mProgressBar.setProgress(10 * progress);
                mHandler.postDelayed(this, 50);
            }else if (progress == 15) {
                progress += 1;
                mProgressBar.setVisibility(View.INVISIBLE);
                mHandler.postDelayed(this, 50);
            }else if (progress < 30) {
                progress += 1;
                mHandler.postDelayed(this, 50);
            }else if (progress == 30) {
                progress += 1;
                showFingerStep();
            }else if (progress < 35) {
                progress += 1;
                mHandler.postDelayed(this, 20);
            }else if (progress == 35) {
                progress += 1;
                showMenuStep();
            }
        }
    };

    public MouseTutorialRightClickPageView(Context context, Listener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_right_click;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible && !animating)
            startAnimation();
    }

    public final void startAnimation() {
        mMenuView.setVisibility(View.GONE);

        progress = 0;

        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);

        animating = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress < 5) {
                    progress += 1;
                    mProgressBar.setProgress(10 * progress);
                    mHandler.postDelayed(this, 125);
                } else {
                    progress += 1;

                    loopRunnable.run();
                }
            }
        }, 1000);
    }

    private void showFingerStep() {
        mFingerView.setImageResource(R.drawable.image_mouse_tutorial_hand);
        mProgressBar.setVisibility(View.INVISIBLE);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFingerView.setImageResource(R.drawable.image_mouse_tutorial_finger);
                loopRunnable.run();
            }
        }, 200);
    }

    private void showMenuStep() {
        mMenuView.setVisibility(View.VISIBLE);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        }, 3000);
    }
}
