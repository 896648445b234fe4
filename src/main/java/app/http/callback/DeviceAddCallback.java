/*
 * Builds a DeviceModel for a newly added device from the add response and stores it in the device
 * cache before calling onSuccess(null). If the response carries respDeviceListDTO, HomeDataManager
 * builds the model with the current account's ids. Otherwise the model is assembled from the
 * productId, tokens, password and MAC kept from the request, and the id is also registered
 * locally. JSON errors and failed requests both end in onError.
 */
package app.http.callback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.manager.model.DeviceModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.sdk.AccountManager;
import app.device.cache.DeviceDataManager;
import app.home.data.HomeDataManager;
import app.net.http.ApiCallback;

/**
 * 设备添加
 */
class DeviceAddCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;
    /**
     * Request values used only by the fallback branch, when the response lacks respDeviceListDTO.
     */
    final String deviceTokens;
    final String devicePwd;
    final String deviceMac;
    final String productId;

    DeviceAddCallback(HttpManager parent, String productId, String deviceTokens, String devicePwd, String deviceMac, ResultCallBack callback) {
        this.parent = parent;
        this.productId = productId;
        this.deviceTokens = deviceTokens;
        this.devicePwd = devicePwd;
        this.deviceMac = deviceMac;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        if (t == null) {
            DeviceModel deviceModel;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // successAddDid is required in both branches; if it is absent, getInt throws and
                // the catch reports onError before anything is cached.
                int did = jsonObject.getInt("successAddDid");
                if (jsonObject.has("respDeviceListDTO")) {
                    // The DTO is read as a string and then deserialised separately with Gson.
                    String respDeviceListDTO = jsonObject.getString("respDeviceListDTO");

                    DeviceData deviceListDTO = new Gson().fromJson(respDeviceListDTO, DeviceData.class);

                    int regionCode = AccountManager.getInstance().getRegionCode();
                    int uid = AccountManager.getInstance().getUserId();
                    int homeId = AccountManager.getInstance().getHomeId();

                    // Region, home and user ids come from the current account at response time,
                    // not at request time.
                    deviceModel = HomeDataManager.getInstance().createDeviceModel(uid, regionCode, homeId, deviceListDTO);
                    DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                } else {
                    deviceModel = new DeviceModel();
                    deviceModel.setDeviceId(did);
                    deviceModel.setProductId(productId);
                    deviceModel.setDeviceTokenList(deviceTokens);
                    deviceModel.setDevicePwd(devicePwd);
                    deviceModel.setDeviceMac(deviceMac);
                    deviceModel.setCreateTime(System.currentTimeMillis());
                    deviceModel.setRoomId(AccountManager.getInstance().getRoomId());

                    DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                    // Only this branch registers the id as a local device; the DTO branch only
                    // adds the model to the online cache.
                    DeviceDataManager.getInstance().registerLocalDevice(did);
                }

                callback.onSuccess(null);
            } catch (JSONException e) {
                // A malformed response is logged and reported to the callback as an error.
                e.printStackTrace();
                callback.onError(response, e.getMessage());
            }
        } else {
            callback.onError(response, errorMsg);
        }
    }
}
