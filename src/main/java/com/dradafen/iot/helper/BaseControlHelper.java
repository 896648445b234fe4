/*
 * Turns named commands into SDK control requests for a device or group id. The small wrappers map
 * a boolean to 1 or 0, or pass an int or string, under a fixed command key. Every path funnels
 * into one of the buildCmd overloads and then into SYSdk's device control call. buildCmd fixes
 * channel 0, space 300, a timeout of 5 * 1000 and zero retries, and takes the destination type
 * from the abstract getCMDDest, so each subclass decides whether the id addresses a device or a
 * group. Overloads without a callback check the network first and drop the result, while overloads
 * with a callback skip that check and hand the result to the caller.
 */
package com.dradafen.iot.helper;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseControlHelper {
    private static final String TAG = "BaseControlHelper";

    /**
     * Sends the value text unchanged under onoff_multi; the format of that string is left to the
     * caller.
     */
    public void controlOnoffMulti(int devOrGrpId, String value) {
        control(devOrGrpId, "onoff_multi", value);
    }

    /**
     * Switches all channels at once through onoff_all; true goes out as 1 and false as 0, which
     * String.valueOf in the sending path turns into "1" or "0".
     */
    public void controlOnoffAll(int devOrGrpId, boolean is) {
        control(devOrGrpId, "onoff_all", is ? 1 : 0);
    }

    /**
     * Single-channel switch on the onoff key; GroupHelper overrides this to also cache the state,
     * so calls on a GroupHelper instance do more than send.
     */
    public void controlOnoff(int devOrGrpId, boolean is) {
        control(devOrGrpId, "onoff", is ? 1 : 0);
    }

    /**
     * The numbered variants onoff1 to onoff4 address individual channels of a multi-switch product
     * with the same 1/0 encoding.
     */
    public void controlOnoff1(int devOrGrpId, boolean is) {
        control(devOrGrpId, "onoff1", is ? 1 : 0);
    }

    public void controlOnoff2(int devOrGrpId, boolean is) {
        control(devOrGrpId, "onoff2", is ? 1 : 0);
    }

    public void controlOnoff3(int devOrGrpId, boolean is) {
        control(devOrGrpId, "onoff3", is ? 1 : 0);
    }

    public void controlOnoff4(int devOrGrpId, boolean is) {
        control(devOrGrpId, "onoff4", is ? 1 : 0);
    }

    /**
     * 控制onoff，带回调
     */
    public void controlOnoff(int devOrGrpId, boolean is, ResultCallBack resultCallBack) {
        // Goes through the callback overload of control, so there is no network check and no
        // GroupHelper caching; success or error reaches resultCallBack.
        control(devOrGrpId, "onoff", is ? 1 : 0, resultCallBack);
    }

    /**
     * 控制onoff1，带回调
     */
    public void controlOnoff1(int devOrGrpId, boolean is, ResultCallBack resultCallBack) {
        control(devOrGrpId, "onoff1", is ? 1 : 0, resultCallBack);
    }

    /**
     * 控制onoff2，带回调
     */
    public void controlOnoff2(int devOrGrpId, boolean is, ResultCallBack resultCallBack) {
        control(devOrGrpId, "onoff2", is ? 1 : 0, resultCallBack);
    }

    /**
     * 控制onoff3，带回调
     */
    public void controlOnoff3(int devOrGrpId, boolean is, ResultCallBack resultCallBack) {
        control(devOrGrpId, "onoff3", is ? 1 : 0, resultCallBack);
    }

    /**
     * 控制onoff4，带回调
     */
    public void controlOnoff4(int devOrGrpId, boolean is, ResultCallBack resultCallBack) {
        control(devOrGrpId, "onoff4", is ? 1 : 0, resultCallBack);
    }

    /**
     * 控制模式
     */
    public void controlMode(int devOrGrpId, int value) {
        // Mode, brightness, colour temperature, curtain status and percent all pass the int as it
        // is; no range check happens here.
        control(devOrGrpId, "set_mode", value);
    }

    public void controlBrightness(int devOrGrpId, int value) {
        control(devOrGrpId, "set_brightness", value);
    }

    public void controlCCT(int devOrGrpId, int value) {
        control(devOrGrpId, "set_cct", value);
    }

    public void controlCurtain(int devOrGrpId, int value) {
        control(devOrGrpId, "set_ctrl_status", value);
    }

    public void controlPercent(int devOrGrpId, int value) {
        control(devOrGrpId, "set_ctrl_percent", value);
    }

    /**
     * 自动控制，不带回调
     *
     * @param devOrGrpId
     * @param cmd
     * @param value
     */
    public void control(int devOrGrpId, String cmd, Object value) {
        // Forwards with filter off to the private overload, which does the network check and the
        // sending.
        LogUtil.d(TAG, "control() called with: modelId = [" + devOrGrpId + "], controlKey = [" + cmd + "], controlValue = [" + value + "]");
        control(devOrGrpId, cmd, value, false);
    }


    /**
     * Shared sending path for the callback-less single command. With no active network it shows a
     * toast and returns without building anything. Otherwise the value becomes text through
     * String.valueOf, so an Integer 1 becomes "1" and a null value becomes "null".
     */
    private void control(int devOrGrpId, String cmd, Object value, boolean filter) {
        LogUtil.d(TAG, "control() called with: modelId = [" + devOrGrpId + "], controlKey = [" + cmd + "], controlValue = [" + value + "]");
        if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
            ToastUtils.show(R.string.global_tip_network_error);
            return;
        }
        CmdParameter cmdParameter = buildCmd(devOrGrpId, cmd, String.valueOf(value), filter);
        // The anonymous callback ignores both outcomes, so the caller gets no signal whether the
        // command was accepted.
        SYSdk.getDeviceInstance().control(cmdParameter, new ResultCallBack() {

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /**
     * 自动控制，不带回调
     *
     * @param devOrGrpId
     * @param onoff
     */
    public void control(int devOrGrpId, LinkedHashMap<String, String> onoff) {
        // Map form with filter off; entries are sent in the map's insertion order.
        control(devOrGrpId, onoff, false);
    }

    /**
     * 自动控制，不带回调
     *
     * @param devOrGrpId
     * @param onoff
     * @param filter
     */
    public void control(int devOrGrpId, LinkedHashMap<String, String> onoff, boolean filter) {
        //查询当前网络状态
        if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
            ToastUtils.show(R.string.global_tip_network_error);
            return;
        }

        // Checked after the network test, so with no network even an empty map produces the toast;
        // a null or empty map is only logged and nothing is sent.
        if (onoff == null || onoff.size() == 0) {
            LogUtil.d(TAG, "control() called with: modelId = [" + devOrGrpId + "], params = [" + onoff + "]");
            return;
        }
        // Builds a log-only text of the pairs; for example {onoff1=1, onoff2=0} logs as [key =
        // onoff1value=1][key = onoff2value=0]. It plays no part in the command.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> stringStringEntry : onoff.entrySet()) {
            builder.append("[key = ");
            builder.append(stringStringEntry.getKey());
            builder.append("value=");
            builder.append(stringStringEntry.getValue());
            builder.append("]");
        }
        LogUtil.d(TAG, "control() called with: modelId = [" + devOrGrpId + "], params = [" + builder.toString() + "]");
        CmdParameter cmdParameter = buildCmd(devOrGrpId, onoff, filter);
        SYSdk.getDeviceInstance().control(cmdParameter, new ResultCallBack() {

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /**
     * Callback overloads do no network check and no logging, so offline failures must be handled
     * through resultCallBack; filter stays false unless the five-argument form is used.
     */
    public void control(int devOrGrpId, String cmd, Object value, ResultCallBack resultCallBack) {
        CmdParameter cmdParameter = buildCmd(devOrGrpId, cmd, String.valueOf(value));
        SYSdk.getDeviceInstance().control(cmdParameter, resultCallBack);
    }

    public void control(int devOrGrpId, String cmd, Object value, boolean filter, ResultCallBack resultCallBack) {
        CmdParameter cmdParameter = buildCmd(devOrGrpId, cmd, String.valueOf(value), filter);
        SYSdk.getDeviceInstance().control(cmdParameter, resultCallBack);
    }

    /**
     * Map form with a callback; there is no null or empty check here, and buildCmd iterates the
     * entries, so onoff must not be null.
     */
    public void control(int devOrGrpId, LinkedHashMap<String, String> onoff, ResultCallBack resultCallBack) {
        CmdParameter cmdParameter = buildCmd(devOrGrpId, onoff);
        SYSdk.getDeviceInstance().control(cmdParameter, resultCallBack);
    }

    public void control(int devOrGrpId, LinkedHashMap<String, String> onoff, boolean filter, ResultCallBack resultCallBack) {
        CmdParameter cmdParameter = buildCmd(devOrGrpId, onoff, filter);
        SYSdk.getDeviceInstance().control(cmdParameter, resultCallBack);
    }

    public String controlSrgbrgb(int devOrGrpId, int color) {
        return "";
    }

    public void setColorLightColor(int devOrGrpId, int tmpColor) {

    }

    public void setColorLightC(int devOrGrpId, int color) {

    }

    public void setColorLightW(int devOrGrpId, int color) {

    }

    /**
     * 设置香薰灯颜色
     *
     * @param devOrGrpId
     * @param tmpColor
     * @return
     */
    public String setAromaLightColor(int devOrGrpId, int tmpColor) {
        // A new colour goes out at saturation 100, the value the colour screen resets to.
        String srgbrgb = DeviceHelper.getSrgbrgbControlValue(100, tmpColor);
        // Returns the exact string that was sent; for pure red 0xFFFF0000 that is 64FF0000FF0000.
        control(devOrGrpId, "set_srgbrgb", srgbrgb);
        return srgbrgb;
    }

    /**
     * 香薰灯饱和度控制
     *
     * @param devOrGrpId
     * @param color
     * @param sat
     */
    public String setAromaLightSaturation(int devOrGrpId, int color,
                                          int sat) {
        // sat is passed as the first argument of getSrgbrgbControlValue, so it is clamped to 0–100
        // and also scales the value component of the derived colour; for example sat 50 on pure
        // red darkens the third block.
        String srgbrgb = DeviceHelper.getSrgbrgbControlValue(sat, color);
        control(devOrGrpId, "set_srgbrgb", srgbrgb);
        return srgbrgb;
    }

    public void controlOnOff(int type, int deviceId, BaseDeviceState baseDeviceState) {
        // A null state is logged as an error and nothing is sent.
        if (baseDeviceState == null) {
            LogUtil.e(TAG, "controlOnOff: baseDeviceState=null");
            return;
        }

        // Only type 2 does anything; any other type returns without sending.
        if (type == 2) {
            // Toggles the state: a current status of 1 sends off (false), and any other status
            // sends on.
            boolean isOnOff = baseDeviceState.getStatus() == 1 ? false : true;
            // BLE mesh devices go through MeshDeviceHelper, whose error codes are passed to
            // processBleErrorCode. All others go through the DeviceHelper singleton, even when
            // this method is called on a GroupHelper.
            if (AppHelper.isBleMeshDevice(deviceId)) {
                //Tag 设置Mesh开关状态
                MeshDeviceHelper.getInstance().controlOnOff(deviceId, isOnOff, new ResultCallBack() {
                    @Override
                    public void onError(String code, String error) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }

                    @Override
                    public void onSuccess(Object data) {
                    }
                });
            } else {
                DeviceHelper.getInstance().controlOnoff(deviceId, isOnOff);
            }
        }
    }

    public void controlReboot() {
    }


    /**
     * Destination type that buildCmd writes into every command; DeviceHelper returns 0 and
     * GroupHelper returns 1.
     */
    public abstract int getCMDDest();

    /**
     * Every single-command request shares these settings; only the destination, key, value and
     * filter vary, and the string value is sent as given.
     */
    public CmdParameter buildCmd(int devOrGroupId, String cmd, String value, boolean filter) {
        return new CmdParameter
                .Builder()
                .setDestId(devOrGroupId)
                .putCmd(cmd, value)
                .setDestType(getCMDDest())
                .setChannel(0)
                .setSpace(300)
                .setFilter(filter)
                .setTimeout(5 * 1000)
                .setRetryCount(0)
                .create();
    }

    public CmdParameter buildCmd(int devOrGroupId, String cmd, String value) {
        return buildCmd(devOrGroupId, cmd, value, false);
    }

    /**
     * Adds every map entry as a command on one request, in the map's iteration order, so several
     * keys such as onoff1 and onoff2 travel together.
     */
    public CmdParameter buildCmd(int devOrGroupId, LinkedHashMap<String, String> onoff, boolean isFilter) {
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setDestId(devOrGroupId)
                .setDestType(getCMDDest())
                .setChannel(0)
                .setSpace(300)
                .setFilter(isFilter)
                .setTimeout(5 * 1000)
                .setRetryCount(0);
        for (Map.Entry<String, String> stringStringEntry : onoff.entrySet()) {
            builder.putCmd(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        return builder.create();
    }

    public CmdParameter buildCmd(int devOrGroupId, LinkedHashMap<String, String> onoff) {
        return buildCmd(devOrGroupId, onoff, false);
    }

}
