/*
 * Shows a list of ItemBean rows whose model is a DisplayData. There are three modes: normal, edit
 * (selection mark shown) and sort (sort handle shown). The selection is stored only in each row's
 * itemCheck flag. checkPositon and selectAll change it, setState(STATE_NORMAL) clears it, and
 * getSelectNum, getSelectIds, getUnSelectDisplayData and getDisplayData read it back in list
 * order. The icon depends on DisplayData type: for type 2 the device is looked up in the SDK
 * cache, for type 1 the group, and any other type gets a fixed icon.
 */
package com.dradafen.iot.view.device.screen;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class DisplayDataAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    public static final int STATE_SORT = 2;

    /**
     * Read by convert to show or hide the selection and sort views; change it through setState,
     * which redraws the list.
     */
    private int state = STATE_NORMAL;

    public DisplayDataAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    /**
     * Each item's model must be a DisplayData, or the cast in the first line throws
     * ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        DisplayData model = (DisplayData) item.model;
        helper.setText(R.id.item_name, model.getName())
                .setImageResource(R.id.item_select, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // BaseViewHolder.setGone shows the view when the flag is true, so the room hint appears
        // only when the room name is non-empty.
        helper.setGone(R.id.item_hint, !TextUtils.isEmpty(model.getRoomName()))
                .setText(R.id.item_hint, model.getRoomName());
        if (state == -1) {
            helper.addOnClickListener(R.id.item_view);
        }
        // Type 2 takes the icon from the cached device's product id. If the device is not cached,
        // or IconManager returns 0, the icon view keeps whatever image it already had.
        if (model.getType() == 2) {
            DeviceModel dev = SYSdk.getCacheInstance().getDeviceForId(model.getId());
            if (dev != null) {
                int deviceIcon = IconManager.getDeviceIcon(dev.getProductId(), 2);
                if (deviceIcon != 0) {
                    helper.setImageResource(R.id.item_icon, deviceIcon);
                }
            }
        } else if (model.getType() == 1){
            // For a cached group, the hint is forced visible with the default room-name text,
            // which overrides the room name set above.
            GroupModel group = SYSdk.getCacheInstance().getGroupForId(model.getId());
            if (group != null) {
                int deviceIcon = IconManager.getDeviceIcon(group.getGroupPid(), 1);
                if (deviceIcon != 0) {
                    helper.setImageResource(R.id.item_icon, deviceIcon);
                }
                helper.setGone(R.id.item_hint, true)
                        .setText(R.id.item_hint, R.string.room_name_default);
            }
        } else {
            // Every other type, including the type 3 entries that ScreenSceneBindActivity adds for
            // scenes, gets this fixed icon.
            helper.setImageResource(R.id.item_icon, R.mipmap.ic_smartcreen_auto_wisdom);
        }
        // Any state value other than the three constants leaves the visibility of both views as it
        // was.
        if (state == STATE_NORMAL) {
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_sort, false);
        } else if (state == STATE_EDIT) {
            helper.setVisible(R.id.item_select, true);
            helper.setVisible(R.id.item_sort, false);
        } else if (state == STATE_SORT) {
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_sort, true);
        }
    }

    /**
     * Flips one row, redraws the whole list and reports whether every row is now selected. For
     * example, with 3 rows and 2 checked, toggling the third returns true.
     */
    public boolean checkPositon(int position) {
        mData.get(position).itemCheck = !mData.get(position).itemCheck;
        notifyDataSetChanged();
        return allSelected();
    }

    public int getState() {
        return state;
    }

    /**
     * Only a switch to STATE_NORMAL clears the selection; moving between edit and sort keeps the
     * rows that are checked.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_NORMAL) {
            for (int index = 0;index < mData.size(); index++) {
                mData.get(index).itemCheck = false;
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectNum() {
        int num = 0;
        for (int index = 0; index < mData.size(); index++) {
            if (mData.get(index).itemCheck) {
                num++;
            }
        }
        return num;
    }

    /**
     * An empty list counts as all selected, since 0 == 0.
     */
    public boolean allSelected() {
        return getSelectNum() == mData.size();
    }

    /**
     * Works as a toggle: if every row is already checked, all are unchecked; otherwise all are
     * checked. For example, with 2 of 3 checked, all become checked and the method returns true.
     */
    public boolean selectAll() {
        boolean flag = allSelected();
        for (int index = 0;index < mData.size(); index++) {
            mData.get(index).itemCheck = !flag;
        }
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * The ids come from ItemBean.id, not from the DisplayData model, and appear in list order.
     * They are gathered in a boxed list first because the count is unknown until the scan ends.
     */
    public int[] getSelectIds(){
        List<Integer> ids = new ArrayList<>();
        for (int index = 0; index < mData.size(); index++) {
            if (mData.get(index).itemCheck) {
                ids.add(mData.get(index).id);
            }
        }
        int[] selIds = new int[ids.size()];
        for (int index = 0; index < ids.size(); index++) {
            selIds[index] = ids.get(index);
        }
        return selIds;
    }

    /**
     * Returns the models of the rows left unchecked, in their current order, which is what remains
     * after the checked rows are removed.
     */
    public List<DisplayData> getUnSelectDisplayData() {
        List<DisplayData> datas = new ArrayList<>();
        for (int index = 0; index < mData.size(); index++) {
            if (!mData.get(index).itemCheck) {
                datas.add((DisplayData) mData.get(index).model);
            }
        }
        return datas;
    }

    /**
     * Returns every model in the adapter's current order, so any reordering made in sort mode
     * shows up in the result.
     */
    public List<DisplayData> getDisplayData() {
        List<DisplayData> datas = new ArrayList<>();
        for (int index = 0; index < mData.size(); index++) {
            datas.add((DisplayData) mData.get(index).model);
        }
        return datas;
    }

}
