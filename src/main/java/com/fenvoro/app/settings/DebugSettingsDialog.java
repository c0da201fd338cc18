/*
 * Settings dialog whose style, window size and padding depend on whether the device is a tablet.
 * It binds a toolbar and a vertical list, gives the toolbar a title and a dismiss action, and
 * fills the list with a SlidingMenuAdapter.
 */
package com.fenvoro.app.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import unnamed.SlidingMenuAdapter;

public class DebugSettingsDialog extends Dialog {

    public PuffinToolbar mPuffinToolbar;
    public RecyclerView mSettingsRecyclerView;
    public View mSettingsLayout;

    public DebugSettingsDialog(Context context) {
        // The style can only be passed here, so the tablet test runs once for the theme and again
        // below for window layout and padding.
        super(context, LemonUtilities.isTablet() ? R.style.CenterDialog : R.style.SlideUpDownDialog);

        if (LemonUtilities.isTablet()) {
            // for tablet
            Window window = getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        } else {
            // for phone
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_debug_settings, null);
        setContentView(rootView);
        // Binds against the inflated root rather than the decor view.
        ButterKnife.bind(this, rootView);

        if (LemonUtilities.isTablet()) {
            // On tablets only, adds 8 dp of padding on every side of the settings layout.
            int padding = LemonUtilities.getDimensionPixelSize2(R.dimen.size_8_dp);
            mSettingsLayout.setPadding(padding, padding, padding, padding);
        }

        mPuffinToolbar.setTitle(getContext().getString(R.string.settings));
        // The right toolbar button closes the dialog.
        mPuffinToolbar.setRightButton(view -> dismiss());

        mSettingsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        SlidingMenuAdapter adapter = new SlidingMenuAdapter(context, 1
                , null, null);
        mSettingsRecyclerView.setAdapter(adapter);
    }

}
