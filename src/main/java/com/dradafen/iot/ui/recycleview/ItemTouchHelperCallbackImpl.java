/*
 * Turns RecyclerView drag and swipe gestures into calls on a listener. A drag reports the source
 * and target layout positions, and a swipe reports the swiped position. Long-press dragging is
 * off, so a drag only begins when it is started explicitly through ItemTouchHelper.
 */
package com.dradafen.iot.ui.recycleview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallbackImpl extends ItemTouchHelper.Callback {

    /**
     * This listener is called with no null check, so it must be non-null.
     */
    private OnItemPositionListener mItemPositionListener;

    public ItemTouchHelperCallbackImpl(OnItemPositionListener onItemPositionListener) {
        mItemPositionListener = onItemPositionListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        // A grid can drag in all four directions and cannot swipe. Any other layout manager drags
        // only up and down and swipes left or right.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags,swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getLayoutPosition();
        int to = target.getLayoutPosition();
        mItemPositionListener.onItemSwap(from, to);
        // Returning true tells ItemTouchHelper the move was accepted. The listener is expected to
        // have swapped the data by this point.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored, so a swipe either way makes the same call.
        mItemPositionListener.onItemMoved(viewHolder.getLayoutPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * The helper only reports positions; keeping the adapter data in step is the listener's job.
     */
    public interface OnItemPositionListener{
        void onItemMoved(int position);
        void onItemSwap(int fromPosition, int toPosition);
    }
}
