/*
 * Shows the camera-pairing prompt and gates the next step on the phone's media volume.
 * initVariables picks a product id from the LAN scan result, the QR code or the plain params, in
 * that order. When an id is found, it first renders any product details cached in MMKV for the
 * current language and then requests fresh details for that id. The OK button, through its
 * debounced binding, opens AddCameraDeviceConfigActivity with the same params only when the music
 * stream is at full volume. Any RESULT_OK returning to this screen re-runs that same check.
 */
package com.dradafen.iot.view.addDevice.config;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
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
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.smart.bean.ProductItemBean;

public class AddCameraDevicePromptActivity extends BaseAddDeviceActivity {

    TextView mTvGuide;
    TextView mTvShowHelp;
    Button mBtOk;
    String curPid = null;
    private Handler mHandler = new Handler();
    private boolean isRouter;
    boolean CountTimeEnable = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_camera_prompt);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.add_device_page_title));
        setRightMenuGone();
        LogUtil.d(TAG, "initVariables() called pid=" + curPid);
        // The scan and QR sources are used only when both the add type matches and the matching
        // result object is present; otherwise the id falls back to mAddDeviceParams.getPid().
        if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_SCAN && mAddDeviceParams.getGtScanResult() != null) {
            //局域网搜索方式获取
            curPid = mAddDeviceParams.getGtScanResult().getPid();
        }   else if(mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE && mAddDeviceParams.getQRInfo() != null){
            //扫描二维码获取
            curPid = mAddDeviceParams.getQRInfo().getPID();
        }   else {
            curPid = mAddDeviceParams.getPid();
        }

        // With no id from any source, neither the cached details nor the network request is used,
        // so the screen keeps its layout defaults.
        if (curPid != null) {
            String language = LanguageUtils.getLanguage(App.getApp());
            // The cache key is built from mAddDeviceParams.getPid() plus the current language, not
            // from curPid. The default of "" makes a cache miss skip the Gson parse below.
            String json = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), language), "");
            if (!TextUtils.isEmpty(json)) {
                ProductItemBean productItemBean = new Gson().fromJson(json, ProductItemBean.class);
                updateUi(productItemBean);
            }
            // Cached details are drawn first so the screen has content while getProductDetails
            // fetches the current ones for curPid.
            getProductDetails(curPid);
        }
    }

    @Override
    protected void updateUi(ProductItemBean productItemBean) {

    }

    /**
     * Bound to bt_ok. A fast repeat tap on bt_ok returns early. If STREAM_MUSIC is at max 15 but
     * the current level is 12, the camera_0155 toast shows and nothing is launched.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) {
            return;
        }
        if (isAdjustVolumeToMax()) {
            Intent intent = new Intent(mContext, AddCameraDeviceConfigActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.camera_0155));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any result that comes back OK re-enters the click path,
        // including its fast-click and volume checks.
        if (resultCode == Activity.RESULT_OK)
            onViewClicked();
    }

    /**
     * 判断音量是否已是最大
     *
     * @return 是否合法
     */
    private boolean setVolumeToMax() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Service.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogUtil.d(TAG, "max volume is " + maxVolume);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtil.d(TAG, "current volume is " + currentVolume);
        return currentVolume == maxVolume;
    }

    /**
     * 判断音量是否符合要求
     *
     * @return 是否合法
     */
    private boolean isAdjustVolumeToMax() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Service.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogUtil.d(TAG, "max volume is " + maxVolume);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtil.d(TAG, "current volume is " + currentVolume);
        return currentVolume == maxVolume;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                break;
        }
    }

}
