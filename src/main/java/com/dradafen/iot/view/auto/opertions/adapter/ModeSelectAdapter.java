/*
 * Shows each ItemBean as a title with a selected or unselected icon, and the caller supplies the
 * row layout.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ModeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    public ModeSelectAdapter(List<ItemBean> data, int layoutId) {
        // The base constructor takes the layout first and the data second.
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // The icon follows itemCheck, so callers flip that flag and refresh the adapter to change
        // the mark.
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);

    }
}
