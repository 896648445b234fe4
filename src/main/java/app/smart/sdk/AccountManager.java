package app.smart.sdk;

import app.core.AppContext;

import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.SharedStorage;

import java.util.concurrent.ExecutorService;

/**
 * The signed-in account: user id, login token, account name, current home and room, region and
 * the server addresses. Values live in the same preferences AppContext reads ("data_user_uid",
 * "data_user_token", "data_user_hid", "data_user_rid"), so both see the same account.
 */
public class AccountManager {
    private static volatile AccountManager instance;
    /**
     * Room of type 1 in the current home; new devices go there when no room is selected.
     */
    private int defaultRoomId;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public void setUserId(int userId) {
        AppContext.getInstance().setUserId(userId);
    }

    public int getUserId() {
        return AppContext.getInstance().getUserId();
    }

    /**
     * Same id as getUserId.
     */
    public int getUid() {
        return getUserId();
    }

    public String getCurrentUserId() {
        // The id as decimal text, e.g. 42 gives "42".
        return String.valueOf(getUserId());
    }

    public void setLoginToken(String token) {
        AppContext.getInstance().setToken(token);
    }

    public void setCellPhone(String cellPhone) {
        SharedStorage.putPreference(AppContext.getApplication(), "data_user_phone", cellPhone);
    }

    /**
     * The account the user signed in with (the phone number the server returned).
     */
    public String getAccountName() {
        // Empty string when no phone was saved.
        return (String) SharedStorage.getPreference(AppContext.getApplication(), "data_user_phone", "");
    }

    public void setMqttInfo(MqttInfo mqttInfo) {
        AppContext.getInstance().resetMqttInfo2(mqttInfo);
    }

    public int getCurrentHomeId() {
        return AppContext.getInstance().getHomeId();
    }

    public void setCurrentHomeId(int homeId) {
        AppContext.getInstance().setHomeId(homeId);
    }

    public int getHomeId() {
        return getCurrentHomeId();
    }

    /**
     * The family is the home: devices and rooms are stored under the current home id.
     */
    public int getFamilyId() {
        return getCurrentHomeId();
    }

    public void setCurrentRoomId(int roomId) {
        AppContext.getInstance().setRoomId(roomId);
    }

    public void setDefaultRoomId(int roomId) {
        // Held only in memory, unlike the other values. It is 0 until set and again after clear.
        this.defaultRoomId = roomId;
    }

    /**
     * The selected room, or the home's default room when none is selected.
     */
    public int getRoomId() {
        int roomId = AppContext.getInstance().getRoomId();
        // 0 means no room selected. With neither room set the result is 0.
        return roomId != 0 ? roomId : defaultRoomId;
    }

    /**
     * Scanned devices are placed in this group, which is the room they are added to.
     */
    public int getGroupId() {
        // Same value as getRoomId.
        return getRoomId();
    }

    /**
     * Service region code as saved by the region choice ("data_user_country").
     */
    public String getRegion() {
        return AppContext.getInstance().getCountryCode2();
    }

    public int getRegionCode() {
        return AppContext.getInstance().getCountryId();
    }

    public String getServerUrl() {
        return AppContext.getInstance().getServerUrl();
    }

    public String getMqttUrl() {
        return AppContext.getInstance().getMqttServerUrl();
    }

    public ExecutorService getExecutor() {
        return AppContext.getInstance().getThreadPool();
    }

    /**
     * Signs the account out: stored credentials, links and caches are cleared (AppContext.logout).
     */
    public void clear() {
        // The in-memory default room is cleared here; the stored values go through
        // AppContext.logout.
        defaultRoomId = 0;
        AppContext.getInstance().logout();
    }

    public void clearAccount() {
        // Same as clear.
        clear();
    }
}
