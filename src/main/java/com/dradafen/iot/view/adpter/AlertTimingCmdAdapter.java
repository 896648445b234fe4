/*
 * Offers three fixed timing actions, open, close and clear. Each is a BaseTimingActionBean on the
 * "onoff" property with the value "1", "0" or "-1". They are shown as a grouped card whose row
 * backgrounds follow each name's place in the list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.ArrayList;
import java.util.List;

public class AlertTimingCmdAdapter extends BaseQuickAdapter<BaseTimingActionBean, BaseViewHolder> {


    public static final String ON = "1";
    public static final String OFF = "0";
    public static final String CLEAR = "-1";

    public AlertTimingCmdAdapter() {
        super(R.layout.item_cmd2);
        List<BaseTimingActionBean> data = new ArrayList<>();
        // Labels come from string resources, so the application object must be ready before this
        // adapter is built.
        data.add(new BaseTimingActionBean(App.getApp().getString(R.string.cmd_open), "onoff", ON));
        data.add(new BaseTimingActionBean(App.getApp().getString(R.string.cmd_close), "onoff", OFF));
        data.add(new BaseTimingActionBean(App.getApp().getString(R.string.cmd_clear), "onoff", CLEAR));
        this.mData = new ArrayList<>();
        mData.addAll(data);
    }


    @Override
    protected void convert(BaseViewHolder holder, BaseTimingActionBean item) {
        holder.setText(R.id.item_name, item.getActionName()).setVisible(R.id.item_line, true);
        if (getData().size() < 2) {
            holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // With the three entries, open gets the top background, close the middle, and clear
            // the bottom without a divider; if two localised names were equal, both would take the
            // first one's background.
            if (getPositionOfItem(item.getActionName()) == 0) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (getPositionOfItem(item.getActionName()) == getData().size() - 1) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                holder.setVisible(R.id.item_line, false);
            } else {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }


    /**
     * Matches by displayed name and returns 0 when none matches.
     */
    public int getPositionOfItem(String item) {
        for (int i = 0; i < mData.size(); i++) {
            if (item.equals(mData.get(i).getActionName())) {
                return i;
            }
        }
        return 0;
    }
}
