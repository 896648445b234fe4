/*
 * Handles the OSS info reply. On success the body is read as an OssInfo, stored raw under the
 * DATA_USER_OSS_TOKEN preference and applied to OssManager. The optional listener then gets
 * onSuccess(true). On failure onError is called only if a listener exists.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import app.net.http.ResultListener2;
import app.room.cache.oss.OssManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.common.SharedStorage;

class OssTokenCallback extends ApiCallback
{
    private final HttpManager         manager;
    private final ResultListener2   callback;

    OssTokenCallback(HttpManager manager, ResultListener2 callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            Gson gson     = new Gson();

            OssInfo info = gson.fromJson(responseCode, new TypeToken<OssInfo>(){}.getType());
            if (info != null)
            {
                SharedStorage.putPreference("DATA_USER_OSS_TOKEN", responseCode);
                OssManager.getInstance().applyOssInfo(info);
            }
            // onSuccess(true) is sent even when the body parsed to null and nothing was stored or
            // applied.
            if (callback != null)
                callback.onSuccess(true);
        }
        else if (callback != null)
        {
            callback.onError(responseCode,desc);
        }
    }
}
