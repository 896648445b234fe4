/*
 * Binds each WisdomTimeInfo to a clock row: its time as the title, its repeat days as hint text,
 * and an on/off icon. Status 1 counts as on and gets the dark title with ic_open; any other status
 * is drawn grey with ic_close. The row registers clicks for the switch, the row itself and the
 * delete button, plus a long click on the row, which WisdomClockActivity's listeners tell apart by
 * view id.
 */
package com.dradafen.iot.view.auto.timing;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

public class WisdomClockAdapter extends BaseItemDraggableAdapter<WisdomTimeInfo, BaseViewHolder> {
    String pid;

    public WisdomClockAdapter(int layoutResId, List<WisdomTimeInfo> data) {
        super(layoutResId, data);
    }

    public WisdomClockAdapter(int layoutResId, List<WisdomTimeInfo> data, String pid) {
        super(layoutResId, data);
        this.pid = pid;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WisdomTimeInfo item) {
        // Any exception while filling the row is printed and swallowed, so a bad item leaves the
        // row partly bound rather than crashing the list.
        try {
            int onOff = item.getStatus();
            int color = onOff == 1 ? 0xff181818 : 0xff808080;
            helper.setText(R.id.item_title, getTime(item))
                    .setTextColor(R.id.item_title, color)
                    .setText(R.id.time_hint, RepeatManager.getInstance().getRepeatString(item.getTimeInfo().getDays()))
                    .setImageResource(R.id.time_onOff, onOff == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.time_onOff)
                    .addOnClickListener(R.id.item_parent)
                    .addOnLongClickListener(R.id.item_parent)
                    .addOnClickListener(R.id.btn_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取定时的时间，格式为 时:分
     */
    private String getTime(WisdomTimeInfo item) {
        // Stays empty for a null item or when the time fields cannot be read.
        String time = "";
        if (item != null) {
            try {
                int hour = item.getTimeInfo().getTime().getHour();
                int min = item.getTimeInfo().getTime().getMin();
                time = TimeUtil.zero(hour) + ":" + TimeUtil.zero(min);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public void setTimingOnOff(int position, int type) {
        ((WisdomTimeInfo) getData().get(position)).setStatus(type);
        // Redraws only this row, so convert picks up the new status for both icon and title color.
        notifyItemChanged(position);
    }
}
