/*
 * Handles the device's reply to the set-password command, the last configuration step. On success
 * it records step 3 and blocks further handling. It then builds a DeviceModel from the accepted
 * scan info, the account's home, group and user ids, and the connect task's nonce. Next it either
 * registers the device locally and opens a TCP connection, or binds it through the cloud via
 * CloudBindCallback. A failure code reports the device's error and stops the task, and any
 * exception raised during handling is logged rather than rethrown.
 */
package com.dradafen.smart.activate.config;

import app.core.AppContext;
import app.device.sync.LocalDataManager;
import app.device.cache.DeviceDataManager;
import app.http.callback.HttpManager;

import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.UiExecutor;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.cyranex.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.tcp.TcpManager;

import app.net.udp.UdpManager.UdpObserver;

import java.util.ArrayList;
import java.util.List;

class SetPwdResultObserver implements UdpObserver<SetPwdResult> {

    final ApConfigTask task;

    SetPwdResultObserver(ApConfigTask task) {
        this.task = task;
    }

    @Override
    public int getUdpType() {
        return 2;
    }

    @Override
    public List<Integer> getCmdTypes() {
        List<Integer> arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(2));
        return arrayList;
    }

    @Override
    public String getName() {
        return "SYApConfigTask#SetPwdResultUDPReceiverObserver";
    }

    @Override
    public void deliver(SetPwdResult setPwdResult, String ip) {
        LogUtil.d("SYApConfigTask", "收到 SetPwdResult = [" + setPwdResult + "]");
        try {
            // A null result or an already stopped task falls through to the log line after this
            // block.
            if (setPwdResult != null) {
                if (!task.stopped.get()) {
                    if (setPwdResult.getErrorCode() == 0) {
                        // stopped is set before the slower work, so repeated results and the
                        // countdown's onFinish no longer report anything.
                        task.currentStep = 3;
                        task.stopped.set(true);
                        int homeId = AppContext.getAccountManager().getHomeId();
                        int groupId = AppContext.getAccountManager().getGroupId();
                        int userId = AppContext.getAccountManager().getUserId();
                        // scanInfo is the device accepted by ScanInfoObserver. groupId goes into
                        // toDeviceModel, while homeId is set separately.
                        DeviceModel toDeviceModel = new DeviceModel().toDeviceModel(task.scanInfo, groupId, 0);
                        toDeviceModel.setHomeId(homeId);
                        // The connect task's nonce is kept as the device password, along with the
                        // tokens the device returned.
                        toDeviceModel.setDevicePwd(task.deviceConnectTask.getNonce());
                        toDeviceModel.setDeviceTokenList(setPwdResult.getTokens());
                        toDeviceModel.setLocalDevice(true);
                        toDeviceModel.setDeviceWifiSSID(task.wifiSsid);
                        toDeviceModel.setUserId(userId);
                        toDeviceModel.setUserRole(1);
                        toDeviceModel.setCreateTime(System.currentTimeMillis());
                        toDeviceModel.setDeviceVersion(task.scanInfo.getDeviceVersion());
                        toDeviceModel.setClassification(0);
                        // The display name comes from the product catalog only when the product id
                        // is found there; otherwise no name is set here.
                        ProductItemBean findProductByPid = ProductDataManager.getInstance().findProductByPid(toDeviceModel.getProductId());
                        if (findProductByPid != null) {
                            toDeviceModel.setDeviceName(findProductByPid.getProductShowName());
                        }
                        LogUtil.i("SYApConfigTask", "配置设备成功 deviceModel=[" + toDeviceModel + "]");
                        // Local mode finishes here with no network bind. Cloud mode waits for
                        // CloudBindCallback to stop the task and report.
                        if (task.localDeviceEnable) {
                            if (task.scanInfo != null) {
                                // Removing first and then adding replaces any cached entry with
                                // the same device id.
                                DeviceDataManager.getInstance().removeDevice(toDeviceModel.getDeviceId());
                                DeviceDataManager.getInstance().addOnlineDevice(toDeviceModel);
                                LocalDataManager.getInstance().notifyLocalDataChange2();
                                // The task stops before the TCP connection opens and before
                                // success is posted.
                                task.stop();
                                TcpManager.getInstance().connectTcp(toDeviceModel.getDeviceId(), task.scanInfo.getDeviceIp(), false);
                                LogUtil.d("SYApConfigTask", "SYApConfigTask local onSuccess step 3");
                                UiExecutor.getInstance().post(new LocalSuccessNotifier(this, toDeviceModel));
                            } else {
                                LogUtil.e("SYApConfigTask", "设置密码成功,但是扫描的信息为空了 error");
                            }
                        } else {
                            String username;
                            String password;
                            // Without MQTT info from the connect task, the fixed fallback
                            // credentials are sent instead.
                            if (task.deviceConnectTask.getMqttInfo() != null) {
                                username = task.deviceConnectTask.getMqttInfo().getUsername();
                                password = task.deviceConnectTask.getMqttInfo().getPassword();
                            } else {
                                username = "demo_user";
                                password = "YOUR_PASSWORD";
                            }
                            // The connect task's timestamp is sent as the bind token.
                            String bindToken = task.deviceConnectTask.getTimestamp();
                            HttpManager.getInstance().addDeviceWithInfo(toDeviceModel, username, password, bindToken, new CloudBindCallback(this, toDeviceModel));
                        }
                        return;
                    }
                    LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed setPwdResult code error");
                    // The device's own error code is forwarded, and the task stops after the
                    // failure is posted.
                    UiExecutor.getInstance().post(new SetPwdFailureNotifier(this, setPwdResult));
                    task.stop();
                    return;
                }
            }
            LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed setPwdResult 条件不满足 isFinish=" + task.stopped.get() + " setPwdResult=[" + setPwdResult + "]");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("SYApConfigTask", "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
        }
    }
}
