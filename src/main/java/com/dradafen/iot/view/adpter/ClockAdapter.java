/*
 * Draggable list of ClockModel timers. Each row shows the start time, the name joined with the
 * repeat text, and an on/off icon based on dtStatus 1, and a tap on the toggle goes to the
 * child-click listener.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.smart.manager.model.ClockModel;

import java.util.List;

public class ClockAdapter extends BaseItemDraggableAdapter<ClockModel, BaseViewHolder> {

    public ClockAdapter(List<ClockModel> data) {
        super(R.layout.item_device_clock, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockModel item) {
        helper.setText(R.id.time_title, item.getTimeStart())
                .setText(R.id.time_hint, item.getName() + "," + RepeatManager.getInstance().getRepeatString((byte) item.getRepeatType()))
                .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                .addOnClickListener(R.id.time_onOff);
    }

    /**
     * Stores 1 for on and 9 for off, then redraws only that row.
     */
    public void setClockOnOff(int pos, boolean onOff) {
        ClockModel clockModel = getData().get(pos);
        if (clockModel != null) clockModel.setDtStatus(onOff ? 1 : 9);
        notifyItemChanged(pos);
    }
}
