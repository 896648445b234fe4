package com.dradafen.iot.common;

/**
 * {@link SpacesItemDecoration} whose column count can change with the layout manager's.
 */
public class SpacesItemDecoration2 extends SpacesItemDecoration {

    public SpacesItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }

    /**
     * Offsets change only when RecyclerView next asks for them, on a later layout.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
