/*
 * Scans QR codes from the camera preview or from a picked gallery image, drops repeats, and sends
 * each decoded string to the matching device-adding flow. Decoded text reaches putResult from
 * dealDecode or the gallery worker thread, then goes to onScanQRCodeSuccess. There, home-invite
 * codes join a home, host-less strings are treated as camera codes and probed on a background
 * thread whose outcome returns through MessageHandler, and URI codes carrying known keys open a
 * WiFi, mesh, BLE or music setup screen or register an authorized device. Rejection paths call
 * reStartScan, which re-arms the scanner one second later. A light sensor drives the torch until
 * the user taps the light switch.
 */
package com.dradafen.iot.view.addDevice.type;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.listener.ResultListener;
import com.google.zxing.utils.PicDecode;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.BuildConfig;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LightSensorManager;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫码添加设备
 */
public class ScanQRCodeActivity2 extends BaseCaptureActivity implements LightSensorManager.OnBrightListener {
    /**
     * Tag passed to every log call in this activity.
     */
    private static final String TAG = "ScanQRCodeActivity2";
    /**
     * Message codes read by MessageHandler; for the failure code, the error number travels in
     * arg1.
     */
    protected static final int MSG_QUERY_CAMERA_FAIL = 0;
    protected static final int MSG_QUERY_CAMERA_SUCCESS = 1;
    //兼容其他牌子，加Url
    String nvcUrl = "http://iot.cloud-a.example";
    String nvcHttpsUrl = "https://iot.cloud-a.example";
    String sykjUrl = "http://iot-b.example/redirectUrl.html";
    String sykjHttsUrl = "https://iot-b.example/redirectUrl.html";
    /**
     * Only ddUrl and ddHttpsUrl are tested in onScanQRCodeSuccess: a code with all eight keys must
     * contain one of them or it is rejected as wrong.
     */
    String ddUrl = "https://agreement.lighting-c.example/redirectUrl.html";
    String ddHttpsUrl = "http://agreement.lighting-c.example/redirectUrl.html";

    private Runnable getMaxZoomRunnable;
    /**
     * Mirrors the torch state. toggleLight flips it, and isBright overwrites it just before
     * toggling.
     */
    private boolean lightOpen = false;
    /**
     * Request code for the gallery chooser; onActivityResult does not compare it and acts on any
     * OK result.
     */
    private final int IMAGE_CODE = 300;
    public Bitmap bitmap = null;
    /**
     * Created in initVariables and used to delay rescans. It is set to null in onDestroy, so any
     * later reStartScan call does nothing.
     */
    private Handler handlerZoom;

    private Intent intent = new Intent();
    @BindView(R.id.tv_light_switch)
    TextView mTvLightSwitch;
    private AutoScannerView autoScannerView;
    private SurfaceView surfaceView;
    private static int max;
    /**
     * Last decoded text. It is written both by the gallery worker thread and on the main thread.
     */
    public String result;
    private static ResultListener resultListener;
    private Thread resultThread;

    /**
     * Set when a host-less code passes validation. handleQueryCameraSuccess and
     * showCameraWifiConfig read it later, after the asynchronous probe finishes.
     */
    protected CameraQRCodeParser cameraQRCodeParser;
    /**
     * Comes from the launching intent. When present, it limits accepted PIDs through
     * isSupportDeviceQrCode; when absent, the camera branch fills it in.
     */
    protected AddDeviceParams mAddDeviceParams;
    /**
     * Written by the probe thread in checkCameraDevice and then checked on that same thread.
     */
    private EZProbeDeviceInfoResult mEZProbeDeviceInfo = null;
    /**
     * Built with the no-argument Handler constructor in initView, so its messages are handled on
     * the thread that ran initView.
     */
    private MessageHandler mMsgHandler = null;
    // 最近这几秒显示的扫描内容，如果已经显示就忽略 <内容，时间>
    private Map<String, Long> scanResultTimes = new HashMap<>();

    /**
     * 初始化界面
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_qrcode2);
        ButterKnife.bind(this);
        setTitleAndMenuNoBack(getString(R.string.scan_add_device), getString(R.string.scan_add_device_right_btn));
        initBlackStatusBar();
        // May be null when the screen opens without a target product; any supported code is then
        // accepted.
        mAddDeviceParams = getIntent().getParcelableExtra("AddDeviceParams");
        mMsgHandler = new MessageHandler();
        LogUtil.d(TAG, "initView() called with: mAddDeviceParams = [" + mAddDeviceParams + "]");
        registerEventBus();
        // Scanning only restarts from the permission callback's onFinish. A denial shows the
        // failure dialog instead.
        startCheckCameraPermission();
    }

    @Override
    protected void initVariables() {
        // reStartScan checks this handler for null, so rescans posted before this line would be
        // dropped.
        handlerZoom = new Handler();
        surfaceView = findViewById(R.id.preview_view);
        autoScannerView = findViewById(R.id.autoscanner_view);
        SYSdk.getResourceManager().getProductList(new ResultCallBack<List<ProductItemBean>>() {
            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onSuccess(List<ProductItemBean> list) {
            }
        });
    }

    @Override
    protected void initListener() {

    }


    private void startCheckCameraPermission() {
        // Only the camera permission is requested, with its own label and icon.
        List<PermissionItem> permissionList = new ArrayList<>();
        permissionList.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.add_device_page_camera), R.drawable.permission_ic_camera));
        HiPermission.create(this)
                .permissions(permissionList)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        // Starts the first scan through the same one-second delay used after every
                        // rejected code.
                        reStartScan();
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }

                    @Override
                    public void onFinishDenyPermissions(List<PermissionItem> deniedList) {
                        // Lists the denied permissions in a dialog; the scan is not started on
                        // this path.
                        PermissionUtils.showPermissionFailedDialog(deniedList, ScanQRCodeActivity2.this);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
        // 清空扫描内容最后显示时间
        scanResultTimes.clear();
        // 视图扫描线动画
        autoScannerView.setCameraManager(cameraManager);

        // Registered here and unregistered in onPause. Tapping the light switch also unregisters
        // it for the rest of the visit.
        LightSensorManager.getInstance().registerSensor(this);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a view lookup when this is called before initVariables has stored the
        // field.
        return surfaceView == null ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    /**
     * 显示结果
     */
    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // A null decode re-arms the scanner after the delay. A real result also keeps its bitmap
        // in the public field.
        if (rawResult != null) {
            result = rawResult.getText();
            bitmap = barcode;
            putResult(result);
        } else {
            reStartScan();
        }
    }

    /**
     * 解析二维码结果
     *
     * @param result 结果
     */
    public void onScanQRCodeSuccess(String result) {
        LogUtil.i(TAG, "result:" + result);
        // The raw decoded text is shown in the title before any validation.
        setTitle(getString(R.string.scan_add_device_result) + result);
        Long lastTime = scanResultTimes.get(result);
        // The same text within 5000 ms is ignored. Example: first read at t=10000 and again at
        // t=13000 gives 3000 < 5000, so it is skipped; a read at t=16000 gives 6000 and passes.
        // onResume clears the map.
        if (lastTime != null && (System.currentTimeMillis() - lastTime < 5000)) {
            LogUtil.d(TAG, "onScanQRCodeSuccess: 上传处理时间未超过5秒，忽略此次结果 lastTime - System.currentTimeMillis()="
                    + (System.currentTimeMillis() - lastTime));
            reStartScan();
            return;
        }
        //震动反馈
        vibrate();
        // The time is stored before the validity checks, so a rejected code is also muted for five
        // seconds.
        scanResultTimes.put(result, System.currentTimeMillis());


        if (TextUtils.isEmpty(result)) {
            ToastUtils.show(R.string.scan_add_device_code_failure);
            reStartScan();
            return;
        } else if (result.contains("home_qr_code_")) {
            SYSdk.getHomeInstance().scanQRCodeJoinHome(result, new ResultCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean isSucess) {
                    ToastUtils.show(R.string.common_0001);
                    finish();
                }

                @Override
                public void onError(String errorCode, String message) {
                    AppHelper.processNetworkError(errorCode, message);
                    reStartScan();
                }
            });
            return;
        } else if (!AppHelper.isCurrentHomeAdmin()) {
            ToastUtils.show(R.string.member_family_limit_tip);
            reStartScan();
            return;
        }
        // Text without a parseable host, such as a bare string with no scheme, goes to the camera
        // parser. Anything with a host is read as a QR URI.
        Uri uri = Uri.parse(result);
        if (uri == null || uri.getHost() == null || uri.getHost().isEmpty()) {
            cameraQRCodeParser = new CameraQRCodeParser();
            cameraQRCodeParser.parseResultString(result);
            if (cameraQRCodeParser.isValidate(this)) {
                LogUtil.d(TAG, "onScanQRCodeSuccess() called with: CameraQRCodeParser = [" + cameraQRCodeParser + "]");
                QRInfo qrInfo = new QRInfo();
                // The PID is the first entry of BuildConfig.VENDOR_CODES followed by a fixed
                // suffix. Characters 0 to 12 of it form the PID list.
                qrInfo.setPID(BuildConfig.VENDOR_CODES[0] + "0207000101");
                AddDeviceParams addDeviceParams = new AddDeviceParams.Builder()
                        .setQRInfo(qrInfo)
                        .setPid(qrInfo.getPID())
                        .setPidList(AppHelper.getSubHexString(qrInfo.getPID(), 0, 12))
                        .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL)
                        .setAddDeviceWireless(WirelessType.WIFI.getIndex()).create();
                // The params from the intent are kept when present. Both camera result handlers
                // need a non-null value or they do nothing.
                if (this.mAddDeviceParams == null) {
                    this.mAddDeviceParams = addDeviceParams;
                }
                // Logs into the camera platform first if needed; the probe runs only after a
                // successful login.
                if (!DeviceCameraManager.getInstance().isLoginSuccess()) {
                    DeviceCameraManager.getInstance().loginEZPlatform(new ResultCallBack<CameraBean>() {
                        @Override
                        public void onSuccess(CameraBean data) {
                            checkCameraDevice(cameraQRCodeParser);
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            AppHelper.processNetworkError(errorCode, message);
                        }
                    });
                } else {
                    checkCameraDevice(cameraQRCodeParser);
                }
            } else {
                // A host-less string that the camera parser rejects.
                toastWrongQRCode();
                return;
            }
        } else {
            QRInfo qrInfo = new QRInfo(uri);
            // These are plain substring tests anywhere in the text, so "M" is already met by
            // "MODE" and "TYPE" by "SUBTYPE".
            if (result.contains("M") && result.contains("VID") &&
                    result.contains("WIRELESS") && result.contains("TYPE") &&
                    result.contains("SUBTYPE") && result.contains("VERSION") &&
                    result.contains("MODE") && result.contains("PID")) {
                if (!(result.contains(ddUrl) || result.contains(ddHttpsUrl))) {
                    toastWrongQRCode();
                    return;
                }
                // The wireless type is read as a decimal number from PID characters 4-5
                // (zero-based), so a PID with fewer than 6 characters or non-digits there is
                // rejected as a wrong code.
                int wirelessType;
                try {
                    wirelessType = Integer.parseInt(qrInfo.getPID().substring(4, 6));
                } catch (RuntimeException e) {
                    toastWrongQRCode();
                    return;
                }
                // Kept so the WiFi branch can send TYPE "0F" (case-insensitive) to the music
                // recovery screen.
                String pidTYPE = qrInfo.getTYPE();
                // Unknown product models are rejected before any PID matching.
                ProductItemBean productItemBean = AppHelper.getProductModel(qrInfo.getPID());
                if (productItemBean == null) {
                    toastNotSupport();
                    return;
                }
                // With a target product, the scanned PID must be exactly 14 characters, and its
                // first 12 must match one of the allowed PIDs.
                if (mAddDeviceParams != null) {
                    String devicePid = qrInfo.getPID();
                    if (!TextUtils.isEmpty(devicePid) && devicePid.length() == 14) {
                        if (!isSupportDeviceQrCode(devicePid.substring(0, 12))) {
                            //添加的设备不匹配
                            toastWrongQRCode();
                            return;
                        }
                    } else {
                        toastWrongQRCode();
                        return;
                    }
                }
                // Looked up again to supply the Aligenie product list for the params and for the
                // mesh routing below.
                ProductItemBean productModel = AppHelper.getProductModel(qrInfo.getPID());
                if (productModel == null) {
                    toastNotSupport();
                    return;
                }
                // The params record the WiFi index as the wireless type whatever wirelessType
                // holds; only the routing below uses the parsed value.
                AddDeviceParams addDeviceParams = new AddDeviceParams.Builder()
                        .setQRInfo(qrInfo)
                        .setPid(qrInfo.getPID())
                        .setPidList(AppHelper.getSubHexString(qrInfo.getPID(), 0, 12))
                        .setAliPidList(productModel.getAligenieProductIdList())
                        .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL)
                        .setAddDeviceWireless(WirelessType.WIFI.getIndex()).create();
                Intent intent = null;
                // The WiFi and BLE-gateway indexes both need WiFi switched on. With WiFi off, only
                // the dialog is shown and no screen opens.
                if (wirelessType == WirelessType.WIFI.getIndex() ||
                        wirelessType == WirelessType.BLE_GETAWAY.getIndex()) {
                    if (!WiFiUtil.getInstance(App.getApp()).isWifiEnabled()) {
                        showWifiDisableDialog();
                    } else if ("0F".equalsIgnoreCase(pidTYPE)) {
                        intent = new Intent(this, AddMusicDeviceRecoveryActivity.class);
                        intent.putExtra("AddDeviceParams", addDeviceParams);
                        startActivity(intent);
                    } else {
                        intent = new Intent(this, AddWifiDeviceRouterActivity.class);
                        intent.putExtra("AddDeviceParams", addDeviceParams);
                        startActivity(intent);
                    }
                } else if (wirelessType == WirelessType.BLE_MESH.getIndex()) {
                    // When the brand name equals "DD": with no gateways, the mesh scan or mesh
                    // config screen opens, chosen by whether the product has an Aligenie list.
                    // With gateways, the gateway picker opens. Otherwise the plain BLE add screen
                    // opens.
                    if (BrandType.NVC.getName().equals("DD")) {
                        if (AppHelper.getGatewayDevices().size() == 0) {
                            if (productModel != null && !TextUtils.isEmpty(productModel.getAligenieProductIdList())) {
                                intent = new Intent(mContext, ScanMeshDeviceActivity.class);
                            } else {
                                intent = new Intent(mContext, AddMeshBleConfigActivity.class);
                            }
                            intent.putExtra("AddDeviceParams", addDeviceParams);
                            startActivity(intent);
                        } else {
                            intent = new Intent(mContext, SelectGatewayDeviceActivity.class);
                            intent.putExtra("AddDeviceParams", addDeviceParams);
                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(mContext, AddBleDeviceActivity.class);
                        intent.putExtra("AddDeviceParams", addDeviceParams);
                        startActivity(intent);
                    }
                } else if (wirelessType == 0x07) {
                    intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                    intent.putExtra("AddDeviceParams", addDeviceParams);
                    startActivity(intent);
                } else {
                    //不支持的设备类型
                    toastNotSupport();
                    LogUtil.d(TAG, "onScanQRCodeSuccess() called with: result = [" + result + "]  不支持的设备类型 wirelessType=" + wirelessType);
                }
            } else if (result.contains("T") && result.contains("P") && result.contains("SN") && result.contains("PID")) {
                //授权功能
                if (mAddDeviceParams != null) {
                    String devicePid = qrInfo.getPID();
                    if (!TextUtils.isEmpty(devicePid) && devicePid.length() == 14) {
                        if (!isSupportDeviceQrCode(devicePid.substring(0, 12))) {
                            toastWrongQRCode();
                            return;
                        }
                    } else {
                        toastWrongQRCode();
                        return;
                    }
                }
                // The whole raw text is handed to the SDK. Success goes to the main screen; an
                // error shows the network message and rescans.
                SYSdk.getAuthDeviceInstance().addAuthDevice(result, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.d(TAG, "addAuthorDevice onSucess");
                        ToastUtils.show(R.string.mesh_config_page_tip1_success);
                        startActivity(MainActivity.class);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        LogUtil.d(TAG, "addAuthorDevice onError");
                        AppHelper.processNetworkError(errorCode, message);
                        reStartScan();
                    }
                });
            } else {
                // Neither format matched.
                toastWrongQRCode();
            }
        }
    }

    /**
     * Matches the scanned 12-character PID prefix against each brand code followed by characters 4
     * to 12 of each allowed PID, ignoring case. Example: brand "ABCD" and entry "WXYZ12345678"
     * give "ABCD12345678". Any exception, such as an entry shorter than 12 characters, returns
     * true.
     */
    private boolean isSupportDeviceQrCode(String devicePid) {
        boolean isSupport = false;
        try {
            List<String> brandCodes = VendorManager.getInstance().getBrandCodes();
            // An empty PID list is filled with the single pid, which changes the shared params
            // object.
            if (mAddDeviceParams.getPidList() == null || TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid());
            }
            String pidList = mAddDeviceParams.getPidList();
            // The allowed PIDs are stored as one comma-separated string.
            String[] pids = pidList.split(",");
            if (brandCodes == null || pids.length == 0) {
                return false;
            }
            for (int i = 0; i < brandCodes.size(); i++) {
                for (int j = 0; j < pids.length; j++) {
                    if ((brandCodes.get(i) + pids[j].substring(4, 12)).equalsIgnoreCase(devicePid)) {
                        isSupport = true;
                        // The break leaves only the inner loop. isSupport stays true while the
                        // outer loop runs on.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            isSupport = true;
            e.printStackTrace();
        }
        return isSupport;
    }

    /**
     * Shows the wrong-code toast, then re-arms the scanner after the usual delay.
     */
    private void toastWrongQRCode() {
        ToastUtils.show(R.string.scan_add_device_code_error);
        reStartScan();
    }

    /**
     * Posts reScan after 1000 ms so a toast can show and the same frame is not decoded again at
     * once. It does nothing once onDestroy has set handlerZoom to null.
     */
    public void reStartScan() {
        if (handlerZoom != null) {
            handlerZoom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reScan();
                }
            }, 1000);
        }
    }

    /**
     * Shows the not-supported toast, then re-arms the scanner after the usual delay.
     */
    private void toastNotSupport() {
        ToastUtils.show(R.string.device_not_support);
        reStartScan();
    }

    /**
     * 震动
     */
    private void vibrate() {
        // Any failure, such as a missing vibrator service, is only printed.
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause() called");
        // Stops light callbacks while the activity is not in the foreground.
        LightSensorManager.getInstance().unRegisterSensor();
    }

    /**
     * 关闭闪光灯
     */
    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "closeFlashlight");
        try {
            // Turns the torch off before leaving; an error here does not block the back action.
            getCameraManager().setTorch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // Turns the torch off, interrupts a gallery decode that is still running, and drops
        // pending rescans with removeCallbacksAndMessages(null) before the handler is set to null.
        getCameraManager().setTorch(false);
        if (resultThread != null) {
            if (resultThread.isAlive()) {
                try {
                    resultThread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resultThread = null;
            }
        }
        if (handlerZoom != null) {
            handlerZoom.removeCallbacksAndMessages(null);
        }
        handlerZoom = null;
        resultListener = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for this activity.
        overridePendingTransition(0, 0);
    }

    /**
     * 扫描图片二维码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            try {
                uri = data.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null) {
                final Uri finalUri = uri;
                // Decoding runs off the main thread. Each UI step is posted through surfaceView so
                // it runs on the main thread.
                resultThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Loads the picked image into the shared bitmap field before decoding
                            // it from the same URI.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), finalUri);
                            Result rawResult = PicDecode.scanImage(ScanQRCodeActivity2.this, finalUri);
                            if (rawResult != null) {
                                result = rawResult.getText();
                            } else {
                                // An image with no readable code posts the no-result string, which
                                // putResult toasts instead of routing.
                                surfaceView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        result = getString(R.string.__zxinglite_no_result);
                                        putResult(result);
                                    }
                                });
                            }
                            // An empty decoded text ends the worker here without posting anything.
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            surfaceView.post(new Runnable() {
                                @Override
                                public void run() {
                                    putResult(result);
                                }
                            });
                        } catch (Exception e) {
                            // On any failure, the exception message is toasted on the main thread.
                            result = getString(R.string.__zxinglite_no_result);
                            surfaceView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(e.getMessage());
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
                resultThread.start();
            }
        }
    }

    /**
     * 设置图片
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        // Stores the bitmap handed in by the caller in the shared field.
        this.bitmap = bitmap;
    }


    /**
     * 处理回调结果
     */
    private void putResult(String result) {
        // Plays the beep and vibrate feedback through the base class. The no-result string is
        // toasted; any other text goes to onScanQRCodeSuccess.
        LogUtil.d(TAG, "putResult() called with: result = [" + result + "]");
        playBeepSoundAndVibrate(false, true);
        if (!result.equals(getString(R.string.__zxinglite_no_result))) {
            onScanQRCodeSuccess(result);
        } else {
            ToastUtils.show(result);
        }
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tb_back, R.id.tb_menu, R.id.tv_light_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                // The toolbar back button also turns the torch off before finishing.
                getCameraManager().setTorch(false);
                finish();
                break;
            case R.id.tb_menu:
                startScanFromGallery();
                break;
            case R.id.tv_light_switch:
                toggleLight();
                // Marks the torch as manually controlled, so isBright ignores the sensor from now
                // on.
                isClickLight = true;
                LightSensorManager.getInstance().unRegisterSensor();
                break;
        }
    }

    private void startScanFromGallery() {
        // Wraps an image ACTION_PICK in a chooser; the picked URI comes back in onActivityResult.
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), getString(R.string.title_choose_qrcode_pic)), IMAGE_CODE);
    }

    /**
     * Flips lightOpen and keeps the torch, the selected state and the button label in step with
     * it.
     */
    private void toggleLight() {
        if (lightOpen) {
            // 关闭手电筒
            getCameraManager().setTorch(false);
            lightOpen = false;
            mTvLightSwitch.setSelected(false);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_open);
        } else {
            // 打开手电筒
            getCameraManager().setTorch(true);
            lightOpen = true;
            mTvLightSwitch.setSelected(true);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_close);
        }
    }

    /**
     * Set once the user taps the light switch. It is not reset in the code shown.
     */
    boolean isClickLight = false;

    @Override
    public void isBright(boolean isBright) {
        // lightOpen is set to isBright before toggling, so the torch ends opposite to it: bright
        // gives lightOpen true, and the toggle turns the torch off; dark turns it on.
        if (!isClickLight) {
            lightOpen = isBright;
            toggleLight();
        }
    }

    /**
     * Copies the serial, device type and verification code from the parser into the params. It
     * then opens camera config with onlyRegisterToPlatform set to true; if either object is null,
     * nothing happens.
     */
    private void handleQueryCameraSuccess() {
        if (mAddDeviceParams != null && cameraQRCodeParser != null) {
            mAddDeviceParams.setSerialNoStr(cameraQRCodeParser.getSerialNoStr());
            mAddDeviceParams.setDeviceType(cameraQRCodeParser.getDeviceType());
            mAddDeviceParams.setSerialVeryCodeStr(cameraQRCodeParser.getSerialVeryCodeStr());

            Intent intent = new Intent(mContext, AddCameraDeviceConfigActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            intent.putExtra("onlyRegisterToPlatform", true);
            startActivity(intent);
        }
    }

    /**
     * Handles probe error codes. Several codes show a toast and rescan, one group goes to WiFi
     * config, 120020 follows the success path, and unknown codes get a generic toast and an error
     * log. 120006 is also what checkCameraDevice sends when the probe returns null.
     */
    private void handleQueryCameraFail(int errCode) {
        switch (errCode) {
            case 120004:
                ToastUtils.show(R.string.check_feature_code_fail);
                reStartScan();
                break;
            case 120023:
            case 120029:
            case 120002:
            case 102003:
                showCameraWifiConfig();
                break;
            case 120020:
                handleQueryCameraSuccess();
                break;
            case 120022:
            case 120024:
                ToastUtils.show(getString(R.string.x0276));
                reStartScan();
                break;
            case 400002:
                ToastUtils.show(R.string.global_tip_network_error);
                reStartScan();
                break;
            case 120006:
                ToastUtils.show(R.string.query_camera_fail_network_exception);
                reStartScan();
                break;
            case 150000:
                ToastUtils.show(R.string.query_camera_fail_server_exception);
                reStartScan();
                break;
            case 102020:
            case 102030:
                ToastUtils.show(R.string.seek_camera_fail_device_not_support_shipin7);
                reStartScan();
                break;
            case 400902:
            case 101014:
                reStartScan();
                break;
            default:
                ToastUtils.show(R.string.x0197);
                com.videogo.util.LogUtil.errorLog(TAG, "handleQueryCameraFail-> unkown error, errCode:" + errCode);
                reStartScan();
                break;
        }
    }

    /**
     * Fills the same three fields as handleQueryCameraSuccess, but opens the router setup screen
     * without the register-only flag.
     */
    private void showCameraWifiConfig() {
        if (mAddDeviceParams != null && cameraQRCodeParser != null) {
            mAddDeviceParams.setSerialNoStr(cameraQRCodeParser.getSerialNoStr());
            mAddDeviceParams.setDeviceType(cameraQRCodeParser.getDeviceType());
            mAddDeviceParams.setSerialVeryCodeStr(cameraQRCodeParser.getSerialVeryCodeStr());
            Intent intent = new Intent(mContext, AddWifiDeviceRouterActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        }
    }

    /**
     * Brings probe results from the worker thread back to the looper that created mMsgHandler.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUERY_CAMERA_FAIL:
                    handleQueryCameraFail(msg.arg1);
                    break;
                case MSG_QUERY_CAMERA_SUCCESS:
                    handleQueryCameraSuccess();
                    break;
                default:
                    com.videogo.util.LogUtil.e(TAG, "not solove the message" + msg.toString());
                    break;
            }
        }
    }

    /**
     * Message.obtain reuses pooled messages. Without a handler, the result is only logged.
     */
    private void sendMessage(int msgWhat) {
        if (mMsgHandler != null) {
            Message msg = Message.obtain();
            msg.what = msgWhat;
            mMsgHandler.sendMessage(msg);
        } else {
            com.videogo.util.LogUtil.errorLog(TAG, "sendMessage-> mMsgHandler object is null");
        }
    }

    /**
     * Same as the single-argument form, with the error code carried in arg1.
     */
    private void sendMessage(int msgWhat, int msgArg1) {
        if (mMsgHandler != null) {
            Message msg = Message.obtain();
            msg.what = msgWhat;
            msg.arg1 = msgArg1;
            mMsgHandler.sendMessage(msg);
        } else {
            com.videogo.util.LogUtil.errorLog(TAG, "sendMessage-> mMsgHandler object is null");
        }
    }

    /**
     * Wraps the toast in runOnUiThread so worker threads can call it.
     */
    public void showToastOnMainThread(final String info) {
        runOnUiThread(
                new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.show(info);
                    }
                }
        );

    }

    /**
     * Shows a progress indicator and probes the device on a new thread. It dismisses the indicator
     * on the UI thread, then reports the outcome through sendMessage.
     */
    private void checkCameraDevice(CameraQRCodeParser data) {
        showProgress(R.string.global_tip_querying);
        final CameraQRCodeParser probeInfo = data;
        Thread probeDeviceInfoThread = new Thread() {
            public void run() {
                mEZProbeDeviceInfo = EZOpenSDK.getInstance().probeDeviceInfo(probeInfo.getSerialNoStr(), probeInfo.getDeviceType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                });
                // A null probe result is reported as code 120006.
                if (null == mEZProbeDeviceInfo) {
                    sendMessage(MSG_QUERY_CAMERA_FAIL, 120006);
                    return;
                }
                if (mEZProbeDeviceInfo.getBaseException() == null) {
                    sendMessage(MSG_QUERY_CAMERA_SUCCESS);
                } else if (mEZProbeDeviceInfo.getBaseException().getErrorCode() == 110018) {
                    CacheHelper.clear(CacheKeys.getEZAccessToken(SYSdk.getCacheInstance().getCurrentHomeId()));
                } else {
                    int errCode = mEZProbeDeviceInfo.getBaseException().getErrorCode();
                    sendMessage(MSG_QUERY_CAMERA_FAIL, errCode);
                }
            }
        };
        probeDeviceInfoThread.start();
    }

    /**
     * EventBus delivers this on the main thread. Event 22018 closes the WiFi-off dialog if one
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject model) {
        if (model.what == 22018) {
            if (mAlertWiFiDisableMsgDialog != null) {
                mAlertWiFiDisableMsgDialog.dismiss();
            }
        }
    }

    AlertMsgDialog mAlertWiFiDisableMsgDialog;

    /**
     * 处理wifi不可用情况
     */
    public void showWifiDisableDialog() {
        // Creates the dialog once, with a button that opens WiFi settings. Later calls reuse it,
        // resetting its text and listener, but only while it is hidden, so it is never stacked
        // twice.
        String promptMsg = getString(R.string.nearby_device_page_error1);
        if (mAlertWiFiDisableMsgDialog == null) {
            mAlertWiFiDisableMsgDialog = new AlertMsgDialog(mContext, promptMsg, view -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        } else if (!mAlertWiFiDisableMsgDialog.isShowing()) {
            mAlertWiFiDisableMsgDialog.getMessageTextView().setText(promptMsg);
            mAlertWiFiDisableMsgDialog.setOnClickListener(view -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        }
    }

}
