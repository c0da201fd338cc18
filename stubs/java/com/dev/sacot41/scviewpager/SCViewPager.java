// Stand-in for SCViewPager's com.dev.sacot41.scviewpager.SCViewPager (not served by any
// registry): the app only binds it by type, as the pager of the welcome tutorial, so it is
// AndroidX's ViewPager under that name.
package com.dev.sacot41.scviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SCViewPager extends ViewPager {
    public SCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
