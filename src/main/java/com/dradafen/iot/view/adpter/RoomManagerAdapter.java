/*
 * Shows rooms in three display modes, normal, edit and sort, which toggle the arrow, select box,
 * sort handle and hint. A fourth state, -1, comes from the two-argument constructor and forwards
 * item_view clicks without changing visibility. The selection helpers flip itemCheck flags,
 * redraw, and report counts or ids. Rows with itemType 0 have no select box in edit mode and are
 * skipped by selectAll.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public static final int STATE_EDIT = 1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SORT = 2;
    private int state;
    private boolean canSort = false;
    private int homeId;

    public RoomManagerAdapter(int homeId, int layoutResId, boolean canSort, List<ItemBean> data) {
        super(layoutResId, data);
        this.homeId = homeId;
        // The four-argument constructor starts in STATE_NORMAL.
        this.state = STATE_NORMAL;
    }

    public RoomManagerAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
        // -1 matches none of the STATE constants, so in convert only the click forwarding runs and
        // the layout's default visibility stands.
        this.state = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.i(TAG, "item.id:" + item.id);
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setImageResource(R.id.item_select, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                .setText(R.id.item_name, item.itemTitle).setText(R.id.item_hint, item.itemHint);
        if (state == -1) {
            helper.addOnClickListener(R.id.item_view);
        }
        if (state == STATE_NORMAL) {
            helper.setVisible(R.id.item_next, true);
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_sort, false);
            helper.setVisible(R.id.item_hint, true);
        } else if (state == STATE_EDIT) {
            helper.setVisible(R.id.item_next, false);
            // Rows with itemType 0 never show a select box in edit mode.
            helper.setVisible(R.id.item_select, item.itemType == 0 ? false : true);
            helper.setVisible(R.id.item_sort, false);
            helper.setVisible(R.id.item_hint, false);
        } else if (state == STATE_SORT) {
            helper.setVisible(R.id.item_next, false);
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_sort, true);
            helper.setVisible(R.id.item_hint, false);
        }
    }

    /**
     * Flips one row's flag, redraws all rows, and reports whether every row, including type 0
     * rows, is now checked.
     */
    public boolean checkPositon(int position) {
        getData().get(position).itemCheck = !getData().get(position).itemCheck;
        notifyDataSetChanged();
        return allSelected();
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public int getSelectNum() {
        int selectNum = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemCheck) {
                selectNum++;
            }
        }
        return selectNum;
    }

    public boolean allSelected() {
        return getSelectNum() == getData().size();
    }

    /**
     * If every row is already checked, all non-type-0 rows are cleared; otherwise they are all
     * checked. Type 0 rows keep their flag, so the result is true only if those rows were already
     * checked.
     */
    public boolean selectAll() {
        boolean allSelected = allSelected();
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).itemType != 0)
            getData().get(i).itemCheck = !allSelected;
        }
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * Ids are returned in list order, first collected into a list and then copied into a primitive
     * array.
     */
    public int[] getSelectIds() {
        List<Integer> selectIds = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemCheck) {
                selectIds.add(getData().get(i).id);
            }
        }
        int[] deleteIdArr = new int[selectIds.size()];
        for (int i = 0; i < selectIds.size(); i++) {
            deleteIdArr[i] = selectIds.get(i);
        }
        return deleteIdArr;
    }

    /**
     * 全选/全不选
     * @param isCheck 是否选中
     * @return 条目总数
     */
    public int checkAll(boolean isCheck) {
        // Unlike selectAll, this sets type 0 rows too; it returns the total row count, not the
        // checked count.
        int size = 0;
        for (ItemBean item : getData()) {
            size++;
            item.itemCheck = isCheck;
        }
        notifyDataSetChanged();
        return size;
    }

    public int getCheckSize() {
        int checkSize = 0;
        for (ItemBean item : getData()) {
            if (item.itemCheck) checkSize++;
        }
        return checkSize;
    }

}
