/*
 * Lists command models for picking an automation condition or action, in the grouped card layout.
 * The constructors choose the source by command type: types 11 and 10 use ManifestHelper's on/off
 * models, and other types come from AutoCmdManager for the product id. The four-argument form can
 * also trim the list for an eight-key wall panel. convert picks the row text by the same type
 * codes and the background by the command id's place in the list. setClickPosition records the
 * chosen id.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class AlertCmdAdapter2 extends BaseQuickAdapter<BaseCmdModel, BaseViewHolder> {

    private int curCmdType;
    private String curCmdId;
    private String curPid;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    private int modelId;


    public AlertCmdAdapter2(String curCmdId, String curPid, int curCmdType) {
        super(R.layout.item_cmd2);
        this.curCmdId = curCmdId;
        this.curPid = curPid;
        this.curCmdType = curCmdType;
        List<? extends BaseCmdModel> cmdModels = null;
        if (curCmdType == 11) {
            cmdModels = ManifestHelper.getOnoffExecuteCMDModels();
        } else if (curCmdType == 10) {
            cmdModels = ManifestHelper.getOnoffCMDConditionModels();
        } else {
            cmdModels = AutoCmdManager.getInstance().getCmdList(curPid, this.curCmdType);
        }
        // Copies the models into a new list so later changes here do not reach the source list.
        this.mData = new ArrayList<>();
        mData.addAll(cmdModels);
    }

    public AlertCmdAdapter2(String curCmdId, String curPid, int curCmdType, int modelId) {
        super(R.layout.item_cmd2);
        this.curCmdId = curCmdId;
        this.curPid = curPid;
        this.curCmdType = curCmdType;
        List<? extends BaseCmdModel> cmdModels = null;
        if (curCmdType == 11) {
            cmdModels = ManifestHelper.getOnoffExecuteCMDModels();
        } else if (curCmdType == 10) {
            cmdModels = ManifestHelper.getOnoffCMDConditionModels();
        } else if (modelId != 0 && curCmdType == 0){ // 8键面板：按按键类型移除指令
            // The device is looked up in the SDK cache by modelId; when it is missing or is not an
            // eight-key panel, the full command list is used.
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            BaseDeviceManifest deviceManifest = null;
            if (deviceModel != null) {
                deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            }
            if (deviceModel != null && deviceManifest instanceof WallPanel8KeyManifest) {
                try {
                    // Reads the types of keys 0 to 3 from the device state. Any exception from
                    // here to the last removal falls back to the full list, e.g. a command list
                    // shorter than eight entries.
                    int[] keyTypes = DeviceState.getDeviceState(deviceModel).getKeyTypes(0, 1, 2, 3);
                    // The removals work on a copy so the manager's own list is left whole.
                    cmdModels = new ArrayList<>(AutoCmdManager.getInstance().getCmdList(curPid, this.curCmdType));
                    // Entries 7 to 4 are always dropped, then each of entries 3 to 0 whose key
                    // type is 1. Removing from the highest index down keeps every lower index
                    // pointing at its original entry; e.g. key types {0, 1, 0, 1} remove entries 3
                    // and 1, leaving original entries 0 and 2.
                    cmdModels.remove(7);
                    cmdModels.remove(6);
                    cmdModels.remove(5);
                    cmdModels.remove(4);
                    if (keyTypes[3] == 1) {
                        cmdModels.remove(3);
                    }
                    if (keyTypes[2] == 1) {
                        cmdModels.remove(2);
                    }
                    if (keyTypes[1] == 1) {
                        cmdModels.remove(1);
                    }
                    if (keyTypes[0] == 1) {
                        cmdModels.remove(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cmdModels = AutoCmdManager.getInstance().getCmdList(curPid, this.curCmdType);
                }
            } else {
                cmdModels = AutoCmdManager.getInstance().getCmdList(curPid, this.curCmdType);
            }
        } else {
            cmdModels = AutoCmdManager.getInstance().getCmdList(curPid, this.curCmdType);
        }
        this.mData = new ArrayList<>();
        mData.addAll(cmdModels);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseCmdModel item) {
        // Type 11 shows the hint string resource, and only when one is set (non-zero).
        if (curCmdType == 11) {
            if (item.cmdHint != 0) {
                holder.setText(R.id.item_name, item.cmdHint);
            }
        } else if (curCmdType == 10) {
            // Type 10 passes the hint's text through formatCmdWhen.
            holder.setText(R.id.item_name, AppHelper.formatCmdWhen(App.getApp().getString(item.cmdHint)));
        } else {
            String cmdInfo = AutoCmdManager.getInstance().getCmdString(curPid, curCmdType, item.getCmdId());
            // Type 0 shows the hint for entries that lead to a further page and the formatted
            // command text otherwise; other types show AutoCmdManager's text unchanged.
            if (curCmdType == 0) {
                if (item.hasNextPage) {
                    holder.setText(R.id.item_name, item.cmdHint);
                } else {
                    holder.setText(R.id.item_name, AppHelper.formatCmdWhen(cmdInfo));
                }
            } else {
                holder.setText(R.id.item_name, cmdInfo);
            }
        }

        holder.setVisible(R.id.item_line, true);
        if (getData().size() < 2) {
            holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // Background is chosen by the command id's position, so duplicate ids share the first
            // match's background.
            if (getPositionOfItem(item.getCmdId()) == 0) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (getPositionOfItem(item.getCmdId()) == getData().size() - 1) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                holder.setVisible(R.id.item_line, false);
            } else {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }

    public void setClickPosition(int position) {
        curCmdId = getData().get(position).getCmdId();
        notifyDataSetChanged();
    }

    /**
     * Returns 0 when no model has this id, which draws the row as the top.
     */
    public int getPositionOfItem(String item) {
        for (int i = 0; i < mData.size(); i++) {
            if (item.equals(mData.get(i).getCmdId())) {
                return i;
            }
        }
        return 0;
    }
}
