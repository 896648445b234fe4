/*
 * Base state model for devices and groups, with shared status, type and id fields, plus static
 * helpers that turn stored data into a concrete state object. The concrete class comes from the
 * device manifest, found by product id, or by group pid for groups. A state is taken first from a
 * JSON string stored through SPUtil, then from the model's attribute map, and last as a fresh
 * instance. The save and clear methods write and remove the same keys the getters read, so the two
 * sides must stay in step.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.smEncrypt.Util;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 说明：基类基本格式
 */

public class BaseDeviceState {

    public static final String TAG = "BaseDeviceState";

    public static final String ONOFF = "onoff";
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String ONOFF3 = "onoff3";
    public static final String ONOFF4 = "onoff4";

    public static final String SET_BRIGHTNESS = "set_brightness";
    public static final String SET_CCT = "set_cct";

    public static final String SET_MODE = "set_mode";
    public static final String SET_MOTOR_REBOOT = "set_motor_reboot";
    public static final String SET_CTRL_STATUS = "set_ctrl_status";
    public static final String SET_CTRL_PERCENT = "set_ctrl_percent";

    /**
     * The CONTROL_* and STATE_* sets use the same numbers, 1, 0 and 2, for open, close and stop.
     */
    public static final int CONTROL_OPEN=1;
    public static final int CONTROL_CLOSE=0;
    public static final int CONTROL_STOP=2;

    public static final int STATE_OPENING=1;
    public static final int STATE_CLOSEING=0;
    public static final int STATE_STOPED=2;

    public static final int STATE_OFF=0;
    public static final int STATE_ON=1;
    /**
     * Defaults to 1, STATE_ON, so a new state reads as switched on until data says otherwise.
     */
    protected int status = 1; //0/1 开关
    protected int type;
    protected int deviceId; //id 不要和配置文件冲突

    /**
     * Maps a product id or a group pid to its state class; devices and groups share this one map
     * and its keys.
     */
    private static Map<String, Class> deviceClassCache = new HashMap<>();

    /**
     * initType runs here, before any subclass field initializers, so fields a subclass sets in
     * initType can be overwritten by its own initializers.
     */
    public BaseDeviceState() {
        initType();
    }

    public int getType() {
        return type;
    }

    public String getTypeToHexStr(){
        return Util.algorismToHexString(type,6);
    }

    public int getStatus() {
        return status;
    }



    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOnOff() {
        return status == STATE_ON;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }


    //单独设备保存的时候
    public static <T extends BaseDeviceState> T getCachedState(int modelId) {
        // Returns null when no cached device model or manifest exists for the id.
        DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (model == null) return null;
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(model.getProductId());
        if(deviceManifest == null) return null;
        Class clazz = deviceManifest.getDeviceConfig().getDeviceStateClass();
        T deviceState = null;
        // The key is the class simple name plus the id, e.g. modelId 42 gives "BaseDeviceState42";
        // saveCacheStatus and clearCacheStatus build the same key.
        String key = BaseDeviceState.class.getSimpleName() + modelId;
        try {
            String cache = (String) SPUtil.get(App.getApp(), key, "");
            LogUtil.d(TAG, "getCachedState() called with: key = [" + key + "] cache=[" + cache +  "]");
            // Fallback order is the stored JSON first, then the model's attributes, then a new
            // instance of the manifest class.
            if (!TextUtils.isEmpty(cache)) {
                deviceState = (T) GsonUtils.deSerializeModel(clazz, cache);
            }
            if (deviceState == null) {
                deviceState = getDeviceState(model);
            }
            if (deviceState == null) {
                deviceState = (T) clazz.newInstance();
            }
            // When the model has no attributes yet, the chosen state is turned into a
            // LinkedHashMap through JSON and stored on the model, so later getDeviceState(model)
            // calls find data.
            if (getDeviceState(model) == null) {
                Type type = new TypeToken<LinkedHashMap>() {
                }.getType();
                try {
                    model.setDeviceAttrs((LinkedHashMap) GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(deviceState), type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ((BaseDeviceState) getDeviceState(model)).setDeviceId(modelId);
            deviceState.setDeviceId(modelId);

        } catch (Exception e) {
            // Failures are printed, and the state built so far is returned, which may be null or
            // lack its device id.
            e.printStackTrace();
        }
        return deviceState;
    }

    /**
     * Group version of getCachedState: it looks up by group pid, uses the CacheKeys group key,
     * writes the group attributes and sets no device id on the result.
     */
    public static <T extends BaseDeviceState> T getGroupCachedState(int groupModelId) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupModelId);
        if (groupModel == null) return null;
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
        if(deviceManifest == null) return null;
        Class clazz = deviceManifest.getDeviceConfig().getDeviceStateClass();
        T deviceState = null;
        String key = CacheKeys.getGroupStateCache(groupModelId);
        try {
            String cache = (String) SPUtil.get(App.getApp(), key, "");
            LogUtil.d(TAG, "getCachedState() called with: key = [" + key + "] cache=[" + cache +  "]");
            if (!TextUtils.isEmpty(cache)) {
                deviceState = (T) GsonUtils.deSerializeModel(clazz, cache);
            }
            if (deviceState == null) {
                deviceState = getGroupDeviceState(groupModel);
            }
            if (deviceState == null) {
                deviceState = (T) clazz.newInstance();
            }
            if (getGroupDeviceState(groupModel) == null) {
                Type type = new TypeToken<LinkedHashMap>() {
                }.getType();
                try {
                    groupModel.setGroupAttrs((LinkedHashMap) GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(deviceState), type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceState;
    }




    //设备是否打开并在线
    public boolean isOpenAndOnline(DeviceModel deviceModel) {
        // Needs both a switched-on status and an online model; a null model counts as not open.
        if (deviceModel == null) return false;
        return status == STATE_ON && deviceModel.isOnline();
    }

    /**
     * Builds a new state object on each call by writing the attribute map to JSON and reading it
     * back into the manifest's class. Returns null for a null model, missing or empty attributes,
     * a missing manifest or config, or a parse failure.
     */
    public static <T extends BaseDeviceState> T getDeviceState(DeviceModel model) {
        if (model == null) return null;
        LinkedHashMap attrs = model.getDeviceAttrs();
        if (attrs == null || attrs.size() == 0) return null;
        LogUtil.d(TAG, "getDeviceState()  called with: did = [" + model.getDeviceId() + "], attrs = [" + GsonUtils.getGson().toJson(attrs) + "]");
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(model.getProductId());
        if (deviceManifest == null) return null;
        if (deviceManifest.getDeviceConfig() == null) return null;

        // The class lookup is memoized per product id, so the manifest is asked only the first
        // time for each id.
        Class clazz = deviceClassCache.get(model.getProductId());
        if (clazz == null) {
            clazz = deviceManifest.getDeviceConfig().getDeviceStateClass();
            deviceClassCache.put(model.getProductId(), clazz);
        }
        T deviceState = null;
        try {
            Gson gson = new Gson();
            deviceState = (T) gson.fromJson(GsonUtils.getGson().toJson(attrs), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceState;
    }

    /**
     * Same conversion as getDeviceState, keyed by the group pid and reading the group attributes.
     */
    public static <T extends BaseDeviceState> T getGroupDeviceState(GroupModel model) {
        if (model == null) return null;
        LinkedHashMap<String, String> groupAttrs = model.getGroupAttrs();
        if (groupAttrs == null || groupAttrs.size() == 0) return null;
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(model.getGroupPid());
        if (deviceManifest == null) return null;
        if (deviceManifest.getDeviceConfig() == null) return null;

        Class clazz = deviceClassCache.get(model.getGroupPid());
        if (clazz == null) {
            clazz = deviceManifest.getDeviceConfig().getDeviceStateClass();
            deviceClassCache.put(model.getGroupPid(), clazz);
        }
        T deviceState = null;
        try {
            Gson gson = new Gson();
            deviceState = (T) gson.fromJson(GsonUtils.getGson().toJson(groupAttrs), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceState;
    }

    public static final int DEFAULT_RUNTIME = 2 * 60 * 1_000;

    /**
     * Removes the per-device entry that getCachedState reads; errors are printed, not thrown.
     */
    public static void clearCacheStatus(int modelId) {
        try {
            SPUtil.remove(App.getApp(), BaseDeviceState.class.getSimpleName() + modelId);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + modelId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the per-device JSON entry that getCachedState reads first, so the saved state
     * takes precedence over the model attributes.
     */
    public static void saveCacheStatus(int modelId, BaseDeviceState state) {
        SPUtil.put(App.getApp(), BaseDeviceState.class.getSimpleName() + modelId, GsonUtils.serializeModel(state));
    }

    /**
     * Group counterpart of saveCacheStatus, read back by getGroupCachedState.
     */
    public static void saveGroupCacheStatus(int groupModelId, BaseDeviceState state) {
        SPUtil.put(App.getApp(), CacheKeys.getGroupStateCache(groupModelId), GsonUtils.serializeModel(state));
    }

    /**
     * Hook called from the constructor; it is empty here and in the overrides of AromaLight and
     * Bulb.
     */
    public void initType() {
    }

}
