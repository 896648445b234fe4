/*
 * Lists command ids taken from AutoCmdManager for one product id and command type, in the grouped
 * card layout. Each row shows the text AutoCmdManager gives for that id. setClickPosition records
 * the chosen id and redraws.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.auto.AutoCmdManager;

public class AlertCmdAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int curCmdType;
    private String curCmdId;
    private String curPid;


    public AlertCmdAdapter(String curCmdId, String curPid, int curCmdType) {
        super(R.layout.item_cmd2);
        this.curCmdId = curCmdId;
        this.curPid = curPid;
        this.curCmdType = curCmdType;
        // Uses the manager's list as the data directly, without copying it.
        this.mData = AutoCmdManager.getInstance().getCmdIdList(this.curCmdType, curPid);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.item_name, AutoCmdManager.getInstance().getCmdString(curPid, curCmdType, item)).setVisible(R.id.item_line, true);


        if (getData().size() < 2) {
            holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // Position is found by id, so duplicate ids all get the first match's background.
            if (getPositionOfItem(item) == 0) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (getPositionOfItem(item) == getData().size() - 1) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                holder.setVisible(R.id.item_line, false);
            } else {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }

    public void setClickPosition(int position) {
        curCmdId = getData().get(position);
        notifyDataSetChanged();
    }

    /**
     * Returns 0 when the id is absent, so such a row is drawn as the top.
     */
    public int getPositionOfItem(String item) {
        for (int i = 0; i < mData.size(); i++) {
            if (item.equals(mData.get(i))) {
                return i;
            }
        }
        return 0;
    }
}
