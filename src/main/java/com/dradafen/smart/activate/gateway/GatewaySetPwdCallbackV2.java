/*
 * Handles the gateway's reply to the key command from GatewayBleConfigCallbackV2. A reply with
 * body code 1 and a token becomes a DeviceModel, built from the scan entry, the stored user, home
 * and room ids, the token and the sent password, and reported as step 5. With localDeviceEnable
 * the model enters the local cache and DeviceReadyRunnable reports step 6. Otherwise the server
 * add goes through DeviceUpdateCallback, which reports step 6 through DeviceUpdateRunnable or
 * passes the server's error on. Every other outcome fails with ERROR_MINUS_1 and stops the task.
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

class GatewaySetPwdCallbackV2 extends ParseManager.CommandCallback {
    final GatewayBleConfigCallbackV2 owner;
    final BleInfo.BleBean bleBean;
    final int mainDeviceId;
    final String devicePwd;

    GatewaySetPwdCallbackV2(GatewayBleConfigCallbackV2 gatewayBleConfigCallbackV2, int msgId, BleInfo.BleBean bleBean, int mainDeviceId, String devicePwd) {
        super(msgId);
        owner = gatewayBleConfigCallbackV2;
        this.bleBean = bleBean;
        this.mainDeviceId = mainDeviceId;
        this.devicePwd = devicePwd;
    }

    @Override
    public void callback(String s, int resultCode) {
        if (resultCode == -1) {
            JSONObject object = JsonParser.parseObject(s);
            object = JsonParser.getBody(object);
            // code is the gateway's verdict inside the body; the outer resultCode only says that a
            // reply came.
            int code = JsonParser.optInt("code", object);
            String token = JsonParser.getString("token", object);
            String deviceId = JsonParser.getString("deviceId", object);
            String curUid = JsonParser.getString("userId", object);
            if (null != token && 1 == code) {
                DeviceModel deviceModel = new DeviceModel();
                // These default to 0 when unset, while the key body used -1 for a missing uid.
                Integer uid = (Integer) SharedStorage.getPreference("data_user_uid", 0);
                Integer hid = (Integer) SharedStorage.getPreference("data_user_hid", 0);
                Integer rid = (Integer) SharedStorage.getPreference("data_user_rid", 0);

                deviceModel.setUserId(uid);
                deviceModel.setHomeId(hid);
                deviceModel.setRoomId(rid);
                // Integer.parseInt throws on a non-numeric did or localId from the scan entry.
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

                ProductItemBean itemBean = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
                if (null != itemBean) {
                    deviceModel.setDeviceName(itemBean.getProductShowName());
                }

                owner.task.listener.onSuccess(5, deviceModel);
                LogUtil.i("GatewayBleConfigTask", "配置设备成功 deviceModel=[" + deviceModel + "]");

                if (owner.task.localDeviceEnable) {
                    // Any cached entry with this id is removed before the new model is added as
                    // online.
                    DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
                    DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                    LocalDataManager.getInstance().notifyLocalDataChange2();
                    ThreadManager.getInstance().execute(new DeviceReadyRunnable(this,deviceModel));
                } else {
                    HttpManager.getInstance().addDevice(deviceModel, new DeviceUpdateCallback(this,deviceModel));
                }
                // The success path ends here, so the stop() below runs only for failures.
                return;
            }
            // Also reached when the reply has no token or its code is not 1.
            owner.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway set pwd error", null);

        } else {
            owner.task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "send gateway set pwd error", null);
        }
        owner.task.stop();
    }

}
