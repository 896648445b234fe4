/*
 * Loads all areas of a home. On success the body is read as a list of RoomInfo through
 * RoomListTypeToken, and RoomCache is synced with that list. Each entry is then converted to a
 * RoomModel and passed to onSuccess in the same order. On failure onError gets the code and
 * description.
 */
package app.http.callback;

import app.home.data.RoomCache;
import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询家庭所有区域
 */
class RoomListCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    RoomListCallback(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            //响应信息转对象
            Gson gson = new Gson();
            List<RoomInfo> infos = gson.fromJson(responseCode, new RoomListTypeToken(this).getType());
            // The cache is synced before the caller's list is built, so RoomCache already holds
            // the reply when onSuccess runs.
            RoomCache.getInstance().syncRoomInfos(infos);
            List<RoomModel> list = new ArrayList<>();
            for (RoomInfo info : infos)
                list.add(new RoomModel().toRoomModel(info));
            callback.onSuccess(list);
        }
        else
        {
            callback.onError(responseCode,desc);
        }
    }
}
