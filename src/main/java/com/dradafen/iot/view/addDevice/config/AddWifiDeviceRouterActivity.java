/*
 * Collects the router's Wi‑Fi name and password for device pairing and forwards them to the next
 * pairing screen. On resume the SSID field is filled from the phone's current connection and
 * re-checked every 5 seconds until onStop cancels the timer; EventBus events 100 and 105 also
 * trigger a refresh. A password remembered in shared preferences is restored only when its stored
 * SSID matches the current one. The confirm button goes through onViewClicked, doNext and
 * startWifiConfig, checking Wi‑Fi state, band and password length before saving or clearing the
 * remembered credentials and launching the next activity with the updated AddDeviceParams.
 */
package com.dradafen.iot.view.addDevice.config;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.InputUtils;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.my.WebviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

/**
 * The view fields are assigned by ButterKnife.bind in initView, so they are null before that call.
 */
public class AddWifiDeviceRouterActivity extends BaseAddDeviceActivity {
    SuperEditText setWifi;
    SuperEditText setPwd;
    CheckBox cbRememb;
    Button btOk;
    /**
     * The timer and its task are recreated on every onResume and cancelled in onStop, so polling
     * runs only while the screen is visible.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Kept as a field so showWifiDisableDialog reuses one dialog instead of stacking a new one per
     * tap.
     */
    AlertMsgDialog mAlertWiFiDisableMsgDialog;
    MyOnGestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi);
        ButterKnife.bind(this);
        // Custom-app styling only: both fields get a start margin, and the password cursor stays
        // hidden until the user taps the field.
        if (AppHelper.isSYKJCustomApp()) {
            initBlackStatusBar();
            setWifi.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            setPwd.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            setPwd.getEdContent().clearFocus();
            setPwd.getEdContent().setCursorVisible(false);
            setPwd.getEdContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPwd.getEdContent().setCursorVisible(true);
                }
            });
        }
        // The 63 passed here bounds what can be typed; the 8-character minimum is checked
        // separately in doNext.
        setPwd.setInputFilter(new CustomInputFilter(63));
        setRightMenuGone();
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    /**
     * Of these callbacks only onFinishDenyPermissions acts, showing a dialog that lists the denied
     * location permission; the others are no-ops.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onDeny(String permission, int position) {

        }

        @Override
        public void onGuarantee(String permission, int position) {

        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> denyPermissions) {
            PermissionUtils.showPermissionFailedDialog(denyPermissions, AddWifiDeviceRouterActivity.this);
        }
    };

    @Override
    protected void initVariables() {

        setTitleBar(getString(R.string.add_device_input_wifi_title));
        registerEventBus();
        // On API level 28 and above, with location services off, a dialog offers to open the
        // location settings page.
        if (!ScanWifiDeviceTask.isGpsOpen(this) && Build.VERSION.SDK_INT > 27) {
            new AlertMsgDialog(AddWifiDeviceRouterActivity.this, getString(R.string.dialog_msg_open_gps), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanWifiDeviceTask.startLocationSettingPage(AddWifiDeviceRouterActivity.this);
                }
            }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first read passes true so a remembered password is filled in; timer ticks pass false
        // so they never overwrite what the user typed.
        initSSID(true);
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSSID(false);
                    }
                });

            }
        };
        // Zero delay, then every 5000 ms; the task hops to the UI thread because Timer runs on its
        // own background thread.
        mTimer.schedule(mTimerTask, 0, 5000);
    }

    /**
     * Reads the current SSID with quotes stripped and compares it, ignoring case, with the field.
     * If they match, the password is left alone; otherwise the view is refreshed, filling the
     * password only when fillPwd is true. Any exception is printed and swallowed so a timer tick
     * cannot crash the screen.
     */
    private void initSSID(boolean fillPwd) {
        try {
            String currentSSID = checkSSIDValid(WiFiUtil.getInstance(getApplicationContext()).getSsid());
            String curSSID = setWifi.getEditText();
            LogUtil.d(TAG, "initSSID() called with: currentSSID = [" + curSSID + "]  curSSID=" + currentSSID);
            if (curSSID.equalsIgnoreCase(currentSSID)) {
                initSSID(currentSSID, false);
            } else {
                initSSID(currentSSID, fillPwd);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the stored password only for the SSID it was saved with. For example, with "Home"
     * stored, asking for "Office" gives "" so a wrong password is never offered.
     */
    private String checkSavePwd(String ssid) {
        String ssidC = (String) SPUtil.get(mContext, "data_save_wifi_ssid", "");
        if (ssid != null && ssidC != null && ssidC.equals(ssid)) {
            return (String) SPUtil.get(mContext, "data_save_wifi_pwd", "");
        }
        return "";
    }

    /**
     * A known SSID is written in and the field is disabled, so the name always follows the phone's
     * connection. Null or empty input leaves the field as it was.
     */
    private void initSSIDView(String ssid) {
        if (ssid != null && !ssid.isEmpty()) {
            setWifi.setEditText(ssid);
            setWifi.setEnable(false);
        }
    }

    /**
     * The remember box ends up checked exactly when a non-empty password was restored, so
     * saveWifiConfig will keep it on the next submit unless the user unticks it.
     */
    private void initPwdView(String pwd) {
        if (pwd != null) {
            setPwd.setEditText(pwd);
            setPwd.setSelection();
            cbRememb.setChecked(!pwd.isEmpty());
        }
    }

    @Override
    protected void initListener() {
        gestureDetector = new MyOnGestureDetector();
        findViewById(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(AddWifiDeviceRouterActivity.this);
            }
        });
        if (findViewById(R.id.scrollView) != null) {
            // The detector uses MyOnGestureDetector, so only a confirmed single tap hides the
            // keyboard.
            final GestureDetector tapDetector = new GestureDetector(AddWifiDeviceRouterActivity.this, gestureDetector);
            findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Touches on the scroll view pass through a gesture detector, so only a
                    // confirmed single tap hides the keyboard and the view still scrolls.
                    tapDetector.onTouchEvent(motionEvent);
                    return false;
                }
            });
        }
        if (findViewById(R.id.ll_attention) != null) {
            findViewById(R.id.ll_attention).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputUtils.hideInput(AddWifiDeviceRouterActivity.this);
                }
            });
        }
        // The SSID field is disabled, so this overlay is the way to change network: it opens the
        // system Wi‑Fi settings. If no activity can handle the intent, the exception is printed.
        findViewById(R.id.set_wifi_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {

        // Only event codes 100 and 105 cause a refresh; on those the remembered password may be
        // filled in again.
        if (event.what == 100
                || event.what == 105) {
            LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
            initSSID(true);
        }
    }

    /**
     * With Wi‑Fi off, or an SSID containing "unknown ssid", the field is cleared and a prompt to
     * connect is shown as its hint; the password field is also cleared in the second case only.
     * Otherwise the SSID is shown and, if flag is set, the saved password for it is shown as well.
     */
    private void initSSID(String ssid, boolean flag) {
        try {
            if (!WiFiUtil.getInstance(getApplicationContext()).isWifiEnabled()) {
                setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                setWifi.setEditText("");
                return;
            }
            if (ssid == null) return;
            if (ssid.contains("unknown ssid")) {
                setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                setWifi.setEditText("");
                setPwd.setEditText("");
                return;
            }
            // Quotes are stripped again here because event and timer callers reach this method
            // through initSSID(boolean), which has already stripped them once.
            ssid = checkSSIDValid(ssid);
            String pwd = "";
            pwd = checkSavePwd(ssid);
            initSSIDView(ssid);
            if (flag) {
                initPwdView(pwd);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showWifiDisableDialog() {
        String message = getString(R.string.nearby_device_page_error1);
        // First call creates and shows the dialog. Later calls reset its message and listener
        // before showing it again, and do nothing while it is already on screen.
        if (null == mAlertWiFiDisableMsgDialog) {
            mAlertWiFiDisableMsgDialog = new AlertMsgDialog(mContext, message,
                    view -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        } else if (!mAlertWiFiDisableMsgDialog.isShowing()) {
            mAlertWiFiDisableMsgDialog.getMessageTextView().setText(message);
            mAlertWiFiDisableMsgDialog.setOnClickListener(view -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        }
    }

    public void onViewClicked() {

        // Rapid repeat taps on bt_ok return early here, in addition to the binding's debouncing
        // listener.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) {
            return;
        }
        String strSSID = setWifi.getEditText();
        String strPwd = setPwd.getEditText();

        boolean isRemeberPwd = cbRememb.isChecked();
        // The fields are read before the Wi‑Fi check, but pairing stops here if Wi‑Fi is off.
        if (!WiFiUtil.getInstance(getApplicationContext()).isWifiEnabled()) {
            showWifiDisableDialog();
            return;
        }
        // On a 5 GHz network the user must choose: one button continues with the same values, the
        // other opens the Wi‑Fi settings to switch networks.
        if (WiFiUtil.getInstance(getApplicationContext()).is5GHZWifi()) {
            AlertMsgDialog dialog = new AlertMsgDialog(AddWifiDeviceRouterActivity.this, "", R.string.add_wifi_device2_5g_tip, R.string.ap_config_dialog_ok_text, R.string.add_wifi_continue,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doNext(strSSID, strPwd, isRemeberPwd);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoWifiConnectActivity();
                        }
                    });
            dialog.show();
        } else {
            doNext(strSSID, strPwd, isRemeberPwd);
        }
    }

    /**
     * Rules applied in order: an empty SSID is rejected; a non-empty password shorter than 8 is
     * rejected, so "abc" (3) fails and "abcdefgh" (8) passes; an empty password is allowed only
     * after the user confirms an open-network dialog.
     */
    private void doNext(String strSSID, String strPwd, boolean isRemeberPwd) {
        if (strSSID.isEmpty()) {
            ToastUtils.show(getString(R.string.add_device_first_connect_router));
            return;
        }

        if (!strPwd.isEmpty()) {
            if (strPwd.length() < 8) {
                ToastUtils.show(getString(R.string.add_wifi_device2_pwd_less_8));
                return;
            }
        }

        if (strPwd.isEmpty()) {
            AlertMsgDialog dialog = new AlertMsgDialog(this, this.getString(R.string.add_wifi_device2_router_no_pwd), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startWifiConfig(strSSID, strPwd, isRemeberPwd);
                }
            });
            dialog.show();
        } else {
            startWifiConfig(strSSID, strPwd, isRemeberPwd);
        }
    }

    /**
     * Credentials are saved or cleared first. The target screen is chosen from the params: with no
     * serial number, the manual-AP type goes to the AP recovery screen and any other type to the
     * Wi‑Fi recovery screen; with a serial number, or no params at all, the camera prompt screen
     * is used.
     */
    private void startWifiConfig(String strSSID, String strPwd, boolean isRemeberPwd) {
        saveWifiConfig(strSSID, strPwd, isRemeberPwd);
        Intent intent = null;
        if (mAddDeviceParams != null && TextUtils.isEmpty(mAddDeviceParams.getSerialNoStr())) {
            if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_WIFI_DEVICE_TYPE_MENUAL_AP) {
                intent = new Intent(mContext, AddApDeviceRecoveryActivity.class);
            } else {
                intent = new Intent(mContext, AddWifiDeviceRecoveryActivity.class);
            }
        } else {
            intent = new Intent(mContext, AddCameraDevicePromptActivity.class);
        }
        mAddDeviceParams.setRouterSSID(strSSID);
        mAddDeviceParams.setRouterPassword(strPwd);
        // The "AddDeviceParams" key is the same one BaseAddDeviceActivity.onCreate reads, so the
        // next screen receives the router SSID and password set just above.
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }

    /**
     * Unchecking the box removes both keys, so checkSavePwd returns "" for every network
     * afterwards.
     */
    private void saveWifiConfig(String strSSID, String strPwd, boolean isRemeberPwd) {
        if (isRemeberPwd) {
            SPUtil.put(getApplicationContext(), "data_save_wifi_ssid", strSSID);
            SPUtil.put(getApplicationContext(), "data_save_wifi_pwd", strPwd);
        } else {
            SPUtil.remove(getApplicationContext(), "data_save_wifi_ssid");
            SPUtil.remove(getApplicationContext(), "data_save_wifi_pwd");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the keyboard on a confirmed single tap; returning true marks the tap as handled by the
     * detector.
     */
    private class MyOnGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            InputUtils.hideInput(AddWifiDeviceRouterActivity.this);
            return true;
        }
    }

    /**
     * Opens an in-app web page on telling Wi‑Fi bands apart. The page address is built from the
     * app's language code, and Locale.ENGLISH keeps that formatting independent of the device
     * locale.
     */
    public void onViewClicked2() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tv_wifi_distinguish_hint)) {
            return;
        }
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.add_wifi_how_to_distinguish_wifi));
        String lang = LanguageUtils.getLanguage2(App.getApp());
        String url = AppHelper.format(Locale.ENGLISH, "http://agreement.vendor.example/judgment_wifi_frequency_%s.html", lang);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
