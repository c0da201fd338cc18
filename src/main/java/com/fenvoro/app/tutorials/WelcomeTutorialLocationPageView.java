/*
 * Holds a location switch: turning it on asks for coarse and fine location through
 * PermissionRequester, with a LocationPermissionCallback built from this page and the same array,
 * while turning it off only asks the listener to refresh its buttons.
 */
package com.fenvoro.app.tutorials;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

import com.fenvoro.puffinIncognito.R;

import unnamed.BaseFrameLayout;
import unnamed.LocationPermissionCallback;
import unnamed.PermissionRequester;

public class WelcomeTutorialLocationPageView extends BaseFrameLayout
    implements CompoundButton.OnCheckedChangeListener  {
    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_location;
    }

    public Activity mActivity;
    public CompoundButton mLocation;

    public static Activity getActivity(WelcomeTutorialLocationPageView view) {
        return view.mActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the bound switch instead of the isChecked argument; they agree because this
        // listener is only set on mLocation.
        if(mLocation.isChecked()) {
            String[] permissions = new String[] {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

            PermissionRequester.requestPermissions(mActivity,
                permissions, new LocationPermissionCallback(this, permissions));
        }else
            mListener.onVisibilityChanged(false);
    }

    public WelcomeTutorialLocationPageView(Context context, Listener listener) {
        super(context, listener);
        // The context must be an Activity, or this cast throws ClassCastException; the permission
        // request needs it.
        mActivity = (Activity) context;
        mLocation.setOnCheckedChangeListener(this);
    }
}
