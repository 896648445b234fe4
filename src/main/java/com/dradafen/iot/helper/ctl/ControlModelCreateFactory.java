/*
 * Creates device or group control models and caches them in a static map keyed by modelId and
 * type, so repeated requests for the same pair return one shared instance. A new model is cached
 * only when its initWithModelId returns true; otherwise it is still returned, but the next call
 * builds another one. removeModel drops the cache entry so the next request rebuilds it, and an
 * unknown type yields null without touching the cache.
 */
package com.dradafen.iot.helper.ctl;

import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ControlModelCreateFactory {
    private static final String TAG = "ControlModelCreateFacto";

    public static final int CONTROL_TYPE_GROUP = 1;//创建组控制模型
    public static final int CONTROL_TYPE_DEVICE = 2;//创建设备控制模型

    /**
     * Keys join the id and type with an underscore, e.g. modelId 12 with CONTROL_TYPE_DEVICE gives
     * "12_2", which cannot collide with the group entry "12_1".
     */
    public static Map<String, IControlModel> sControlModelMap = new HashMap<String, IControlModel>();

    public static IControlModel createControlModel(int modelId, int type) {
        IControlModel controlModel = sControlModelMap.get(modelId + "_" + type);
        if (controlModel == null) {
            if (type == CONTROL_TYPE_DEVICE) {
                LogUtil.d(TAG, "创建设备控制模型 createControlModel() called with: modelId = [" + modelId + "], type = [" + type + "]");
                DeviceControlModel deviceControlModel = new DeviceControlModel();
                if (deviceControlModel.initWithModelId(modelId)) {
                    sControlModelMap.put(modelId + "_" + type, deviceControlModel);
                }
                return deviceControlModel;
            } else if (type == CONTROL_TYPE_GROUP) {
                LogUtil.d(TAG, "创建群组控制模型 createControlModel() called with: modelId = [" + modelId + "], type = [" + type + "]");
                GroupControlModel groupControlModel = new GroupControlModel();
                if (groupControlModel.initWithModelId(modelId)) {
                    sControlModelMap.put(modelId + "_" + type, groupControlModel);
                }
                return groupControlModel;
            } else {
                return null;
            }
        }
        return controlModel;
    }

    public static void removeModel(int modelId, int type) {
        sControlModelMap.remove(modelId + "_" + type);
    }

}
