/*
 * Each time the RecyclerView asks for an item's offsets, getItemOffsets converts the four stored
 * dp values to pixels with the screen density of that item's view.
 */
package com.dradafen.iot.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Margins in dp around every item: left, right, top and bottom; the one-value form puts the
 * space below each item.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public LinearItemDecoration(int bottom) {
        this(0, 0, 0, bottom);
    }

    public LinearItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        outRect.set(dp(left, density), dp(top, density), dp(right, density), dp(bottom, density));
    }

    private static int dp(int value, float density) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 5 dp at density
        // 2.75 is 13.75, plus 0.5 gives 14.25, and that becomes 14.
        return (int) (value * density + 0.5f);
    }
}
