/*
 * Settings screen built on BaseSettingActivity that adds an anti-theft toggle driven by status3 of
 * the device's DeviceState. initDeviceInfo loads the state from the model, or from the cache by
 * id, shares it with the base through currentDeviceState and syncs the toggle. onChangeDeviceState
 * refreshes the state only when the model's state is a Fanlamp. A toggle tap sends controlOnoff3
 * and, on success, flips both the icon and the local status3 on the UI thread. Three further rows
 * reach onViewClicked2 by id.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.sdk.common.ResultCallBack;

public class FanSettingActivity extends BaseSettingActivity {
    @BindView(R.id.ssi_anti_theft)
    DeviceSettingItem mSsiAntiTheft;
    @BindView(R.id.ssi_clear_error_code)
    DeviceSettingItem mSsiClearErrorCode;
    @BindView(R.id.ssi_anti_theft_open_time)
    DeviceSettingItem mSsiAntiTheftOpenTime;
    @BindView(R.id.ssi_anti_theft_time)
    DeviceSettingItem mSsiAntiTheftTime;

    /**
     * Last known state; it stays null when neither the model nor the cache supplies one, and every
     * use checks it for null first.
     */
    DeviceState mState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fan_device_setting_new;
    }


    @Override
    protected String getCacheKey() {
        return "Fanlamp";
    }

    @Override
    protected void initDeviceInfo() {
        super.initDeviceInfo();
        if (deviceModel != null) {
            // With a null model neither lookup runs, so mState keeps its previous value, which is
            // null on first load.
            mState = DeviceState.getDeviceState(deviceModel);
            if (mState == null) {
                mState = DeviceState.getCachedState(curDeviceId);
            }
        }
        if (mState != null) {
            updateAntiUi();
        }
        // May set null into the base class's shared state.
        currentDeviceState = mState;
    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void onChangeDeviceState() {
        // Any other state type leaves mState and the toggle unchanged.
        if (BaseDeviceState.getDeviceState(deviceModel) instanceof Fanlamp) {
            mState = DeviceState.getDeviceState(deviceModel);
            if (mState != null) {
                updateAntiUi();
            }
        }
    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void initListener() {
        super.initListener();

        mSsiAntiTheft.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (checkIsOffline()) return;
                if (mState == null) {
                    LogUtil.d(TAG, "onClick() called with: v = [" + v + "] mState == nul");
                    return;
                }
                try {
                    // selected is the current on state and is passed unchanged to controlOnoff3.
                    // For example, status3 1 gives true, and on success the icon shows off and
                    // status3 becomes 0.
                    final boolean selected = mState.getStatus3() == 1;

                    DeviceHelper.getInstance().controlOnoff3(curDeviceId, selected, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mSsiAntiTheft.setToggleIcon(!selected);
                                    mState.setStatus3(!selected ? 1 : 0);
                                    mState.setStatus3(!selected ? 1 : 0);
                                }
                            });
                        }

                        // A failure leaves the icon and mState unchanged.
                        @Override
                        public void onError(String s, String s1) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs a non-null mState, which both callers check first.
     */
    private void updateAntiUi() {
        mSsiAntiTheft.setToggleIcon(mState.getStatus3() == 1);
    }


    /**
     * Each of the three row ids goes to its own handler, and any other id is ignored.
     */
    @OnClick({R.id.ssi_clear_error_code, R.id.ssi_anti_theft_open_time, R.id.ssi_anti_theft_time})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ssi_clear_error_code:
                clearErrorCode();
                break;
            case R.id.ssi_anti_theft_open_time:
                showDialog2();
                break;
            case R.id.ssi_anti_theft_time:
                showDialog1();
                break;
            default:
                break;
        }
    }

    private void showDialog1() {
    }

    private void showDialog2() {
    }

    private void clearErrorCode() {
    }
}
