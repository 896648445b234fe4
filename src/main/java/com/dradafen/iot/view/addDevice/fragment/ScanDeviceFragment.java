/*
 * Lists nearby devices that can be added, using two scans that run while the page is shown: a
 * Wi-Fi scan through ScanWifiDeviceTask and a SIG Mesh Bluetooth scan through SYSdk.
 * onFragmentResume clears the list and gets location permission before startScanDevice starts both
 * scans. onFragmentPause stops both scans and unregisters the Bluetooth state receiver. Each scan
 * batch is filtered to known products, given sort numbers and posted to the main thread. There
 * updateDeviceView removes items that keep going missing, sorts the list and folds a device seen
 * over both radios into one entry. Tapping an item packs it into AddDeviceParams and opens the add
 * flow that fits its wireless type and the home's gateways.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.CheckUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.manager.scan.ScanResultCallback;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.adpter.ScanDeviceAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanDeviceFragment extends BaseActionFragment {
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.rl_sc_device_container)
    RelativeLayout mRlDeviceContainer;
    @BindView(R.id.tv_add_manual)
    TextView mTvAddManual;
    /**
     * Built once by showErrorDialog and then only shown again, so its message and click action are
     * those of the first error code that created it.
     */
    AlertMsgDialog mAlertMsgDialog;
    /**
     * Wi-Fi-off dialog, shared by a failed scan start and by tapping a Wi-Fi item while Wi-Fi is
     * off; the 22018 event dismisses it.
     */
    AlertMsgDialog mAlertWiFiDisableMsgDialog;
    /**
     * Carries scan results onto the thread that ran initVariables; onDestroy drops whatever is
     * still queued.
     */
    private Handler mHandler;
    /**
     * Handed to the adapter in initVariables and onFragmentResume, while updateDeviceView gives
     * the adapter a freshly built list on each batch.
     */
    protected List<GTScanResult> mScanResults = new ArrayList<>();
    /**
     * Keep a second scan of the same kind from starting; the Bluetooth flag is cleared at the end
     * of each mesh scan window so the loop can start the next one.
     */
    private AtomicBoolean isScaningWifiDevice = new AtomicBoolean();
    private AtomicBoolean isScaningBleDevice = new AtomicBoolean();
    Unbinder unbinder;
    protected ScanDeviceAdapter deviceAdapter; 
    private long lastShowWifiNotOpenDialog;
    /**
     * Starts true so the first resume may switch Bluetooth on; it is set false after that and set
     * true again once an add flow is opened.
     */
    private boolean isNeedCheckBleEnable = true;
    /**
     * Source of sort numbers: a whole batch shares one value taken at its start, while each new
     * device reported by onFind takes its own.
     */
    private AtomicInteger mDeviceSortNum = new AtomicInteger(0);
    /**
     * First sort number given to each unique flag, reused on later scans so a device keeps its
     * place in the list.
     */
    private Map<String, Integer> mDeviceSortMap = new HashMap<>();
    /**
     * Per unique flag, how many update batches the device was absent from; see updateDeviceView
     * for when that removes it.
     */
    private Map<String, Integer> mWifiIsUnScanedList = new HashMap<>();
    /**
     * Set after the first request and never cleared here, so HiPermission is asked at most once
     * per fragment instance and later resumes go straight to startScanDevice.
     */
    private boolean isPermissionRequest = false;
    private ScanWifiDeviceTask wifiDeviceTask;
    PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "permissionCallback onFinish() called");
            // On the first resume, scanning starts only here, once the permission flow reports
            // that it is finished.
            startScanDevice();
        }

        @Override
        public void onClose() {

        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> denyPermissionItemList) {
            // Denied items are handed to PermissionUtils, which shows its own dialog for them.
            PermissionUtils.showPermissionFailedDialog(denyPermissionItemList, getActivity());
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_scan_device_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // A Handler built without a looper uses the looper of the calling thread; both scan
        // callbacks post updateDeviceView through it so view changes happen on that thread.
        mHandler = new Handler();
        deviceAdapter = new ScanDeviceAdapter(R.layout.item_scan_device, mScanResults);
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);
        startAnimation();
        // Needed so onEventMainThread receives EventMsgObject events.
        registerEventBus();
    }

    @Override
    public void onFragmentFirstVisible() {
        LogUtil.d(TAG, "onFragmentFirstVisible() called");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause() called");
    }

    /**
     * scanDeviceFragment 在每次Activity切换到ScanDeviceFragment的时候会执行扫描操作
     */
    @Override
    public void onFragmentResume() {
        // The list is emptied before any scan restarts, so every visit starts from nothing and
        // refills from new results.
        LogUtil.d(TAG, "onFragmentResume() called isNeedCheckBleEnable=" + isNeedCheckBleEnable);
        mScanResults.clear();
        deviceAdapter.setNewData(mScanResults);
        // Bluetooth is switched on here at most once until an item click sets the flag back to
        // true. If the user turns it off again, later resumes leave it off.
        if (!BleHelper.getInstance().isEnable() && isNeedCheckBleEnable) {
            BleHelper.getInstance().enable(mContext);
            LogUtil.d(TAG, "onFragmentResume()  called with: mScanDeviceFragment.setNeedCheckBleEnable(false)");
            setNeedCheckBleEnable(false);
        }
        // 申请权限--因为BLE
        initLocationPermission();
        mTvState.setText(R.string.add_wifi_device_scan_ing);
        // Paired with unregisterBleStateChanged in onFragmentPause, so the receiver is active only
        // while this page is current.
        registerBleStateChanged();
    }

    /**
     * scanDeviceFragment切换到其他fragment的时候会停止掉扫描操作
     */
    @Override
    public void onFragmentPause() {
        LogUtil.d(TAG, "onFragmentPause() called");
        // The task is null until the first startScanWifiDevice, and the Wi-Fi flag is cleared only
        // when a task exists.
        if (wifiDeviceTask != null) {
            wifiDeviceTask.stopScan();
            isScaningWifiDevice.set(false);
        }
        long startTime = System.currentTimeMillis();
        // The mesh scan is stopped even if it was never started. Clearing the flag afterwards lets
        // the next resume start it again, and the call's duration is logged.
        SYSdk.getSigMeshInstance().stopScan();
        long endTime = System.currentTimeMillis();
        LogUtil.d(TAG, "onFragmentPause() called time=" + (endTime - startTime));
        isScaningBleDevice.set(false);
        unregisterBleStateChanged();
    }

    /**
     * 开始扫描WIFI
     */
    public void startScanWifiDevice() {
        // A new task is made on each start; the field keeps the latest one so onFragmentPause can
        // stop it.
        wifiDeviceTask = new ScanWifiDeviceTask();
        ScanResultCallback callback = new ScanResultCallback() { 
            @Override
            public void onSuccess(List<GTScanResult> scanResults) {
                LogUtil.v(TAG, "扫描到wifi数量 [" + scanResults.size() + "]");
                final List<GTScanResult> arr = new ArrayList<>();
                for (int i = 0; i < scanResults.size(); i++) {
                    LogUtil.v(TAG, "扫描到wifi[" + scanResults.get(i) + "]");
                }
                // Taken once per batch, even for an empty one. Example: with the counter at 3,
                // every new device here gets 3 and the counter moves to 4, while a device already
                // in mDeviceSortMap keeps its earlier number.
                int value = mDeviceSortNum.getAndIncrement();
                for (int i = 0; i < scanResults.size(); i++) {
                    GTScanResult gtScanResult = scanResults.get(i);
                    ProductItemBean mProductItemModel = AppHelper.getProductModel(gtScanResult.getPid());
                    if (mProductItemModel != null) {
                        if(!ScanDeviceDataManager.getInstance().isValidDevice(gtScanResult.getScanResultUniqueFlag())) continue;
                        Integer sortNum = mDeviceSortMap.get(gtScanResult.getScanResultUniqueFlag());
                        if (sortNum != null) {
                            gtScanResult.setSortNum(sortNum);
                        } else {
                            gtScanResult.setSortNum(value);
                        }
                        gtScanResult.setProductItemBean(mProductItemModel);
                        arr.add(gtScanResult);
                        mDeviceSortMap.put(gtScanResult.getScanResultUniqueFlag(), gtScanResult.getSortNum());
                    }
                }
                // The callback's thread is not fixed here, and updateDeviceView changes views, so
                // the update is posted.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceView(arr, 1);
                    }
                });
            }

            @Override
            public void end(List<GTScanResult> scanResults) {
                for (int i = 0; i < scanResults.size(); i++) {
                    LogUtil.v(TAG, "WIFI扫描结束 扫描到wifi[" + scanResults.get(i) + "]");
                }
            }
        };
        try {
            // Anchored pattern: "DD_" followed by six underscore-separated alphanumeric groups of
            // 2, 4, 2, 4, 6 and 2 characters. It has no closing $, and "DD".toUpperCase() stays
            // "DD".
            final String add_tag = "^" + "DD".toUpperCase() + "_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
            // Integer.MAX_VALUE is passed as the count limit. A return of 0 means the scan
            // started, and -1 is logged as Wi-Fi being off.
            int perResult = wifiDeviceTask.startScan(add_tag, Integer.MAX_VALUE, App.getApp(), callback);
            LogUtil.e(TAG, "开始启动扫描");
            // Only 0 marks the Wi-Fi scan as running. -1, -2 and -3 go to showErrorDialog, and any
            // other code gets only the log line above.
            if (perResult == 0) {
                LogUtil.i(TAG, "启动扫描成功");
                isScaningWifiDevice.set(true);
            } else if (perResult == -1) {
                LogUtil.i(TAG, "启动扫描失败--失败原因WIFI未开启");
                showErrorDialog(-1);
            } else if (perResult == -2) {
                showErrorDialog(-2);
            } else if (perResult == -3) {
                showErrorDialog(-3);
            }
        } catch (Exception e) {
            // The flag stays false after an exception, so the next startScanDevice tries the Wi-Fi
            // scan again.
            e.printStackTrace();
        }
    }

    /**
     * Merges one batch into the shown list; scanType 1 is a Wi-Fi batch and 2 a mesh batch. It
     * copies the adapter data, ages out items missing from the batch and appends batch items with
     * new unique flags. Then it sorts the list and collapses entries that share a short address,
     * so a device seen over both radios appears once.
     */
    private synchronized void updateDeviceView(List<GTScanResult> scanResults, int scanType) {
        List<GTScanResult> oldScanResults = deviceAdapter.getData();
        List<GTScanResult> newScanResult = new ArrayList<>(oldScanResults);
        List<GTScanResult> removeItems = new ArrayList<>();
        for (int i = 0; i < newScanResult.size(); i++) {
            // Miss counting per unique flag: the first miss stores 1, the second 2, and the third
            // removes the item and drops its count. Counts are not reset when the device shows up
            // again, so the misses need not be in a row.
            if (!isExistInTheScanResult(newScanResult.get(i), scanResults, scanType)) {
                Integer unScanTimes = mWifiIsUnScanedList.get(newScanResult.get(i).getScanResultUniqueFlag());
                LogUtil.d(TAG, "updateDeviceView() called with: unique = [" + newScanResult.get(i).getScanResultUniqueFlag() + "], type = [" + scanType + "]" + " unscanTimes=[" + unScanTimes + "] maxUnscanTimes=[" + 1 + "]");
                // This limit of 1 is also the maxUnscanTimes value printed in the log line above.
                if (unScanTimes == null || unScanTimes <= 1) {
                    if (unScanTimes == null) {
                        unScanTimes = 0;
                    }
                    unScanTimes++;
                    mWifiIsUnScanedList.put(newScanResult.get(i).getScanResultUniqueFlag(), unScanTimes);
                } else {
                    removeItems.add(newScanResult.get(i));
                    mWifiIsUnScanedList.remove(newScanResult.get(i).getScanResultUniqueFlag());
                }
            }
        }
        for (int i = 0; i < removeItems.size(); i++) {
            // remove(Object) drops the first element equal to each stale item.
            newScanResult.remove(removeItems.get(i));
        }
        for (int i = 0; i < scanResults.size(); i++) {
            // Only devices whose unique flag is not already listed (ignoring case) are appended. A
            // known device keeps its old object, not the one from this batch.
            if (!isExistInTheOldResult(scanResults.get(i), newScanResult)) {
                newScanResult.add(scanResults.get(i));
            }
        }
        // Uses GTScanResult's own natural ordering.
        Collections.sort(newScanResult);
        // The insertion order keeps the sorted order, except that a Wi-Fi entry replacing an
        // earlier one is put back at the end.
        LinkedHashMap<String, GTScanResult> mergeResults = new LinkedHashMap<>();
        for (int i = 0; i < newScanResult.size(); i++) {
            GTScanResult gtScanResult = newScanResult.get(i);
            // Wi-Fi entries are keyed by short MAC. If an earlier entry has that key, it is
            // removed and its mesh device is moved onto the Wi-Fi entry.
            if (gtScanResult.wirelessType == WirelessType.WIFI) {
                GTScanResult oldResult = mergeResults.get(gtScanResult.getShortMacAddress());
                if (oldResult != null) {
                    mergeResults.remove(gtScanResult.getShortMacAddress());
                    gtScanResult.setSigMeshDevice(oldResult.getSigMeshDevice());
                }
                mergeResults.put(gtScanResult.getShortMacAddress(), gtScanResult);
            } else {
                // Other entries are keyed by short SN. If the key is taken, only the existing
                // entry's mesh device is updated and this entry is dropped. Example: a mesh item
                // with short SN k that sorts after a Wi-Fi item with short MAC k leaves one Wi-Fi
                // row that carries the mesh device.
                GTScanResult oldResult = mergeResults.get(gtScanResult.getShortSnAddress());
                if (oldResult != null) {
                    oldResult.setSigMeshDevice(gtScanResult.getSigMeshDevice());
                } else {
                    mergeResults.put(gtScanResult.getShortSnAddress(), gtScanResult);
                }
            }
        }
        ArrayList<GTScanResult> results = new ArrayList<>(mergeResults.values());
        deviceAdapter.setNewData(results);
        // The status text switches between the two scanning strings depending on whether any row
        // is shown.
        if (deviceAdapter.getItemCount() != 0) {
            mTvState.setText(R.string.nearby_device_page_device_scaning);
        } else {
            mTvState.setText(R.string.add_wifi_device_scan_ing);
        }
    }

    /**
     * 扫描到的蓝牙在原有的基础上判断是否在WIFI列表里面查找到重复的
     */
    private boolean isExistInTheScanResult(GTScanResult scanResult, List<GTScanResult> wifiResults, int scanType) {
        // A null batch counts as not found. Items of the other radio (Wi-Fi items on a mesh batch,
        // BLE_MESH items on a Wi-Fi batch) count as found, so only a batch of their own kind can
        // age them out. Other wireless types are checked against every batch.
        if(wifiResults == null) return false;
        if (scanResult.wirelessType == WirelessType.WIFI && scanType == 2 || scanResult.wirelessType == WirelessType.BLE_MESH && scanType == 1) {
            return true;
        }
        for (int i = 0; i < wifiResults.size(); i++) {
            // Matching is by unique flag, ignoring case.
            if (wifiResults.get(i).getScanResultUniqueFlag().equalsIgnoreCase(scanResult.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断原有的list有没有包含新扫描到的设备
     */
    private boolean isExistInTheOldResult(GTScanResult scanResult, List<GTScanResult> oldResults) {
        // A null list counts as not found; otherwise matching is by unique flag, ignoring case.
        if(oldResults == null) return false;
        for (int i = 0; i < oldResults.size(); i++) {
            if (oldResults.get(i).getScanResultUniqueFlag().equalsIgnoreCase(scanResult.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the UI thread for each device that onFind reports. It edits the adapter's list in
     * place, so there is no aging, sorting or merging until the next updateDeviceView.
     */
    private void updateBleDeviceInScaning(GTScanResult gtScanResult) {
        try {
            List<GTScanResult> datas = deviceAdapter.getData();
            
            for(int i=0;i<datas.size();i++){
                // Only Wi-Fi rows with a MAC are compared. A Wi-Fi row's full MAC equal to the
                // found device's short SN (ignoring case) gets the mesh device attached, and no
                // new row is added.
                if(datas.get(i).wirelessType!=WirelessType.WIFI || datas.get(i).getMacAddress()==null)continue;
                // wifi
                if(datas.get(i).getMacAddress().equalsIgnoreCase(gtScanResult.getShortSnAddress())){
                    datas.get(i).setSigMeshDevice(gtScanResult.getSigMeshDevice());
                    deviceAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // Otherwise the device is appended at the end unless its unique flag is already
            // listed; the next mesh batch puts it into sorted order.
            if(!isExistInTheOldResult(gtScanResult,datas)){
                datas.add(gtScanResult);
            }
            deviceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // On an exception the list is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * -1 opens the Wi-Fi-off dialog instead. -2 sets a message and then returns without showing
     * anything. -3 shows a dialog whose click opens location settings. Any other code would build
     * the dialog with an empty message.
     */
    public void showErrorDialog(int errorCode) {
        String msg = "";
        switch (errorCode) {
            case -2:
                msg = getString(R.string.nearby_device_page_error2);
                return;
            case -3:
                msg = getString(R.string.nearby_device_page_error3);
                break;
            case -1:
                showWifiDisableDialog();
                return;
        }
        if (mAlertMsgDialog == null) {
            mAlertMsgDialog = new AlertMsgDialog(mContext, msg, v -> {
                // Reads the errorCode captured when the dialog was first built, not the code of
                // later calls.
                switch (errorCode) {
                    case -2:
                        LogUtil.d(TAG, "onClick: START_RESULT_FAILURE_LOCATION_NO_AUTH");
                        break;
                    case -3:
                        ScanWifiDeviceTask.startLocationSettingPage((Activity) mContext);
                        break;
                    case -1:
                        ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext);
                        break;
                }
            });
            mAlertMsgDialog.show();
        } else {
            if (!mAlertMsgDialog.isShowing()) {
                mAlertMsgDialog.show();
            }
        }
    }

    public void onViewClicked() {
    }

    /**
     * 初始化位置权限
     */
    private void initLocationPermission() {
        if (!isPermissionRequest) {
            List<PermissionItem> permissionItems = new ArrayList<>();
            permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));// 定位权限
            // The result comes back through permissionCallback, and its onFinish starts the scans.
            HiPermission.create(mContext).permissions(permissionItems).style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(permissionCallback); 
            isPermissionRequest = true;
        } else {
            startScanDevice();
        }
    }

    /**
     * 开始扫描设备
     */
    private void startScanDevice() {
        // Both scans need location services on. A scan whose flag is already set is not started
        // again.
        if (CheckUtil.isGpsEnable(App.getApp())) {
            if (!isScaningWifiDevice.get()) {
                startScanWifiDevice();
            }
            if (!isScaningBleDevice.get()) {
               startScanBleDevice();
                isScaningBleDevice.set(true);
            }
        } else {
            // Inserts the app name into the message with an English locale.
            String msg = AppHelper.format(Locale.ENGLISH, getString(R.string.device_scan_not_gps), getString(R.string.app_name));
            AlertMsgDialog  dialog = new AlertMsgDialog(mContext,
                    "",
                    msg
                    , R.string.common_btn_cancel, R.string.permission_go_to_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings with request code 10000.
                    startActivityForResult(intent, 10000);
                }
            }, view -> {

            });
            dialog.show();
            dialog.getMessageTextView().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Each call starts one scan window with the flag as guard. onFinish clears the flag and calls
     * this again, so windows follow one another until something stops the SDK scan.
     */
    private void startScanBleDevice() {
        if(!isScaningBleDevice.get()){
            ScanParameter scanParameter = new ScanParameter();
            // CID flag 0, a scan time of 10000 and the brand codes from VendorManager are passed
            // to the SDK as they are.
            scanParameter.setScanIncludeCid(0);
            scanParameter.setScanTime(10000);
            scanParameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());
            SYSdk.getSigMeshInstance().startScan(scanParameter,new MeshDeviceScanCallBack() {
                @Override
                public void onFinish(List<SigMeshDevice> devices) {
                    // Builds the mesh batch with the same checks as onFind and posts it to
                    // updateDeviceView as scan type 2.
                    LogUtil.d(TAG,"onFinish() called with: list = [" + devices+"] size=["+devices.size()+"]");
                    List<GTScanResult> results = new ArrayList<>();
                    // One sort number for the whole batch, as in the Wi-Fi callback.
                    int value = mDeviceSortNum.getAndIncrement();
                    for(int i=0;i<devices.size();i++){
                        final SigMeshDevice sigMeshDevice = devices.get(i);
                        // The device id in string form is checked for validity; the same did goes
                        // into the GTScanResult built below.
                        if(!ScanDeviceDataManager.getInstance().isValidDevice(String.valueOf(sigMeshDevice.did))) continue;
                        String mac = sigMeshDevice.device.getAddress();
                        ProductItemBean productModel = getProductItemBean(sigMeshDevice); 
                        if(productModel==null)continue;
                        GTScanResult scanResult = new GTScanResult(mac,productModel.getPid(), sigMeshDevice.did);
                        scanResult.setSigMeshDevice(sigMeshDevice);
                        scanResult.setProductItemBean(productModel);
                        Integer i1 = mDeviceSortMap.get(scanResult.getScanResultUniqueFlag());
                        if(i1!=null){
                            scanResult.setSortNum(i1);
                        }else {
                            scanResult.setSortNum(value);
                        }
                        mDeviceSortMap.put(scanResult.getScanResultUniqueFlag(),scanResult.getSortNum());
                        results.add(scanResult);
                    }
                    mHandler.post(() -> updateDeviceView(results,2));
                    // The flag must be cleared before the call below, or its guard would skip
                    // starting the next window.
                    isScaningBleDevice.set(false);
                    startScanBleDevice();
                }

                @Override
                public void onFind(SigMeshDevice sigMeshDevice) {
                    LogUtil.d(TAG,"onFind() called with: sigMeshDevice = [" + sigMeshDevice.did+"]  sigMeshDevice.mac="+(sigMeshDevice.device!=null?sigMeshDevice.device.getAddress():""));
                    try {
                        if(!ScanDeviceDataManager.getInstance().isValidDevice(String.valueOf(sigMeshDevice.did))) return;
                        String mac = sigMeshDevice.device.getAddress();
                        final ProductItemBean productModel = getProductItemBean(sigMeshDevice);
                        if(productModel==null)return;
                        GTScanResult scanResult = new GTScanResult(mac,productModel.getPid(), sigMeshDevice.did);
                        scanResult.setProductItemBean(productModel);
                        Integer i1 = mDeviceSortMap.get(scanResult.getScanResultUniqueFlag());
                        if(i1!=null){
                            scanResult.setSortNum(i1);
                        }else {
                            // Each newly seen device takes its own number here, unlike a batch,
                            // which shares one.
                            scanResult.setSortNum(mDeviceSortNum.getAndIncrement());
                        }
                        mDeviceSortMap.put(scanResult.getScanResultUniqueFlag(),scanResult.getSortNum());
                        if(getActivity()!=null)
                        getActivity().runOnUiThread(()-> {
                            // The mesh device is attached on the UI thread just before the row is
                            // inserted.
                            scanResult.setSigMeshDevice(sigMeshDevice);
                            updateBleDeviceInScaning(scanResult);
                        });
                    } catch (NumberFormatException e) {
                        // Catches the NumberFormatException that getProductItemBean can throw when
                        // parsing a non-numeric pid of a product flagged as Ali.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int i) {
                    // The flag stays true after a failure, so no new window starts until
                    // onFragmentPause or a Bluetooth STATE_ON clears it.
                    LogUtil.d(TAG,"onFail() called with: i = [" + i+"]");
                }
            });
            // Set after startScan returns, which marks the window as running.
            isScaningBleDevice.set(true);
        }else{
            LogUtil.d(TAG,"startScanBleDevice() called isScaningBleDevice为true");
        }
    }

    /**
     * For a device flagged as an Ali product, the pid is parsed as a decimal int and looked up by
     * Ali pid; otherwise it is looked up by pid string. It returns null when there is no product
     * or no device manifest for the product's pid, and both callers then skip the device.
     */
    private ProductItemBean getProductItemBean(SigMeshDevice sigMeshDevice) {
        ProductItemBean productModel;
        if(sigMeshDevice.isAliProduct){
            productModel = AppHelper.getProductModelByAliPid(Integer.parseInt(sigMeshDevice.pid));
        }else{
            productModel = AppHelper.getProductModel(sigMeshDevice.pid);
        }
        if(productModel ==null) {
            LogUtil.d(TAG,"扫描到的设备的pid找不到对应的产品: "+ sigMeshDevice.device.getAddress()+" pid = "+ sigMeshDevice.pid+" aliPid="+ sigMeshDevice.isAliProduct);
            return null;
        }else{
            if(AppHelper.getDeviceManifest(productModel.getPid())==null)return null;
        }
        return productModel;
    }

    private void startAnimation() {
        // Turns the scan icon about its own center from 0 to 360 degrees. Each turn takes 5000 ms,
        // the linear interpolator keeps the speed even, and -1 repeats it without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        mIvScan.setAnimation(rotateAnimation);
        // Puts the spinning icon on a hardware layer while it animates.
        mIvScan.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void initListener() {
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only an admin of the current home may add devices, and an active network is
                // required; otherwise a toast is shown.
                if(!AppHelper.isCurrentHomeAdmin()){
                    ToastUtils.show(R.string.member_family_limit_tip);
                    return;
                }
                if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }
                GTScanResult scanResult = (GTScanResult) adapter.getItem(position);
                if (scanResult != null) {
                    // A new GTScanResult built from the item goes into the params, while the mesh
                    // device and wireless type come from the listed item.
                    GTScanResult result = new GTScanResult(scanResult);
                    SigMeshDevice sigMeshDevice = scanResult.getSigMeshDevice();
                    AddDeviceParams.Builder builder = new AddDeviceParams.Builder().setPid(result.getPid()).setGtScanResult(result).setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_SCAN).setAdvertisingDevice( sigMeshDevice).setAddDeviceWireless(scanResult.wirelessType.getIndex());
                    // Wi-Fi and BLE gateway items both go through the router flow, which needs
                    // Wi-Fi to be on.
                    if(scanResult.wirelessType == WirelessType.WIFI || scanResult.wirelessType == WirelessType.BLE_GETAWAY){
                        if (!WiFiUtil.getInstance(App.getApp()).isWifiEnabled()) {
                            showWifiDisableDialog();
                            return;
                        } else {
                            Intent intent = new Intent(mContext, AddWifiDeviceRouterActivity.class);
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                            // Once the flow has started, the list is cleared and the Bluetooth
                            // check is re-armed for the next resume.
                            mScanResults.clear();
                            deviceAdapter.notifyDataSetChanged();
                            LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                            setNeedCheckBleEnable(true);
                        }
                    }
                    else if (scanResult.wirelessType == WirelessType.BLE_MESH) {
                        // The gateway-aware path runs only when BrandType.NVC's name equals "DD".
                        // Otherwise the BLE flow is opened as a QR-code add, with a pid list taken
                        // by getSubHexString(pid, 0, 12).
                        if(BrandType.NVC.getName().equals("DD")){
                            // With no gateway devices, direct mesh configuration opens and the
                            // product's Ali pid list is passed when one exists. With gateways,
                            // gateway selection opens with the type switched to manual.
                            if(AppHelper.getGatewayDevices().size() == 0){
                                // 无网关的方式添加
                                ProductItemBean productModel = AppHelper.getProductModel(scanResult.getPid());
                                Intent intent = new Intent(mContext, AddMeshBleConfigActivity.class);
                                if (productModel != null && !TextUtils.isEmpty(productModel.getAligenieProductIdList())) {
                                    builder.setAliPidList(productModel.getAligenieProductIdList());
                                }
                                intent.putExtra("AddDeviceParams", builder.create());
                                startActivity(intent);
                                LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                                setNeedCheckBleEnable(true);

                            }else{
                                Intent intent = new Intent(mContext, SelectGatewayDeviceActivity.class);
                                builder.setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL);
                                intent.putExtra("AddDeviceParams", builder.create());
                                startActivity(intent);
                                LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                                setNeedCheckBleEnable(true);
                            }
                        }else{
                            Intent intent = new Intent(mContext, AddBleDeviceActivity.class);
                            builder.setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_QRCODE);
                            builder.setPidList(AppHelper.getSubHexString(result.getPid(),0,12));
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                            LogUtil.d(TAG, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                            setNeedCheckBleEnable(true);
                        }
                        mScanResults.clear();
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final GTScanResult scanResult = (GTScanResult) adapter.getItem(position);
                if(scanResult!=null){
                    // Shows the item's short MAC and returns true so the long press is consumed.
                    ToastUtils.show(ScanDeviceFragment.this.getString(R.string.current_device_mac)+scanResult.getShortMacAddress());
                    return true;
                }
                return false;
            }
        });
    }

    public void onActivityResume() {

    }

    public void onActivityPause() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();;
        // Drops queued updateDeviceView posts so none runs after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject object) {
        // Event code 22018 closes the Wi-Fi-off dialog if it was ever built.
        if (object.what == 22018) {
            if (mAlertWiFiDisableMsgDialog != null) {
                mAlertWiFiDisableMsgDialog.dismiss();
            }
        }
    }

    public boolean isNeedCheckBleEnable() {
        return isNeedCheckBleEnable;
    }

    public void setNeedCheckBleEnable(boolean needCheckBleEnable) {
        isNeedCheckBleEnable = needCheckBleEnable;
    }

    // -----------------蓝牙开关广播注册------------------------//
    private IntentFilter mBlueToothIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    private String BLUETOOTH_STATE_CHANGED = BluetoothAdapter.ACTION_STATE_CHANGED;
    private BroadcastReceiver mBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only STATE_ON is handled. The mesh scan is stopped, the flag cleared and a new
            // window started, since a window started while the radio was off would find nothing.
            if (BLUETOOTH_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    SYSdk.getSigMeshInstance().stopScan();
                    isScaningBleDevice.set(false);
                    LogUtil.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
                    startScanBleDevice();
                }
            }
        }
    };

    private void registerBleStateChanged() {
        try {
            // Errors here, such as a null activity once the fragment is detached, are caught and
            // printed.
            getActivity().registerReceiver(mBlueToothReceiver, mBlueToothIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterBleStateChanged() {
        try {
            // unregisterReceiver throws if the receiver is not registered, as when onFragmentPause
            // runs before any resume; that is caught here.
            getActivity().unregisterReceiver(mBlueToothReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One dialog is reused. Showing it again resets its text and its click action to open Wi-Fi
     * settings, and if it is already showing nothing changes.
     */
    public void showWifiDisableDialog() {
        String msg = getString(R.string.nearby_device_page_error1);
        if (mAlertWiFiDisableMsgDialog == null) {
            mAlertWiFiDisableMsgDialog = new AlertMsgDialog(mContext, msg, v -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
            mAlertWiFiDisableMsgDialog.show();
        } else {
            if (!mAlertWiFiDisableMsgDialog.isShowing()) {
                mAlertWiFiDisableMsgDialog.getMessageTextView().setText(msg);
                mAlertWiFiDisableMsgDialog.setOnClickListener(view -> ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext));
                mAlertWiFiDisableMsgDialog.show();
            }
        }
    }
}
