/*
 * Shows one row per time-type option: a title, an optional hint, and a selected or normal marker
 * image chosen from each item's itemCheck flag.
 */
package com.dradafen.iot.view.auto.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class EffectTimeTypeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public EffectTimeTypeAdapter(List<ItemBean> data) {
        super(R.layout.item_effect_time_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setText(R.id.item_hint, item.itemHint);
        // Hint visibility is driven by TextUtils.isEmpty, which treats both null and an empty
        // string as empty.
        helper.setGone(R.id.item_hint,!TextUtils.isEmpty(item.itemHint));
        helper.setImageResource(R.id.item_select, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }
}
