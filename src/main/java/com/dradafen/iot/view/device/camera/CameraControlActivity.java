/*
 * Ties one device entry to its camera on the camera platform and drives it through the platform's
 * request API. Setup looks the camera up in DeviceCameraManager's cached list, keeps the device
 * info and its first channel in two fields, shows a login or online state, then reads the light,
 * full-day recording and tracking switches. Every action first passes checkCamera, which needs a
 * platform login and both fields to be non-null. onResume repeats the lookup while the camera is
 * still missing, so a list or login that finishes later still fills the page.
 */
package com.dradafen.iot.view.device.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraCommonStatus;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;

/**
 * 摄像机控制页 (the camera manifest's device page): live view, the camera's switches on the camera
 * platform (indicator light, full-day recording, motion tracking), image flip, the camera's
 * information (CameraInfoActivity) and the device settings. The camera is found through its
 * serial number, which its DeviceModel keeps as device mac.
 */
public class CameraControlActivity extends BaseControlActivity {

    /**
     * Package-private so CameraControlActivity_ViewBinding can assign them; only the live, mirror
     * and info rows get click listeners there, while the three switch rows get toggle listeners in
     * initListener.
     */
    TextView tbTitle;
    TextView mTvState;
    DeviceSettingItem mSsiLive;
    DeviceSettingItem mSsiLight;
    DeviceSettingItem mSsiRecord;
    DeviceSettingItem mSsiTrack;
    DeviceSettingItem mSsiMirror;
    DeviceSettingItem mSsiInfo;

    /**
     * Both stay null until the platform list holds this device's serial. mCameraInfo is channel 0
     * of that device, and every request sends its camera number.
     */
    private EZDeviceInfo mEZDeviceInfo;
    private EZCameraInfo mCameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The camera platform reports the state; no device state query or countdown here.
        isNeedToRefreshCountDown = false;
        isNeedToRefreshDeviceState = false;
        // The two flags are assigned before this call so they already hold while the base class's
        // onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_control);
        // Binding needs the views that setContentView just added; every id is required, so binding
        // before the layout is set would throw.
        ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The camera is looked up before the base setup and the switches are read after it. When
        // no camera is ready, refreshSwitches returns at once.
        loadCameraInfo();
        super.initVariables();
        refreshSwitches();
    }

    private void loadCameraInfo() {
        // A null model leaves both handles null. Example: a model whose mac is not in the cached
        // list gets null from getCameraDeviceInfo, so mCameraInfo is null too and the state reads
        // camera_0090.
        DeviceModel deviceModel = (DeviceModel) mIControlModel.getControlModel();
        mEZDeviceInfo = deviceModel == null ? null : DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac());
        mCameraInfo = mEZDeviceInfo == null ? null : EZUtils.getCameraInfoFromDevice(mEZDeviceInfo, 0);
        // The state text is rewritten on every lookup, including the retry from onResume.
        updateStateView();
    }

    private boolean isCameraReady() {
        // A login alone is not enough; without the device info and channel there is no serial or
        // camera number to send.
        return EZOpenSDK.getInstance().isLogin() && mEZDeviceInfo != null && mCameraInfo != null;
    }

    private void updateStateView() {
        // The order matters: a missing login is reported before a missing camera. Example: logged
        // in, camera found, status 0 gives the offline text, because only status 1 counts as
        // online.
        if (!EZOpenSDK.getInstance().isLogin()) {
            mTvState.setText(R.string.camera_0084);
        } else if (mEZDeviceInfo == null) {
            mTvState.setText(R.string.camera_0090);
        } else {
            mTvState.setText(mEZDeviceInfo.getStatus() == 1 ? R.string.camera_control_online : R.string.device_status_offline);
        }
    }

    /**
     * Reads the three switches from the camera platform.
     */
    private void refreshSwitches() {
        // With no camera the rows keep whatever toggle state the layout gives them.
        if (!isCameraReady()) return;
        String serial = mEZDeviceInfo.getDeviceSerial();
        // Three independent requests, each with its own callback bound to one row, so answers may
        // arrive in any order.
        CameraRequestManager.getInstance().getLightSwitchStatus(serial, new SwitchStatusCallBack(mSsiLight));
        CameraRequestManager.getInstance().getFullDayRecordSwitchStatus(serial, new SwitchStatusCallBack(mSsiRecord));
        CameraRequestManager.getInstance().getMobileStatus(serial, new SwitchStatusCallBack(mSsiTrack));
    }

    /**
     * Copies the platform's enable flag onto one row: 1 turns the toggle on and any other value
     * turns it off. A null result changes nothing, and errors are only logged, with no message to
     * the user.
     */
    private class SwitchStatusCallBack implements CameraResultCallBack<CameraCommonStatus> {
        private final DeviceSettingItem item;

        SwitchStatusCallBack(DeviceSettingItem item) {
            this.item = item;
        }

        @Override
        public void onSuccess(final CameraCommonStatus result) {
            if (result == null) return;
            // The icon is set through runOnUiThread so the view is touched on the main thread,
            // whatever thread the callback runs on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    item.setToggleIcon(result.getEnable() == 1);
                }
            });
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            logCameraError(errorCode, errorMsg);
        }
    }

    private void logCameraError(String errorCode, String errorMsg) {
        LogUtil.d(TAG, "camera request onError code=" + errorCode + " msg=" + errorMsg);
    }

    /**
     * Sends the opposite of what the switch shows and moves the switch once the platform agrees.
     */
    private CameraResultCallBack<Boolean> toggleCallBack(final DeviceSettingItem item, final boolean target) {
        // The target is captured at click time. Success sets the icon to it without reading the
        // returned Boolean. An error leaves the icon unchanged and hands the code and message to
        // AppHelper.processNetworkError. Both paths dismiss the progress shown by the click.
        return new CameraResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        item.setToggleIcon(target);
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });
            }
        };
    }

    @Override
    protected void initListener() {
        // All three toggles follow one pattern. Example: the light row shows on, so target is
        // false; setLightSwitchStatus is sent with false, and the row turns off only after
        // success.
        mSsiLight.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCamera()) return;
                boolean target = !mSsiLight.isToggleIconSelected();
                // Progress is shown before sending; every path of toggleCallBack dismisses it.
                showProgress(R.string.global_tip_submit_ing);
                CameraRequestManager.getInstance().setLightSwitchStatus(mEZDeviceInfo.getDeviceSerial(), target,
                        mCameraInfo.getCameraNo(), toggleCallBack(mSsiLight, target));
            }
        });
        mSsiRecord.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCamera()) return;
                boolean target = !mSsiRecord.isToggleIconSelected();
                showProgress(R.string.global_tip_submit_ing);
                CameraRequestManager.getInstance().setFullDayRecodeSwitch(mEZDeviceInfo.getDeviceSerial(), target,
                        mCameraInfo.getCameraNo(), toggleCallBack(mSsiRecord, target));
            }
        });
        mSsiTrack.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCamera()) return;
                boolean target = !mSsiTrack.isToggleIconSelected();
                showProgress(R.string.global_tip_submit_ing);
                CameraRequestManager.getInstance().setMobileStatus(mEZDeviceInfo.getDeviceSerial(), target,
                        mCameraInfo.getCameraNo(), toggleCallBack(mSsiTrack, target));
            }
        });
    }

    /**
     * Not signed in to the camera platform: its login page opens. No camera found: the user is
     * told to try later.
     */
    private boolean checkCamera() {
        // Both failures return false, and callers then do nothing. The login page does not resume
        // the tapped action; onResume reloads the camera afterwards.
        if (!EZOpenSDK.getInstance().isLogin()) {
            EZOpenSDK.getInstance().openLoginPage();
            return false;
        }
        if (mEZDeviceInfo == null || mCameraInfo == null) {
            ToastUtils.show(R.string.camera_0090);
            return false;
        }
        return true;
    }

    public void onViewClicked(View view) {
        // Repeated taps on the same id are ignored, on top of the debouncing listeners set by the
        // binding.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_live:
                if (!checkCamera()) return;
                Intent live = new Intent(mContext, EZRealPlayActivity.class);
                // Live view gets the channel and device under the SDK's extra keys, plus modelId
                // as DEVICE_ID.
                live.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                live.putExtra("com.videogo.EXTRA_DEVICE_INFO", mEZDeviceInfo);
                live.putExtra("DEVICE_ID", modelId);
                startActivity(live);
                break;
            case R.id.ssi_mirror:
                if (!checkCamera()) return;
                showProgress(R.string.global_tip_submit_ing);
                // Flipping has no state to show, so success only shows a toast; errors go through
                // processNetworkError as the toggles do.
                CameraRequestManager.getInstance().mirror(mEZDeviceInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), new CameraResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                ToastUtils.show(R.string.global_tip_submit_success);
                            }
                        });
                    }

                    @Override
                    public void onError(final String errorCode, final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                AppHelper.processNetworkError(errorCode, errorMsg);
                            }
                        });
                    }
                });
                break;
            case R.id.ssi_info:
                if (!checkCamera()) return;
                Intent info = new Intent(mContext, CameraInfoActivity.class);
                // The info page gets both infos in a Bundle stored under "Bundle", modelId under
                // DEVICE_ID and INTENT_CODE, and CONTROL_TYPE 2.
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", mEZDeviceInfo);
                bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                info.putExtra("Bundle", bundle);
                info.putExtra("DEVICE_ID", modelId);
                info.putExtra(INTENT_CODE, modelId);
                info.putExtra(CONTROL_TYPE, 2);
                startActivity(info);
                break;
            case R.id.tb_setting:
                // Settings need no camera, so checkCamera is skipped here.
                startActivity(SettingActivity.class, modelId);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Once the camera has been found, later resumes skip both the lookup and the switch read.
        super.onResume();
        // The camera list may have arrived (or the login finished) while the page was away.
        if (mEZDeviceInfo == null) {
            loadCameraInfo();
            refreshSwitches();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        // The title follows the control model's name each time the device info is reported.
        tbTitle.setText(mIControlModel.getName());
    }

    /**
     * Left empty: the three state callbacks have nothing to redraw, because the page's state comes
     * from the camera platform.
     */
    @Override
    protected void notifyDeviceState() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }
}
