/*
 * Draws a draggable list of type titles in which the checked row has accent text on white, and the
 * other rows have normal text on a grey-white background. The checked row is tracked by adapter
 * position and changed through setCheck, which redraws every row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class ManualDeviceTypeAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    public ManualDeviceTypeAdapter(List<ItemBean> data) {
        super(R.layout.item_manual_device_type, data);

    }

    /**
     * Starts at 0, so the first row is checked before any call to setCheck.
     */
    private int checkPosition = 0;
    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getAdapterPosition();
        int titleColorId = position == checkPosition ? R.color.colorAccent : R.color.text_normal;
        int color = AppHelper.getColor(titleColorId);

        int titleBgId = position == checkPosition ? R.color.white : R.color.white_f6;
        int bgColor = AppHelper.getColor(titleBgId);
        helper.setText(R.id.item_title,item.itemTitle)
                .setTextColor(R.id.item_title,color)
                .setBackgroundColor(R.id.item_title,bgColor);
    }



    public void setCheck(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return checkPosition;
    }
}
