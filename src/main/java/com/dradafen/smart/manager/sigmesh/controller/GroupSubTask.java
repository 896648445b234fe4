/*
 * Runs a batch of group subscribe or unsubscribe requests on its own background thread and reports
 * the outcome once. After start(), onLooperPrepared matches each GroupSub against the devices in
 * GroupConfigSender's mesh data, calls MeshService.setSubscription for the generic on/off server
 * model with up to two retries and a 500 ms pause after each attempt, and records every result in
 * meshResultMaps. It then copies those results into the GroupSub objects and hands the list, with
 * an all-succeeded flag, to the listener on this same thread.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.device.api.GroupConfigSender;

import android.os.HandlerThread;
import android.util.Log;

import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.SigMeshModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSubTask extends HandlerThread {
    private static final String TAG = "GroupSubTask";
    public static final int TASK_TYPE_SUB = 0;
    public static final int TASK_TYPE_UNSUB = 1;
    List<GroupSub> subList;
    /**
     * Results keyed by device mesh address, then by model id; a retry overwrites the earlier
     * entry, so only the last attempt counts.
     */
    Map<Integer, Map<Integer, Boolean>> meshResultMaps = new HashMap<>();
    OnGroupConfigListener onGroupConfigListener;
    private static final String TAG_CMD = "TAG_CMD";

    public GroupSubTask(List<GroupSub> subList, OnGroupConfigListener onGroupConfigListener) {
        super(TAG);
        this.subList = subList;
        this.onGroupConfigListener = onGroupConfigListener;
        meshResultMaps.clear();
    }

    private void saveResult(int meshAddress, int modelID, boolean res) {
        LogUtil.d(TAG, "saveResult() called with: meshAddress = [" + meshAddress + "], modelId = [" + modelID + "], result = [" + res + "]");
        if (meshResultMaps.containsKey(meshAddress)) {
            meshResultMaps.get(meshAddress).put(modelID, res);
        } else {
            Map<Integer, Boolean> resultMap = new HashMap<>();
            resultMap.put(modelID, res);
            meshResultMaps.put(meshAddress, resultMap);
        }
    }

    /**
     * Retries left for the model being configured; shared across subOnceModel's recursion and
     * reset to 2 per model, allowing at most three attempts.
     */
    int failRetry = 2;

    private void subOnceDevice(SigMeshModel[] subModels, DeviceInfo deviceInfo, boolean isSub, int groupAddress) {
        if (deviceInfo == null)
            return;
        for (SigMeshModel m : subModels) {
            failRetry = 2;
            subOnceModel(deviceInfo, m, isSub, groupAddress);
        }
    }

    private void subOnceModel(DeviceInfo deviceInfo, SigMeshModel model, boolean isSub, int groupAddress) {
        // An element address of -1 is recorded as a failure at once, with no subscription call and
        // no retry.
        int eleAdr = deviceInfo.getTargetEleAdr(model.modelId);
        Log.d(TAG, "subOnceModel() called with: eleAdr = [" + eleAdr + "]");
        if (eleAdr != -1) {
            Log.d(TAG, "subOnceModel() called with: deviceInfo = [" + deviceInfo.meshAddress + "], groupAdr = [" + groupAddress + "], isSub = [" + isSub + "]");
            // 0 subscribes, 1 unsubscribes
            boolean res = MeshService.getInstance().setSubscription(
                    isSub ? 0 : 1,
                    deviceInfo.meshAddress,
                    eleAdr,
                    groupAddress,
                    model.modelId,
                    true,
                    TAG_CMD
            );

            saveResult(deviceInfo.meshAddress, model.modelId, res);
            try {
                // The pause follows every attempt, successful or not; an interrupt is only printed
                // and the work carries on.
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The post-decrement tests before counting down: starting at 2, a second and third try
            // can run, then the check sees 0 and stops.
            if (!res && failRetry-- > 0) {
                subOnceModel(deviceInfo, model, isSub, groupAddress);
            }
        } else {
            saveResult(deviceInfo.meshAddress, model.modelId, false);
        }
    }


    @Override
    protected void onLooperPrepared() {
        SigMeshModel[] subModels = {
                SigMeshModel.SIG_MD_G_ONOFF_S,
        };
        for (GroupSub sub : subList) {
            for (DeviceInfo deviceInfo : GroupConfigSender.getInstance().getMeshData().devices) {
                Log.d(TAG, "DeviceInfo == " + deviceInfo.meshAddress);
                if (deviceInfo.meshAddress == sub.meshAddress) {
                    subOnceDevice(subModels, deviceInfo, sub.subType == TASK_TYPE_SUB, sub.groupAddress);
                }
            }
        }
        if (onGroupConfigListener != null) {
            // Only the first model's result is read; the int cast matters because saveResult
            // stored Integer keys, and a boxed Short key would never match.
            short modelId = subModels[0].modelId;
            boolean groupAllSuccess = true;
            for (GroupSub sub : subList) {

                if (sub != null
                        && meshResultMaps != null) {
                    Map<Integer, Boolean> statusMap = meshResultMaps.get(sub.meshAddress);
                    // A sub whose address matched no device has no map, so it keeps the subResult
                    // it was built with and leaves groupAllSuccess untouched.
                    if (statusMap != null) {
                        sub.subResult = statusMap.get((int) modelId);
                        if (!sub.subResult) {
                            groupAllSuccess = false;
                        }
                    }
                }
            }
            onGroupConfigListener.onConfig(subList, groupAllSuccess);
        }
    }


    public interface OnGroupConfigListener {
        void onConfig(List<GroupSub> subList, boolean success);
    }

    public static class GroupSub {

        public int meshAddress;
        public int groupAddress;
        public int subType;
        public int errorCode;
        public boolean subResult;
        public int retryCount;

        public GroupSub() {
        }

        /**
         * Presets subType to subscribe and subResult to true, whereas the three-argument
         * constructor leaves subResult false.
         */
        public GroupSub(int meshAddress) {
            this.meshAddress = meshAddress;
            this.subType = TASK_TYPE_SUB;
            this.subResult = true;
        }

        public GroupSub(int groupAddress, int meshAddress, int subType) {
            this.groupAddress = groupAddress;
            this.meshAddress = meshAddress;
            this.subType = subType;
        }
    }
}
