/*
 * Edits the speed limit for one connected device. It reads that device from the ConnectDeviceBean
 * intent extra, shows its on/off state and its upload and download limits, and lets the user
 * toggle the limit and edit both values locally. The save menu checks the values, builds a
 * RouterDeviceSetting with the device's MAC and sends it through RouterCmd. Success posts
 * EventRouter 80005 and shows a toast; errors go to AppHelper. Both callbacks do their view work
 * on the UI thread behind a progress dialog.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.helper.router.RouterDeviceSetting;
import com.dradafen.iot.ui.ClearableEditText;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 限速页面
 */
public class RouterSpeedLimitActivity extends BaseRouterActivity {
    /**
     * Local on/off state: it starts as the bean's getRateLimitEnable() == 1, is flipped only by
     * the toggle, and is sent as is by save.
     */
    boolean limit = false;
    /**
     * MAC from the bean, set in updateView; save puts it in the request so the router knows which
     * device to change.
     */
    String mac;
    ImageView mIvToggleButton;
    ClearableEditText mTvUploadSpeed;
    ClearableEditText mTvDownloadSpeed;
    ConnectDeviceBean connectDeviceBean;
    ConnectDeviceBean deviceBean;

    @Override
    protected void notifyDeviceState() {
        try {
            mIControlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {

    }

    @Override
    protected void notifyDeviceInfo() {
        mIControlModel.getControlModel();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_speed_limit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;

        mTvUploadSpeed.setFilters(new InputFilter[]{new CustomInputFilter(7)});
        mTvDownloadSpeed.setFilters(new InputFilter[]{new CustomInputFilter(7)});
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        refreshData();

    }

    @Override
    public void onLoginSuccess() {
        refreshData();
    }

    /**
     * Closes the screen when the extra is missing. A limit of 0 leaves its field as it was, so
     * with an upload limit of 0 and a download limit of 512 the upload field stays blank and the
     * download field shows "512". The fields can be edited only while the limit is on.
     */
    private void updateView() {
        if (deviceBean == null) {
            finish();
            return;
        }

        mac = deviceBean.getDevMac();
        limit = deviceBean.getRateLimitEnable() == 1;

        setTitleAndMenu(deviceBean.getDevName(), getString(R.string.common_btn_save));
        mIvToggleButton.setImageResource(limit ? R.mipmap.ic_open : R.mipmap.ic_close);
        if (deviceBean.getUsrateLimit() != 0)
            mTvUploadSpeed.setText("" + deviceBean.getUsrateLimit());
        if (deviceBean.getDsrateLimit() != 0)
            mTvDownloadSpeed.setText("" + deviceBean.getDsrateLimit());
        mTvUploadSpeed.setEnabled(limit);
        mTvDownloadSpeed.setEnabled(limit);
    }

    private void refreshData() {
        // Reads the intent again each time it is called, so a refresh after login shows the same
        // bean that was passed in, not live router data.
        deviceBean = (ConnectDeviceBean) getIntent().getSerializableExtra("ConnectDeviceBean");
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the control model after the base class finishes its own teardown.
        mIControlModel.destroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggling only changes local state and whether the fields are enabled; nothing
            // reaches the router until save runs.
            case R.id.iv_toggle_button:
                limit = !limit;
                mIvToggleButton.setImageResource(limit ? R.mipmap.ic_open : R.mipmap.ic_close);
                mTvUploadSpeed.setEnabled(limit);
                mTvDownloadSpeed.setEnabled(limit);
                break;
            case R.id.tb_menu:
                save();
                break;
        }
    }

    /**
     * Returns -1 for text that is not an int, including digits too big for an int such as
     * "99999999999"; since -1 is below the save range, such input gets the range toast.
     */
    private int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Download is checked before upload, and the first bad value stops the save with toast x0115,
     * so the upload field is not checked when download fails. For example, "0" or "1000001" fails,
     * while "1" or "1000000" passes.
     */
    private void save() {
        RouterDeviceSetting deviceSetting = new RouterDeviceSetting();
        String download = mTvDownloadSpeed.getText().toString();
        // An empty field skips both its check and its setter, so that direction's limit is not set
        // on the request.
        if (!TextUtils.isEmpty(download)) {
            int downloadInt = parseInt(download);
            if (downloadInt < 1 || downloadInt > 1000000) {
                ToastUtils.show(R.string.x0115);
                return;
            }
            deviceSetting.setDeviceLimitDsrate(Integer.parseInt(download));
        }

        String upload = mTvUploadSpeed.getText().toString();
        if (!TextUtils.isEmpty(upload)) {
            int uploadInt = parseInt(upload);
            if (uploadInt < 1 || uploadInt > 1000000) {
                ToastUtils.show(R.string.x0115);
                return;
            }
            deviceSetting.setDeviceLimitUsrate(Integer.parseInt(upload));
        }

        // The flag and MAC are always set. Fields that are disabled but still hold text are sent
        // too, even when the limit is off.
        deviceSetting.setDeviceRateLimit(limit);
        deviceSetting.setDeviceMac(mac);

        showProgress(R.string.global_tip_saving);
        RouterCmd.setDeviceSetting(mIControlModel.getControlModelId(), deviceSetting, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                // runOnUiThread makes sure the dialog and the toast run on the main thread,
                // whichever thread RouterCmd calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();

                        EventBus.getDefault().post(new EventRouter(80005));

                        ToastUtils.show(R.string.global_tip_save_success);
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });
    }
}
