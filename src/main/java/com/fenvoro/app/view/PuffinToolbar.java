/*
 * A title bar with an optional back button and an optional text button on the right, inflated from
 * a layout and bound to its child views by id. The right button can be greyed out and detached
 * from its listener, then re-enabled with the same listener.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

public class PuffinToolbar extends RelativeLayout {

    public TextView mToolbarTitle;
    public View mBackBtn;
    public TextView mRightBtn;
    /**
     * Kept so that setRightButtonEnabled(true) can reattach the same listener after disabling
     * removed it. It stays null until setRightButton is called.
     */
    public View.OnClickListener rightClickListener;

    public PuffinToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_puffin_toolbar, this, true);
        // Runs after inflation because the binding looks the ids up among the inflated children
        // and fills mToolbarTitle, mBackBtn and mRightBtn.
        ButterKnife.bind(this, this);

        setClickable(true); // prevent click pass to underneath
    }

    public void setBackButton(View.OnClickListener listener) {
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(listener);
    }

    public void setRightButton(View.OnClickListener listener) {
        mRightBtn.setVisibility(View.VISIBLE);
        rightClickListener = listener;
        mRightBtn.setOnClickListener(rightClickListener);
    }

    /**
     * The two states differ in text color and in whether the stored listener is attached.
     * Disabling sets the listener to null, so taps no longer reach rightClickListener.
     */
    public void setRightButtonEnabled(boolean enable) {
        if (enable) {
            int color = LemonUtilities.getColor(R.color.puffin_global_main_color, null);
            mRightBtn.setTextColor(color);
            mRightBtn.setOnClickListener(rightClickListener);

        } else {
            mRightBtn.setTextColor(Color.GRAY);
            mRightBtn.setOnClickListener(null);
        }
    }

    public void setTitle(String title) {
        mToolbarTitle.setText(title);
    }

}
