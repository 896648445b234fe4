/*
 * Shows a row of timer options where the clicked option is drawn with a highlighted background and
 * white text while the adapter is enabled. Each setter redraws the whole list.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class TimerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first option is highlighted before any click.
     */
    private int clickPosition = 0;

    private boolean enable = true;

    public TimerAdapter(List<ItemBean> data) {
        super(R.layout.item_device_timer, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int pos = helper.getLayoutPosition();
        int resId = R.drawable.shape_button_timer;
        int colorId = Color.parseColor("#555555");
        // Both conditions must hold. So setEnable(false) hides the highlight but keeps
        // clickPosition, and enabling again brings the same highlight back.
        if (enable && pos == clickPosition) {
            resId = R.drawable.shape_button_timer_select;
            colorId = Color.parseColor("#ffffff");
        }
        helper.setText(R.id.item_title, item.itemTitle)
                .setTextColor(R.id.item_title,colorId)
                .setBackgroundRes(R.id.item_view, resId);
    }

    public void setClickPosition(int pos) {
        clickPosition = pos;
        notifyDataSetChanged();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public void clearClickedPosition() {
        // -1 matches no layout position, so every option is drawn unselected, and getClickPosition
        // then returns -1.
        clickPosition = -1;
        notifyDataSetChanged();

    }
}
