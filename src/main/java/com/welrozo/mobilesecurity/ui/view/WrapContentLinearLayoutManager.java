/*
 * Vertical, non-reversed list layout for a RecyclerView that catches an IndexOutOfBoundsException
 * thrown while laying out children. It logs the exception under the class tag and lets the layout
 * pass end instead of crashing.
 */
package com.welrozo.mobilesecurity.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.log.VmsLog;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public static final String TAG = WrapContentLinearLayoutManager.class.getSimpleName();

    public WrapContentLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            VmsLog.logExceptionWithTag(TAG, e);
        }
    }

}
