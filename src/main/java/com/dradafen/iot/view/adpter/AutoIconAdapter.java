/*
 * Shows selectable icons with names and marks only the row at clickPosition with a check, starting
 * at row 0.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class AutoIconAdapter  extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private int clickPosition=0;

    public AutoIconAdapter( List<ItemBean> data) {
        super(R.layout.item_auto_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.item_name,item.itemTitle)
                .setImageResource(R.id.item_icon,item.itemIcon)
                .setVisible(R.id.item_check, position==clickPosition);
    }

    public void setClickPosition(int position){
        // Refreshes the old row before changing the index and the new row after, so the old check
        // clears and only these two rows redraw.
        notifyItemChanged(clickPosition);
        clickPosition = position;
        notifyItemChanged(clickPosition);
    }

    public int getClickPosition(){
        return clickPosition;
    }
}
