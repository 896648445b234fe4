package com.dradafen.iot.view.adpter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dradafen.smart.common.LogUtil;

/**
 * Vertical LinearLayoutManager that survives the adapter data changing without a matching
 * notify: the layout pass logs the inconsistency instead of crashing the screen.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "CustomLinearLayoutManager";

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught and logged. Any other exception from the layout
        // pass still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e(TAG, "onLayoutChildren() inconsistent adapter data", e);
        }
    }
}
