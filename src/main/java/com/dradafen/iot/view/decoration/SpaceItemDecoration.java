/*
 * Spacing for RecyclerView items that adds a left offset of the given size only to items at odd
 * layout positions.
 */
package com.dradafen.iot.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradafen.smart.common.LogUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "SpaceItemDecoration";

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // items at even positions get no left spacing
        outRect.left = space;
        // With space 16, position 0 gets left 0, position 1 gets 16 and position 2 gets 0.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
        }
        LogUtil.d(TAG, "getItemOffsets() called with: outRect = [" + outRect + "]");
    }
}
