/*
 * Edits the router's two Wi-Fi bands. On start it shows any setting cached for this router, then
 * asks the router for fresh values, caches them and redraws; a later login repeats the request.
 * The three toggles flip boolean fields and updateSwitches redraws from them, so those fields, not
 * the widgets, hold the switch state. Save validates the enabled bands, builds a RouterWifiSetting
 * and sends it, closing the screen on success.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.helper.router.RouterWifiSetting;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.router.bean.WifiSettingBean;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.CountDownModel;

/**
 * 路由器 Wi-Fi 设置: the router's 2.4 GHz and 5 GHz networks (on/off, name, password) and whether
 * they are merged into one name, read with RouterCmd.getWifiSetting and saved with
 * RouterCmd.setWifiSetting.
 */
public class RouterWifiSettingsActivity extends BaseRouterActivity {

    /**
     * Wi-Fi passwords are 8 to 63 characters (WPA2).
     */
    private static final int PWD_MIN = 8;
    /**
     * A password of 7 characters is rejected, 8 through 63 pass, and 64 is rejected.
     */
    private static final int PWD_MAX = 63;

    DeviceSettingItem mSsiMerge;
    DeviceSettingItem mSsi24g;
    EditText mEt24gName;
    EditText mEt24gPwd;
    LinearLayout mLl5g;
    DeviceSettingItem mSsi5g;
    EditText mEt5gName;
    EditText mEt5gPwd;

    /**
     * Switch state: showSetting overwrites these from the router's answer, the toggles flip them
     * and save reads them. Both bands start enabled until a setting is shown.
     */
    private boolean merge;
    private boolean enable24g = true;
    private boolean enable5g = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_wifi_settings);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.router_wifi_page_title), getString(R.string.common_btn_save));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        try {
            // A cache read that fails or finds nothing leaves the default switches and empty
            // fields; the network request below runs either way.
            WifiSettingBean cached = (WifiSettingBean) CacheHelper.get(getCacheKey(), WifiSettingBean.class);
            if (cached != null) showSetting(cached);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshData();
    }

    private String getCacheKey() {
        // The bean class name plus the control model id keys the cache per router, so two routers
        // never share a cached setting.
        return WifiSettingBean.class.getSimpleName() + mIControlModel.getControlModelId();
    }

    @Override
    protected void initListener() {
        mSsiMerge.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes here; updateSwitches then redraws every switch and field
                // from all three flags.
                merge = !merge;
                updateSwitches();
            }
        });
        mSsi24g.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enable24g = !enable24g;
                updateSwitches();
            }
        });
        mSsi5g.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enable5g = !enable5g;
                updateSwitches();
            }
        });
    }

    @Override
    void onLoginSuccess() {
        // The router may have needed a login before it would answer, so the setting is fetched
        // again.
        refreshData();
    }

    private void refreshData() {
        RouterCmd.getWifiSetting(mIControlModel.getControlModelId(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(final String content) {
                try {
                    // Parsing runs on the callback's thread and only showSetting is posted to the
                    // UI thread; a null bean is dropped without caching or drawing.
                    final WifiSettingBean bean = new Gson().fromJson(content, WifiSettingBean.class);
                    if (bean == null) return;
                    // Cached before drawing, so the next open of this screen shows these values
                    // first.
                    CacheHelper.put(getCacheKey(), bean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSetting(bean);
                        }
                    });
                } catch (Exception e) {
                    // A malformed answer is only logged; the screen keeps whatever it showed.
                    LogUtil.e(TAG, "getWifiSetting answer cannot be read: " + e);
                }
            }

            @Override
            public void onError(final String errorCode, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
    }

    private void showSetting(WifiSettingBean bean) {
        // Each flag is on only when the router reports exactly 1; any other value reads as off.
        merge = bean.getMergeWifi() == 1;
        enable24g = bean.getR24gEnable() == 1;
        enable5g = bean.getR5gEnable() == 1;
        mEt24gName.setText(bean.getR24gSsid());
        mEt24gPwd.setText(bean.getR24gPwd());
        mEt5gName.setText(bean.getR5gSsid());
        mEt5gPwd.setText(bean.getR5gPwd());
        updateSwitches();
    }

    private void updateSwitches() {
        mSsiMerge.setToggleIcon(merge);
        mSsi24g.setToggleIcon(enable24g);
        mSsi5g.setToggleIcon(enable5g);
        // Merged networks share the 2.4 GHz name and password.
        mLl5g.setVisibility(merge ? View.GONE : View.VISIBLE);
        // A disabled band's fields are greyed out but keep their text, which save still sends.
        mEt24gName.setEnabled(enable24g);
        mEt24gPwd.setEnabled(enable24g);
        mEt5gName.setEnabled(enable5g);
        mEt5gPwd.setEnabled(enable5g);
    }

    /**
     * @return the error message of a name/password pair, or 0 when it can be sent
     */
    private int checkWifi(String name, String pwd) {
        // The name is trimmed for this check only, so a name of blanks is rejected; the password
        // is not trimmed, and its length counts spaces.
        if (TextUtils.isEmpty(name.trim())) return R.string.router_wifi_page_name_empty;
        if (pwd.length() < PWD_MIN || pwd.length() > PWD_MAX) return R.string.router_wifi_page_pwd_length;
        return 0;
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tb_menu) {
            save();
        }
    }

    private void save() {
        String name24 = mEt24gName.getText().toString();
        String pwd24 = mEt24gPwd.getText().toString();
        // With merge on, the 5 GHz fields are ignored and the 2.4 GHz pair is copied, e.g. the
        // name "Home" is sent for both bands.
        String name5 = merge ? name24 : mEt5gName.getText().toString();
        String pwd5 = merge ? pwd24 : mEt5gPwd.getText().toString();
        // A disabled band is not checked. The 5 GHz pair is checked only when the 2.4 GHz pair
        // passed, 5 GHz is enabled and the bands are not merged, so at most one message shows.
        int error = enable24g ? checkWifi(name24, pwd24) : 0;
        if (error == 0 && enable5g && !merge) error = checkWifi(name5, pwd5);
        if (error != 0) {
            ToastUtils.show(error);
            return;
        }
        // When merged, the 5 GHz band follows the 2.4 GHz switch instead of its own.
        RouterWifiSetting setting = new RouterWifiSetting()
                .setMergeWifi(merge)
                .setWifiEnable24g(enable24g)
                .setWifiName24g(name24)
                .setWifiPwd24g(pwd24)
                .setWifiEnable5g(merge ? enable24g : enable5g)
                .setWifiName5g(name5)
                .setWifiPwd5g(pwd5);
        showProgress(R.string.global_tip_saving);
        // Both callback branches post to the UI thread before touching the dialog, toast or
        // activity.
        RouterCmd.setWifiSetting(mIControlModel.getControlModelId(), setting, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_save_success);
                        finish();
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed before the error is reported; the form stays open
                        // with the user's input.
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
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
    }
}
