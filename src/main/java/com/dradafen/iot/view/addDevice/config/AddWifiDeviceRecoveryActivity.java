/*
 * Shows the reset step of adding a device. It works out the product id from a scan result, a QR
 * code or manual entry. It picks an add method (Wi-Fi, Bluetooth, or compatibility AP from the
 * menu) from the product's connection modes. It fills the guide text, the first image and the
 * confirm button from the product details. Details come first from a language-keyed MMKV cache and
 * are then requested again through getProductDetails, which feeds updateUi. The shared field
 * mCurrentAddMethod, set in initVariables and by the menu popup, decides both which layout
 * updateUi draws and which screen the confirm button opens.
 */
package com.dradafen.iot.view.addDevice.config;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.AddDeviceTypePopupWindow;
import com.dradafen.iot.view.addDevice.AddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
import com.dradafen.iot.view.addDevice.fragment.ConnectionModeHelper;
import com.dradafen.iot.view.addDevice.mesh.BatchAddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

public class AddWifiDeviceRecoveryActivity extends BaseAddDeviceActivity {

    /**
     * Values kept in mCurrentAddMethod; 0 means no mode was chosen, which sends the confirm button
     * to the gateway BLE or Wi-Fi config screen.
     */
    public static final int METHOD_BLUETOOTH = 1;
    public static final int METHOD_WIFI = 2;
    public static final int METHOD_AP = 3;
    public static final int METHOD_MESH_BLE = 4;
    TextView mTvGuide;
    TextView mTvShowHelp;
    ImageView mItem1;
    Button mBtOk;
    RelativeLayout mRlVewContainer;
    TextView mTbMenu;
    String ssid;
    String password;
    /**
     * Product id resolved in initVariables; if it stays null there, initVariables loads no
     * details.
     */
    String curPid = null;
    private ProductItemBean mProductItemBean;
    /**
     * Set only for products whose connection modes include Bluetooth, always together with
     * METHOD_BLUETOOTH; updateUi then draws by mCurrentAddMethod instead of always using the
     * normal layout.
     */
    private boolean isAddBleWifiDevice = false;
    private int mCurrentAddMethod = 0;

    @SuppressLint("CheckResult")
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_recovery);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // 替换界面
        setLoadSir(mRlVewContainer);
        // The loading view stays until cached details are found or the catch below shows the
        // content.
        showLoading();
    }

    @Override
    protected void initVariables() {
        try {

            // The scan result or QR info is used only when the add type matches and its object is
            // present; otherwise the pid from the params is used.
            if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_SCAN
                    && mAddDeviceParams.getGtScanResult() != null) {//蓝牙扫描
                curPid = mAddDeviceParams.getGtScanResult().getPid();
            } else if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE
                    && mAddDeviceParams.getQRInfo() != null) {
                //二维码PID
                curPid = mAddDeviceParams.getQRInfo().getPID();
            } else {
                //manual
                curPid = mAddDeviceParams.getPid();
            }

            if (mAddDeviceParams.isGatewayConfigBleDevice()) {
                // When bit 11 of the selected gateway's attribute is 1, the menu is offered unless
                // the device manifest marks the product as low power; in every other case the menu
                // is hidden.
                if (BitUtil.get(SYSdk.getCacheInstance().getDeviceForId(mAddDeviceParams.getSelectGatewayId())
                        .getAttribute(), 11) == 1) {
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(curPid);
                    if (deviceManifest != null && deviceManifest.getDeviceConfig().isLowPowerDevice) {
                        setTitleBar(getString(R.string.add_device_page_title));
                        setRightMenuGone();
                    } else {
                        setTitleAndMenu(getString(R.string.add_device_page_title), getString(R.string.x0050));
                    }
                } else {
                    setTitleBar(getString(R.string.add_device_page_title));
                    setRightMenuGone();
                }

            } else {
                // If the connection modes match none of these checks, mCurrentAddMethod stays 0
                // and isAddBleWifiDevice stays false. A null product model throws, and the outer
                // catch then shows the page and requests the details.
                ProductItemBean productModel = AppHelper.getProductModel(curPid);
                if (ConnectionModeHelper.isWifiOnlyDevice(productModel.getConnectionModes())) {
                    setTitleBar(getString(R.string.x0199));
                    setRightMenuGone();
                    mCurrentAddMethod = METHOD_WIFI;
                } else if (ConnectionModeHelper.isWifiApDevice(productModel.getConnectionModes())) {
                    setTitleAndMenu(getString(R.string.x0199), getString(R.string.x0201));
                    mCurrentAddMethod = METHOD_WIFI;
                } else if (ConnectionModeHelper.isWifiApBlueToothDevice(productModel.getConnectionModes())) {
                    setTitleAndMenu(getString(R.string.x0198), getString(R.string.x0201));
                    isAddBleWifiDevice = true;
                    mCurrentAddMethod = METHOD_BLUETOOTH;
                } else if (ConnectionModeHelper.isBluetoothOnlyDevice(productModel.getConnectionModes())) {
                    setTitleBar(getString(R.string.x0198));
                    setRightMenuGone();
                    isAddBleWifiDevice = true;
                    mCurrentAddMethod = METHOD_BLUETOOTH;
                }
            }


            // Cached details render at once so the page doesn't wait; getProductDetails still runs
            // afterwards in both branches to refresh them.
            if (curPid != null) {
                //尝试从本地缓存加载
                String language = LanguageUtils.getLanguage(App.getApp());
                // The key combines the params' pid with the current language, so each language has
                // its own cached copy; an absent entry yields the empty default and skips the
                // cached draw.
                String productItemStr = (String) MMKVUtils.getValue("question_mmkv_key",
                        CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), language), "");
                if (!TextUtils.isEmpty(productItemStr)) {
                    mProductItemBean = new Gson().fromJson(productItemStr, ProductItemBean.class);
                    updateUi(mProductItemBean);
                    showContent();
                } else {
                    LogUtil.d(TAG, "initVariables() called");
                }
                getProductDetails(curPid);
            }
        } catch (Exception e) {
            // Any failure above, such as a missing gateway or product model, still shows the page
            // and fetches the details, so the loading view is replaced.
            e.printStackTrace();
            showContent();
            if (curPid != null) {
                getProductDetails(curPid);
            }
        }
    }

    @Override
    protected void initListener() {
    }

    @SuppressLint("CheckResult")
    @Override
    protected void updateUi(ProductItemBean product) {
        // Null details are ignored, leaving whatever is already drawn.
        if (product == null)
            return;
        mProductItemBean = product;
        // Wi-Fi-only products never set the flag, so they always get the normal layout; Bluetooth
        // products draw by the current method, with Bluetooth and compatibility using the AP
        // layout and Wi-Fi the normal one.
        if (isAddBleWifiDevice) {
            // 蓝牙模式 或者兼容性模式

            if (mCurrentAddMethod == METHOD_BLUETOOTH) {
                updateApModeUi(product);
            } else if (mCurrentAddMethod == METHOD_WIFI) {
                updateNormalUi(product);
            } else if (mCurrentAddMethod == METHOD_AP) {
                // 兼容模式
                updateApModeUi(product);
            }
        } else {
            updateNormalUi(product);
        }
    }

    @SuppressLint("CheckResult")
    private void updateNormalUi(ProductItemBean product) {
        int position;
        String configureUrls = product.getConfigureUrls();
        String productConfigureContent = product.getProductConfigureContent();
        LogUtil.i(TAG, "product.getConfigureHelpContent():" + product.getConfigureHelpContent());
        //设置的帮助信息
        String configureHelpContent = product.getConfigureHelpContent();
        // The help link appears only when the trimmed help text has at least 20 characters; for
        // example, "   Press and hold   " trims to 14 characters and stays hidden.
        if (configureHelpContent != null && !"".equals(product.getConfigureHelpContent()) && product.getConfigureHelpContent().trim().length() >= 20) {
            mTvShowHelp.setVisibility(View.VISIBLE);
        } else {
            mTvShowHelp.setVisibility(View.GONE);
        }
        // The help page returns through onActivityResult, where a RESULT_OK continues as if the
        // confirm button had been pressed.
        mTvShowHelp.setOnClickListener(v -> {
            //跳转帮助信息界面
            Intent intent = new Intent(mContext, ProductHelpDetailsActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivityForResult(intent, 1000);
        });

        // An empty confirm text from the product falls back to the generic next string.
        if (TextUtils.isEmpty(product.getNormalConfirmContent())) {
            mBtOk.setText(getString(R.string.common_text_next));
        } else {
            mBtOk.setText(product.getNormalConfirmContent());
        }
        setButtonGravity(mBtOk);
        try {
            // This runs before the empty check; a null URL string yields no images to load.
            String[] split = configureUrls == null ? new String[0] : configureUrls.split(",");
            mTvGuide.setText(trim(productConfigureContent));

            if (TextUtils.isEmpty(configureUrls)) {
                mItem1.setVisibility(View.GONE);
            } else {
                mItem1.setVisibility(View.VISIBLE);
            }

            // 只显示第一张图片
            position = 0;
            // Only index 0 is loaded: "a.gif,b.png" loads "a.gif" as a GIF and ignores "b.png".
            // The GIF test is a case-insensitive substring match on ".gif".
            for (int i = 0; i < split.length; i++) {
                boolean isGif = split[i].toLowerCase().contains(".gif");
                if (i == position) {
                    loadImage(isGif, mItem1, split[i]);
                }
            }
        } catch (Exception e) {
            // A failure while filling the guide is only logged, which can leave the views partly
            // updated.
            e.printStackTrace();
        }
    }

    /**
     * 更新wifi ap模式用户界面
     *
     * @param product bean
     */
    @SuppressLint("CheckResult")
    protected void updateApModeUi(ProductItemBean product) {
        try {
            // 只显示第一张图片
            int position = 0;
            // The reset instructions replace the configure text that the normal layout shows.
            String factoryResetContent = product.getFactoryResetContent();
            mTvGuide.setText(trim(factoryResetContent));

            String apConfigureUrls = product.getApConfigureUrls();

            String[] split = apConfigureUrls == null ? new String[0] : apConfigureUrls.split(",");

            // The image is only hidden here when there are no AP URLs; it is never made visible,
            // so otherwise it keeps the visibility an earlier draw gave it.
            if (TextUtils.isEmpty(apConfigureUrls)) {
                mItem1.setVisibility(View.GONE);
            }

            for (int i = 0; i < split.length; i++) {
                boolean isGif = split[i].toLowerCase().contains(".gif");
                if (i == position) {
                    loadImage(isGif, mItem1, split[i]);
                }
            }

            if (TextUtils.isEmpty(product.getCompatibleConfirmContent())) {
                mBtOk.setText(getString(R.string.common_text_next));
            } else {
                mBtOk.setText(product.getCompatibleConfirmContent());
            }
            setButtonGravity(mBtOk);

            // The help link is always hidden in this layout, even if the normal layout showed it.
            mTvShowHelp.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm-button handler, also reached from onActivityResult. It routes by mCurrentAddMethod;
     * for 0 (no mode matched), gateway adds go to the gateway BLE config screen and all others to
     * the Wi-Fi config screen.
     */
    public void onViewClicked() {
        // A tap that ButtonFastUtil judges too quick after the last one on this id is dropped.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) {
            LogUtil.d(TAG, "onViewClicked() called ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)");
            return;
        } else if (mCurrentAddMethod == METHOD_BLUETOOTH) {
            Intent intent;
            if (mAddDeviceParams.getGtScanResult() == null || mAddDeviceParams.getAdvertisingDevice() == null) {
                // 没有扫描结果，先进入扫描界面
                intent = AppHelper.getAddDeviceIntent(this, ScanMeshDeviceActivity.class);
            } else {
                // 单个扫描，单个添加 ，不需要进行重新扫描
                intent = AppHelper.getAddDeviceIntent(this, AddDeviceConfigWithBleActivity.class);
            }
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            intent.putExtra("isScanBleWifiDevice", true);
            startActivity(intent);
        } else if (mCurrentAddMethod == METHOD_WIFI) {// Wi-Fi 模式
            Intent configIntent = new Intent(mContext, AddWifiDeviceConfigActivity.class);
            configIntent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(configIntent);
        } else if (mCurrentAddMethod == METHOD_AP) { // AP 模式
            Intent apIntent = new Intent(this, ConnectDeviceAPActivity.class);
            apIntent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(apIntent);
        } else {
            Intent configIntent;
            if (mAddDeviceParams.isGatewayConfigBleDevice()) {
                configIntent = new Intent(mContext, AddGatewayBleConfigActivity.class);
            } else {
                configIntent = new Intent(mContext, AddWifiDeviceConfigActivity.class);
            }
            configIntent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(configIntent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, though the only one started here is the help page's 1000.
        if (resultCode == RESULT_OK) {
            onViewClicked();
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
                    return;
                }
                // Gateway adds open the batch gateway BLE screen instead of the mode popup.
                if (mAddDeviceParams.isGatewayConfigBleDevice()) {
                    Intent configBleActivity = new Intent(mContext, BatchAddGatewayBleConfigActivity.class);
                    configBleActivity.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(configBleActivity);
                } else {
                    ProductItemBean productModel = AppHelper.getProductModel(curPid);
                    boolean isWifiApBlueToothDevice = ConnectionModeHelper.isWifiApBlueToothDevice(productModel.getConnectionModes());

                    // The popup is shown below mTbMenu, lifted by 13dp converted to pixels.
                    new AddDeviceTypePopupWindow(this, isWifiApBlueToothDevice, v -> {
                        // Each choice sets the title and method before redrawing, so a later
                        // confirm tap follows the new mode; choices are ignored until product
                        // details have loaded.
                        switch (v.getId()) {
                            case R.id.item_wifi://Wi-Fi
                                if (mProductItemBean == null) return;
                                setTitleAndMenu(getString(R.string.x0199), getString(R.string.x0201));
                                mCurrentAddMethod = METHOD_WIFI;
                                updateNormalUi(mProductItemBean);
                                break;
                            case R.id.item_ble:// 蓝牙
                                if (mProductItemBean == null) return;
                                setTitleAndMenu(getString(R.string.x0198), getString(R.string.x0201));
                                mCurrentAddMethod = METHOD_BLUETOOTH;
                                updateApModeUi(mProductItemBean);
                                break;
                            case R.id.item_ap://兼容模式
                                if (mProductItemBean == null) return;
                                setTitleAndMenu(getString(R.string.config_compatibility_mode), getString(R.string.x0201));
                                mCurrentAddMethod = METHOD_AP;
                                updateApModeUi(mProductItemBean);
                                break;
                        }
                    }).showAsDropDown(mTbMenu, 0, -ScreenUtils.dp2px(this, 13));
                }
                break;
        }

    }



    /**
     * 重试按钮点击，重新加载产品详情
     */
    @Override
    public void onRetryBtnClick() {
        // curPid may be null here if no source gave one; the loading view is shown again for the
        // new request.
        getProductDetails(curPid);
        showLoading();
    }

}
