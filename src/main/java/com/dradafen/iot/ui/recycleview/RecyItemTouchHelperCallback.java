/*
 * Tells ItemTouchHelper which directions a row may move, and applies the outcome to the adapter's
 * own data list. The drag directions depend on the layout manager. Drag can be switched at runtime
 * through setCanDrag, while swipe is fixed at construction. onMove shifts one element to a new
 * index, onSwiped deletes one, and each follows its change with the matching adapter notification.
 */
package com.dradafen.iot.ui.recycleview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Drag-to-sort and swipe-to-remove for a BaseQuickAdapter list, each switchable. Moves and
 * removals change the adapter's data list itself, so its order is the order the user sees.
 * Dragging starts through ItemTouchHelper.startDrag, not by long press.
 */
public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final BaseQuickAdapter mAdapter;
    private boolean isCanDrag;
    private final boolean isCanSwipe;

    public RecyItemTouchHelperCallback(BaseQuickAdapter adapter, boolean isCanDrag, boolean isCanSwipe) {
        this.mAdapter = adapter;
        this.isCanDrag = isCanDrag;
        this.isCanSwipe = isCanSwipe;
    }

    /**
     * getMovementFlags reads this field each time it is called, so the change applies from the
     * next gesture.
     */
    public void setCanDrag(boolean canDrag) {
        this.isCanDrag = canDrag;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isCanSwipe;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        if (isCanDrag) {
            // Grid rows have neighbours on all four sides, so they may be dragged any way. Other
            // layouts only allow vertical moves.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }
        if (isCanSwipe) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        List data = mAdapter.getData();
        // getAdapterPosition can return -1 or a stale index. The move is refused instead of
        // touching the list out of range.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return false;
        }
        // Adjacent swaps carry the item to its new index and keep the others in order. For
        // example, moving from 1 to 4 on [A,B,C,D,E] gives [A,C,D,E,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // One move notification covers the net change, so the row animates to its new place
        // without a full refresh.
        mAdapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        List data = mAdapter.getData();
        // A position outside the list is skipped, so no row is removed and List.remove does not
        // throw.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }
}
