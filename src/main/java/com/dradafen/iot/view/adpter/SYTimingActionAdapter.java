/*
 * Each row's ItemBean.model holds an array of BaseTimingActionBean. A row is shown as one
 * checkbox, checked if any of its actions is checked. The checkbox label is the action name, with
 * an open or close suffix when the row has several actions. The adapter-level methods clear every
 * check, join the checked actions into a label separated by CONNECTION_SYMBOL, or map each checked
 * command to its value.
 */
package com.dradafen.iot.view.adpter;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SYTimingActionAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * Separator placed between action labels in getCheckedActionNames.
     */
    public static final String CONNECTION_SYMBOL = "、";

    public SYTimingActionAdapter(Handler mMHandler, List<ItemBean> data) {
        super(R.layout.item_timing_action_sy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        CheckBox cbGroupItem = (CheckBox) helper.getView(R.id.cb_item);
        String itemContent = getItemContent(item);
        // The checked state is set on every bind, because recycled checkboxes keep their previous
        // state.
        cbGroupItem.setChecked(getItemChecked(item));
        cbGroupItem.setText(itemContent);
    }

    /**
     * model must be a BaseTimingActionBean array; an empty array reads as unchecked.
     */
    private boolean getItemChecked(ItemBean item) {
        BaseTimingActionBean[] actions = (BaseTimingActionBean[]) item.model;
        for (int i = 0;i<actions.length;i++) {
            if (actions[i].isChecked()) return true;

        }
        return false;
    }

    private String getItemContent(ItemBean item) {
        BaseTimingActionBean[] actions = (BaseTimingActionBean[]) item.model;
        // A single-action row shows only its name. With several actions, the first checked one
        // gets "(close)" when its cmd value is "0" and "(open)" otherwise; if none is checked, the
        // first name is shown.
        if (actions.length == 1) {
            return actions[0].getActionName();
        }
        for (int i = 0;i<actions.length;i++) {
            if (actions[i].isChecked())
                return actions[i].getActionName() + "(" + ((actions[i].getActionCmdValue().equals("0")) ? App.getApp().getString(R.string.cmd_close) : App.getApp().getString(R.string.cmd_open)) + ")";
        }
        return actions[0].getActionName();
    }



    /**
     * Only the flags change; nothing is redrawn, so the caller must refresh the list.
     */
    public void clearAllCheckedItems() {
        List<ItemBean> data = getData();
        for (ItemBean itemBean : data) {
            BaseTimingActionBean[] actions = (BaseTimingActionBean[]) itemBean.model;
            for (int i = 0;i<actions.length;i++) {
                actions[i].setChecked(false);
            }
        }
    }

    /**
     * Checked rows [A] and [B with value "0"] give "A、B(close)": each label is followed by the
     * separator, and the last one is cut off at its last index.
     */
    public String getCheckedActionNames() {
        StringBuilder sb = new StringBuilder();
        List<ItemBean> data = getData();
        for (int o = 0;o<data.size();o++) {
            BaseTimingActionBean[] actions = (BaseTimingActionBean[]) data.get(o).model;
            for (int i = 0;i<actions.length;i++) {
                if (actions[i].isChecked()) {
                    if(actions.length == 1) {
                        sb.append(actions[0].getActionName());
                    }else {
                        sb.append(actions[i].getActionName());
                        sb.append("(");
                        sb.append(actions[i].getActionCmdValue().equals("0") ? App.getApp().getString(R.string.cmd_close) : App.getApp().getString(R.string.cmd_open));
                        sb.append(")");
                    }
                    sb.append(CONNECTION_SYMBOL);
                }
            }
        }
        // With nothing checked, an empty string is returned.
        if (TextUtils.isEmpty(sb.toString()))
            return "";
        return sb.toString().contains(CONNECTION_SYMBOL) ? sb.substring(0, sb.lastIndexOf(CONNECTION_SYMBOL)) : sb.toString();
    }

    public LinkedHashMap<String, String> getCheckedActionMaps() {
        // Keeps the order in which actions were checked in data order; a repeated command keeps
        // its first position but takes the later value.
        LinkedHashMap<String, String> actionMaps = new LinkedHashMap<>();
        List<ItemBean> data = getData();
        for (int o = 0;o<data.size();o++) {
            BaseTimingActionBean[] actions = (BaseTimingActionBean[]) data.get(o).model;
            for (int i = 0;i<actions.length;i++) {
                if (actions[i].isChecked()) {
                    actionMaps.put(actions[i].getActionCmd(), actions[i].getActionCmdValue());
                }
            }
        }
        return actionMaps;
    }

}
