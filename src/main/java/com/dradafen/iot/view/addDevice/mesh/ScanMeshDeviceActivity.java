/*
 * Scans over Bluetooth for SIG Mesh devices, or in a second mode for BLE plus Wi‑Fi devices, and
 * lists them in a four-column grid so the user can pick one to configure. Entry through onResume
 * or retry checks Bluetooth, then location permission, then GPS, and only then calls startScan,
 * which builds a product filter and runs 10-second scan rounds through the SDK. onFind adds each
 * matching device to the adapter's list at once, while onFinish rebuilds the whole list from the
 * round's results and either starts the next round or shows the failure panel. The scan flag, the
 * success flag and the sort-number map are shared by these callbacks and the lifecycle methods,
 * and onPause stops the scan so onResume can start it again.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorretra.applib.utils.CheckUtil;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.config.AddDeviceConfigWithBleActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.adpter.ScanDeviceAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * @ Des: 扫描添加[蓝牙 mesh]设备页面
 */
public class ScanMeshDeviceActivity extends BaseAddDeviceActivity {

    RecyclerView rvDevice;
    RelativeLayout mRlScan;
    Unbinder unbinder;
    TextView mTvState;
    ImageView mIvScan;
    TextView mTbMenu;
    Button mBtRetry;
    TextView mTvFailReason;
    RelativeLayout mRlConfigFail;
    TextView mTvFailureGuide;
    TextView mTvHelp;
    RelativeLayout mRlDeviceContainer;
    TextView mTvTip;
    LinearLayout mSyHelp;
    TextView mTvSyHelp;
    /**
     * Backing list handed to the adapter when it is built; onResume, onNewIntent and item clicks
     * clear it.
     */
    protected List<GTScanResult> mScanResults = new ArrayList<>();
    // 扫描状态
    private AtomicBoolean isScaning = new AtomicBoolean();
    protected ScanDeviceAdapter deviceAdapter;
    private boolean change = false;
    /**
     * Reset only in onResume and onRetryViewClicked, so once a round sets it, later rounds keep
     * restarting even if they find nothing.
     */
    private boolean success = false;// 本轮扫描是否找到了有效设备
    /**
     * True while the failure panel is shown; onResume then leaves scanning stopped until
     * onRetryViewClicked clears it.
     */
    private boolean isShowFailedPage = false;
    private Handler mHandler;
    /**
     * Read once from the launching intent; it decides the title bar, the SDK filter, which
     * wireless type is kept and which config screen opens on a tap.
     */
    private boolean isScanBleWifiDevice = false;//是否处于 扫描Ble+Wi-Fi设备状态

    /**
     * Next free sort number; onFind takes one per newly seen device and onFinish takes one per
     * round.
     */
    private AtomicInteger mDeviceSortNum = new AtomicInteger(0);
    /**
     * Keeps a device's number across rounds so its grid position stays stable; entries are never
     * removed here.
     */
    private Map<String, Integer> mDeviceSortMap = new HashMap<>();//设备排序Map<key = uniqueFlag,value = 设备排序>
    private Map<String, Integer> mWifiIsUnScanedList = new HashMap<>();
    List<GTScanResult> gtScanResults = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_mesh_device_list);
        unbinder = ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The no-argument Handler uses the looper of the thread running initVariables, and
        // onFinish posts its UI work through it.
        mHandler = new Handler();

        isScanBleWifiDevice = getIntent().getBooleanExtra("isScanBleWifiDevice", false);
        deviceAdapter = new ScanDeviceAdapter(R.layout.item_scan_device, mScanResults);
        // Four items per grid row.
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false); // 刷新时禁止闪屏
        rvDevice.setAdapter(deviceAdapter);
        startAnimation();

        // In BLE plus Wi‑Fi mode the title has no menu, so the batch-add entry is offered only for
        // mesh scans.
        if (isScanBleWifiDevice) {
            setTitleBar(getString(R.string.scan_page_scan_device));
        } else {
            setTitleAndMenu(getString(R.string.scan_page_scan_device), getString(R.string.x0050));
        }

        mTvHelp.setText(getString(R.string.scan_ble_help_tip));

        String str1 = getString(R.string.scan_mesh_page_tip1);
        // 以主题色显示的帮助文字
        String str2 = getString(R.string.recovery_page_help);
        // The accent color is split into its channels and rejoined without alpha, so toHexString
        // gives the RGB digits for the HTML font tag; for red 0x12, green 0x34 and blue 0x56 the
        // sum is 0x123456 and the tag color is #123456.
        int color = getResources().getColor(R.color.colorAccent);
        int red1 = Color.red(color);
        int green1 = Color.green(color);
        int blue1 = Color.blue(color);
        int pure1 = 0;
        pure1 = (red1 << 16) + (green1 << 8) + blue1;
        String hexColor1 = "#" + Integer.toHexString(pure1);
        String html = str1 + "<font color=\"" + hexColor1 + "\">" + str2 + "</font>";
        LogUtil.d(TAG, "initVariables() called str2=" + html);
        mTvSyHelp.setText(Html.fromHtml(html));

        // Cached product JSON, stored per pid and language, fills the failure text at once;
        // getProductDetails is still called afterwards whether or not the cache had an entry.
        if (mAddDeviceParams.getPid() != null) {
            String language = LanguageUtils.getLanguage(App.getApp());

            String productDetailsCache = (String) MMKVUtils.getValue("question_mmkv_key",
                    CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), language), "");
            if (!TextUtils.isEmpty(productDetailsCache)) {
                ProductItemBean bean = new Gson().fromJson(productDetailsCache, ProductItemBean.class);
                updateUi(bean);
            }
            getProductDetails(mAddDeviceParams.getPid());
        }
        // The NVC app hides the themed help row; other apps hide the tip and plain help text and
        // show the help row and status text.
        if (AppHelper.isNvcApp()) {
            mSyHelp.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.GONE);
            mTvHelp.setVisibility(View.GONE);
            mSyHelp.setVisibility(View.VISIBLE);
            mTvState.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void updateUi(ProductItemBean productItemBean) {
        // A null bean leaves the current failure text unchanged.
        if (productItemBean != null)
            mTvFailReason.setText(productItemBean.getFactoryResetContent());
    }

    /**
     * 显示扫描失败页面并停止扫描
     */
    private void onFailed() {
        mRlScan.setVisibility(View.GONE);
        mRlConfigFail.setVisibility(View.VISIBLE);
        isShowFailedPage = true;
        if (!AppHelper.isNvcApp()) {
            // Only the NVC app keeps the factory-reset text that updateUi placed in this view.
            mTvFailReason.setText("");
        }
        mTvFailureGuide.setText(getString(R.string.scan_page_failed_tip1).replace(":", ""));
        // Stopping the SDK scan and clearing the flag lets a later retry or onResume pass
        // startScan's guard.
        SYSdk.getSigMeshInstance().stopScan();
        isScaning.set(false);
    }


    /**
     * 页面恢复时清空列表并重新开始扫描
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page starts from an empty list and a fresh success flag.
        success = false;
        mScanResults.clear();
        deviceAdapter.setNewData(mScanResults);
        LogUtil.d(TAG, "onResume() called");
        //若非扫描状态；非扫描失败页面的
        if (!isScaning.get() && !isShowFailedPage) {
            // With Bluetooth off this call only asks BleHelper to enable it; permission and
            // scanning are not requested in the same call.
            if (!BleHelper.getInstance().isEnable()) {
                BleHelper.getInstance().enable(mContext);
            } else {
                initLocationPermission();
            }
        }
    }

    /**
     * Builds the filter and starts one SDK scan round unless one is already running; onFinish
     * calls it again after a round while success is true, chaining rounds until the scan is
     * stopped or a round ends with success still false.
     */
    public void startScan() {
        //若非扫描状态
        if (!isScaning.get()) {
            LogUtil.d(TAG, "startScan() called aliPid=" + mAddDeviceParams.getAliPidList());
            ScanParameter scanParameter = new ScanParameter();
            List<String> brandCode = VendorManager.getInstance().getBrandCodes();
            scanParameter.setScanBrandList(brandCode);

            // Filter choice: a non-empty ali pid list wins with cid 424; otherwise BLE plus Wi‑Fi
            // mode uses cid 0 and mesh mode cid 353, each with the page's comma-separated pid list
            // or, if that is empty, the single pid.
            if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
                scanParameter.setScanIncludeCid(424);
                scanParameter.setScanIncludePid(mAddDeviceParams.getAliPidList().split(","));
            } else if (isScanBleWifiDevice) {
                scanParameter.setScanIncludeCid(0);
                if (!TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                    String[] pids = mAddDeviceParams.getPidList().split(",");
                    for (int i = 0; i < pids.length; i++) {
                        // A 12-character pid gets 01 appended and becomes 14 characters long; pids
                        // of any other length pass unchanged.
                        if (pids[i].length() == 12) {
                            pids[i] += "01";
                        }
                    }
                    scanParameter.setScanIncludePid(pids);
                } else
                    scanParameter.setScanIncludePid(new String[]{mAddDeviceParams.getPid()});
            } else {
                scanParameter.setScanIncludeCid(353);
                if (!TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                    String[] pids = mAddDeviceParams.getPidList().split(",");
                    for (int i = 0; i < pids.length; i++) {
                        if (pids[i].length() == 12) {
                            pids[i] += "01";
                        }
                    }
                    scanParameter.setScanIncludePid(pids);
                } else
                    scanParameter.setScanIncludePid(new String[]{mAddDeviceParams.getPid()});
            }
            LogUtil.d(TAG, "startScan() called 过滤的pids= " + Arrays.toString(scanParameter.getScanIncludePid()));
            // Each round lasts 10000 ms, that is 10 seconds.
            scanParameter.setScanTime(10000L);
            SYSdk.getSigMeshInstance().startScan(scanParameter, new MeshDeviceScanCallBack() {
                @Override
                public void onFail(int i) {
                    Log.d(TAG, "onFail() called with: i = [" + i + "]");
                }

                @Override
                public void onFind(SigMeshDevice sigMeshDevice) {
                    Log.d(TAG, "onFind() called with: sigMeshDevice = [" + sigMeshDevice + "]");
                    try {
                        String id = String.valueOf(sigMeshDevice.did);
                        // Devices rejected by ScanDeviceDataManager, with no known product, or of
                        // the wrong wireless type for this page are dropped before they reach the
                        // list; any exception is caught and logged below.
                        if (!ScanDeviceDataManager.getInstance().isValidDevice(id))
                            return;

                        String mac = sigMeshDevice.device.getAddress();
                        ProductItemBean bean = getProductItemBeanByAliPid(sigMeshDevice);
                        if (bean == null) return;

                        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(bean.getPid());
                        if (isScanBleWifiDevice && wirelessType == WirelessType.BLE_MESH)//若为Ble+Wi-Fi 页面却展示Ble mesh 设备，过滤掉之
                            return;
                        if (!isScanBleWifiDevice && wirelessType != WirelessType.BLE_MESH)//若非Ble+Wi-Fi 页面却展示非Ble mesh 设备，过滤掉之
                            return;
                        GTScanResult scanResult = new GTScanResult(mac, bean.getPid(), sigMeshDevice.did);
                        scanResult.setProductItemBean(bean);
                        // A device seen before reuses its number; a new one takes the next counter
                        // value, so a first A gets 0 and a later B gets 1.
                        Integer sortNum = mDeviceSortMap.get(scanResult.getScanResultUniqueFlag());
                        if (sortNum == null) sortNum = mDeviceSortNum.getAndIncrement();
                        scanResult.setSortNum(sortNum);
                        mDeviceSortMap.put(scanResult.getScanResultUniqueFlag(), sortNum);

                        // The list change runs on the UI thread through runOnUiThread.
                        runOnUiThread(() -> {
                            scanResult.setSigMeshDevice(sigMeshDevice);
                            updateBleDeviceInScaning(scanResult);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(List<SigMeshDevice> list) {
                    LogUtil.d(TAG, "onFinish() called with: list = [" + list + "] size=[" + list.size() + "]");
                    // One number is reserved for the whole round, so every device first met in
                    // this list shares it; with A=0 and B=1 from onFind, a new C and D in this
                    // list both get 2.
                    int deviceSortNum = mDeviceSortNum.getAndIncrement();
                    List<GTScanResult> gtScanResults = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        SigMeshDevice sigMeshDevice = list.get(i);

                        String id = String.valueOf(sigMeshDevice.did);
                        if (!ScanDeviceDataManager.getInstance().isValidDevice(id))
                            continue;

                        String mac = sigMeshDevice.device.getAddress();

                        ProductItemBean bean = getProductItemBeanByAliPid(sigMeshDevice);
                        if (bean == null) continue;

                        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(bean.getPid());
                        if (isScanBleWifiDevice && wirelessType == WirelessType.BLE_MESH)//若为Ble+Wi-Fi 页面却展示Ble mesh 设备，过滤掉之
                            continue;
                        if (!isScanBleWifiDevice && wirelessType != WirelessType.BLE_MESH)//若非Ble+Wi-Fi 页面却展示非Ble mesh 设备，过滤掉之
                            continue;
                        // Any device surviving the filters marks the round as successful.
                        success = true;
                        GTScanResult scanResult = new GTScanResult(mac, bean.getPid(), sigMeshDevice.did);
                        scanResult.setSigMeshDevice(sigMeshDevice);
                        scanResult.setProductItemBean(bean);
                        //以前未扫到,现在扫到,则赋予新序号
                        Integer sortNum = mDeviceSortMap.get(scanResult.getScanResultUniqueFlag());
                        if (sortNum != null) {
                            scanResult.setSortNum(sortNum);
                        } else {
                            scanResult.setSortNum(deviceSortNum);
                        }
                        mDeviceSortMap.put(scanResult.getScanResultUniqueFlag(), scanResult.getSortNum());//记录新序号
                        gtScanResults.add(scanResult);
                    }
                    // The rebuilt list is applied on the handler's thread, replacing the adapter's
                    // data with this round's results.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDeviceView(gtScanResults, 2);
                        }
                    });
                    // With no valid device since the last reset, the failure panel is posted only
                    // if the scan was still flagged as running; after onPause has cleared the
                    // flag, the round ends silently.
                    if (!success) {
                        if (isScaning.get()) {
                            mHandler.post(() -> onFailed());//没有有效设备,需要显示失败页面
                            LogUtil.d(TAG, "onFinish() called with: onFailed ");
                        }
                        isScaning.set(false);
                    } else {
                        // Otherwise the scan is stopped and the flag cleared so startScan's guard
                        // passes, and the next round starts at once.
                        SYSdk.getSigMeshInstance().stopScan();
                        isScaning.set(false);
                        startScan();
                    }
                }
            });
            // Set after the SDK call; while it is true, further startScan calls do nothing.
            isScaning.set(true);
        }
    }

    /**
     * 更新新扫描到的数据
     *
     * @param newGTScanResults 新扫描到的数据
     * @param type
     */
    private synchronized void updateDeviceView(List<GTScanResult> newGTScanResults, int type) {

        // Merges a round into the shown list: old items missing from the new results are dropped,
        // new ones appended, then the list is sorted in GTScanResult's natural order. For old
        // [A,B] and new [B,C], A is removed and C added, giving [B,C] before sorting.
        List<GTScanResult> oldGtScanResults = deviceAdapter.getData();
        List<GTScanResult> list = new ArrayList<>(oldGtScanResults);
        List<GTScanResult> removeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            boolean exist = isExistInTheScanResult(list.get(i), newGTScanResults, type);
            if (!exist)
                removeList.add(list.get(i));
        }
        for (int i = 0; i < removeList.size(); i++) {
            list.remove(removeList.get(i));
        }

        for (int i = 0; i < newGTScanResults.size(); i++) {
            boolean exist = isExistInTheOldResult(newGTScanResults.get(i), list);
            if (!exist) {
                list.add(newGTScanResults.get(i));
            }
        }
        // The merged copy replaces the adapter data, so later onFind additions go into this new
        // list.
        Collections.sort(list);
        //1.更新列表
        deviceAdapter.setNewData(list);
        //2.更新扫描状态
        if (deviceAdapter.getItemCount() != 0) {
            // The status text depends only on whether the merged list is empty.
            mTvState.setText(R.string.nearby_device_page_device_scaning);
        } else {
            mTvState.setText(R.string.add_wifi_device_scan_ing);
        }
    }

    /**
     * 扫描结束后是否在扫描结果中，包含旧结果中的那一个
     *
     * @param oldGTScanResult
     * @param newGtScanResults
     * @param type
     * @return
     */
    private boolean isExistInTheScanResult(GTScanResult oldGTScanResult, List<GTScanResult> newGtScanResults, int type) {
        if (newGtScanResults == null) return false;
        // Old items of a wireless type this kind of update does not refresh are kept: Wi‑Fi items
        // when type is 2 and mesh items when type is 1.
        if ((oldGTScanResult.wirelessType == WirelessType.WIFI && type == 2)
                || (oldGTScanResult.wirelessType == WirelessType.BLE_MESH && type == 1))
            return true;
        for (int i = 0; i < newGtScanResults.size(); i++) {
            // Identity is the unique flag compared ignoring case, not object equality.
            if (newGtScanResults.get(i).getScanResultUniqueFlag().equalsIgnoreCase(oldGTScanResult.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 旧的结果单中是否已经包含新结果列表的那一个
     *
     * @param newGTScanResult
     * @param oldGtScanResults
     * @return
     */
    private boolean isExistInTheOldResult(GTScanResult newGTScanResult, List<GTScanResult> oldGtScanResults) {
        if (oldGtScanResults == null) return false;
        for (int i = 0; i < oldGtScanResults.size(); i++) {
            // The same case-insensitive unique-flag match keeps a device from being added twice.
            if (oldGtScanResults.get(i).getScanResultUniqueFlag().equalsIgnoreCase(newGTScanResult.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新一个Ble Item数据，用于Ble 实时更新
     *
     * @param scanResult
     */
    private void updateBleDeviceInScaning(GTScanResult scanResult) {
        // Adds straight into the adapter's current data list, skipping devices already present, so
        // onFind results show up between onFinish rebuilds.
        List<GTScanResult> oldGtScanResults = deviceAdapter.getData();

        boolean exist = isExistInTheOldResult(scanResult, oldGtScanResults);
        if (!exist) {
            oldGtScanResults.add(scanResult);
        }
        deviceAdapter.notifyDataSetChanged();
    }

    private ProductItemBean getProductItemBeanByAliPid(SigMeshDevice sigMeshDevice) {
        ProductItemBean bean = null;
        // Ali products carry a numeric pid looked up through getProductModelByAliPid; others use
        // the pid string as is. When no product matches, the device is logged and null is
        // returned.
        if (sigMeshDevice.isAliProduct) {
            bean = AppHelper.getProductModelByAliPid(Integer.parseInt(sigMeshDevice.pid));
        } else {
            bean = AppHelper.getProductModel(sigMeshDevice.pid);
            if (bean != null)
                LogUtil.d(TAG, "getProductItemBeanByAliPid() called with: bean = [" + bean.getProductShowName() + "]");
        }
        if (bean == null) {
            LogUtil.d(TAG, "扫描到的设备的pid找不到对应的产品: " + sigMeshDevice.device.getAddress() + " pid = " + sigMeshDevice.pid + " aliPid=" + sigMeshDevice.isAliProduct);
            return null;
        }
        return bean;
    }

    // 配网权限
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            // After the permission flow, scanning starts only if location services are on;
            // otherwise a dialog offers the location settings or closes the page.
            if (CheckUtil.isGpsEnable(App.getApp())) {
                startScan();
            } else {
                // The app name is formatted into the message with an English locale.
                String message = AppHelper.format(Locale.ENGLISH, getString(R.string.device_scan_not_gps), getString(R.string.app_name));

                AlertMsgDialog dialog = new AlertMsgDialog(mContext,
                        "", message,
                        R.string.common_btn_cancel, R.string.permission_go_to_setting,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Opens the system location settings with request code 10000.
                                startActivityForResult(intent, 10000);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                dialog.show();
                dialog.getMessageTextView().setGravity(Gravity.CENTER);
            }
        }

        @Override
        public void onDeny(String permission, int position) {

        }

        @Override
        public void onGuarantee(String permission, int position) {

        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> deniedList) {

        }
    };

    /**
     * 请求位置权限，需要位置权限才能打开蓝牙扫描
     */
    private void initLocationPermission() {
        // Only fine location is requested; permissionCallback.onFinish continues to the GPS check
        // and startScan.
        List<PermissionItem> permissionList = new ArrayList<>();
        permissionList.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        HiPermission.create(mContext)
                .permissions(permissionList)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(permissionCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause() called");
        // Stopping here and clearing the flag lets onResume start a fresh scan, and an onFinish
        // arriving afterwards sees the cleared flag and skips the failure panel.
        SYSdk.getSigMeshInstance().stopScan();
        isScaning.set(false);
    }

    /**
     * 扫描到结果时更新列表和页面样式
     */
    private void updateViews(List<GTScanResult> results, WirelessType type) {
        deviceAdapter.updateData(type, results);
        // change makes the visibility switch happen once, on the first update that leaves the
        // adapter non-empty.
        if (deviceAdapter.getItemCount() != 0 && !change) {
            if (AppHelper.isNvcApp()) {
                mTvHelp.setVisibility(View.VISIBLE);
                mTvState.setVisibility(View.VISIBLE);
                mTvTip.setVisibility(View.GONE);
                mSyHelp.setVisibility(View.GONE);
            } else {
                mTvTip.setVisibility(View.GONE);
                mTvHelp.setVisibility(View.GONE);
                mSyHelp.setVisibility(View.VISIBLE);
                mTvState.setVisibility(View.VISIBLE);
            }
            change = true;
        }

    }

    private void startAnimation() {
        // Rotates about its own center, one full turn per 5000 ms at constant speed; a repeat
        // count of -1 is Animation.INFINITE, so it spins until cleared.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(5000);
        rotate.setRepeatCount(-1);
        rotate.setFillAfter(true);
        mIvScan.setAnimation(rotate);
    }

    @Override
    protected void initListener() {
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the current home's admin may add devices; others get a toast and nothing
                // opens.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    ToastUtils.show(R.string.member_family_limit_tip);
                    return;
                }
                GTScanResult scanResult = (GTScanResult) adapter.getItem(position);
                if (scanResult != null) {
                    Intent intent;
                    // The mode picks the config screen: BLE plus Wi‑Fi setup or mesh setup.
                    if (isScanBleWifiDevice) {
                        intent = new Intent(mContext, AddDeviceConfigWithBleActivity.class);
                    } else {
                        intent = new Intent(mContext, AddMeshBleConfigActivity.class);
                    }
                    // The config screen receives a GTScanResult built by its copy constructor plus
                    // the raw SigMeshDevice, all packed into AddDeviceParams with the scan add
                    // type and the item's wireless index.
                    GTScanResult gtScanResult = new GTScanResult(scanResult);
                    SigMeshDevice advertisingDevice = scanResult.getSigMeshDevice();
                    mAddDeviceParams.setGtScanResult(gtScanResult);
                    mAddDeviceParams.setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_SCAN);
                    mAddDeviceParams.setAdvertisingDevice(advertisingDevice);
                    mAddDeviceParams.setAddDeviceWireless(scanResult.wirelessType.getIndex());
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                    // The list is emptied once the config screen is launched; onResume refills it
                    // on return.
                    mScanResults.clear();
                    deviceAdapter.notifyDataSetChanged();
                }
            }

        });
        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                GTScanResult gtScanResult = (GTScanResult) adapter.getItem(position);
                if (gtScanResult != null) {
                    StringBuffer sb = new StringBuffer(getString(R.string.current_device_mac));
                    sb.append(gtScanResult.getShortMacAddress());
                    ToastUtils.show(sb.toString());
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent empties the shown list; scanning state is left as it was.
        mScanResults.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued list rebuilds and failure-panel posts so none run after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        BleHelper.getInstance().onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of -1 is RESULT_OK; any other result for request code 1000 closes the page.
        if (requestCode == 1000 && resultCode != -1) {
            finish();
        }
    }


    public void onViewHelpClicked() {/**          显示扫描失败页面**/
        // isFastDoubleClick, keyed by the view id, ignores quick repeated taps.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tv_help))
            return;
        LogUtil.d(TAG, "onViewHelpClicked() called");
        onFailed();
    }

    public void onRetryViewClicked() {/**          重试按钮**/
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry))
            return;
        // Returns to the scan panel and resets both flags, then follows the same Bluetooth and
        // permission path as onResume.
        mRlConfigFail.setVisibility(View.GONE);
        mRlScan.setVisibility(View.VISIBLE);
        isShowFailedPage = false;//显示完扫描页面再赋值
        success = false;
        if (!isScaning.get()) {
            //5.1 手机蓝牙没开启则唤醒
            if (!BleHelper.getInstance().isEnable()) {
                BleHelper.getInstance().enable(mContext);
            } else {
                //5.2 开启了蓝牙，但没有位置权限，先去拿位置权限。
                initLocationPermission();
            }
        }
    }

    public void onSYHelpViewClicked() {/**          进入扫描不到设备引导页**/
        if (ButtonFastUtil.isFastDoubleClick(R.id.tv_sy_help))
            return;
        Intent intent = new Intent(mContext, ProductHelpDetailsActivity.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        // The help page is started with request code 1001.
        startActivityForResult(intent, 1001);
    }

    public void onViewClicked() {/**          进入批量添加 mesh 设备页面**/
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu))
            return;
        // The batch-add screen gets the same AddDeviceParams as this page.
        Intent intent = new Intent(mContext, BatchAddMeshBleConfigActivity.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
    }
}
