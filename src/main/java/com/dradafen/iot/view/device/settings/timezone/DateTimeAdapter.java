/*
 * Binds each DateTimeBean into a list row: its title, its display text and a background chosen by
 * its position type. The trailing arrow's visibility follows one editable flag that all rows
 * share.
 */
package com.dradafen.iot.view.device.settings.timezone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;

import java.util.List;

public class DateTimeAdapter extends BaseQuickAdapter<DateTimeBean, BaseViewHolder> {

    private boolean editable;
    public DateTimeAdapter(int layoutResId, List<DateTimeBean> list, boolean editable) {
        super(layoutResId, list);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, DateTimeBean item) {
        helper.setText(R.id.item_title,item.getTitle())
                .setText(R.id.item_content,item.getShowContent())
                .setBackgroundRes(R.id.rl_item,item.getBackgroudRes());
        // The flag is passed as setGone's visibility argument, so the arrow shows only while
        // editable. Rows already bound keep their old state after setEditable until the adapter
        // rebinds them.
        helper.setGone(R.id.item_next, editable);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
