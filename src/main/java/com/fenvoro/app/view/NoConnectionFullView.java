/*
 * Shows a full-screen connection-error panel. After inflating, ButterKnife fills mTitle, mMsg and
 * mActionBtn, and the button gets its click listener. setErrorType always sets the title, and
 * shows the message and send-log button for just one error kind.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.fenvoro.puffinIncognito.R;

import unnamed.FullViewActionClickListener;
import unnamed.PuffinStatusView;

public class NoConnectionFullView extends PuffinStatusView {

    private static final String LOGTAG = NoConnectionFullView.class.getCanonicalName();

    public TextView mTitle;

    public TextView mMsg;

    public Button mActionBtn;

    public NoConnectionFullView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_no_connection_full, this);

        ButterKnife.bind(this, this);

        mActionBtn.setOnClickListener(new FullViewActionClickListener(this));
    }

    @Override
    public void setErrorType(ErrorType errorCode) {
        this.errorType = errorCode;
        // Both views are hidden first, so changing from the send-log type to another type does not
        // leave them showing.
        mActionBtn.setVisibility(GONE);
        mMsg.setVisibility(GONE);
        switch (errorType.ordinal()) {
            case 2:
                mActionBtn.setText(R.string.connection_error_action_send_log);
                mActionBtn.setVisibility(VISIBLE);
                mMsg.setVisibility(VISIBLE);
                break;
        }

        mTitle.setText(errorType.titleRes);
    }
}
