/*
 * Once the server confirms, switches the app to the home given at construction. TCP data is
 * cleared, the account and HomeDataManager take the new current home, and the room, device and
 * group caches are reset. The current room then becomes RoomCache's default room before
 * onSuccess(null). On failure onError gets the code and description.
 */
package app.http.callback;

import app.device.cache.DeviceDataManager;
import app.home.data.GroupDataManager;
import app.home.data.HomeDataManager;
import app.home.data.RoomCache;
import app.net.http.ApiCallback;
import app.core.AppContext;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.tcp.TcpManager;

/**
 * 切换当前家庭回调
 */
class HomeRemoveCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final int             homeId;
    private final ResultCallBack  callback;

    HomeRemoveCallback(HttpManager manager, int homeId, ResultCallBack callback)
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
            // An exception in any step is printed and skips the remaining steps, and then neither
            // onSuccess nor onError is called.
            try
            {
                TcpManager.getInstance().cleanTcpData();
                AppContext.getAccountManager().setCurrentHomeId(homeId);
                HomeModel home = HomeDataManager.getInstance().getHomeById(homeId);
                HomeDataManager.getInstance().setCurrentHome(home);
                RoomCache.getInstance().reset();
                DeviceDataManager.getInstance().reset();
                GroupDataManager.getInstance().clear();
                AppContext.getAccountManager().setCurrentRoomId(RoomCache.getInstance().getDefaultRoomId());
                callback.onSuccess(null);
            }
            catch (Exception e)
            { e.printStackTrace(); }
        }
        else
            callback.onError(responseCode,desc);
    }
}
