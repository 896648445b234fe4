/*
 * Lists AutoBean conditions as title rows (type 0), which show only a name, and condition rows
 * (any other type), which show an icon, a name, two hints and a trailing image. The trailing image
 * is the selected mark for the row at checkPosition and an arrow for every other row. Only
 * setCheckType changes that position.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.AutoBean;

import java.util.List;

public class ConditionCommonAdapter extends BaseItemDraggableAdapter<AutoBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so every condition row starts with the arrow.
     */
    int checkPosition = -1;

    public ConditionCommonAdapter(List<AutoBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<AutoBean>() {
            @Override
            protected int getItemType(AutoBean autoBean) {
                return autoBean.itemType;
            }
        });
        // item type 0: title row, 1: common condition row
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_condition_title2)
                .registerItemType(1, R.layout.item_condition_common);
    }


    @Override
    protected void convert(BaseViewHolder helper, AutoBean item) {

        if (item.itemType == 0) {
            helper.setText(R.id.item_title, item.itemName);

        } else {
            // The adapter position is compared with checkPosition, so the mark follows list
            // position rather than the bean.
            int position = helper.getAdapterPosition();

            helper.setImageResource(R.id.item_icon, item.itemIcon)
                    .setImageResource(R.id.item_next, position == checkPosition ? R.mipmap.ic_day_select : R.mipmap.ic_next)
                    .setText(R.id.item_title, item.itemName)
                    .setText(R.id.item_hint, item.itemHint)
                    .setText(R.id.item_hint2, item.itemHint2);
        }
    }

    /**
     * Only type 1 does anything: it marks position 0 and redraws. Any other type leaves the
     * current mark as it is. The mark shows only if position 0 is a condition row, because title
     * rows ignore checkPosition.
     */
    public void setCheckType(int type) {
        if (type == 1) {
            checkPosition = 0;
            notifyDataSetChanged();
        }
    }
}
