/*
 * Lists operation types, drawing only each ItemBean's title in the item_execute_type row layout.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * Describe: 选择操作方式
 */
public class OperateTypeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public OperateTypeSelectAdapter(List<ItemBean> data) {
        // The layout is fixed, so callers pass only the data list.
        super(R.layout.item_execute_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
    }

}
