/*
 * Draggable list of ClockModel timers for a switch device. Each row shows a title built by
 * AppHelper.getTimeTitle, the switch name, the repeat text and an on/off icon from dtStatus 1;
 * taps on the toggle go to the child-click listener. setClockOnOff stores 1 or 9 and redraws that
 * row.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.smart.manager.model.ClockModel;

import java.util.List;

public class ClockSwitch2Adapter extends BaseItemDraggableAdapter<ClockModel, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public ClockSwitch2Adapter(List<ClockModel> data) {
        super(R.layout.item_device_switch2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockModel item) {
        helper.setText(R.id.time_title, AppHelper.getTimeTitle(item))
                .setText(R.id.time_select_switch, item.getName())
                .setText(R.id.time_hint, RepeatManager.getInstance().getRepeatString((byte) item.getRepeatType()))
                .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                .addOnClickListener(R.id.time_onOff);
    }

    /**
     * Stores 1 for on and 9 for off; a null entry is skipped, but the row is still redrawn.
     */
    public void setClockOnOff(int pos, boolean onOff) {
        ClockModel clockModel = getData().get(pos);
        if (clockModel != null) {
            clockModel.setDtStatus(onOff ? 1 : 9);
        }
        notifyItemChanged(pos);

    }


    /**
     * The class implements the child-click interface, but this handler does nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
