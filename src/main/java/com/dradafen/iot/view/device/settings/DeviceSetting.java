/*
 * Carries out a device's settings actions through SYSdk: delete, rename, room change and router
 * restart. Callers fill the device id, model, serial, host activity and name and room rows through
 * the setters before calling an action, because nearly every path uses mActivity and curDeviceId.
 * A delete is first confirmed in a dialog that shows progress and posts event 20004. requestDelete
 * then picks the camera or plain-device path from the serial. Both paths end in showSuccessView,
 * which posts event 22221 and closes the activity. Renaming goes through changeName, either from
 * the edit dialog, which updates the row in place, or from doSaveName, which closes the activity.
 */
package com.dradafen.iot.view.device.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;

public class DeviceSetting {

    private static final String TAG = "DeviceSettingManager";

    /**
     * The key for every SDK call here and the payload of each posted event.
     */
    private int curDeviceId;
    private DeviceModel deviceModel;
    private BaseActionActivity mActivity;
    private DeviceSettingItem mSsiUpdateName;
    private DeviceSettingItem mSsiRoom;
    /**
     * Chooses the delete path in requestDelete: a null or empty serial means plain-device
     * deletion.
     */
    private String deviceSerial;

    public int getCurDeviceId() {
        return curDeviceId;
    }

    public void setCurDeviceId(int curDeviceId) {
        this.curDeviceId = curDeviceId;
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public BaseActionActivity getActivity() {
        return mActivity;
    }

    public void setActivity(BaseActionActivity mActivity) {
        this.mActivity = mActivity;
    }

    public DeviceSettingItem getSsiUpdateName() {
        return mSsiUpdateName;
    }

    public void setSsiUpdateName(DeviceSettingItem mSsiUpdateName) {
        this.mSsiUpdateName = mSsiUpdateName;
    }

    public DeviceSettingItem getSsiRoom() {
        return mSsiRoom;
    }

    public void setSsiRoom(DeviceSettingItem mSsiRoom) {
        this.mSsiRoom = mSsiRoom;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * Makes the same SDK delete call as deleteSYDevice; the only difference is that on success it
     * also notifies EzvizApplication.
     */
    public void deleteCamera() {
        SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // runOnUiThread runs the block at once if already on the UI thread, otherwise
                // posts it there, so the progress and toast work happens on the UI thread either
                // way.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        showSuccessView();
                        // Removes the scan cache entry under both the model's unique flag and the
                        // id as a string, so an entry stored under either key is dropped.
                        ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(deviceModel));
                        ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(curDeviceId));
                        //同时要删除内存 中
                        EzvizApplication.getInstance().notifyDeviceDeleted(curDeviceId);
                    }
                });
            }

            @Override
            public void onError(final String s, final String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        AppHelper.processNetworkError(s, s1);
                    }
                });
            }
        });
    }

    //有序列号的按摄像头删除，否则按普通设备删除
    public void requestDelete(){
        // TextUtils.isEmpty is true for both null and "", so either sends the request down the
        // non-camera path.
        if (TextUtils.isEmpty(deviceSerial) ) {
            deleteSYDevice();
        }else {
            deleteCamera();
        }
    }

    private void deleteSYDevice() {
        SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        showSuccessView();
                        ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(deviceModel));
                        ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(curDeviceId));
                    }
                });
            }

            @Override
            public void onError(final String s, final String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissProgress();
                        AppHelper.processNetworkError(s, s1);
                    }
                });
            }
        });
    }

    /**
     * Can be called from any thread because it posts its own work to the UI thread; it ends by
     * finishing the activity.
     */
    public void showSuccessView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mActivity.dismissProgress();
                    mActivity.postEvent(EventMsgObjFactory.createEventMsgObj(22221).append(curDeviceId));
                    // A null model counts as non-admin, so it gets the remove-share text rather
                    // than the delete text.
                    if (deviceModel != null && deviceModel.isAdmin()) {
                        ToastUtils.show(R.string.global_tip_delete_success);
                    } else {
                        ToastUtils.show(R.string.global_tip_remove_share_success);
                    }
                    mActivity.finish();
                } catch (Exception e) {
                    // Any exception is only printed, and the steps after it, including finish, do
                    // not run.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * With finish true the activity closes after success; otherwise the name item is updated in
     * place. With no network it dismisses progress shown by the caller and returns.
     */
    protected void changeName(final String deviceName, final boolean finish) {
        if (!mActivity.checkNetConnect(mActivity)) {
            mActivity.dismissProgress();
            return;
        }
        SYSdk.getDeviceInstance().updateDeviceInfo(curDeviceId, deviceName, "", new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                mActivity.dismissProgress();
                mActivity.postEvent(EventMsgObjFactory.createEventMsgObj(22004).append(curDeviceId));
                //同时要修改内存 中的名称
                EzvizApplication.getInstance().notifyDeviceNameChanged(curDeviceId);

                // Both branches show the same success text; only the finish branch closes the
                // activity, and the other hands the new name to onChangeNameSuccess.
                if (finish) {
                    ToastUtils.show(R.string.global_tip_modify_success);
                    mActivity.finish();
                } else {
                    ToastUtils.show(mActivity.getString(R.string.global_tip_modify_success));
                    onChangeNameSuccess(deviceName);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mActivity.dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Protected hook, so a subclass can change what a successful in-place rename updates.
     */
    protected void onChangeNameSuccess(String name) {
        mSsiUpdateName.setItemContent(name);
    }

    /**
     * Shows progress before the call; changeName dismisses it on the no-network, success and error
     * paths.
     */
    public void doSaveName() {
        try {
            mActivity.showProgress(R.string.global_tip_saving);
            changeName(mSsiUpdateName.getContent(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doDeleteDevice() {
        try {
            if (deviceModel == null) return;
            // A share only when the user is not admin and the device is shared. For example, an
            // admin always gets the gateway or the normal text, and a non-admin on an unshared
            // gateway gets the gateway text.
            boolean isShare = !deviceModel.isAdmin() && deviceModel.isDeviceShared();
            boolean isGateway = AppHelper.checkIsGateway(curDeviceId);
            int msgResId = isShare ? R.string.common_setting_page_remove_share
                    : isGateway ? R.string.common_setting_page_delete_dialog_msg_gateway
                    : R.string.common_setting_page_delete_dialog_msg;
            doDeleteDevice(msgResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm click only shows progress and posts event 20004, and no SDK call is made here.
     * Progress is skipped once the activity is finishing, but the event is still posted.
     */
    public void doDeleteDevice(int msgResId) {
        try {
            if (deviceModel == null) return;
            new AlertMsgDialog(mActivity, msgResId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mActivity.isFinishing()) {
                        if (deviceModel != null && deviceModel.isAdmin()) {
                            mActivity.showProgress(R.string.global_tip_delete_ing);
                        } else {
                            mActivity.showProgress(R.string.global_tip_remove_shared_ing);
                        }
                    }
                    mActivity.postEvent(EventMsgObjFactory.createEventMsgObj(20004));
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doUpdateName() {
        try {
            // Only a non-null model without admin rights blocks editing; a null model lets the
            // dialog open.
            if (deviceModel != null && !deviceModel.isAdmin()) return;
            final AlertEditDialog alertEditDialog = new AlertEditDialog(mActivity, mSsiUpdateName.getContent());
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(String text) {
                    // Rejects null, empty or whitespace-only names, then passes "DD" as it stands
                    // to the length check.
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()))
                        ToastUtils.show(R.string.global_enter_name_tip);
                    else if (CheckPhoneUtil.checkIfExceedMaxLength(text, "DD"))
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                    else {
                        // The dialog closes before the request, and finish is false, so on success
                        // the name row is updated in place through onChangeNameSuccess.
                        alertEditDialog.dismiss();
                        changeName(text, false);
                    }
                }
            });
            alertEditDialog.setView(new EditText(mActivity));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doUpdateRoom() {
        try {
            // Same admin gate as renaming; the device id is passed to the room-change screen.
            if (deviceModel != null && !deviceModel.isAdmin()) return;
            mActivity.startActivity(DeviceChangeRoomActivity.class, curDeviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //! 重启路由
    public void doResetRouter(){
        // Asks for confirmation first; the result is reported only by a toast, with no progress
        // shown.
        new AlertMsgDialog(mActivity, R.string.x0122, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterCmd.routeRestart(curDeviceId, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.show(R.string.scene_execute_success);
                    }

                    @Override
                    public void onError(String s, String s1) {
                        AppHelper.processNetworkError(s, s1);
                    }
                });
            }
        }).show();
    }
}
