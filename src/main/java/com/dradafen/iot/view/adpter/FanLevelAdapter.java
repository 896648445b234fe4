/*
 * Shows fan levels as icons whose look depends on an on/off flag and the selected position. When
 * off, every row shows its check icon with white text and no check mark. When on, the row at
 * clickPosition shows the check icon, white text and the mark; other rows show the normal icon
 * with light-blue text.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class FanLevelAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    private int clickPosition = -1;

    /**
     * Starts false, so rows draw in the off style until setClickPosition or setOnOff(true), even
     * when the constructor received a position.
     */
    private boolean isOnOff;

    public FanLevelAdapter(List<ItemBean> datas, int mClickPosition) {
        super(R.layout.item_fan_level, datas);
        this.clickPosition = mClickPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        int position = helper.getLayoutPosition();

        boolean itemCheck = position == clickPosition;

        int iconID = item.itemIconCheck;
        int textColor = Color.WHITE;
        if (isOnOff) {
            iconID = itemCheck ? item.itemIconCheck : item.itemIcon;
            if (!itemCheck) textColor = Color.parseColor("#c9e8fd");
        } else {
            // The mark stays hidden while off, even on the row at clickPosition.
            itemCheck = false;
        }

        helper.setImageResource(R.id.item_icon, iconID)
                .setText(R.id.item_hint, item.itemTitle)
                .setTextColor(R.id.item_hint, textColor)
                .setVisible(R.id.item_check, itemCheck);
    }

    public void setClickPosition(int currentPosition) {
        clickPosition = currentPosition;
        // Selecting a level also switches the on/off flag on, so the selection is shown at once.
        isOnOff = true;
        notifyDataSetChanged();
    }

    public void setOnOff(boolean onOff) {
        this.isOnOff = onOff;
        notifyDataSetChanged();
    }


}
