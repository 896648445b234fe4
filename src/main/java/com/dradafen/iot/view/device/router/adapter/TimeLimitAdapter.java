/*
 * Binds a draggable list of time-limit entries, each showing its time range, a repeat description
 * and an on/off icon. It registers child click targets for the toggle, the row and the delete
 * button, plus a long click on the row; listeners set on the adapter handle all of them.
 * setTimingOnOff writes a new enable value into one entry and redraws only that row.
 */
package com.dradafen.iot.view.device.router.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;

import java.util.List;

public class TimeLimitAdapter extends BaseItemDraggableAdapter<TimeLimitBean, BaseViewHolder> {

    public TimeLimitAdapter(int layoutResId, List<TimeLimitBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLimitBean item) {
        try {
            // The range is the start and end joined by "~". The repeat value is narrowed to a
            // byte, keeping its low 8 bits, before RepeatManager turns it into text. Enable 1
            // shows the open icon and any other value the closed one.
            helper.setText(R.id.item_title, item.getStartTime() + "~" + item.getEndTime())
                    .setText(R.id.time_hint, RepeatManager.getInstance().getRepeatString((byte) item.getRepeat()))
                    .setImageResource(R.id.time_onOff, item.getEnable() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.time_onOff)
                    .addOnClickListener(R.id.item_parent).addOnLongClickListener(R.id.item_parent)
                    .addOnClickListener(R.id.btn_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimingOnOff(int pos, int enable) {
        // pos must be a valid index into the current data; the entry is changed in place before
        // its row is redrawn.
        getData().get(pos).setEnable(enable);
        notifyItemChanged(pos);
    }
}
