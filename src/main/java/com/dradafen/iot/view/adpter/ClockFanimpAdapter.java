/*
 * Draggable list of ClockModel timers using a layout that shows the name and the repeat text on
 * separate lines, plus an on/off icon from dtStatus 1 whose taps go to the child-click listener.
 * setClockOnOff stores 1 or 9 and redraws the row.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.smart.manager.model.ClockModel;

import java.util.List;

public class ClockFanimpAdapter extends BaseItemDraggableAdapter<ClockModel, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public ClockFanimpAdapter(List<ClockModel> data) {
        super(R.layout.item_device_clock_fanimp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockModel item) {
        helper.setText(R.id.time_title, item.getTimeStart())
                .setText(R.id.time_hint, item.getName())
                .setText(R.id.time_hint2, RepeatManager.getInstance().getRepeatString((byte) item.getRepeatType()))
                .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                .addOnClickListener(R.id.time_onOff);
    }

    /**
     * Stores 1 for on and 9 for off; a null entry is skipped, but the row is still redrawn.
     */
    public void setClockOnOff(int pos, boolean onOff) {
        ClockModel clockModel = getData().get(pos);
        if (clockModel != null) clockModel.setDtStatus(onOff ? 1 : 9);
        notifyItemChanged(pos);

    }


    /**
     * The class implements the child-click interface, but this handler does nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
