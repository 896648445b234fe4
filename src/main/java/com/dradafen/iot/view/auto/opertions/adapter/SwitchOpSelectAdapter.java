/*
 * Shows each switch key's title next to its chosen command hint, or a "not set" string when no
 * command has been picked yet.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * 点动添加操作界面
 */
public class SwitchOpSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public SwitchOpSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_execute_switch_op, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        // itemHint stays empty until the dialog in SwitchOpSelectActivity fills it in, so a null
        // or empty hint shows the placeholder.
        if (!TextUtils.isEmpty(item.itemHint)) {
            helper.setText(R.id.item_content, item.itemHint);
        } else {
            helper.setText(R.id.item_content, R.string.common_clock_page_un_set);
        }

    }
}
