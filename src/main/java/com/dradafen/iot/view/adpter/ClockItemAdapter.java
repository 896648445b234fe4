/*
 * Simple list of ItemBean rows that each show a title. In normal mode the hint text is filled in;
 * in title mode the hint and the next arrow are hidden. setItemHint and getItemHint read and write
 * a row's hint by position.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ClockItemAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public static final int ITEM_TITLE = 1;
    public static final int ITEM_NORMAL = 0;
    private int clickPosition = -1;
    /**
     * Chosen once at construction; ITEM_NORMAL is the default.
     */
    private int itemType = ITEM_NORMAL;

    public ClockItemAdapter(List<ItemBean> data) {
        super(R.layout.item_time_set_1, data);
    }

    public ClockItemAdapter(List<ItemBean> data, int itemType) {
        super(R.layout.item_time_set_1, data);
        this.itemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.d(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
        helper.setText(R.id.item_title, item.itemTitle);
        // Any itemType other than the two constants binds only the title.
        if (itemType == ITEM_NORMAL) {
            helper.setText(R.id.item_hint, item.itemHint);
        } else if (itemType == ITEM_TITLE) {
            helper.setVisible(R.id.item_hint, false)
                    .setVisible(R.id.item_next,false);
        }
    }

    /**
     * Stores the position and redraws every row.
     */
    public void setClickPosition(int position) {
        this.clickPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Changes the stored bean's hint and redraws every row; position must be a valid index.
     */
    public void setItemHint(int position, String itemHint) {
        this.getData().get(position).itemHint = itemHint;
        notifyDataSetChanged();
    }

    public String getItemHint(int position) {
        return this.getData().get(position).itemHint;
    }


}
