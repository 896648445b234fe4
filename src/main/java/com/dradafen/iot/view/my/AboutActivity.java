/*
 * Shows the about page: the app name and version, an update item whose hint reflects a background
 * update check, and entries that open the user agreement and privacy policy in a web view.
 * initView inflates and binds the views; initVariables fills in the version text, starts the
 * update check and registers the download listener, which onDestroy unregisters. The update result
 * is cached in mAppUpdateInfo, and both the hint refresh and the update dialog read it. A shared
 * tap counter, mLogIndex, gates two hidden debug dialogs: one with build and server info, and one
 * that flips static log switches.
 */
package com.dradafen.iot.view.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.VersionUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.Locale;

import org.litepal.LitePalApplication;

public class AboutActivity extends BaseActionActivity {

    /**
     * Tap counter shared by the server-address view and the hidden view. It starts at 1 and each
     * tap on either view adds one, so taps on both views add up toward the debug thresholds.
     */
    private int mLogIndex = 1;
    TextView tvVersion;
    SettingItem mSiUpdate;
    SettingItem mSiUserProtocol;
    SettingItem mSiPrivate;
    private Handler mHandler;
    /**
     * Last result of the update check. It is null until the check succeeds, and a null here or a
     * null getUpdateInfo() means no newer version.
     */
    private AppUpdateManager.AppUpdateInfo mAppUpdateInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        // The content must be set before bind, which looks the bound views up in it; the hint call
        // below needs mSiUpdate, which bind assigns.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.about_us_page_title));
        initBlackStatusBar();
        mHandler = new Handler();
        // Default hint until the update check reports. It also stays if the check fails, since
        // onError does nothing.
        mSiUpdate.setItemHint(getString(R.string.global_tip_latest_version));
    }

    /**
     * Uses the views bound in initView, so it must run after it.
     */
    @Override
    protected void initVariables() {

        mSiUpdate.getItemHintTextView().setMaxLines(3);
        String infoTemp = getResources().getString(R.string.about_us_page_info);
        String version = VersionUtil.getVersionName(App.getApp());
        // Fills the about text template with the app name and the installed version name.
        String info = AppHelper.format(Locale.ENGLISH, infoTemp, getResources().getString(R.string.app_name), version);
        tvVersion.setText(info);
        mSiUpdate.setItemHintMargin(10);
        //版本信息
        AppUpdateManager.getInstance().checkUpdate(new ResultCallBack<AppUpdateManager.AppUpdateInfo>() {

            @Override
            public void onSuccess(AppUpdateManager.AppUpdateInfo appUpdateInfo) {
                // The result is stored before the UI refresh is posted, because
                // updateVersionRedTips reads this field rather than its argument.
                mAppUpdateInfo = appUpdateInfo;
                // The view changes are posted to the main thread, whichever thread delivers the
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVersionRedTips(mAppUpdateInfo);
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // Paired with unregisterDownloadListener in onDestroy.
        AppUpdateManager.getInstance().registerDownloadListener();
    }

    /**
     * Both branches set the hint and the small right tip together, so the two never disagree; for
     * example, a result with non-null update info shows the new-version hint with the tip visible.
     */
    private void updateVersionRedTips(AppUpdateManager.AppUpdateInfo appUpdateInfo) {
        if (mAppUpdateInfo == null || mAppUpdateInfo.getUpdateInfo() == null) {
            mSiUpdate.setItemHint(getString(R.string.global_tip_latest_version));
            mSiUpdate.setRightSmallTipVisible(false);

        } else {
            mSiUpdate.setItemHint(getString(R.string.global_tip_has_new_version));
            mSiUpdate.setRightSmallTipVisible(true);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_server_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is checked before the increment. Since it starts at 1, the dialog
                // first appears on the 11th tap and then on every tap after that.
                if (mLogIndex > 10) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int widthPixels = dm.widthPixels;
                    int heightPixels = dm.heightPixels;
                    float xdpi = dm.xdpi;
                    float ydpi = dm.ydpi;
                    int densityDpi = dm.densityDpi;
                    float density = dm.density;
                    float scaledDensity = dm.scaledDensity;


                    // Joins the current server and MQTT URLs, the resource URL, fixed build
                    // labels, the country code and the scaled density, one per line.
                    String serverUrl = SYSdk.getResourceManager().getCurrentServerUrl() + "\n" +
                            SYSdk.getResourceManager().getCurrentMqttUrl() +
                            "\n" + "ResourceUrl:" + App.getApp().getUrlResource() +
                            "\n" + "Brand:DD\n" +
                            "FLAVOR:dongdong_rc\n" +
                            "BuglyId:YOUR_BUGLY_APP_ID\n" +
                            "VersionCode:176  VersionName:2.2.1.2\n" +
                            "ApplicationId:com.dongdong.smart\n" +
                            "LV:2.2.1.2_200929_rc\n" +
                            "Is Differentiate brand:false\n" +
                            "Build Time:2020-09-29 09:47:50\n" +
                            "Country" + LanguageUtils.getCountryCode(App.getApp()) + "\n" +
                            "scaledDensity:" + scaledDensity;

                    AlertMsgDialog alertMsgDialog = new AlertMsgDialog(AboutActivity.this, serverUrl, null);
                    alertMsgDialog.show();
                }
                mLogIndex++;
            }
        });
    }

    /**
     * Handles taps on the hidden view. The debug dialog opens only when the shared counter is a
     * multiple of 11 at the tap, for example 11 or 22. The counter is raised afterwards, so taps
     * on the server-address view also move it toward or past that point. Any exception is printed
     * and swallowed.
     */
    public void onViewClicked() {
        try {
            if (mLogIndex % 11 == 0) {
                String[] items = new String[]{"open log", "open udp log", "open tcp log", "open mqtt log", "telink log"};
                // Checked states start from the current static switches, in the same order as
                // items, because the listener maps each index to one switch.
                boolean[] select = new boolean[]{LogUtil.LOGV, com.dradafen.smart.common.LogUtil.LOG_UDP,
                        com.dradafen.smart.common.LogUtil.LOG_TCP, com.dradafen.smart.common.LogUtil.LOG_MQTT, TelinkLog.ENABLE};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("debug switch");
                // Not cancelable, so it closes only through the close button; each toggle takes
                // effect at once, not on close.
                builder.setCancelable(false);
                builder.setMultiChoiceItems(items, select, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        switch (which) {
                            case 0:
                                //LogUtil 日志
                                LogUtil.initLog("com.dongdong.smart", isChecked);
                                break;
                            case 1:
                                // udp log
                                com.dradafen.smart.common.LogUtil.LOG_UDP = isChecked;
                                break;
                            case 2:
                                //tcp log
                                com.dradafen.smart.common.LogUtil.LOG_TCP = isChecked;
                                break;
                            case 3:
                                // mqtt log
                                com.dradafen.smart.common.LogUtil.LOG_MQTT = isChecked;
                                break;
                            case 4:
                                // telink log
                                TelinkLog.ENABLE = isChecked;
                                break;


                        }
                    }
                });
                builder.setNegativeButton("close", null);
                builder.show();

            }
            mLogIndex++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches taps on the update, agreement and privacy items by view id; any other id falls to
     * default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.si_update:
                showUpdateDialog();
                break;
            case R.id.si_user_protocol:

                // Both document items open WebviewActivity with a title extra and a url extra. The
                // url is chosen by whether the NVC brand's name equals "DD".
                Intent intent1 = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent1.putExtra("title", getString(R.string.text_protocol_title));
                String language2;
                if ("DD".equals(BrandType.NVC.getName())) {
                    language2 = "http://iot-cloud.example/user_agreement.html";
                } else {
                    language2 = "http://agreement.example/mesh_smart_user_agreement.html";
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + language2 + "]");
                }
                intent1.putExtra("url", language2);
                startActivity(intent1);
                break;
            case R.id.si_private:

                Intent intent2 = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent2.putExtra("title", getString(R.string.text_private_title));
                String language;
                if ("DD".equals(BrandType.NVC.getName())) {
                    language = "http://iot-cloud.example/privacy.html";
                } else {
                    LanguageUtils.getLanguage2(App.getApp());
                    language = "http://agreement.example/mesh_smart_privacy.html";
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + language + "]");
                }
                intent2.putExtra("url", language);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any callbacks or messages still queued on this activity's handler.
        mHandler.removeCallbacksAndMessages(null);
        AppUpdateManager.getInstance().unregisterDownloadListener();
    }

    /**
     * Acts only when the cached check found an update. It then fetches the version info again to
     * get the change text and hands both to AppUpdateManager's dialog. A null result shows
     * nothing, and an error goes to the shared network-error handler. When there is no update, a
     * toast says the app is current.
     */
    private void showUpdateDialog() {
        if (mAppUpdateInfo != null && mAppUpdateInfo.getUpdateInfo() != null) {
            AppHelper.checkoutUpdateInfo(new ResultCallBack<AppVersionInfo>() {
                @Override
                public void onSuccess(AppVersionInfo appUpdateInfo) {
                    if (appUpdateInfo != null)
                        AppUpdateManager.getInstance().showUpdateDialog(AboutActivity.this, mAppUpdateInfo, appUpdateInfo.getUpdateContent());
                }

                @Override
                public void onError(String code, String error) {
                    AppHelper.processNetworkError(code, error);
                }
            });
        } else {
            ToastUtils.show(R.string.strToastYourAreTheLatestVersion);
        }
    }
}
