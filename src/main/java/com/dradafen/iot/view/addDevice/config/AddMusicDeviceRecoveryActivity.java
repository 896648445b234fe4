/*
 * Shows the reset or recovery guide for a device being added. initVariables picks the product id
 * from the scan result, the QR info or the plain parameters, shows any product description cached
 * in MMKV at once, then calls getProductDetails. updateUi fills the guide text, help link, confirm
 * button and first image. The confirm click branches on isRouter, which comes from characters 6 to
 * 11 of the parameters' pid. Router-type products check the device match through the SDK before
 * the Wi-Fi config screen opens, and the others go to QR scanning. A RESULT_OK returning from the
 * help screen repeats the confirm click.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;

public class AddMusicDeviceRecoveryActivity extends BaseAddDeviceActivity {


    ImageView mItem1;
    TextView mTvGuide, mTvShowHelp;
    Button mBtOk;
    /**
     * Product id chosen by initVariables. While it stays null, neither cached nor fetched details
     * are requested.
     */
    String curPid = null;

    /**
     * False by default. It stays false when the pid is too short, is null, or matches none of the
     * three codes.
     */
    private boolean isRouter;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_add_wifi_recovery);
        ButterKnife.bind(this);
        initBlackStatusBar();

    }

    private Handler mHandler = new Handler();

    @Override
    protected void initListener() {

    }

    /**
     * AddMusicDeviceRecoveryActivityClosure sets this to false when it runs.
     */
    boolean CountTimeEnable = true;

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.add_device_page_title));
        setRightMenuGone();
        LogUtil.d(TAG, "initVariables() called pid=" + curPid);


        // Scan adds take the scan result's pid and QR adds take the QR info's pid. Any other case,
        // or a missing result, falls back to the parameters' own pid.
        if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_SCAN && mAddDeviceParams.getGtScanResult() != null) {
            curPid = mAddDeviceParams.getGtScanResult().getPid();
        } else if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE && mAddDeviceParams.getQRInfo() != null) {
            curPid = mAddDeviceParams.getQRInfo().getPID();
        } else {
            curPid = mAddDeviceParams.getPid();
        }
        try {
            // Takes the characters at indexes 6 through 11. For a hypothetical pid
            // "ABCDEF0F0001XY" the substring is "0F0001", so isRouter becomes true. A pid that is
            // null or shorter than 12 characters throws, and the catch leaves isRouter unchanged.
            String substring = mAddDeviceParams.getPid().substring(6, 12);
            if ("0D0001".equalsIgnoreCase(substring) || "0E0001".equalsIgnoreCase(substring)) {
                isRouter = false;
            } else if ("0F0001".equalsIgnoreCase(substring)) {
                isRouter = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (curPid != null) {
            String lan = LanguageUtils.getLanguage(App.getApp());
            // The cache key is built from the parameters' pid and the app language, even when
            // curPid came from a scan or QR result.
            String productItemCacheKey = CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), lan);
            String mmkValue = (String) MMKVUtils.getValue("question_mmkv_key", productItemCacheKey, "");
            // An empty string, the default when nothing is stored, skips the cached render.
            // Otherwise the stored JSON is parsed and shown before the details request.
            if (!TextUtils.isEmpty(mmkValue)) {
                updateUi(new Gson().fromJson(mmkValue, ProductItemBean.class));
            }
            getProductDetails(curPid);
        }
    }

    @Override
    protected void updateUi(ProductItemBean productResponse) {
        // Returns before touching any view, so a null response leaves the current content as it
        // is.
        if (productResponse == null) {
            return;
        }
        String urls = productResponse.getConfigureUrls();
        String productConfigureContent = productResponse.getProductConfigureContent();
        String factoryResetContent = productResponse.getFactoryResetContent();
        // With no reset text the right menu is hidden. When reset text exists, the menu is not
        // shown again here, so it stays as initVariables left it.
        if (TextUtils.isEmpty(trim(factoryResetContent))) {
            setRightMenuGone();
        }

        Log.i(TAG, "product.getConfigureHelpContent():" + productResponse.getConfigureHelpContent());
        // The help link appears only when the help text trims to at least 20 characters. With 19
        // characters, empty text or null, the link stays hidden.
        if (productResponse.getConfigureHelpContent() == null || "".equals(productResponse.getConfigureHelpContent()) || productResponse.getConfigureHelpContent().trim().length() < 20) {
            mTvShowHelp.setVisibility(View.GONE);
        } else {
            mTvShowHelp.setVisibility(View.VISIBLE);
        }
        mTvShowHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, ProductHelpDetailsActivity.class);
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                // onActivityResult does not check request code 1000, so any RESULT_OK coming back
                // from this screen triggers the confirm action.
                startActivityForResult(intent, 1000);
            }
        });

        // Server-provided confirm text replaces the default label. The default depends on
        // isRouter, so initVariables must have set it first.
        if (TextUtils.isEmpty(productResponse.getNormalConfirmContent())) {
            try {
                if (isRouter) {
                    mBtOk.setText(getString(R.string.x0164));
                } else {
                    mBtOk.setText(getString(R.string.x0073));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            mBtOk.setText(productResponse.getNormalConfirmContent());
        }
        setButtonGravity(mBtOk);
        try {
            // A null urls value gives no URLs to load; the guide text and image visibility are
            // still updated.
            String[] urlArray = urls == null ? new String[0] : urls.split(",");
            mTvGuide.setText(trim(productConfigureContent));
            if (TextUtils.isEmpty(urls)) {//当URL为空时，隐藏图片
                mItem1.setVisibility(View.GONE);
            } else {
                mItem1.setVisibility(View.VISIBLE);
            }
            TextUtils.isEmpty(trim(productConfigureContent));

            // Only index 0 is loaded into mItem1. With urls "a.gif,b.png", only a.gif is loaded,
            // and it is loaded as a GIF.
            for (int i = 0; i < urlArray.length; i++) {
                boolean isGif = urlArray[i].toLowerCase().contains(".gif");
                if (i==0){
                    loadImage(isGif, mItem1, urlArray[i]);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked() {
        // Returns when ButtonFastUtil reports a repeat press for bt_ok, so a second tap does not
        // start a second flow.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) return;
        if (isRouter) {
            // An empty pid list is replaced by the single pid, so checkDeviceMatch gets at least
            // the product's own pid.
            if (TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid());
            }
            showProgress(R.string.strToastCheckingUpgrade);
            // Both callbacks dismiss the progress dialog. On success the Wi-Fi config screen
            // starts with the same parameters. On error a toast is shown and the user stays on
            // this screen.
            SYSdk.getResourceManager().checkDeviceMatch(mAddDeviceParams.getPidList(), VendorManager.getInstance().getBrandCodes(), new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                    Intent intent = new Intent(mContext, AddWifiDeviceConfigActivity.class);
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                    dismissProgress();
                }

                @Override
                public void onError(String errorCode, String message) {
                    dismissProgress();
                    ToastUtils.show(R.string.x0131);
                }
            });
        } else {
            Intent intent2 = new Intent(mContext, ScanQRCodeActivity2.class);
            intent2.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so returning OK from the help screen acts like pressing the
        // confirm button.
        if (resultCode == RESULT_OK) {
            onViewClicked();
        }
    }

    public void onViewClicked(View view) {
        // Only tb_menu is routed here, and its case does nothing.
        switch (view.getId()) {
            case R.id.tb_menu:
            {}break;
        }
    }
}
