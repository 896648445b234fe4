/*
 * Lists command ids that AutoCmdManager gives for a command type and pid. Each id is shown as its
 * readable text, and the current id is marked with the accent color and a select icon.
 * setClickPosition changes the current id and redraws all rows.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoCmdManager;

public class CmdAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String curCmdId;
    private String curPid;
    private int curCmdType;

    public CmdAdapter(String curCmdId, String curPid, int curCmdType) {
        super(R.layout.item_cmd);
        this.curCmdId = curCmdId;
        this.curPid = curPid;
        this.curCmdType = curCmdType;
        // The data list is taken directly from AutoCmdManager for this type and pid, not passed
        // in.
        mData = AutoCmdManager.getInstance().getCmdIdList(this.curCmdType, curPid);
    }

    @Override
    protected void convert(BaseViewHolder helper, String cmdId) {
        // The selection is matched by equal id strings, so every row whose id equals curCmdId is
        // marked.
        boolean isSelect = cmdId.equals(curCmdId);
        int color = AppHelper.getColor(isSelect ? R.color.colorAccent : R.color.text_black);
        helper.setText(R.id.item_name, AutoCmdManager.getInstance().getCmdString(curPid, curCmdType, cmdId))
                .setTextColor(R.id.item_name, color)
                .setVisible(R.id.item_select, isSelect);
    }


    public void setClickPosition(int position) {
        // Copies the id at that position into curCmdId, which moves the mark on the next redraw.
        curCmdId = this.getData().get(position);
        notifyDataSetChanged();
    }


}
