/*
 * Handles the gateway's reply to the key command from GatewayBleConfigCallback. A reply with code
 * 1 and a token becomes a DeviceModel, built from the scan entry, the stored user, home and room
 * ids, the token and the sent password, and is reported as step 5. The model then goes into the
 * local cache or to the server, and GatewaySetPwdRunnable or GatewaySetPwdDeviceCallback carries
 * on. Every other outcome fails with ERROR_MINUS_1 and stops the task.
 */
package com.dradafen.smart.activate.gateway;

import app.device.sync.LocalDataManager;
import app.device.cache.DeviceDataManager;
import app.http.callback.HttpManager;
import app.parse.JsonParser;
import app.parse.ParseManager;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.model.DeviceModel;

import org.json.JSONObject;

class GatewaySetPwdCallback extends ParseManager.CommandCallback {
    final GatewayBleConfigCallback owner;
    final BleInfo.BleBean bleBean;
    final int mainDeviceId;
    final String devicePwd;

    GatewaySetPwdCallback(GatewayBleConfigCallback owner, int msgId, BleInfo.BleBean bleBean, int mainDeviceId, String devicePwd) {
        super(msgId);
        this.owner = owner;
        this.bleBean = bleBean;
        this.mainDeviceId = mainDeviceId;
        this.devicePwd = devicePwd;
    }

    @Override
    public void callback(String s, int resultCode) {
        // -1 means the gateway answered; whether the key was accepted is read from the body's own
        // code field.
        if (resultCode == -1) {
            JSONObject object = JsonParser.parseObject(s);
            object = JsonParser.getBody(object);
            int code = JsonParser.optInt("code", object);
            String token = JsonParser.getString("token", object);
            String deviceId = JsonParser.getString("deviceId", object);
            String curUid = JsonParser.getString("userId", object);
            // A body missing either the token or code 1 falls through to the set-pwd failure.
            if (null != token && 1 == code) {
                DeviceModel deviceModel = new DeviceModel();
                // Unset preferences default to 0 here, whereas the key body used -1 for a missing
                // uid.
                Integer uid = (Integer) SharedStorage.getPreference("data_user_uid", 0);
                Integer hid = (Integer) SharedStorage.getPreference("data_user_hid", 0);
                Integer rid = (Integer) SharedStorage.getPreference("data_user_rid", 0);

                deviceModel.setUserId(uid);
                deviceModel.setHomeId(hid);
                deviceModel.setRoomId(rid);
                // Integer.parseInt throws if the scan entry's did or localId is not a decimal
                // integer.
                deviceModel.setDeviceId(Integer.parseInt(bleBean.getDid()));
                deviceModel.setProductId(bleBean.getPid());
                deviceModel.setMainDeviceId(mainDeviceId);
                deviceModel.setDeviceMac(bleBean.getMac());
                deviceModel.setLocaDid(Integer.parseInt(bleBean.getLocalId()));
                deviceModel.setDeviceTokenList(token);
                deviceModel.setDevicePwd(devicePwd);
                deviceModel.setLocalDevice(true);
                deviceModel.setUserRole(1);
                deviceModel.setClassification(0);
                deviceModel.setCreateTime(System.currentTimeMillis());

                // The display name comes from the product catalog; an unknown pid leaves the name
                // unset here.
                ProductItemBean itemBean = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
                if (null != itemBean) {
                    deviceModel.setDeviceName(itemBean.getProductShowName());
                }

                owner.task.listener.onSuccess(5, deviceModel);
                LogUtil.i("GatewayBleConfigTask", "配置设备成功 deviceModel=[" + deviceModel + "]");

                // Any cached entry with this id is removed before the model is added as online;
                // then local data listeners are notified.
                if (owner.task.localEnable) {
                    DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
                    DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                    LocalDataManager.getInstance().notifyLocalDataChange2();
                    ThreadManager.getInstance().execute(new GatewaySetPwdRunnable(this, deviceModel));
                } else {
                    HttpManager.getInstance().addDevice(deviceModel, new GatewaySetPwdDeviceCallback(this, deviceModel));
                }
                // Returning here skips the stop() below, which runs only on failure.
                return;
            }
            owner.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway set pwd error");

        } else {
            owner.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "send gateway set pwd error");
        }
        owner.task.stop();
    }

}
