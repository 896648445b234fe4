/*
 * Deserialises one device's DeviceData and turns it into a DeviceModel for the current account's
 * user, region and home. It adds the model to the online device cache and returns it to the
 * caller. Any exception on that path becomes onError with the exception message, and a failed
 * request forwards the server's message.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import app.smart.sdk.AccountManager;
import app.device.cache.DeviceDataManager;
import app.home.data.HomeDataManager;
import app.net.http.ApiCallback;

/**
 * 拉取设备
 */
class DeviceFetchCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;


    DeviceFetchCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            try {
                DeviceData deviceData = GsonUtil.getGson().fromJson(response, DeviceData.class);
                // Account ids are read when the response arrives, so if the user or home changes
                // during the request, the device is tagged with the new account.
                int regionCode = AccountManager.getInstance().getRegionCode();
                int userId = AccountManager.getInstance().getUserId();
                int homeId = AccountManager.getInstance().getHomeId();

                DeviceModel deviceModel;
                deviceModel = HomeDataManager.getInstance().createDeviceModel(userId, regionCode, homeId, deviceData);
                DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                callback.onSuccess(deviceModel);
            } catch (Exception e) {
                // Any parse or cache failure is logged and reported through the callback.
                e.printStackTrace();
                callback.onError(response, e.getMessage());
            }
        } else {
            callback.onError(response, errorMsg);
        }
    }
}
