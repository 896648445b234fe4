/*
 * After the server saves a batch of room assignments, this applies the same map to
 * DeviceDataManager and then calls onSuccess(null). On failure the local data is left untouched
 * and onError receives the code and description.
 */
package app.http.callback;

import app.device.cache.DeviceDataManager;
import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Map;

class SceneMapSaveCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final Map sceneMap;
    private final ResultCallBack  listener;

    SceneMapSaveCallback(HttpManager manager, Map sceneMap, ResultCallBack listener)
    {
        this.manager  = manager;
        this.sceneMap = sceneMap;
        this.listener = listener;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            DeviceDataManager.getInstance().assignRooms(sceneMap);
            listener.onSuccess(null);
        }
        else
        {
            listener.onError(responseCode,desc);
        }
    }
}
