/*
 * Shows the home background choices, drawing each ItemBean's icon with a check mark only on the
 * row at clickPosition. setClickPosition redraws the previous and new rows so the mark moves. The
 * hint helpers read and write itemHint, which convert never draws.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class HomeBgAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int clickPosition = 0;

    public HomeBgAdapter(List<ItemBean> data, int clickPosition) {
        super(R.layout.item_home_bg, data);
        this.clickPosition = clickPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        final int pos = helper.getLayoutPosition();
        helper
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_check, pos == clickPosition)
        ;
    }

    public void setClickPosition(int clickPosition) {
        // The old row must be redrawn before the field changes, so that its check mark clears.
        notifyItemChanged(this.clickPosition);
        this.clickPosition = clickPosition;
        notifyItemChanged(this.clickPosition);
    }

    /**
     * Only the stored hint changes, yet the whole list is redrawn.
     */
    public void setItemHint(int position, String itemHint) {
        this.getData().get(position).itemHint = itemHint;
        notifyDataSetChanged();
    }

    public String getItemHint(int position) {
        return this.getData().get(position).itemHint;
    }
}
