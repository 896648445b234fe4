/*
 * Base for device-type manifests that hold one filter queue per state attribute name and leave
 * state filtering to subclasses through processDeviceState. Subclasses look up queues with
 * getFilterQueueByAttrName while filtering a new DeviceState against the previous one. Queues stay
 * in mQueues between calls until clearFilterDataQueues empties the map.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 设备类型定义
 */
public abstract class AbstractDeviceManifest extends BaseDeviceManifest {

    protected Map<String, FilterDataQueue> mQueues = new HashMap<>();

    public void clearFilterDataQueues() {
        this.mQueues.clear();
    }

    /**
     * Returns the queue for attr, creating and storing one on first use. Later calls with the same
     * name get the same queue, so its state carries over from one update to the next.
     */
    public FilterDataQueue getFilterQueueByAttrName(String attr) {
        if (mQueues == null) {
            mQueues = new HashMap<>();
        }
        FilterDataQueue filterDataQueue = mQueues.get(attr);
        if (filterDataQueue == null) {
            filterDataQueue = new FilterDataQueue();
            mQueues.put(attr, filterDataQueue);
        }
        return filterDataQueue;
    }


    public abstract void processDeviceState(DeviceState lastDeviceState, DeviceState newDeviceState);

    /**
     * Formats the three values with "%.2f" in the English locale and joins them with no separator.
     * fArray must hold at least three elements, or indexing throws.
     */
    public static String getHSBfloatString(float[] fArray) {
        return AppHelper.format(Locale.ENGLISH, "%.2f", fArray[0]) + AppHelper.format(Locale.ENGLISH, "%.2f", fArray[1]) + AppHelper.format(Locale.ENGLISH, "%.2f", fArray[2]);
    }


    @Override
    public void clearCacheStatus(int index) {
        // Delegates to the static DeviceState method, so the call does not depend on this manifest
        // instance.
        DeviceState.clearCacheStatus(index);
    }

}
