/*
 * Renders one row per ItemBean, showing its title and a selected or normal icon chosen by its
 * itemCheck flag.
 */
package com.dradafen.iot.view.auto.execute;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class WisdomSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public WisdomSelectAdapter(List<ItemBean> data, int layoutId) {
        // Arguments are reordered to the superclass's (layoutId, data) form.
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean itemBean) {
        helper.setText(R.id.item_title, itemBean.itemTitle);
        // The icon is redrawn from itemCheck, so a toggle shows only after the adapter is
        // notified.
        helper.setImageResource(R.id.item_check, itemBean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }
}
