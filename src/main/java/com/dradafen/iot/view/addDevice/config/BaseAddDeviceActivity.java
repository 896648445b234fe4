/*
 * Base activity for the add-device screens. Before the superclass onCreate runs it stores the
 * context, reads the AddDeviceParams extra and marks the page to close when admin rights are lost.
 * It registers a receiver for a config-success action that finishes the screen and unregisters it
 * in onDestroy. Subclasses also get shared helpers: stripping quotes from SSIDs, opening Wi‑Fi
 * settings, fetching and caching product details, loading images, and routing a device to its
 * control screen or the camera player.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;

public abstract class BaseAddDeviceActivity extends BaseActionActivity {
    protected static final String ACTION_SUCCESS = "com.dradafen.iot.ConfigDeviceSuccess";
    protected Context mContext;
    protected AddDeviceParams mAddDeviceParams;
    protected Handler mHandler = new Handler();
    protected ConfigResultReceiver mConfigResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNotAdminNeedToFinisPage = true;
        mContext = this;
        // Null when the launching intent carries no params; subclasses that use this field must
        // allow for that.
        mAddDeviceParams = getIntent().getParcelableExtra("AddDeviceParams");
        super.onCreate(savedInstanceState);
        // Every open screen of this type registers its own receiver, so a single ACTION_SUCCESS
        // broadcast closes all of them.
        registerConfigResultBroadcast();
        registerEventBus();
    }

    private void registerConfigResultBroadcast() {
        mConfigResultReceiver = new ConfigResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SUCCESS);
        registerReceiver(mConfigResultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so the pair always matches.
        unregisterReceiver(mConfigResultReceiver);
    }

    /**
     * Removes one leading and one trailing double quote, which Android adds around SSIDs. For
     * example "\"Home\"" becomes "Home"; "Home" and null or empty input (as "") come back
     * unquoted.
     */
    protected String checkSSIDValid(String ssid) {
        if (TextUtils.isEmpty(ssid)) return "";
        char ch1 = ssid.charAt(0);
        char chn = ssid.charAt(ssid.length() - 1);
        if (ch1 == '"')
            ssid = ssid.substring(1);
        if (chn == '"')
            ssid = ssid.substring(0, ssid.length() - 1);
        return ssid;
    }

    protected void gotoWifiConnectActivity() {
        Intent intent;
        // Above API level 10 the standard Wi‑Fi settings action is used; older systems get an
        // explicit settings component instead.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
        }
        startActivity(intent);
    }

    public class ConfigResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SUCCESS.equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * Returns the phone's current SSID without quotes, or "" when none is known.
     */
    public String getCurrentSSID() {
        String currentSSID = WiFiUtil.getInstance(this).getSsid();
        if (!TextUtils.isEmpty(currentSSID)) {
            return checkSSIDValid(currentSSID);
        }
        return "";
    }

    /**
     * Does nothing if the product ID has no local model. Otherwise it requests details by the
     * model's show ID: on failure showFailure gets the code and message; on success the updateUi
     * hook runs first, the bean is stored as JSON in MMKV under a key built from the product ID
     * and the language read before the request, and then the content is shown.
     */
    protected void getProductDetails(String curPid) {
        ProductItemBean productModel = AppHelper.getProductModel(curPid);
        if (productModel == null) {
            return;
        }
        String language = LanguageUtils.getLanguage(App.getApp());
        SYSdk.getResourceManager()
                .getProductDetail(productModel.getProductShowId() + "", new ResultCallBack<ProductItemBean>() {
                    @Override
                    public void onError(String code, String errorMessage) {
                        showFailure(code, errorMessage);
                    }

                    @Override
                    public void onSuccess(ProductItemBean bean) {
                        BaseAddDeviceActivity.this.updateUi(bean);
                        String productItemCacheKey = CacheKeys.getProductItemCacheKey(curPid, language);
                        LogUtil.d(TAG, "putWithKeyValue  key=" + productItemCacheKey);
                        MMKVUtils.putWithKeyValue("question_mmkv_key", productItemCacheKey, GsonUtils.toJson(bean));
                        showContent();
                    }
                });
    }

    /**
     * Hook that subclasses override to show product details; empty by default.
     */
    protected void updateUi(ProductItemBean bean) {

    }

    /**
     * Server text without its surrounding blanks; "" for none.
     */
    protected String trim(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Confirm text from the server can be long: once laid out, a label that wraps is aligned to
     * the start, a one-line label stays centred.
     */
    protected void setButtonGravity(final Button button) {
        button.post(new Runnable() {
            @Override
            public void run() {
                button.setGravity(button.getLineCount() > 1 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
            }
        });
    }

    /**
     * The GIF flag selects Glide's animated decoder; any exception while loading is printed and
     * not rethrown.
     */
    protected void loadImage(boolean isGif, ImageView ivHome, String showImage) {
        try {
            if (isGif) {
                Glide.with(this)
                        .asGif()
                        .load(showImage)
                        .into(ivHome);
            } else {
                Glide.with(this)
                        .load(showImage)
                        .into(ivHome);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();

        }
    }

    /**
     * Unknown products show a "not supported" toast. Camera manifests go to the camera player;
     * other manifests open their configured device activity with the device ID, and nothing
     * happens when that class is null.
     */
    protected void goToControlActivity(DeviceModel mDeviceModel) {
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(mDeviceModel.getProductId());
        if (null != manifest) {
            if (manifest instanceof CameraManifest) {
                startCameraPlayActivity(mDeviceModel);
                return;
            }
            Class deviceActivityClass = manifest.getDeviceConfig().getDeviceActivityClass();
            if (deviceActivityClass != null) {
                startActivity(deviceActivityClass, mDeviceModel.getDeviceId());
            }
        } else {
            ToastUtils.show(R.string.device_not_support);
        }
    }

    public boolean isAppRC() {
        boolean appVersion = true;
        LogUtil.i(TAG, "appVersion.contains(_rc）" + appVersion);
        return appVersion;
    }

    /**
     * If the camera SDK is not logged in, only its login page opens. When logged in, missing
     * device info or zero cameras show a toast; exactly one camera with readable info starts live
     * play with request code 100; with more than one camera no branch starts anything.
     */
    private void startCameraPlayActivity(DeviceModel mDeviceModel) {
        EZDeviceInfo mEZDeviceInfo = null;
        mEZDeviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(mDeviceModel.getDeviceMac());

        if (!EZOpenSDK.getInstance().isLogin()) {
            EZOpenSDK.getInstance().openLoginPage();
        } else {
            if (mEZDeviceInfo == null) {
                Toast.makeText(mContext, R.string.x0150, Toast.LENGTH_SHORT).show();
                return;
            }

            if (mEZDeviceInfo.getCameraNum() <= 0 || mEZDeviceInfo.getCameraInfoList() == null
                    || mEZDeviceInfo.getCameraInfoList().size() <= 0) {
                com.videogo.util.LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                Toast.makeText(mContext, R.string.x0151, Toast.LENGTH_SHORT).show();
                return;
            }

            if (mEZDeviceInfo.getCameraNum() == 1 && mEZDeviceInfo.getCameraInfoList() != null
                    && mEZDeviceInfo.getCameraInfoList().size() == 1) {
                com.videogo.util.LogUtil.d(TAG, "cameralist have one camera");
                EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(mEZDeviceInfo, 0);
                if (cameraInfo == null) {
                    return;
                }
                Intent realPlayIntent = new Intent(mContext, EZRealPlayActivity.class);
                realPlayIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                realPlayIntent.putExtra("com.videogo.EXTRA_DEVICE_INFO", mEZDeviceInfo);
                realPlayIntent.putExtra("DEVICE_ID", mDeviceModel.getDeviceId());
                startActivityForResult(realPlayIntent, 100);
            }
        }
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        LogUtil.d(TAG, "BaseAddDeviceActivity onAuthChanged() called with: admin = [" + isAdmin + "]");
        if (!isAdmin) {
            if (isNotAdminNeedToFinisPage) {
                finish();
            }
        }
    }
}
