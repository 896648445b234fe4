/*
 * Renders title rows and device rows for group editing and keeps one adapter-wide mode: normal,
 * edit or room move. The mode decides whether device rows show a next arrow or a check box, and
 * whether the error icon may show. The selection lives in each ItemBean's itemCheck field. Several
 * helpers read it back as a count, a list or array of ids, or an all-selected flag. Every change
 * to the mode or the checks redraws the full list through notifyDataSetChanged.
 */
package com.dradafen.iot.view.group;

import android.text.Html;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class GroupEditAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    /*普通状态和编辑状态*/
    public final static int STATE_NORMAL = 0;
    /**
     * Only STATE_NORMAL and STATE_EDIT are tested by name in convert; STATE_ROOM_MOVE falls into
     * the non-normal, non-edit branches, so it shows check boxes and also the error icon.
     */
    public final static int STATE_EDIT = 1;
    public final static int STATE_ROOM_MOVE = 2;
    /*分组item状态*/
    public final static int ITEM_STATE_1 = 1;
    public final static int ITEM_STATE_2 = 2;
    public final static int ITEM_STATE_3 = 3;
    public final static int ITEM_STATE_4 = 4;
    /**
     * State 5 is drawn exactly like states 1 and 2 outside normal mode, but checkAll does not
     * touch it.
     */
    public final static int ITEM_STATE_5 = 5;

    /**
     * The adapter starts in normal mode, so until setState is called device rows show the arrow
     * and no check box.
     */
    private int state = STATE_NORMAL;

    public GroupEditAdapter(List<ItemBean> elems) {
        super(elems);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                return itemBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_group_title)
                .registerItemType(2, R.layout.item_group_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        if (item.itemType == 1) {
            helper.setText(R.id.item_title, Html.fromHtml(item.itemTitle));
        } else {
            helper.setImageResource(R.id.item_icon, item.itemIcon)
                    .setText(R.id.item_title, Html.fromHtml(item.itemHint2 + item.itemTitle))
                    .setText(R.id.item_hint, item.itemHint);
            helper.setVisible(R.id.item_online_state, false);
            // In edit mode the error icon is always hidden; in any other mode it shows when
            // isError holds, and its click is registered so the adapter's child-click listener
            // gets taps on it.
            if (state == STATE_EDIT) {
                helper.setVisible(R.id.item_error, false);
            } else {
                helper.setVisible(R.id.item_error, isError(item));
                if (isError(item)) {
                    helper.addOnClickListener(R.id.item_error);
                }
            }

            // Normal mode ignores item.state: every device row is white with an arrow and no check
            // box.
            if (state == STATE_NORMAL) {
                helper.setVisible(R.id.item_next, true);
                helper.setVisible(R.id.item_check, false);
                helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.white));
            } else {
                helper.setVisible(R.id.item_next, false);
                // Icon, title and hint were already set above, so this chain only hides the arrow
                // again.
                helper.setImageResource(R.id.item_icon, item.itemIcon)
                        .setText(R.id.item_title, Html.fromHtml(item.itemHint2 + item.itemTitle))
                        .setText(R.id.item_hint, item.itemHint)
                        .setVisible(R.id.item_next, false);
                // A state outside 1–5 sets no background or check view, so the row keeps what the
                // recycled holder last showed.
                switch (item.state) {
                    case ITEM_STATE_1:
                    case ITEM_STATE_2:
                    case ITEM_STATE_5:
                        helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.white));
                        helper.setVisible(R.id.item_check, true);
                        helper.setImageResource(R.id.item_check, !item.itemCheck ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
                        break;
                    case ITEM_STATE_3:
                        helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.item_gray));
                        helper.setVisible(R.id.item_check, true);
                        helper.setImageResource(R.id.item_check, !item.itemCheck ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
                        break;
                    case ITEM_STATE_4:
                        helper.setBackgroundColor(R.id.item_view, App.getApp().getResources().getColor(R.color.white));
                        helper.setVisible(R.id.item_check, false);
                        break;
                }
            }
        }
    }

    // errorState为1或1000时视为正常
    private boolean isError(ItemBean item) {
        // Only errorState 1 and 1000 count as healthy; for example 0 or 2 makes the row show its
        // error icon.
        return item.errorState != 1 && item.errorState != 1000;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Changing the mode redraws every row, because the arrow, the check box and the error icon
        // all depend on it.
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * 切换该位置的选中状态
     */
    public boolean checkPositon(int position) {
        // position must be a valid index into mData; the check is flipped and the return value
        // reflects the selection after the flip.
        mData.get(position).itemCheck = !mData.get(position).itemCheck;
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * 获取选择数量
     */
    public int getCheckSize() {
        int size = 0;
        for (ItemBean item : getData()) {
            if (item.itemCheck) size++;
        }
        return size;
    }

    /**
     * 获取选择Ids
     */
    public List<Integer> getCheckIds() {
        List<Integer> list = new ArrayList<>();
        for (ItemBean item : getData()) {
            // Checked rows with id 0 are left out here, which getSelectIds does not do.
            if (item.itemCheck && item.id != 0) list.add(item.id);
        }
        return list;
    }

    /**
     * 获取选中的数量
     */
    public int getSelectNum() {
        int ids = 0;
        for (int i = 0; i < mData.size(); i++) {
            // A row counts only if it is checked and its id is nonzero, so rows with id 0 never
            // add to this total.
            if (mData.get(i).itemCheck && mData.get(i).id != 0) {
                ++ids;
            }
        }
        return ids;
    }

    /**
     * 是否已经全选
     */
    public boolean allSelected() {
        // The count is compared with every row in mData, including title rows, so any row with id
        // 0 keeps this false; an empty list gives 0 == 0, so true.
        return getSelectNum() == mData.size();
    }

    /**
     * 全选
     */
    public boolean selectAll() {
        // Works as a toggle: if allSelected holds, every row is unchecked, otherwise every row, of
        // any type or state, is checked; the return value is recomputed afterwards.
        boolean allSelected = allSelected();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).itemCheck = !allSelected;
        }
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * 获取选中的id
     */
    public int[] getSelectIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            // Every checked row is included in list order, even one whose id is 0.
            if (mData.get(i).itemCheck) {
                ids.add(mData.get(i).id);
            }
        }
        // The boxed Integer list is copied into a primitive int array of the same length.
        int[] is = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            is[i] = ids.get(i);
        }
        return is;
    }

    /**
     * 全选
     */
    public int checkAll(boolean checkAll) {
        int size = 0;
        for (ItemBean item : getData()) {
            // Same rule as in the add adapter: only device rows in state 1 or 2 change, and size
            // counts just those rows.
            if (item.itemType == 2 && (item.state == ITEM_STATE_1 || item.state == ITEM_STATE_2)) {
                item.itemCheck = checkAll;
                size++;
            }
        }
        notifyDataSetChanged();
        return size;
    }


}
