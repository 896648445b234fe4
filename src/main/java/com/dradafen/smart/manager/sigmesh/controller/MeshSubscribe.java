/*
 * Runs a list of group subscription changes against mesh devices one entry at a time, on a
 * dedicated handler thread. startSubscribe stores the list and listener, registers for
 * subscription-confirm events and posts TASK_START. Each TASK_START arms a timeout and sends the
 * current entry through configNext. A confirm event, a send failure and the timeout all report
 * through updateDeviceResult, which records the result, chooses between retrying and advancing,
 * and posts the next TASK_START. When the 1-based subIndex passes the end of the list, the
 * listener receives the list and an overall success flag.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.device.api.GroupConfigSender;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask.GroupSub;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask.OnGroupConfigListener;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.SigMeshModel;

import java.util.List;

public class MeshSubscribe implements EventListener<String> {

    private static final String TAG = "MeshSubscribe";

    private static final String TAG_CMD = "TAG_CMD";

    /**
     * A failed entry advances once its retryCount reaches this value. A count starting at 0 gives
     * three attempts: the first two failures raise it to 1 and 2, and the third failure sees 2 >=
     * 2.
     */
    private static final int retryMax = 2;

    /**
     * Delay in milliseconds before the next TASK_START after an ordinary result.
     */
    private static final long sendSpace = 500;

    /**
     * Milliseconds to wait for a confirm before TASK_TIMEOUT fails the entry. It is also the
     * back-off after a MESH_ERROR_7 send failure.
     */
    private static final long sendTimeout = 3000;

    private OnGroupConfigListener onGroupConfigListener;

    private List<GroupSub> subList;

    /**
     * 1-based position in subList. getCurrentIndex converts it to a list index, and a value above
     * the size means the run is finished.
     */
    private int subIndex = 0;

    /**
     * Set during a run and cleared after the final callback is posted, so the listener is notified
     * at most once per run.
     */
    private boolean isRun;

    private Mesh mMesh;

    public void updateMesh(Mesh mesh) {
        mMesh = mesh;
    }

    public static final int TASK_START = 1;

    public static final int TASK_TIMEOUT = 2;

    public static final int GROUP_SUB_ADD = 0;

    public static final int GROUP_SUB_DEL = 1;


    Handler handler;

    public MeshSubscribe(Mesh mesh) {
        HandlerThread handlerThread = new HandlerThread("heartbeat timeout thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TASK_START:
                        LogUtil.d(TAG, "updateDeviceResult() called with: TASK_START");
                        // The timeout is armed before sending, so a device that never confirms
                        // still lets the queue move on.
                        handler.sendEmptyMessageDelayed(TASK_TIMEOUT, sendTimeout);
                        break;
                    case TASK_TIMEOUT:
                        LogUtil.d(TAG, "updateDeviceResult() called with: TASK_TIMEOUT");
                        // Returns instead of reaching configNext, because updateDeviceResult
                        // already posts the next TASK_START.
                        updateDeviceResult(false, Error.MESH_ERROR_16.getCode());
                        return;
                    default:
                        return;
                }
                configNext();
            }
        };
        mMesh = mesh;
    }

    public void startSubscribe(List<GroupSub> subList, OnGroupConfigListener onGroupConfigListener) {
        // Null or empty input reports success at once, without registering for events or starting
        // the handler.
        if (subList == null || subList.size() == 0) {
            onGroupConfigListener.onConfig(subList, true);
            return;
        }

        subIndex = 1;
        this.onGroupConfigListener = onGroupConfigListener;
        this.subList = subList;
        registerConfigEvent();
        handler.sendEmptyMessageDelayed(TASK_START, 0);
        isRun = true;
    }

    private void configNext() {

        // With 3 entries, subIndex values 1 to 3 send entries 0 to 2. At 4 the second branch
        // finishes the run.
        if (subList != null && subList.size() >= subIndex) {
            GroupSub groupSub = subList.get(getCurrentIndex());
            int meshAdr = groupSub.meshAddress;
            DeviceInfo device = mMesh.getDeviceByMeshAddress(meshAdr);
            int eleAdr = -1;
            try {
                // A missing device or model lands in the catch and leaves eleAdr at -1, so the
                // else branch below fails the entry.
                eleAdr = device.getTargetEleAdr(SigMeshModel.SIG_MD_G_ONOFF_S.modelId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If an earlier entry for the same device already failed, this entry's retry count is
            // set to the maximum so it gets no retries.
            if (checkFailTask(meshAdr)) {
                groupSub.retryCount = retryMax;
                LogUtil.d(TAG, "old fail task exist no try again");
            }

            if (eleAdr != -1) {

                // A false return means the command was not sent. The MESH_ERROR_7 reported here
                // makes updateDeviceResult wait sendTimeout before the next attempt.
                boolean needRetry = !MeshService.getInstance().setSubscription(groupSub.subType, meshAdr, eleAdr, groupSub.groupAddress, SigMeshModel.SIG_MD_G_ONOFF_S.modelId, true, TAG_CMD);
                if (needRetry) {
                    LogUtil.d(TAG, "group sub is fail count " + groupSub.retryCount);
                    updateDeviceResult(false, Error.MESH_ERROR_7.getCode());
                }
            } else {
                LogUtil.d(TAG, "eleAdr error");
                // No retry can help without an element address, so the entry is marked exhausted
                // and advances.
                groupSub.retryCount = retryMax;
                updateDeviceResult(false, Error.MESH_ERROR_1.getCode());
            }


        } else if (subList != null && subList.size() < subIndex) {
            // Clears any pending timeout or start message so nothing runs after completion.
            handler.removeCallbacksAndMessages(null);
            boolean isSuc = true;
            for (GroupSub subTemp : subList) {
                LogUtil.d(TAG, "GroupSub called with: address = " + subTemp.meshAddress + " subResult = " + subTemp.subResult);
                if (!subTemp.subResult) {
                    isSuc = false;
                }
            }

            if (isRun) {
                boolean finalIsSuc = isSuc;
                LogUtil.d(TAG, "updateDeviceResult() called with: onConfig" + finalIsSuc);
                // The listener runs on a new thread, not on the handler thread.
                new Thread(() -> onGroupConfigListener.onConfig(subList, finalIsSuc)).start();
            }
            isRun = false;

        }


    }

    private boolean checkFailTask(int updateAdr) {
        // Checks only the entries before the current one, which have already been processed.
        for (int i = 0; i <= getCurrentIndex() - 1; i++) {
            GroupSub groupSub = subList.get(i);
            if (groupSub.meshAddress == updateAdr && groupSub.subResult == false) {
                return true;
            }
        }
        return false;
    }

    private int getCurrentIndex() {
        return subIndex - 1;
    }

    private void registerConfigEvent() {
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM", this);
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM")) {
            try {
                NotificationEvent notificationEvent = (NotificationEvent) event;
                // params[0] holds the status. Payloads of one byte or less are ignored and left to
                // the timeout.
                if (notificationEvent.getNotificationInfo().params.length > 1) {
                    byte resultCode = notificationEvent.getNotificationInfo().params[0];
                    LogUtil.d(TAG, "updateDeviceResult() called with: EVENT_TYPE_SUB_OP_CONFIRM resultCode = " + resultCode);
                    updateDeviceResult(resultCode == Error.MESH_SUCCESS.getCode(), resultCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed cast or read counts as a failed attempt with MESH_ERROR_15.
                updateDeviceResult(false, Error.MESH_ERROR_15.getCode());
            }
        }
    }

    public void updateDeviceResult(boolean isSuc, int errorCode) {
        // Results that arrive before a run starts or after it finishes are dropped.
        if (subList == null || subList.size() < subIndex) {
            return;
        }

        GroupSub groupSub = subList.get(getCurrentIndex());
        LogUtil.d(TAG, "updateDeviceResult() called with: meshAdr = [" + groupSub.meshAddress + "] groupAdr = " + groupSub.groupAddress + " isSuc = " + isSuc + " errorCode = " + errorCode);
        groupSub.subResult = isSuc;
        groupSub.errorCode = errorCode;
        // MESH_ERROR_5 advances without a retry, like success or exhausted retries.
        if (isSuc
                || groupSub.retryCount >= retryMax
                || errorCode == Error.MESH_ERROR_5.getCode()) {
            subIndex++;
            handler.removeMessages(TASK_TIMEOUT);
        } else {
            groupSub.retryCount++;
            handler.removeMessages(TASK_TIMEOUT);
        }
        // The next TASK_START re-arms the timeout. It comes after sendTimeout for a send failure
        // and after sendSpace otherwise.
        if (errorCode == Error.MESH_ERROR_7.getCode()) {
            handler.removeMessages(TASK_TIMEOUT);
            handler.sendEmptyMessageDelayed(TASK_START, sendTimeout);
        } else {
            handler.sendEmptyMessageDelayed(TASK_START, sendSpace);
        }
    }

}
