/*
 * Sets only the bottom offset, so items get no left, right or top space, and the value is used as
 * raw pixels with no dp conversion.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space in pixels below every item of a list.
 */
public class LinearBottomItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;

    public LinearBottomItemDecoration(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottom;
    }
}
