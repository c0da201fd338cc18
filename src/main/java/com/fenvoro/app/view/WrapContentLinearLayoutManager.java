package com.fenvoro.app.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The linear layout manager of a list that wraps its items (the tablet tab strip); the list's
 * size follows its items, as LinearLayoutManager measures it.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * Passes the orientation and reverse flag straight to LinearLayoutManager and changes nothing
     * else.
     */
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
