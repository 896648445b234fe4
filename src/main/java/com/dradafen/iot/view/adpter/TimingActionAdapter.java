/*
 * Renders a list of titled check boxes whose checked state comes from a list of row positions, and
 * toggles those positions as either a single or a multiple choice. The position list is held by
 * reference, so the caller that passed it in sees every change made by onCheckChangedPosition.
 */
package com.dradafen.iot.view.adpter;

import android.os.Handler;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class TimingActionAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private Handler mHandler;
    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_MUTLI = 2;
    /**
     * Row positions currently checked; the constructor stores the caller's list and it is changed
     * in place.
     */
    private List<Integer> checkedPositions;
    /**
     * Equal to TYPE_SINGLE for one-at-a-time selection; any other value behaves as multiple
     * selection.
     */
    private int type;

    public TimingActionAdapter(Handler handler, List<ItemBean> datas, List<Integer> checkedPositions, int multi) {
        super(R.layout.item_timing_action, datas);
        this.mHandler = handler;
        this.checkedPositions = checkedPositions;
        this.type = multi;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Checked state is keyed by layout position, so it follows the row index rather than the
        // item.
        int position = helper.getLayoutPosition();
        CheckBox cbItem = helper.getView(R.id.cb_item);
        cbItem.setText(item.itemTitle);
        cbItem.setChecked(checkedPositions.contains(position));
        LogUtil.e(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
    }

    public void onCheckChangedPosition(int position) {
        if (checkedPositions.contains(position)) {
            // The Integer cast selects remove(Object); remove(int) would drop the entry at that
            // index instead.
            checkedPositions.remove((Integer) position);
        } else {
            // Single mode: checked [2], tap 4 gives [4]; tapping 4 again empties the list, since
            // the toggle-off branch is checked first.
            if (type == TYPE_SINGLE) {
                checkedPositions.clear();
                checkedPositions.add(position);

            } else {
                checkedPositions.add(position);

            }
        }
        // Redraws every row so a box cleared by clear() also shows unchecked.
        notifyDataSetChanged();
    }

    public List<Integer> getCheckedPositions() {
        return checkedPositions;
    }

    /**
     * Swaps the list without a redraw; rows reflect it on their next bind.
     */
    public void setCheckedPositions(List<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }
}
