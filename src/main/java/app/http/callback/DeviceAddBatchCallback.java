/*
 * Handles the batch-add response. Each id in successAddList is cached and registered locally, and
 * each entry in errorAddList is marked illegal. The caller gets onSuccess only when errorAddList
 * is empty. A missing key, malformed JSON or a failed request reports onError with the raw
 * response.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.smart.sdk.AccountManager;
import app.device.cache.DeviceDataManager;
import app.net.http.RetryCallback;

/**
 * 设备批量添加
 * @see DeviceModel
 */
class DeviceAddBatchCallback extends RetryCallback {
    final HttpManager parent;
    final ResultCallBack callback;
    final DeviceModel device;

    DeviceAddBatchCallback(HttpManager parent, DeviceModel device, ResultCallBack callback) {
        this.parent = parent;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {

        LogUtil.d("HttpManager", "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");

        if (t == null) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                JSONArray successAddList = jsonObject.getJSONArray("successAddList");

                for (int i = 0; i < successAddList.length(); i++) {
                    int did = successAddList.getInt(i);
                    // The same DeviceModel instance is updated and added once per id. With
                    // successAddList [5, 6], it is added twice with the current room id, and ids 5
                    // and 6 are each registered; the model's own device id is not set here.
                    device.setRoomId(AccountManager.getInstance().getRoomId());

                    DeviceDataManager.getInstance().addOnlineDevice(device);
                    DeviceDataManager.getInstance().registerLocalDevice(did);
                }

                // Handle failure
                JSONArray errorAddList = jsonObject.getJSONArray("errorAddList");
                for (int i = 0; i < errorAddList.length(); i++) {
                    JSONObject error = errorAddList.getJSONObject(i);
                    int did = error.getInt("did");
                    DeviceDataManager.getInstance().markIllegal(did);
                }

                // A single failed entry turns the whole batch into onError, even though other ids
                // were already cached above.
                if (errorAddList.length() > 0) {
                    callback.onError(response, errorMsg);
                } else {
                    callback.onSuccess(null);
                }
            } catch (JSONException e) {
                // A JSON error is logged and reported to the callback.
                e.printStackTrace();
                callback.onError(response, errorMsg);
            }
        } else {
            callback.onError(response, errorMsg);

        }

    }

}
