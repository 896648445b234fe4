/*
 * Single-choice room picker: each row shows its title and a select mark visible when itemCheck is
 * set. setItemChecked and getCheckedItem act together as a radio group over the same list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class DeviceChangeRoomAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public DeviceChangeRoomAdapter(List<ItemBean> data) {
        super(R.layout.item_list_change_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        helper.setVisible(R.id.iv_select, item.itemCheck)
                .setText(R.id.tv_title, item.itemTitle);
        AppHelper.applyColorFilter(true, helper, R.id.iv_select);

    }

    public void setItemChecked(int position) {
        ItemBean item = getItem(position);
        List<ItemBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            // Compares ids, not positions, so every row sharing the clicked row's id becomes
            // checked and all others are unchecked.
            list.get(i).itemCheck = list.get(i).id == item.id;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked row in list order.
     */
    public ItemBean getCheckedItem() {
        List<ItemBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).itemCheck){
                return list.get(i);
            }
        }
        // null when no row is checked, for example before any selection when no bean started
        // checked.
        return null;
    }
}
