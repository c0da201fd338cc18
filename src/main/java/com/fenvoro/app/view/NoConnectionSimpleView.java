/*
 * Shows a compact connection-error banner. setErrorType first restores defaults: hidden action,
 * centred title, main-text background and 4 dp vertical padding. It then changes background,
 * padding, gravity and the action label according to the error's ordinal. It also builds the title
 * from the title string plus an optional message.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import unnamed.SimpleViewActionClickListener;
import unnamed.PuffinStatusView;

public class NoConnectionSimpleView extends PuffinStatusView {

    public TextView mTitle;

    public TextView mActionBtn;

    public View mView;

    public NoConnectionSimpleView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_no_connection_simple, this);
        ButterKnife.bind(this, this);

        mActionBtn.setOnClickListener(new SimpleViewActionClickListener(this));
    }

    @Override
    public void setErrorType(@NonNull ErrorType errorCode) {
        this.errorType = errorCode;
        // The defaults are reapplied on every call, so styling from a previous error type does not
        // carry over.
        mActionBtn.setVisibility(GONE);
        setGravityTo(Gravity.CENTER);

        mView.setBackgroundResource(R.color.puffin_default_main_text);
        // Only the vertical padding comes from dimensions. The horizontal padding is copied from
        // this outer view's own padding.
        mView.setPadding(getPaddingLeft(), (int) getResources().getDimension(R.dimen.size_4_dp), getPaddingRight(), (int) getResources().getDimension(R.dimen.size_4_dp));

        // Ordinals 4 and 5 get the warning background. 2 gets a send-log action, start gravity and
        // 16 dp padding. 3 gets only the 16 dp padding. 6 gets a reconnect action and start
        // gravity. Other ordinals keep the defaults.
        switch (errorCode.ordinal()) {
            case 4:
            case 5:
                mView.setBackgroundResource(R.color.puffin_default_warning_bg);
                break;
            case 2:
                mActionBtn.setVisibility(VISIBLE);
                mActionBtn.setText(R.string.connection_error_action_send_log);
                setGravityTo(Gravity.START);

                mView.setPadding(getPaddingLeft(), (int) getResources().getDimension(R.dimen.size_16_dp), getPaddingRight(), (int) getResources().getDimension(R.dimen.size_16_dp));
                break;
            case 3:
                mView.setPadding(getPaddingLeft(), (int) getResources().getDimension(R.dimen.size_16_dp), getPaddingRight(), (int) getResources().getDimension(R.dimen.size_16_dp));
                break;
            case 6:
                mActionBtn.setVisibility(VISIBLE);
                mActionBtn.setText(R.string.connection_error_action_reconnect);
                setGravityTo(Gravity.START);
                break;
        }

        String text = getContext().getString(errorCode.titleRes);
        // A messageRes of 0 means there is no message. On tablets the two parts are joined by a
        // space, and elsewhere by a newline, giving "Title\nMessage".
        if (errorCode.messageRes != 0) {
            text += (LemonUtilities.isTablet() ? " " : "\n") + getContext().getString(errorCode.messageRes);
        }

        mTitle.setText(text);
    }

    /**
     * Only the title's gravity changes, not the banner's.
     */
    private void setGravityTo(final int gravity) {
        mTitle.setGravity(gravity);

    }

    @Override
    public void onDestroy() {
    }
}
