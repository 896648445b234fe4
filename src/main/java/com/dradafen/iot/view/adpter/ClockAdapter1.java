/*
 * Draggable list of TimingBean timings. Each row shows the start time, the action names for the
 * device pid, the repeat text and an on/off icon, all drawn grey when dtStatus is not 1. The
 * toggle, the row and the delete button report clicks, and the row also reports long clicks.
 * setTimingOnOff writes a status and redraws that row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.view.device.nvcclock.TimingBean;

import java.util.List;

public class ClockAdapter1 extends BaseItemDraggableAdapter<TimingBean, BaseViewHolder> {
    /**
     * Device pid passed to AppHelper.getCheckedActionNames to build the action text; the
     * two-argument constructor leaves it unset.
     */
    String pid;
    public ClockAdapter1(int layoutResId, List<TimingBean> data) {
        super(layoutResId, data);
    }

    public ClockAdapter1(int layoutResId, List<TimingBean> data, String pid) {
        super(layoutResId, data);
        this.pid=pid;
    }

    @Override
    protected void convert(BaseViewHolder helper, TimingBean item) {
        try {
            // Enabled timings (dtStatus 1) use dark text and all others use grey.
            int textColor = item.getDtStatus() == 1 ? 0xFF181818 : 0xFF808080;
            String name = AppHelper.getCheckedActionNames(pid, item.getStartTargetMap()).toLowerCase();
            LogUtil.d(TAG, "convert() called with: name = [" + name + "]");
            try {
                // Moves the third name onto a new line. Example: "a、b、c、d" splits with "c" at
                // index 2, and replacing "、c" with "\nc" gives "a、b\nc、d". Lists with fewer than
                // three names are left as they are.
                String[] split = name.split("、");
                if (split.length > 2){
                    String s = split[2];
                    name = name.replace("、" + s, "\n"+s);
                    LogUtil.d(TAG, "convert() called with: replace name  = [" + name + "]");
                }
            }catch (Exception e){e.printStackTrace();}
            // The toggle, the row and the delete button each report clicks; the row also reports
            // long clicks.
            helper.setText(R.id.item_title, item.getTimeStart())
                    .setTextColor(R.id.item_title, textColor)
                    .setText(R.id.item_name, name)
                    .setTextColor(R.id.item_name, textColor)
                    .setText(R.id.time_hint, RepeatManager.getInstance().getRepeatString((byte) item.getRepeatType()))
                    .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.time_onOff)
                    .addOnClickListener(R.id.item_parent)
                    .addOnLongClickListener(R.id.item_parent)
                    .addOnClickListener(R.id.btn_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the given status value unchanged and redraws only that row; pos must be a valid
     * index.
     */
    public void setTimingOnOff(int pos, int onOff) {
        this.getData().get(pos).setDtStatus(onOff);
        notifyItemChanged(pos);
    }

}
