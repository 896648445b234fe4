/*
 * Binds ItemBean rows into a row layout with no highlight: every title uses one fixed dark color,
 * and the select marker is always hidden. The itemType given at construction decides whether each
 * row shows its hint or hides the hint and next views. setItemHint edits a bean in place and then
 * redraws every row.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ItemNoSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public static final int ITEM_NORMAL = 0 ;
    public static final int ITEM_TITLE = 1 ;

    private int itemType = ITEM_NORMAL;

    public ItemNoSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_time_set, data);
    }

    public ItemNoSelectAdapter(List<ItemBean> data, int itemType) {
        super(R.layout.item_time_set, data);
        this.itemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.d(TAG,"convert() called with: helper = [" + helper + "], item = [" + item + "]");
        int position = helper.getLayoutPosition();
        int  color = Color.parseColor("#333333");
        helper.setText(R.id.item_title,item.itemTitle)
                .setTextColor(R.id.item_title,color).setVisible(R.id.item_select,false);
        if (itemType == ITEM_NORMAL){
            helper.setText(R.id.item_hint, item.itemHint);

        }else if (itemType == ITEM_TITLE){
            helper.setVisible(R.id.item_hint, false);
            helper.setVisible(R.id.item_next, false);
        }
        if (position == getData().size()){
            helper.setVisible(R.id.item_line,false);
        }
    }



    /**
     * position indexes the data list, and List.get throws for an index outside it; getItemHint
     * reads the same entry the same way.
     */
    public void setItemHint(int position , String itemHint) {
        getData().get(position).itemHint = itemHint;
        notifyDataSetChanged();
    }

    public String getItemHint(int position) {
        return getData().get(position).itemHint;

    }
}
