/*
 * After the server removes one room, this mirrors the change locally. The home's room count drops
 * by one, the room's devices move to the home's default room, and the room is taken out of
 * RoomCache before onSuccess(null). On failure onError runs and no cache changes.
 */
package app.http.callback;

import app.device.cache.DeviceDataManager;
import app.home.data.HomeDataManager;
import app.home.data.RoomCache;
import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class SceneItemCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final int             homeId;
    private final int             roomId;
    private final ResultCallBack  listener;

    SceneItemCallback(HttpManager manager, int homeId, int roomId, ResultCallBack listener)
    {
        this.manager  = manager;
        this.homeId   = homeId;
        this.roomId   = roomId;
        this.listener = listener;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            HomeDataManager.getInstance().addRoomCount(homeId, -1);
            int defId = RoomCache.getInstance().getDefaultRoomIdOf(homeId);
            // Devices are reassigned before the room leaves the cache.
            DeviceDataManager.getInstance().moveDevicesToRoom(homeId, roomId, defId);
            RoomCache.getInstance().removeRoomById(roomId);
            listener.onSuccess(null);
        }
        else
        {
            listener.onError(responseCode,desc);
        }
    }
}
