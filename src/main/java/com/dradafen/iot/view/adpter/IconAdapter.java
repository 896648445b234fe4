/*
 * Shows a titled icon list with a select mark only on the row at clickPosition. Moving the
 * selection through setClickPosition redraws just the old and new rows. itemHint is kept on the
 * beans for callers and is not drawn.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int clickPosition = 0;

    public IconAdapter(List<ItemBean> data, int clickPosition) {
        super(R.layout.item_icon, data);
        this.clickPosition = clickPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        final int pos = helper.getLayoutPosition();
        helper
                .setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_select, pos == clickPosition)
        ;
    }

    public void setClickPosition(int clickPosition){
        // Redrawing the previous position before updating the field clears its mark. The second
        // call then shows the mark on the new row.
        notifyItemChanged(this.clickPosition);
        this.clickPosition = clickPosition;
        notifyItemChanged(this.clickPosition);
    }

    public void setItemHint(int position,String itemHint){
        this.getData().get(position).itemHint = itemHint;
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the data, like setItemHint.
     */
    public String getItemHint(int position){
        return this.getData().get(position).itemHint;
    }
}
