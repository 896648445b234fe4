/*
 * Handles the reply to leaving or deleting a home. On success the home is dropped from
 * HomeDataManager. If the reply names another home id, the app switches to that home by leaving
 * the old home's MQTT topic, clearing TCP data, setting the new current home and resetting the
 * room, device and group caches. onSuccess then receives the new home id, or 0 when no switch
 * happened.
 */
package app.http.callback;

import app.device.cache.DeviceDataManager;
import app.home.data.GroupDataManager;
import app.home.data.HomeDataManager;
import app.home.data.RoomCache;
import app.net.http.ApiCallback;
import app.core.AppContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.IdInfo;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.tcp.TcpManager;

/**
 * 退出/删除家庭回调
 */
class HomeLeaveCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final int             homeId;
    private final ResultCallBack  callback;

    HomeLeaveCallback(HttpManager manager, int homeId, ResultCallBack callback)
    {
        this.manager  = manager;
        this.homeId   = homeId;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            Gson gson = new Gson();
            // The body is read as an IdInfo that holds the home to switch to.
            IdInfo info = gson.fromJson(responseCode, new TypeToken<IdInfo>(){}.getType());
            HomeDataManager.getInstance().removeHome(homeId);
            //切换家庭回复的id
            int finalCurrentId = 0;
            // A null reply or an id of 0 means no switch, so the caches stay as they are and
            // onSuccess receives 0.
            if (info != null && info.getId() != 0)
            {
                int currentId = info.getId();
                finalCurrentId = currentId;
                MqttManager.getInstance().unsubscribeHomeTopic(homeId);
                TcpManager.getInstance().cleanTcpData();
                AppContext.getAccountManager().setCurrentHomeId(currentId);
                HomeModel home = HomeDataManager.getInstance().getHomeById(currentId);
                HomeDataManager.getInstance().setCurrentHome(home);
                // The room, device and group caches are cleared only after the new current home is
                // set, and the current room id is read from RoomCache last.
                RoomCache.getInstance().reset();
                DeviceDataManager.getInstance().reset();
                GroupDataManager.getInstance().clear();
                AppContext.getAccountManager().setCurrentRoomId(RoomCache.getInstance().getDefaultRoomId());
            }
            callback.onSuccess(finalCurrentId);
        }
        else
            callback.onError(responseCode,desc);
    }
}
