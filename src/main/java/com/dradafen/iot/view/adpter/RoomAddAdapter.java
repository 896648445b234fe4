/*
 * Shows room presets where only the row at clickPosition uses its checked icon; the initial -1
 * means no row is checked.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class RoomAddAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private int clickPosition = -1;

    public RoomAddAdapter(List<ItemBean> data) {
        super(R.layout.item_room_add, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        int icon = (position == clickPosition) ? item.itemIconCheck : item.itemIcon;
        helper.setImageResource(R.id.item_icon, icon).setText(R.id.item_name, item.itemTitle);
    }

    /**
     * The previous row is notified before the field changes so it redraws with its plain icon, and
     * then the new row redraws as checked; on the first call the previous position is -1.
     */
    public void setClickPosition(int clickPosition) {
        notifyItemChanged(this.clickPosition);
        this.clickPosition = clickPosition;
        notifyItemChanged(clickPosition);
    }
}
