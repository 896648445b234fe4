/*
 * Renders log entries as rows of day text, an icon and two text fields. The row at layout position
 * 0 gets a different icon from the dot used on every other row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class LogAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public LogAdapter(List<ItemBean> data) {
        super(R.layout.item_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        String day =  item.itemTitle;
        boolean itemHead = item.itemCheck;
        String itemIcon = item.itemHint;
        String itemTime = item.itemHint2;

        // item_time is filled from itemHint, and item_hint is filled from itemHint2.
        helper.
                setText(R.id.item_day,day)
                .setImageResource(R.id.item_icon ,position == 0 ? R.mipmap.ic_log_current :  R.mipmap.ic_log_dot)
                .setText(R.id.item_time,itemIcon)
                .setText(R.id.item_hint,itemTime);
    }
}
