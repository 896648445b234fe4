/*
 * After the server accepts an area edit for a home, this applies the same name and value to the
 * local RoomCache and then calls onSuccess(null). On failure the cache is left as it is and
 * onError receives the code and description.
 */
package app.http.callback;

import app.home.data.RoomCache;
import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 编辑区域回调
 */
class HomeInfoSaveCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final int             homeId;
    private final String name;
    private final String value;
    private final ResultCallBack  callback;

    HomeInfoSaveCallback(HttpManager manager, int homeId, String name, String value, ResultCallBack callback)
    {
        this.manager  = manager;
        this.homeId = homeId;
        this.name = name;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            // The cache is updated before the caller is told, so a listener that reads RoomCache
            // sees the new value.
            RoomCache.getInstance().renameRoom(homeId, name, value);
            callback.onSuccess(null);
        }
        else
            callback.onError(responseCode,desc);
    }
}
