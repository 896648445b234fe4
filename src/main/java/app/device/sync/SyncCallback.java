/*
 * Handles the response to one device-list upload identified by requestIndex. On success, it
 * registers each id in successAddList and marks each did in errorAddList illegal through
 * DeviceDataManager. On failure, it asks the manager to resend the same request number, which
 * syncLocalDevice2 caps.
 */
package app.device.sync;

import app.device.cache.DeviceDataManager;
import app.net.http.ApiCallback;

import com.dradafen.smart.common.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

class SyncCallback extends ApiCallback {
    final LocalDataManager manager;
    final Integer requestIndex;

    SyncCallback(LocalDataManager localDataManager, Integer integer) {
        manager = localDataManager;
        requestIndex = integer;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg
    ) {
        LogUtil.d("LocalDataManager", "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");
        if (t == null) {
            try {
                JSONObject jsRes = new JSONObject(response);
                // A missing array or malformed body throws JSONException, caught below. Ids
                // already registered from successAddList stay registered, and errorAddList is then
                // skipped.
                JSONArray jsonArray = jsRes.getJSONArray("successAddList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    int did = jsonArray.getInt(i);
                    DeviceDataManager.getInstance().registerLocalDevice(did);
                }
                jsonArray = jsRes.getJSONArray("errorAddList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    int did = jsonArray.getJSONObject(i).getInt("did");
                    DeviceDataManager.getInstance().markIllegal(did);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        // The resend goes through the retry count, so after three sends, or once a newer sync has
        // cleared the map, this call sends nothing.
        manager.syncLocalDevice2(requestIndex);

    }

}
