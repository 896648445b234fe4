/*
 * Prepares and runs one BLE provisioning request sent through an existing gateway. The constructor
 * reads the activation parameters, serializes a StartBleConfigInfo into the JSON string scanInfo,
 * registers scanListener with EventCenter and creates a countdown timer. All of this is skipped,
 * after onFailed is reported, when the gateway is not in DeviceDataManager. start() must then be
 * called once on the main thread; it starts the timer and sends scanInfo with a
 * GatewayScanCallback. stop() clears the flags, cancels retryTask and the timer, and unregisters
 * scanListener; the callback, timer and listener objects are all given this task.
 */
package com.dradafen.smart.activate.gateway;

import app.device.sync.CmdSender;
import app.device.cache.DeviceDataManager;

import android.os.CountDownTimer;
import android.os.Looper;

import com.google.gson.Gson;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.dradafen.smart.manager.device.cyranex.model.StartBleConfigInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GatewayBleConfigTask2 {
    /**
     * Overwritten in the constructor by the activation timeout, so 90000 only holds while field
     * initializers run.
     */
    public long timeoutMillis = 90000L;
    private AtomicBoolean ready = new AtomicBoolean(false);
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set to true only by stop() in this class; start() and stop() both clear succeeded.
     */
    AtomicBoolean stopped = new AtomicBoolean(false);
    AtomicBoolean succeeded = new AtomicBoolean(false);
    private CountDownTimer timeoutTimer;

    /**
     * Not assigned by this class's own methods; stop() cancels it only when it is non-null.
     */
    RetryRequestTask retryTask;
    IGatewayActivateListener listener;
    String scanInfo;
    int gatewayId;
    /**
     * Bound to this task at construction; it is registered with EventCenter only after the gateway
     * check passes, and unregistered in stop().
     */
    EventCenter.EventListener2 scanListener = new GatewayBleConfigCallbackV2(this);
    private String productList;
    private List<String> brandList;
    boolean localDeviceEnable;
    int typeCheck;
    private int scanBleTime;
    private int clearBlacklist;

    public GatewayBleConfigTask2(ActivateParameters parameters, IGatewayActivateListener listener) {
        this.listener = listener;
        this.timeoutMillis = parameters.getActivateTimeOut();
        this.gatewayId = parameters.getActivateGatewayId();
        this.productList = parameters.getActivateProductList();
        this.brandList = parameters.getActivateBrandList();
        this.localDeviceEnable = parameters.getActivateLocalDeviceEnable();
        //配网类型校验
        this.typeCheck = parameters.getActivateTypeCheck();
        //蓝牙扫描时长
        this.scanBleTime = parameters.getActivateScanBleTime();
        //清空配网黑名单
        this.clearBlacklist = parameters.getActivateClearBlack();
        LogUtil.d("GatewayBleConfigTask", "GatewayBleConfigTask() called with: " +
                "mainId = [" + gatewayId + "], " +
                "pidList = [" + productList + "], " +
                "configTimeoutMillisecond = [" + timeoutMillis + "]");
        // An unknown gateway ends construction here: onFailed is called from inside the
        // constructor, scanInfo stays null and timeoutTimer is never created, so a later start()
        // throws and stop() skips the timer.
        if (DeviceDataManager.getInstance().getDevice(gatewayId) == null) {
            this.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "not exist device", null);
            return;
        }
        //取出第一个品类
        String pid = this.productList;
        // Only the first comma-separated product id is used: "p1,p2" gives "p1", while a value
        // with no comma keeps the whole string.
        String[] pids = this.productList.split(",");
        if (pids.length > 1) {
            pid = pids[0];
        }
        QRInfo qrInfo = QRInfo.toQRInfo(pid);
        // The preference is read as an Object and cast, giving -1 when no user id is stored; a
        // stored 42 becomes "u/42" below.
        int UID = (int) SharedStorage.getPreference("data_user_uid", -1);
        StartBleConfigInfo startBleConfigInfo = new StartBleConfigInfo();
        //细化品牌id
        startBleConfigInfo.setVendorIds(brandList);
        startBleConfigInfo.setType(qrInfo.getTYPE());
        startBleConfigInfo.setSubtype(qrInfo.getSUBTYPE());
        // Colons are removed, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"; a null MAC is
        // replaced by a fixed twelve-character string.
        String mac = parameters.getActivateDeviceMac() == null ? "000000000000" : parameters.getActivateDeviceMac().replace(":", "");
        startBleConfigInfo.setMac(mac);
        startBleConfigInfo.setUid("u/" + UID);
        // Both timeouts are sent in whole seconds, with scanBleTime (milliseconds) taken out of
        // the total: 90000 and 30000 give a config timeout of 60 and a scan timeout of 30. Integer
        // division drops remainders, so 1500 gives 1.
        startBleConfigInfo.setConfigTimeout((int) ((timeoutMillis - scanBleTime) / 1000L));
        startBleConfigInfo.setScanTimeout(scanBleTime / 1000);
        //配网类型校验
        startBleConfigInfo.setTypeCheck(typeCheck);
        //是否清除黑名单
        startBleConfigInfo.setClearBlacklist(clearBlacklist);
        // scanInfo is set only after every field of the request is filled, so start() can take a
        // non-null value as the sign that the constructor finished.
        scanInfo = new Gson().toJson(startBleConfigInfo);
        EventCenter.getInstance().register(scanListener);
        // Ticks each second and runs for the full timeoutMillis, which includes the scan time.
        timeoutTimer = new ConfigCountDownTimer(this, timeoutMillis, 1000);
    }

    //========================公开方法
    public synchronized void start() {
        // All checks run before any state changes, so a rejected call leaves the task as it was.
        if (listener == null) {
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
        }
        //首先严格要求主线程调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
        }
        // stop() sets started back to false, so after a stop this check alone does not refuse a
        // new start.
        if (started.get()) {
            throw new IllegalStateException("GatewayBleConfigTask isStart 任务已经启动过，不能重新启动");
        }
        if (scanInfo == null) {
            throw new IllegalStateException("GatewayBleConfigTask scanInfo 任务已经启动过，不能重新启动");
        }
        // started is set before the timer and the send; because the method is synchronized, a
        // second call waits and is then refused.
        started.set(true);
        succeeded.set(false);
        // The timer starts before the request is sent, so the timeout covers the whole exchange.
        timeoutTimer.start();
        CmdSender.getInstance().sendQueryKey(gatewayId, scanInfo, new GatewayScanCallback(this, 3));
    }

    /**
     * Works before start() and after an early constructor return: the null checks cover a
     * retryTask never assigned and a timer never created.
     */
    public synchronized void stop() {
        started.set(false);
        stopped.set(true);
        succeeded.set(false);
        if (retryTask != null) {
            retryTask.cancel();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        //透传任务结束后，解绑事件
        EventCenter.getInstance().unregister(scanListener);
    }
}
