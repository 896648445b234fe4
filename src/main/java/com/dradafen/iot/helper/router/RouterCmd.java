package com.dradafen.iot.helper.router;

import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;

import java.util.LinkedHashMap;

/**
 * Router commands sent through SYSdk setFunction/getFunction, addressed to the device id, with
 * filtering disabled.
 */
public class RouterCmd {

    public static final String CMD_SET_WIFI = "setWifi";
    public static final String CMD_GET_WIFI = "wifiSetting";
    public static final String CMD_LOGIN = "routeLogin";
    public static final String CMD_LOGOUT = "routeLogout";
    public static final String CMD_SET_PWD = "updateRoutePwd";
    public static final String CMD_GET_DEVICE = "getDeviceList";
    public static final String CMD_DELETE_OFFLINE_DEVICE = "deleteOfflineDevice";
    public static final String CMD_SET_CONFIG = "setDeviceConfig";
    /**
     * The get and set child-time commands share the name "childPlayTime". Only the get or set call
     * path tells them apart.
     */
    public static final String CMD_GET_CHILE_TIME = "childPlayTime";
    public static final String CMD_SET_CHILD_TIME = "childPlayTime";
    public static final String CMD_RESTART = "routeRestart";

    /**
     * set wifi setting for router
     *
     * @param deviceId    device manifest deviceId
     * @param wifiSetting wifi setting
     * @param back        result callback
     */
    public static void setWifiSetting(int deviceId, RouterWifiSetting wifiSetting, final ResultCallBack back) {
        set(deviceId, CMD_SET_WIFI, wifiSetting.getParams(), back);
    }

    /**
     * set wifi setting for router
     *
     * @param deviceId    device manifest deviceId
     * @param wifiSetting wifi setting
     * @param timeout     time out time
     * @param back        result callback
     */
    public static void setWifiSetting(int deviceId, RouterWifiSetting wifiSetting, int timeout, final ResultCallBack back) {
        // Same as the other overload, except the caller chooses the timeout instead of the default
        // 10000.
        CmdParameter.Builder cmdBuilder = new CmdParameter.Builder()
                .setTimeout(timeout)
                .setDestId(deviceId)
                .setFilter(false);
        set(deviceId, CMD_SET_WIFI, wifiSetting.getParams(), cmdBuilder.create(), back);
    }

    /**
     * get wifi setting from router
     *
     * @param deviceId device manifest deviceId
     * @param back     result callback
     */
    public static void getWifiSetting(int deviceId, final ResultCallBack back) {
        // The request is sent with an empty parameter map.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        get(deviceId, CMD_GET_WIFI, params, back);
    }


    /**
     * update login password for router
     *
     * @param deviceId device manifest deviceId
     * @param back     result callback
     */
    public static void updateRoutePwd(int deviceId, String oldPwd, String newPwd, final ResultCallBack back) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        set(deviceId, CMD_SET_PWD, params, back);
    }

    /**
     * get device list from router
     *
     * @param deviceId  device manifest deviceId
     * @param back      result callback
     * @param wifiSta   wifi band
     * @param deviceMac mac
     */
    public static void getDeviceList(int deviceId, int wifiSta, String deviceMac, final ResultCallBack back) {
        // wifiSta is sent as its decimal text.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("wifiSta", wifiSta + "");
        params.put("devMac", deviceMac);
        get(deviceId, CMD_GET_DEVICE, params, back);
    }

    /**
     * delete offline device
     *
     * @param deviceId  device manifest deviceId
     * @param deviceMac device mac
     * @param back      result callback
     */
    public static void deleteOfflineDevice(int deviceId, String deviceMac, ResultCallBack back) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("devMac", deviceMac);
        set(deviceId, CMD_DELETE_OFFLINE_DEVICE, params, back);
    }

    /**
     * config device info
     *
     * @param deviceId device manifest deviceId
     * @param back     result callback
     */
    public static void setDeviceSetting(int deviceId, RouterDeviceSetting deviceSetting, ResultCallBack back) {
        set(deviceId, CMD_SET_CONFIG, deviceSetting.getParams(), back);
    }

    /**
     * get device child room time list
     *
     * @param deviceId  device manifest deviceId
     * @param deviceMac device mac
     * @param back      result callback
     */
    public static void getChildTime(int deviceId, String deviceMac, final ResultCallBack back) {
        // Uses get, not set, with only the device MAC as a parameter.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("devMac", deviceMac);
        get(deviceId, CMD_GET_CHILE_TIME, params, back);
    }

    /**
     * config device child room time
     *
     * @param deviceId  device manifest deviceId
     * @param childTime child room time setting parameter
     * @param back      result callback
     */
    public static void setChildTime(int deviceId, RouterChildTime childTime, ResultCallBack back) {
        set(deviceId, CMD_SET_CHILD_TIME, childTime.getParams(), back);
    }

    /**
     * router login
     *
     * @param deviceId device manifest deviceId
     * @param back     result callback
     */
    public static void routeLogin(int deviceId, String userName, String userPwd, ResultCallBack back) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userName", userName);
        params.put("userPwd", userPwd);
        set(deviceId, CMD_LOGIN, params, back);
    }

    /**
     * router logout
     *
     * @param deviceId device manifest deviceId
     * @param back     result callback
     */
    public static void routeLogout(int deviceId, final EmptyResultCallback back) {
        // Builds the same parameters as the default set, with a 10000 timeout. Passing
        // EmptyResultCallback means the logout result is ignored.
        CmdParameter.Builder cmdBuilder = new CmdParameter.Builder()
                .setTimeout(10000)
                .setDestId(deviceId)
                .setFilter(false);
        set(deviceId, CMD_LOGOUT, new LinkedHashMap<String, String>(), cmdBuilder.create(), back);
    }

    /**
     * router restart
     *
     * @param deviceId manifest deviceId
     * @param back     result callback
     */
    public static void routeRestart(int deviceId, ResultCallBack back) {
        set(deviceId, CMD_RESTART, new LinkedHashMap<String, String>(), back);
    }

    /**
     * Default write path: a 10000 timeout sent to deviceId with filtering off.
     */
    private static void set(int deviceId, String cmd, LinkedHashMap<String, String> params, ResultCallBack back) {
        CmdParameter.Builder cmdBuilder = new CmdParameter.Builder()
                .setTimeout(10000)
                .setDestId(deviceId)
                .setFilter(false);

        SYSdk.getDeviceInstance().setFunction(deviceId, cmd, params, cmdBuilder.create(), back);
    }

    /**
     * Lets the caller supply its own CmdParameter, for example with a custom timeout.
     */
    private static void set(int deviceId, String cmd, LinkedHashMap<String, String> params, CmdParameter param, ResultCallBack back) {
        SYSdk.getDeviceInstance().setFunction(deviceId, cmd, params, param, back);
    }

    /**
     * Read path with the same defaults as set, but it calls getFunction.
     */
    private static void get(int deviceId, String cmd, LinkedHashMap<String, String> params, ResultCallBack back) {
        CmdParameter.Builder cmdBuilder = new CmdParameter.Builder()
                .setTimeout(10000)
                .setDestId(deviceId)
                .setFilter(false);
        SYSdk.getDeviceInstance().getFunction(deviceId, cmd, params, cmdBuilder.create(), back);
    }
}
