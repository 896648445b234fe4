/*
 * Shows the commands available for one device and, when one is picked, either stores it as an
 * automation condition and moves to another screen, or hands it back to the calling screen. Intent
 * extras supply the device id, the preselected command, the command type and the destination mode;
 * initVariables reads them, looks the device up in the SDK cache, then builds the command list.
 * The click handler set in initListener then acts on the chosen row according to the destination
 * mode.
 */
package com.dradafen.iot.view.auto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.adpter.CmdAdapter;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

@Deprecated
public class DeviceCmdActivity extends BaseActionActivity {
    @BindView(R.id.rv_cmd)
    RecyclerView rvCmd;
    private CmdAdapter cmdAdapter;
    private String cmdId;
    private int cmdType;
    /**
     * Destination mode: 0 and 2 save a condition and open another screen, 1 returns the command to
     * the caller; other values do nothing on click.
     */
    private int cmdDest;
    private int deviceId;
    private String curPid;
    /**
     * Not used for lookups here; it is echoed back in the mode 1 result.
     */
    private int devicePosition;
    private DeviceModel curDevice;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_device_cmd);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        // Order matters: the device lookup fills curPid before CmdAdapter is built with it.
        initExtra();
        initDeviceNameAndCmd();
        initListView();
    }

    private void initExtra() {
        Intent intent = getIntent();
        // Absent int extras read as 0, so a missing data_cmd_dest selects mode 0.
        cmdType = intent.getIntExtra("data_cmd_type", 0);
        cmdId = intent.getStringExtra("data_cmd_check");
        cmdDest = intent.getIntExtra("data_cmd_dest", 0);
        devicePosition = intent.getIntExtra("data_device_position", 0);
        deviceId = intent.getIntExtra("data_cmd_device_id", 0);

    }

    private void initDeviceNameAndCmd() {
        curDevice = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        // An id not found in the cache leaves curPid null and the default title in place.
        if (curDevice != null) {
            String deviceName = curDevice.getDeviceName();
            curPid = curDevice.getProductId();

            setTitleBar(deviceName);
        }
    }

    private void initListView() {
        cmdAdapter = new CmdAdapter(cmdId, curPid, cmdType);
        rvCmd.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvCmd.setAdapter(cmdAdapter);
    }

    @Override
    protected void initListener() {
        // Relies on initListView having already created cmdAdapter.
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cmdAdapter.setClickPosition(position);
                // This local cmdId is the tapped command and shadows the field holding the
                // preselected one.
                String cmdId = (String) cmdAdapter.getData().get(position);
                String cmdStrParam = AutoCmdManager.getInstance().getCmdString(curPid, cmdType, cmdId);
                if (cmdDest == 0) {
                    ConditionDevice deviceBean = new ConditionDevice(cmdId, deviceId, cmdStrParam, curDevice.getDeviceName(), curDevice.getRoomName());
                    deviceBean.setPid(curPid);
                    // The condition, type 2 wrapping the device command, is stored as JSON under
                    // data_condition_data for the following screen to read.
                    ConditionBean<ConditionDevice> conditionBean = new ConditionBean<>(2, deviceBean);
                    SPUtil.put(mContext, "data_condition_data", new Gson().toJson(conditionBean));
                    startActivity(ExecuteActivity.class);
                } else if (cmdDest == 1) {
                    Intent intent = new Intent();
                    // Extras reuse the keys read in initExtra, plus the command's display string
                    // under data_cmd_hint.
                    intent.putExtra("data_cmd_device_id", deviceId);
                    intent.putExtra("data_cmd_check", cmdId);
                    intent.putExtra("data_cmd_hint", cmdStrParam);
                    intent.putExtra("data_device_position", devicePosition);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (cmdDest == 2) {
                    ConditionDevice deviceBean = new ConditionDevice(cmdId, deviceId, cmdStrParam, curDevice.getDeviceName(), curDevice.getRoomName());
                    deviceBean.setPid(curPid);
                    ConditionBean<ConditionDevice> conditionBean = new ConditionBean<>(2, deviceBean);
                    SPUtil.put(mContext, "data_condition_data", new Gson().toJson(conditionBean));
                    // Saves the same condition as mode 0, then posts event 22002 before opening
                    // the screen AutoManager supplies; when it supplies none, nothing opens.
                    postEvent(EventMsgObjFactory.createEventMsgObj(22002));
                    Class<?> cls = AutoManager.getInstance().getAutoCmdDestClass();
                    if (cls != null)
                        startActivity(cls);
                }
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Ignores a repeat tap on the menu that comes too soon after the previous one.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
    }

}
