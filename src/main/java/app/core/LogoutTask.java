/*
 * Clears the logged-in session in one pass, run on its own thread by AppContext.logout. It deletes
 * the user's avatar file and removes the token, home, room, user id and DATA_USER_OSS_TOKEN
 * preferences. It then tears down, in order, the heartbeat, MQTT and TCP links, the device, room
 * and home caches, OssManager and SYSdk's SigMesh instance.
 */
package app.core;

import app.device.cache.DeviceDataManager;
import app.device.sync.DbManager;
import app.device.sync.HeartManager;
import app.home.data.HomeDataManager;
import app.home.data.RoomCache;
import app.room.cache.oss.OssManager;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.common.FileUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.mqtt.MqttClientManager;
import com.dradafen.smart.manager.tcp.TcpManager;

class LogoutTask implements Runnable {
    final AppContext sdk;

    LogoutTask(AppContext appContext) {
        this.sdk = appContext;
    }

    public void run() {
        try {
            // The user id is read before its preference is removed below, because the avatar
            // lookup needs it; a missing key reads as 0.
            int userId = (Integer)SharedStorage.getPreference("data_user_uid", 0);
            // A failed avatar cleanup is only printed; if any later step throws, every step after it
            // is skipped and the error is only printed.
            try {
                UserModel user = DbManager.getInstance().findUser(userId);
                FileUtil.deleteAvatarFile(AppContext.getApplication(), user.getIconUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Preferences are cleared before any teardown call, so even if a later step throws,
            // the token is already gone and AppContext.isLoggedIn reports false.
            SharedStorage.removePreference("data_user_token");
            SharedStorage.removePreference("data_user_hid");
            SharedStorage.removePreference("data_user_rid");
            SharedStorage.removePreference("data_user_uid");
            SharedStorage.removePreference("DATA_USER_OSS_TOKEN");
            HeartManager.getInstance().destroy();
            MqttClientManager.getInstance().destroy();
            TcpManager.getInstance().cleanTcpData();
            DeviceDataManager.getInstance().clear();
            RoomCache.getInstance().release();
            HomeDataManager.getInstance().clear();
            OssManager.getInstance().release();
            SYSdk.getSigMeshInstance().close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
