/*
 * Guides the user onto the device's own Wi-Fi access point, then moves on to AP configuration.
 * initVariables renders a cached product entry and requests fresh details; updateUi derives the
 * shown AP name and the apSuffix prefix. Checks run from onResume, from a delayed timer task and
 * from events whose what is 100. Each check matches the current SSID against a pattern built from
 * apSuffix and the pid's type codes. On a match, next checks the SSID's general shape again and
 * starts APConfigActivity with the SSID stored in the params.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接AP模式WIFI热点
 */
public class ConnectDeviceAPActivity extends BaseAddDeviceActivity {

  TextView tvGuide;
  TextView mTvApName;
  Button mBtConnectAp;
  TextView mTvNotConnect;
  private String apSuffix;
  /**
   * Stays true only until the first check in onResume has run; it picks the initial button text
   * over the reconnect text and hint.
   */
  boolean firstInPage = true;
  Timer mTimer;
  /**
   * Set in onStop and not reset here, so the delayed task in onResume rechecks only after the
   * activity has been stopped at least once.
   */
  boolean stoped = false;

  @Override protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_add_connect_ap);
    ButterKnife.bind(this);
    setTitleBar(getString(R.string.ap_config_page_title));
    initBlackStatusBar();
    registerEventBus();
  }

  @Override protected void initListener() {
  }

  @Override protected void initVariables() {
    if (mAddDeviceParams.getPid() != null) {
      String netLanguage = LanguageUtils.getLanguage(App.getApp());
      String mmkvKey = CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), netLanguage);
      // The cached JSON sits in the question_mmkv_key store under a key built from pid and app
      // language; an empty result skips the cached render.
      String cacheProductItem = (String) MMKVUtils.getValue("question_mmkv_key", mmkvKey, "");
      if (!TextUtils.isEmpty(cacheProductItem)) {
        Gson gson = new Gson();
        updateUi(gson.fromJson(cacheProductItem, ProductItemBean.class));
      }
      // Requested whether or not the cache supplied a first render.
      getProductDetails(mAddDeviceParams.getPid());
    }
  }

  /**
   * The passed bean is not read; the name comes from the product model for the pid. Example:
   * apName ABCD_1234567890 (15 chars) gives apSuffix ABCD and, being over 11 chars, is shown as
   * its first 5 chars plus an ellipsis: ABCD_...
   */
  @Override protected void updateUi(ProductItemBean productItemBean) {
    String productModel = "";
    try {
      productModel = AppHelper.getProductModel(mAddDeviceParams.getPid()).getApName();
    } catch (Exception e) {
      e.printStackTrace();
    }
    LogUtil.d(TAG, "updateUi() called with: product apName = [" + productModel + "]");
    if (TextUtils.isEmpty(productModel)) {
      productModel = BrandType.getType(5).getName() + "_xxxx";
      apSuffix = BrandType.getType(5).getName();
    } else {
      apSuffix = productModel.split("_")[0];
      if (productModel.length() > 11) {
        productModel = productModel.substring(0, productModel.length() - 10) + "...";
      }
    }
    mTvApName.setText(productModel);
  }

  @Override protected void onResume() {
    super.onResume();
    refreshSSIDState();
    firstInPage = false;
    mTimer = new Timer();

    // Runs once, 4000 ms after resume, on the timer's background thread; refreshSSIDState posts
    // the check back to the UI thread.
    mTimer.schedule(new TimerTask() {

      @Override public void run() {
        LogUtil.d(TAG, "ConnectDeviceAPActivity run() called");
        if (stoped) { refreshSSIDState(); }
      }
    }, 4000);
  }

  @Override protected void onStop() {
    super.onStop();
    stoped = true;
    // A cancelled Timer cannot schedule again, which is why onResume creates a new one each time.
    if (mTimer != null) { mTimer.cancel(); }
  }

  private void refreshSSIDState() {
    // runOnUiThread runs at once when already on the UI thread, so the call from onResume checks
    // before firstInPage is cleared.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        checkIsCurrentConnectToDeviceAp();
      }
    });
  }

  private synchronized void checkIsCurrentConnectToDeviceAp() {
    try {
      String ssid = getCurrentSSID();
      // If updateUi has not set a prefix yet, the brand name for the pid is used instead.
      if (TextUtils.isEmpty(apSuffix)) {
        VendorManager instance = VendorManager.getInstance();
        String brandCodeByPid = instance.getBrandCodeByPid(mAddDeviceParams.getPid());
        apSuffix = instance.getBrandName(brandCodeByPid);
      }
      LogUtil.i("ConnectDeviceAPActivity", "checkIsCurrentConnectToDeviceAp ssid:" + ssid + "  apSuffix=" + apSuffix + "pid=" + mAddDeviceParams.getPid());
      // Example: apSuffix ABC with type and subtype strings 01 and 02 gives ^ABC_01_02_ followed
      // by alphanumeric groups of 2, 4, 6 and 2 characters.
      String apScanSpecification = AppHelper.format(Locale.ENGLISH, "^%s_%s_%s_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", apSuffix, SYSdk.getResourceManager().getProductTypeStringNo0x(mAddDeviceParams.getPid()), SYSdk.getResourceManager().getSubTypeStringNo0x(mAddDeviceParams.getPid()));
      if (ScanWifiDeviceTask.match(apScanSpecification, ssid)) {
        next();
      } else if (firstInPage) {
        mBtConnectAp.setText(getString(R.string.connect_to_device_ap));
      } else {
        mBtConnectAp.setText(getString(R.string.connect_ap_reconnect));
        mTvNotConnect.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(EventMsgObject msgObject) {
    if (msgObject.what == 100) {
      checkIsCurrentConnectToDeviceAp();
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bt_connect_ap:
        gotoWifiConnectActivity();
        break;
    }
  }

  private void next() {
    String ssid = getCurrentSSID();
    LogUtil.i("TAG", "ssid:" + ssid);
    // Looser shape check: a 1 to 6 character prefix, then alphanumeric groups of 2, 4, 2, 4, 6 and
    // 2 characters; a non-match only shows a toast.
    if (ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
      Intent intent = new Intent(mContext, APConfigActivity.class);
      mAddDeviceParams.setDeviceAPSSID(ssid);
      intent.putExtra("AddDeviceParams", mAddDeviceParams);
      startActivity(intent);
    } else {
      ToastUtils.show(getString(R.string.global_tip_first_connect_ap));
    }
  }
}
