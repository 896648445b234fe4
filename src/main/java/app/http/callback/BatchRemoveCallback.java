/*
 * After the server confirms removing several rooms of one home, this updates the local caches and
 * then reports onSuccess(null). On failure only onError runs and nothing local changes.
 */
package app.http.callback;

import app.device.cache.DeviceDataManager;
import app.home.data.HomeDataManager;
import app.home.data.RoomCache;
import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

class BatchRemoveCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final int             homeId;
    private final int[]           roomIds;
    private final ResultCallBack  listener;

    BatchRemoveCallback(HttpManager manager, int homeId, int[] roomIds, ResultCallBack listener)
    {
        this.manager  = manager;
        this.homeId   = homeId;
        this.listener = listener;
        this.roomIds  = roomIds;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            // The count falls by the array length, so removing ids {4, 7, 9} lowers it by 3. A
            // duplicate id would count twice.
            HomeDataManager.getInstance().addRoomCount(homeId, -roomIds.length);
            // Fetched once before the loop, so every removed room's devices land in the same
            // default room.
            int defId = RoomCache.getInstance().getDefaultRoomIdOf(homeId);
            List<Integer> delIds = new ArrayList<>();
            for (int i = 0; i < roomIds.length; i++)
            {
                int roomId = roomIds[i];
                delIds.add(roomId);
                // Devices are moved out before each room is dropped from RoomCache.
                DeviceDataManager.getInstance().moveDevicesToRoom(homeId, roomId, defId);
                RoomCache.getInstance().removeRoomById(roomId);
            }
            listener.onSuccess(null);
        }
        else
        {
            listener.onError(responseCode, desc);
        }
    }

}
