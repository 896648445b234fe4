/*
 * Shows a list of ActionItem names as a grouped card in the item_cmd2 layout. Each row gets a
 * single, top, middle or bottom background by its place in the list, and the divider under the
 * last row is hidden.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.dialog.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class AlertBottomCommonAdapter extends BaseQuickAdapter<ActionItem, BaseViewHolder> {


    public AlertBottomCommonAdapter(List<ActionItem> data) {
        super(R.layout.item_cmd2);
        // Copies the given items into a new list, so later changes to the caller's list do not
        // reach the adapter.
        this.mData = new ArrayList<>();
        mData.addAll(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActionItem item) {
        holder.setText(R.id.item_name, item.getActionName());
        holder.setVisible(R.id.item_line, true);
        if (getData().size() < 2) {
            holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
            holder.setVisible(R.id.item_line, false);
        } else {
            // Position comes from a name lookup, so items sharing a name all get the first one's
            // background.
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
     * Linear search by action name; returns 0 when nothing matches, which renders that row as the
     * top.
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
