/*
 * Holds one device's or group's state as an ordered string-to-string attribute map, with typed
 * getters and setters over it and static helpers that build, restore, save and clear that state.
 * Each typed getter reads through getValue, which turns a missing key into an empty string or a
 * given default, and then getInt or getFloat parses it, so unreadable text comes back as 0 rather
 * than throwing. Setters write numbers back as their string form into the same map, so a value
 * written as a float can be read as an int and the reverse. Device state comes from the SDK cache,
 * or from a JSON copy kept through SPUtil under TAG plus the id; group state comes from its own
 * stored copy or from the manifest's default status map. saveDeviceCacheStatus and
 * saveGroupCacheStatus write the JSON that the getCached methods later restore.
 */
package com.dradafen.iot.data.device.state;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * There is no constructor logic, so a new DeviceState has modelId 0, modelType 2 and an empty
 * attribute map until a factory method fills them.
 */
@SuppressWarnings("WeakerAccess")
public class DeviceState implements Serializable {

    public final static String TAG = "DeviceState";
    //设备状态
    public final static int STATE_ON = 1;
    public final static int STATE_OFF = 0;
    //窗帘模块状态
    public final static int STATE_OPENING = 1;//正在开启
    public final static int STATE_STOPED = 2;//已停止
    public final static int STATE_CLOSEING = 0;//正在关闭
    public static final int CONTROL_STOP = 2;
    public static final int CONTROL_OPEN = 1;
    public static final int CONTROL_CLOSE = 0;
    public static final int MODE_RGB = 2;
    public static final int MODE_CW = 1;
    public static final int MODE_SCENE = 3;
    /**
     * MODE_0 is also what getMode returns when MODE is missing or unparsable, since getInt falls
     * back to 0.
     */
    public static final int MODE_0 = 0;
    /**
     * Set by the factory methods from the device or group id; it stays 0 when a factory returns a
     * blank state because the model was absent or had no attributes.
     */
    protected int modelId;//模块ＩＤ
    //设备属性
    private LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
    //模块类型
    protected int modelType = 2;


    /**
     * Keeps the given map reference without copying it, so later setters write into the caller's
     * map; null is accepted because getAttrs recreates an empty map on demand.
     */
    public void setAttrs(LinkedHashMap<String, String> attrs) {
        this.attrs = attrs;
    }

    /**
     * Lazily replaces a null map with an empty one, so every accessor can call get or put without
     * a null check; the live backing map is returned, not a copy.
     */
    public LinkedHashMap<String, String> getAttrs() {
        if (attrs == null) {
            attrs = new LinkedHashMap<>();
        }
        return attrs;
    }

    /**
     * Starts at 2; among the methods here only getGroupDeviceState changes it, to 1, while
     * getGroupCachedState leaves it at 2.
     */
    public int getModelType() {
        return modelType;
    }
    public void setModelType(int modelType) {
        this.modelType = modelType;
    }


    /**
     * Reads the STATUS key, which is separate from STATUS1; a missing or unparsable value gives 0,
     * equal to STATE_OFF.
     */
    public int getStatus() {
        return getInt(getValue(DeviceStateAttrKey.STATUS));
    }

    public int getBattery() {
        return getInt(getValue(DeviceStateAttrKey.BATTERY));
    }

    public void setBattery(int battery) {
        setInt(DeviceStateAttrKey.BATTERY, battery);
    }

    /**
     * A missing key becomes an empty string, which getInt and getFloat turn into 0 and getAttrInt
     * and getAttrFloat turn into their default.
     */
    private String getValue(String key) {
        Object o = getAttrs().get(key);
        if (o == null) {
            return "";
        }
        return String.valueOf(o);
    }

    /**
     * The default applies only when the key is absent: a key stored with an empty string returns
     * that empty string, so getLightness gives 65535 with no LIGHTNESS entry but 0 when the entry
     * is empty.
     */
    private String getValue(String key, String def) {
        Object o = getAttrs().get(key);
        if (o == null) {
            return def;
        }
        return String.valueOf(o);
    }

    public void setStatus(int status) {
        setInt(DeviceStateAttrKey.STATUS, status);
    }

    public int getStatus2() {
        return getInt(getValue(DeviceStateAttrKey.STATUS2));
    }

    public void setStatus2(int status) {
        setInt(DeviceStateAttrKey.STATUS2, status);
    }

    public int getStatus3() {
        return getInt(getValue(DeviceStateAttrKey.STATUS3));
    }

    public void setStatus3(int status) {
        setInt(DeviceStateAttrKey.STATUS3, status);
    }

    public int getStatus4() {
        return getInt(getValue(DeviceStateAttrKey.STATUS4));
    }

    public void setStatus4(int status) {
        setInt(DeviceStateAttrKey.STATUS4, status);
    }

    /**
     * Index 0 maps to STATUS1, not STATUS, and 1 to 3 map to STATUS2 through STATUS4; any other
     * index, negatives included, returns 0 without reading the map.
     */
    public int getStatusByIndex(int index) {
        switch (index) {
            case 0:
                return getInt(getValue(DeviceStateAttrKey.STATUS1));
            case 1:
                return getInt(getValue(DeviceStateAttrKey.STATUS2));
            case 2:
                return getInt(getValue(DeviceStateAttrKey.STATUS3));
            case 3:
                return getInt(getValue(DeviceStateAttrKey.STATUS4));
        }
        return 0;
    }

    public int getLowbattery() {
        return getInt(getValue(DeviceStateAttrKey.LOWBATTERY));
    }

    public void setLowbattery(int lowbattery) {
        setInt(DeviceStateAttrKey.LOWBATTERY, lowbattery);
    }

    /**
     * Text containing a dot is parsed as a double and truncated toward zero, so "3.7" gives 3 and
     * "-2.9" gives -2; other text is trimmed and parsed as an int, so " 12 " gives 12. Empty input
     * and parse failures, such as "abc" or a dotless number beyond the int range, log a stack
     * trace and return 0.
     */
    private int getInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        if (value.contains(".")) {
            try {
                double v = Double.parseDouble(value);
                return (int) v;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses the trimmed text as a float, so "12" written by setInt reads as 12.0; empty input or
     * a parse failure returns 0.
     */
    private float getFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void setInt(String name, int value) {
        getAttrs().put(name, String.valueOf(value));
    }

    /**
     * Stores String.valueOf(float), so a whole number such as 5f is written as "5.0", which getInt
     * later reads through its dot branch as 5.
     */
    private void setFloat(String name, float value) {
        getAttrs().put(name, String.valueOf(value));
    }

    /**
     * True only for a STATUS of exactly 1; missing, empty or any other value reads as off.
     */
    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

    /**
     * 获取模块ＩＤ
     *
     * @return
     */
    public int getModelId() {
        return modelId;
    }

    /**
     * 设置模块ＩＤ
     *
     * @param modelId
     */
    public void setModelId(int modelId) {
        this.modelId = modelId;
    }



    //双色灯/////////////////////////
    /**
     * 获得HSL颜色
     *
     * @return
     */
    public String getHsl() {
        // A missing or empty HSL entry falls back to DEFAULT_COLOR, so the H, S and L getters
        // below never get an empty string to parse.
        String value = getValue(DeviceStateAttrKey.HSL);
        value = TextUtils.isEmpty(value) ? DEFAULT_COLOR : value;
        return value;

    }

    /**
     * Each of these three getters reparses the whole HSL string through ColorUtils and takes
     * element 0, 1 or 2, so reading all three parses it three times.
     */
    public int getHsl_H() {
        return ColorUtils.parseHslToHslArray(getHsl())[0];
    }

    public int getHsl_S() {
        return ColorUtils.parseHslToHslArray(getHsl())[1];
    }

    public int getHsl_L() {
        return ColorUtils.parseHslToHslArray(getHsl())[2];
    }

    /**
     * Stores the string as given, with no format check; an empty string here makes getHsl fall
     * back to DEFAULT_COLOR.
     */
    public void setHsl(String hsl) {
        getAttrs().put(DeviceStateAttrKey.HSL, hsl);
    }

    public int getLightness() {
        return getInt(getValue(DeviceStateAttrKey.LIGHTNESS, "65535"));
    }

    public void setLightness(int lightness) {
        setInt(DeviceStateAttrKey.LIGHTNESS, lightness);
    }

    public int getTemp() {
        // As with getLightness, 10400 is used only when TEMP is absent, and an empty entry reads
        // as 0.
        return getInt(getValue(DeviceStateAttrKey.TEMP, "10400"));
    }

    public void setTemp(int temp) {
        setInt(DeviceStateAttrKey.TEMP, temp);
    }

    public int getScene() {
        return getInt(getValue(DeviceStateAttrKey.SCENE, "0"));
    }

    public void setScene(int scene) {
        setInt(DeviceStateAttrKey.SCENE, scene);
    }


    /**
     * Used by getHsl in place of a missing or empty HSL value and then parsed by ColorUtils like
     * any stored value.
     */
    public final static String DEFAULT_COLOR = "0000ffff7fff";


    /**
     * 获取控制模式
     *
     * @return
     */
    public int getMode() {
        return getInt(getValue(DeviceStateAttrKey.MODE));
    }

    /**
     * 设置控制模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        setInt(DeviceStateAttrKey.MODE, mode);
    }


    /**
     * 获取rgb模式下的光亮度
     *
     * @return
     */
    public int getHsl_lightness() {
        // Unlike getLightness this goes through getAttrInt, so both a missing and an empty
        // HSL_LIGHTNESS entry give 65535; only present but unparsable text gives 0.
        return getAttrInt(DeviceStateAttrKey.HSL_LIGHTNESS, 65535);
    }

    /**
     * 设置rgb模式下的光亮度
     *
     * @param hsl_lightness
     */
    public void setHsl_lightness(int hsl_lightness) {
        LogUtil.d(TAG, "setHsl_lightness() called with: hsl_lightness = [" + hsl_lightness + "]");
        setInt(DeviceStateAttrKey.HSL_LIGHTNESS, hsl_lightness);
    }

    /**
     * 获取饱和度
     *
     * @return
     */
    public int getHsl_Saturation() {
        return getAttrInt(DeviceStateAttrKey.HSL_SATURATION, 65535);
    }

    public void setHsl_Saturation(int hsl_saturation) {
        setInt(DeviceStateAttrKey.HSL_SATURATION, hsl_saturation);
    }


    public int getStatus1() {
        return getInt(getValue(DeviceStateAttrKey.STATUS1));
    }

    public void setStatus1(int status1) {
        setInt(DeviceStateAttrKey.STATUS1, status1);
    }

    public int getCtrl_status() {
        return getInt(getValue(DeviceStateAttrKey.CTRL_STATUS));
    }

    public void setCtrl_status(int ctrl_status) {
        setInt(DeviceStateAttrKey.CTRL_STATUS, ctrl_status);
    }

    /**
     * This getter can write: when RUN_TIME equals 0xFFFFFF it stores 50 in CTRL_PERCENT before
     * returning 50, so the map changes on a read. Otherwise an absent CTRL_PERCENT reads as 50 and
     * an empty one as 0.
     */
    public int getCtrl_percent() {
        if (getRun_time() == 0xFFFFFF) {
            setCtrl_percent(50);
            LogUtil.d(TAG, "getCtrl_percent: 设备未限位，将控制百分比设置为50");
            return 50;
        }
        return getInt(getValue(DeviceStateAttrKey.CTRL_PERCENT, "50"));
    }

    public void setCtrl_percent(int ctrl_percent) {
        setInt(DeviceStateAttrKey.CTRL_PERCENT, ctrl_percent);
    }

    public int getDev_error() {
        return getInt(getValue(DeviceStateAttrKey.DEV_ERROR));
    }

    public void setDev_error(int dev_error) {
        setInt(DeviceStateAttrKey.DEV_ERROR, dev_error);
    }

    /**
     * A missing RUN_TIME reads as 0, which does not trigger the override in getCtrl_percent.
     */
    public int getRun_time() {
        return getInt(getValue(DeviceStateAttrKey.RUN_TIME));
    }

    public void setRun_time(int run_time) {
        setInt(DeviceStateAttrKey.RUN_TIME, run_time);
    }


    public float getHue() {
        return getFloat(getValue(DeviceStateAttrKey.HUE));

    }

    public void setHue(float hue) {
        setFloat(DeviceStateAttrKey.HUE, hue);
    }


    public float getSaturation() {
        return getFloat(getValue(DeviceStateAttrKey.SATURATION));
    }

    public void setSaturation(float hue) {
        setFloat(DeviceStateAttrKey.SATURATION, hue);
    }


    /**
     * Shares the BRIGHTNESS key with getBrightness; setBrightnessFloat(37.6f) writes "37.6", which
     * this returns as 37.6 while getBrightness returns 37.
     */
    public float getBrightnessFloat() {
        return getFloat(getValue(DeviceStateAttrKey.BRIGHTNESS));
    }

    public void setBrightnessFloat(float hue) {
        setFloat(DeviceStateAttrKey.BRIGHTNESS, hue);
    }


    public int getSpeed() {
        return getInt(getValue(DeviceStateAttrKey.SPEED));
    }

    public void setSpeed(int speed) {
        setInt(DeviceStateAttrKey.SPEED, speed);
    }

    public int getBrightness() {
        return getInt(getValue(DeviceStateAttrKey.BRIGHTNESS));
    }

    public void setBrightness(int brightness) {
        setInt(DeviceStateAttrKey.BRIGHTNESS, brightness);
    }

    public int getTiming_period() {
        return getInt(getValue(DeviceStateAttrKey.TIMING_PERIOD));
    }

    public void setTiming_period(int timing_period) {
        setInt(DeviceStateAttrKey.TIMING_PERIOD, timing_period);
    }

    public int getTiming_period_remain() {
        return getInt(getValue(DeviceStateAttrKey.TIMING_PERIOD_REMAIN));
    }

    public void setTiming_period_remain(int timing_period_remain) {
        setInt(DeviceStateAttrKey.TIMING_PERIOD_REMAIN, timing_period_remain);
    }

    /**
     * TYPE holds per-key flags that getKeyTypeByIndex and getKeyTypes read bit by bit, and only
     * its low eight bits are used there.
     */
    public void setType(int type) {
        setInt(DeviceStateAttrKey.TYPE, type);
    }

    public int getType() {
        return getInt(getValue(DeviceStateAttrKey.TYPE));
    }

    public void setPlus_index(int plus_index) {
        setInt(DeviceStateAttrKey.PLUS_INDEX, plus_index);
    }

    public int getPlus_index() {
        // A missing or empty PLUS_INDEX gives 0xFF (255) through getAttrInt rather than 0, so an
        // unset index reads differently from an index of 0.
        return getAttrInt(DeviceStateAttrKey.PLUS_INDEX, 0XFF);
    }

    public void setMinus_index(int minus_index) {
        setInt(DeviceStateAttrKey.MINUS_INDEX, minus_index);
    }

    public int getMinus_index() {
        // Same 0xFF fallback as getPlus_index.
        return getAttrInt(DeviceStateAttrKey.MINUS_INDEX, 0XFF);
    }


    public void setLed_on_lum(int led_on_lum) {
        setInt(DeviceStateAttrKey.LED_ON_LUM, led_on_lum);
    }

    public int getLed_on_lum() {
        return getInt(getValue(DeviceStateAttrKey.LED_ON_LUM));
    }

    public void setLed_off_lum(int led_off_lum) {
        setInt(DeviceStateAttrKey.LED_OFF_LUM, led_off_lum);
    }

    public int getLed_off_lum() {
        return getInt(getValue(DeviceStateAttrKey.LED_OFF_LUM));
    }

    public void setLed_on_mode(int led_on_mode) {
        setInt(DeviceStateAttrKey.LED_ON_MODE, led_on_mode);
    }

    public int getLed_on_mode() {
        return getInt(getValue(DeviceStateAttrKey.LED_ON_MODE));
    }

    public void setLed_off_mode(int led_off_mode) {
        setInt(DeviceStateAttrKey.LED_OFF_MODE, led_off_mode);
    }

    public int getLed_off_mode() {
        return getInt(getValue(DeviceStateAttrKey.LED_OFF_MODE));
    }
    //////////////

    public void setMotor_shake_mode(int motor_shake_mode) {
        setInt(DeviceStateAttrKey.MOTOR_SHAKE_MODE, motor_shake_mode);
    }

    public int getMotor_shake_mode() {
        return getInt(getValue(DeviceStateAttrKey.MOTOR_SHAKE_MODE));
    }


    /**
     * 根据下标获取开关属性
     *
     * @param index
     * @return
     */
    public int getKeyTypeByIndex(int index) {
        // Casting TYPE to byte keeps only its low eight bits, so TYPE 261 behaves like 5; with
        // TYPE 5 (binary 101), indexes 0 and 2 give 1 and index 1 gives 0.
        byte bits = (byte) getType();
        return getKeyTypeByIndex(bits, index);
    }

    /**
     * 获得key的type属性  【提醒模式，开关类型,联动类型,延时类型,自锁类型,不可修改】
     *
     * @param index 位下标
     * @return
     */
    public static int getKeyTypeByIndex(byte b, int index) {
        // Returns the bit at index of b, 0 or 1; being static, it works on a raw byte without a
        // DeviceState.
        return getBit(b, index);
    }

    public int[] getKeyTypes(int... index) {
        // The result has one entry per argument, and entry i holds bit i of the low TYPE byte, so
        // the four-argument calls below read bits 0 to 3.
        byte bits = (byte) getType();
        int keyTypes[] = new int[index.length];
        for (int i = 0; i < index.length; i++) {
            keyTypes[i] = getBit(bits, i);
        }
        return keyTypes;
    }


    /**
     * 获取所有断电记忆的打开指令
     */
    public String getControlAllOpenValue() {
        // Builds a 16-digit string of 0s and 1s: for each of the first four keys whose TYPE bit is
        // 0, positions i and i+8 become 1. With TYPE 5 the bits read 1,0,1,0, so keys 1 and 3
        // qualify and the result is "0101000001010000"; with TYPE missing all four qualify, giving
        // "1111000011110000".
        int keyTypes[] = getKeyTypes(0, 1, 2, 3);
        int control[] = new int[16];
        for (int i = 0; i < keyTypes.length; i++) {
            if (keyTypes[i] == 0) {//断电记忆
                control[i] = 1;
                control[i + 8] = 1;
            }
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < control.length; i++) {
            key.append(control[i]);
        }
        return key.toString();
    }


    /**
     * 获取所有断电记忆的关闭指令
     */
    public String getControlAllCloseValue() {
        // Selects the same keys as getControlAllOpenValue, but only the first half gets 1s and
        // positions i+8 stay 0, so TYPE 5 gives "0101000000000000".
        int keyTypes[] = getKeyTypes(0, 1, 2, 3);
        int control[] = new int[16];
        for (int i = 0; i < keyTypes.length; i++) {
            if (keyTypes[i] == 0) {//断电记忆
                control[i] = 1;
                control[i + 8] = 0;
            }
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < control.length; i++) {
            key.append(control[i]);
        }
        return key.toString();
    }


    /**
     * Treats missing and empty values alike and returns the given default for both; anything else
     * goes through getInt, so "abc" still gives 0 rather than the default.
     */
    private int getAttrInt(String key, int value) {
        String v = getValue(key);
        if (TextUtils.isEmpty(v))
            return value;
        return getInt(v);
    }

    /**
     * Float twin of getAttrInt: missing or empty gives the default, and unparsable text gives 0.
     */
    private float getAttrFloat(String key, float value) {
        String v = getValue(key);
        if (TextUtils.isEmpty(v))
            return value;
        return getFloat(v);
    }


    /**
     * 从缓存获取
     *
     * @param modelId
     * @return
     */
    public static DeviceState getCachedState(int modelId) {
        // This empty map is what the state keeps if the stored string is empty or reading it
        // throws.
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        DeviceState deviceState = new DeviceState();
        // An unknown id returns a blank state whose modelId stays 0 rather than the requested id.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (deviceModel == null) {
            return deviceState;
        } else {
            deviceState = new DeviceState();
            deviceState.setModelId(modelId);
            // The SPUtil copy is read only when the SDK model carries no attributes; a model that
            // has attributes is used as is and the stored copy is ignored.
            if (deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()) {
                String key = getCacheDeviceStateKey(modelId);
                try {
                    String cache = (String) SPUtil.get(App.getApp(), key, "");
                    LogUtil.d(TAG, "getCachedState() called with: deviceId = [" + modelId + "]  deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()+ key=[" + key + "]  cache=[" + cache + "]");
                    // The TypeToken supplies the generic LinkedHashMap<String, String> type, so
                    // Gson builds that map type instead of a raw one.
                    Type type = new TypeToken<LinkedHashMap<String, String>>() {
                    }.getType();
                    if (!TextUtils.isEmpty(cache)) {
                        attrs = GsonUtils.getGson().fromJson(cache, type);
                    }
                    // getDeviceState never returns null, so this test reduces to the attrs being
                    // null or empty. That is always true inside this branch, so the model always receives
                    // the restored map, even if that map is empty.
                    if (getDeviceState(deviceModel) == null || deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()) {
                        deviceModel.setDeviceAttrs(attrs);
                    }
                } catch (Exception e) {
                    // A read or parse failure is logged, the restored map stays empty and the
                    // model keeps its own empty attributes.
                    e.printStackTrace();
                }
            } else {
                // The state wraps whatever map getDeviceAttrs hands back, without copying it here.
                attrs = deviceModel.getDeviceAttrs();
            }
        }
        LogUtil.d(TAG, "getCachedState() called with: deviceId = [" + modelId + "]  deviceModel.getDeviceAttrs()=" + attrs);
        // In the restore branch the same map object was handed both to the model and to this
        // state.
        deviceState.setAttrs(attrs);
        return deviceState;
    }

    private static String getCacheDeviceStateKey(int modelId) {
        // Device keys are TAG followed by the id, for example "DeviceState42";
        // saveDeviceCacheStatus, getCachedState and clearCacheStatus all build keys this way, so
        // changing it strands entries saved earlier.
        return TAG + modelId;
    }

    /**
     * 获取分组缓存的状态
     *
     * @param modelId
     * @return
     */
    public static DeviceState getGroupCachedState(int modelId) {
        // Unlike getCachedState, the stored group copy is tried first and the group's own
        // attributes in the SDK cache are not read. A missing group gives a blank state and a
        // missing manifest gives null, so callers must handle null here.
        DeviceState deviceState;
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(modelId);
        if (groupModel == null) {
            return new DeviceState();
        }
        String key = CacheKeys.getGroupStateCache(modelId);
        deviceState = new DeviceState();
        // modelType is left at 2 on this path, unlike getGroupDeviceState.
        deviceState.setModelId(modelId);
        try {
            String cache = (String) SPUtil.get(App.getApp(), key, "");
            LogUtil.d(TAG, "getGroupCachedState() called with: groupId = [" + modelId + "]  key =[" + key + "]  cache=[" + cache + "]");
            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            if (!TextUtils.isEmpty(cache)) {
                attrs = GsonUtils.getGson().fromJson(cache, type);

            } else {
                // Reached only when nothing is stored for this group.
                BaseDeviceManifest manifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
                if (manifest == null) {
                    return null;
                }
                LinkedHashMap<String, String> mDefaultStatusMap;
                // Group type 1 takes the manifest's mesh default map; any other type takes its
                // plain default map.
                if (groupModel.getGroupType() == 1) {//ble 蓝牙
                    Map<String, String> defStatusMap = manifest.getDefaultMeshStatusMap();
                    mDefaultStatusMap = new LinkedHashMap<String, String>(defStatusMap);

                } else {
                    Map<String, String> defStatusMap = manifest.getDefaultStatusMap();
                    mDefaultStatusMap = new LinkedHashMap<String, String>(defStatusMap);

                }
                // The defaults are copied into the fresh map, so edits made through the returned
                // state do not reach the manifest's map.
                attrs.clear();
                Set<Map.Entry<String, String>> entries = mDefaultStatusMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    attrs.put(entry.getKey(), entry.getValue());
                }

            }
            deviceState.setAttrs(attrs);
            return deviceState;
        } catch (Exception e) {
            // If reading, parsing or copying throws, for example because a default map is null,
            // the state comes back with its modelId set but still holding the empty map it was
            // created with.
            e.printStackTrace();
        }
        return deviceState;
    }

    public boolean isOpenAndOnline(DeviceModel deviceModel) {
        // A null model reads as false; otherwise the device must be online and have STATUS exactly
        // 1.
        if (deviceModel == null) {
            return false;
        }
        boolean isOnLine = deviceModel.isOnline();
        boolean isOnOff = getStatus() == STATE_ON;
        return isOnLine && isOnOff;
    }

    /**
     * 获取设备状态
     *
     * @param deviceModel
     * @return
     */
    public static DeviceState getDeviceState(DeviceModel deviceModel) {
        // A null model and an empty attribute map both yield a blank state with modelId 0, so the
        // result does not tell them apart; a non-empty map is wrapped without copying it here.
        if (deviceModel == null) {
            return new DeviceState();
        }
        LinkedHashMap<String, String> attrs = deviceModel.getDeviceAttrs();
        if (attrs == null || attrs.size() == 0) {
            return new DeviceState();
        }
        DeviceState deviceState = new DeviceState();
        deviceState.setAttrs(attrs);
        deviceState.setModelId(deviceModel.getDeviceId());
        return deviceState;
    }

    /**
     * 获取分组状态
     *
     * @param groupModel
     * @return
     */
    public static DeviceState getGroupDeviceState(GroupModel groupModel) {
        // Same rules as getDeviceState, except that a wrapped state also gets modelType 1; blank
        // states keep 2.
        if (groupModel == null) {
            return new DeviceState();
        }
        LinkedHashMap<String, String> attrs = groupModel.getGroupAttrs();
        if (attrs == null || attrs.size() == 0) {//缓存中为空时，返回空状态
            return new DeviceState();
        }
        DeviceState deviceState = new DeviceState();
        deviceState.setAttrs(attrs);
        deviceState.setModelId(groupModel.getGroupId());
        deviceState.setModelType(1);
        return deviceState;
    }


    /**
     * 清除模块缓存
     *
     * @param modelId
     */
    public static void clearCacheStatus(int modelId) {
        // Removes the stored JSON under the device key and drops the control model for this id
        // from ControlModelCreateFactory. Any exception is logged and swallowed, so the caller
        // gets no failure signal.
        try {
            SPUtil.remove(App.getApp(), getCacheDeviceStateKey(modelId));
            ControlModelCreateFactory.removeModel(modelId, 2);//删除模型缓存
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + modelId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除分组缓存
     *
     * @param modelId
     */
    public static void clearGrooupCacheStatus(int modelId) {
        try {
            // Removes only the stored group JSON; unlike clearCacheStatus it does not touch
            // ControlModelCreateFactory.
            SPUtil.remove(App.getApp(), CacheKeys.getGroupStateCache(modelId));
            LogUtil.d(TAG, "clearGrooupCacheStatus modelId=[" + modelId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存缓存
     *
     * @param modelId
     * @param deviceState
     */
    public static void saveDeviceCacheStatus(int modelId, DeviceState deviceState) {
        // Serializes the current attribute map to JSON under the device key; getCachedState reads
        // it back only when the SDK model has no attributes. There is no try-catch, so failures
        // reach the caller.
        SPUtil.put(App.getApp(), getCacheDeviceStateKey(modelId), GsonUtils.serializeModel(deviceState.getAttrs()));
    }

    /**
     * 保存分组缓存
     *
     * @param modelId     分组ID
     * @param deviceState 分组状态
     */
    public static void saveGroupCacheStatus(int modelId, DeviceState deviceState) {
        // Pairs with getGroupCachedState, which prefers this stored copy over the manifest
        // defaults whenever it is non-empty.
        String cache = GsonUtils.serializeModel(deviceState.getAttrs());
        String key = CacheKeys.getGroupStateCache(modelId);
        LogUtil.d(TAG, "saveGroupCacheStatus() called with: groupId = [" + modelId + "] key=[" + key + "] cache=[" + cache + "]");
        SPUtil.put(App.getApp(), key, cache);
    }


    @Override
    public String toString() {
        // Reads the field directly instead of calling getAttrs, so a null map prints as null.
        return "DeviceState{" +
                "attrs=" + attrs +
                '}';
    }

    /* ######################################################################
     *                           传感器属性
     * ###################################################################### */

    public static final int DEFAULT_RUNTIME = 1000 * 120;// 默认运行时间120000毫秒=120S

    public int getTemperature() {
        // The sensor getters use getAttrInt, so a missing or empty reading shows a fixed default
        // (28, 60, 356, and 1 for connect state) instead of 0.
        return getAttrInt(DeviceStateAttrKey.TEMPERATURE, 28);
    } //温度值

    public int getHumidity() {
        return getAttrInt(DeviceStateAttrKey.HUMIDITY, 60);
    }  //湿度值

    public int getLuminance() {
        return getAttrInt(DeviceStateAttrKey.LUMINANCE, 356);
    }//光照值

    //指示网关连接状态
    public int getConnectState() {
        return getAttrInt(DeviceStateAttrKey.CONNECT_STATE, 1);
    }


    public float getDsrate() {
        // The 0f default matches what getFloat returns for unparsable text, so missing, empty and
        // bad values all read as 0.
        float dsrate = getAttrFloat(DeviceStateAttrKey.DSRATE, 0f);

        return dsrate;
    }

    public float getUsrate() {
        float usrate = getAttrFloat(DeviceStateAttrKey.USRATE, 0f);
        return usrate;
    }

    //-----------------------------------------
    //cct
    //////////////
    public int getCct() {
        // 127 is used only when CCT is absent; an empty entry reads as 0.
        int cct = getInt(getValue(DeviceStateAttrKey.CCT, "127"));
        return cct;
    }

    public void setCct(int cct) {
        setInt(DeviceStateAttrKey.CCT, cct);
    }

    // First level mode
    public int getSingleMode() {
        int mode = getInt(getValue(DeviceStateAttrKey.SINGLE_MODE, "1"));
        return mode;
    }

    public void setSingleMode(int mode) {
        setInt(DeviceStateAttrKey.SINGLE_MODE, mode);
    }


    //////////////////////////////////////////
//////////////////////////////////////////
    public float getSingleModeHue() {
        return getFloat(getValue(DeviceStateAttrKey.S_MODE_HUE));
    }

    public void setSingleModeHue(float hue) {
        setFloat(DeviceStateAttrKey.S_MODE_HUE, hue);
    }

    public float getSingleModeSaturation() {
        float sat = getFloat(getValue(DeviceStateAttrKey.S_MODE_SAT));
        return sat;
    }

    public void setSingleModeSaturation(float hue) {
        setFloat(DeviceStateAttrKey.S_MODE_SAT, hue);
    }

    //////////
    public float getSingleModeBrightness() {
        return getFloat(getValue(DeviceStateAttrKey.S_MODE_BRI));
    }

    public void setSingleModeBrightness(float hue) {
        setFloat(DeviceStateAttrKey.S_MODE_BRI, hue);
    }

    //////////////
    public int getSingleModeSpeed() {
        // 100 applies only when S_MODE_SPEED is absent, and getMixModeSpeed below behaves the same
        // way.
        int speed = getInt(getValue(DeviceStateAttrKey.S_MODE_SPEED, "100"));
        return speed;
    }

    public void setSingleModeSpeed(int speed) {
        setInt(DeviceStateAttrKey.S_MODE_SPEED, speed);
    }

    ///////////////
    //mix
    /////////////
    public int getMixMode() {
        int mode = getInt(getValue(DeviceStateAttrKey.MIX_MODE, "1"));
        return mode;
    }

    public void setMixMode(int mode) {
        setInt(DeviceStateAttrKey.MIX_MODE, mode);
    }

    ////////////////
    public float getMixModeLig() {
        return getFloat(getValue(DeviceStateAttrKey.M_MODE_BRI));
    }

    public void setMixModeLig(float hue) {
        setFloat(DeviceStateAttrKey.M_MODE_BRI, hue);
    }

    public float getMixModeSat() {
        return getFloat(getValue(DeviceStateAttrKey.M_MODE_SAT));
    }

    public void setMixModeSat(float hue) {
        setFloat(DeviceStateAttrKey.M_MODE_SAT, hue);
    }


    public int getMixModeSpeed() {
        int speed = getInt(getValue(DeviceStateAttrKey.M_MODE_SPEED, "100"));
        return speed;
    }

    public void setMixModeSpeed(int speed) {
        setInt(DeviceStateAttrKey.M_MODE_SPEED, speed);
    }


    ///////////////////////
    public final static int COLORFUL_LIGHT_STRIP_MODE_SINGLE = 1;//单色
    public final static int COLORFUL_LIGHT_STRIP_MODE_MIX = 2;//混合
    public final static int COLORFUL_LIGHT_STRIP_MODE_MUSIC= 3;//音乐

    //--------------------------------------------
    //Colorful Light Strip Information
    //--------------------------------------------
   //长度
    public int getStripLen() {
        // An absent STRIP_LEN reads as 0 here but as 50 in getStripLenString.
        int len = getInt(getValue(DeviceStateAttrKey.STRIP_LEN, "0"));
        return len;
    }


    public String getStripLenString() {
        // Only a value of exactly 100 picks R.string.x0260; any other value, including the absent
        // default 50 and an empty entry that reads as 0, picks x0259.
        int len = getInt(getValue(DeviceStateAttrKey.STRIP_LEN, "50"));
        if (len == 100) {
            return App.getApp().getString(R.string.x0260);
        } else {
            return App.getApp().getString(R.string.x0259);
        }

    }

    public void setStripLen(int len) {
        setInt(DeviceStateAttrKey.STRIP_LEN, len);
    }

    public int getStripLenFlag() {
        int lenFlag = getInt(getValue(DeviceStateAttrKey.STRIP_LEN_FLAG, "0"));
        return lenFlag;
    }

    public void setStripLenFlag(int lenFlag) {
        setInt(DeviceStateAttrKey.STRIP_LEN_FLAG, lenFlag);
    }
/////////////////////////////////////////////////////////////////////////////////////
    /**
     * 取第index位 有正确性限制 输入只支持 index推荐:0-7
     *
     * @param value
     * @param index 0-7
     * @return 0或1
     */
    private static int getBit(byte value, int index) {
        // Arithmetic shift, then mask: for value 6 (binary 110), index 1 gives (6 >> 1) & 1 = 1
        // and index 0 gives 0.
        int r = (value >> index) & 1;
        return r;
    }

    /**
     * length>8时有bug
     */
    private int getBits(byte value, int index, int length) {
        return (value >> index) & (0XFF >> (8 - length));
    }

}
