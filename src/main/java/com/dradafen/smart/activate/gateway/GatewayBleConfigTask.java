/*
 * Adds a sub-device to a gateway over BLE, first-generation flow. The constructor finds the
 * gateway in DeviceDataManager, builds the scan request body, registers GatewayBleConfigCallback
 * with EventCenter and creates the timeout timer. start() must then run once on the main thread:
 * it starts the timer and sends the scan command. Scan events, the key reply and the timer all
 * report through the shared listener. stop() resets the flags, cancels the timer and any polling
 * task, and unregisters the event listener.
 */
package com.dradafen.smart.activate.gateway;

import app.device.sync.CmdSender;
import app.device.cache.DeviceDataManager;
import app.cyranex.packet.ConfigCommands;

import android.os.CountDownTimer;
import android.os.Looper;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网关蓝牙添加设备
 */
public class GatewayBleConfigTask {

    /**
     * 发送给网关的扫描请求内容，在构造时生成
     */
    String signature;

    private String productList;
    private List<String> brandList;

    /**
     * 完成标志
     */
    AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set by the first end event that carries devices, so only one key request goes out; stop()
     * clears it.
     */
    AtomicBoolean configSent = new AtomicBoolean(false);

    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Set by start() and cleared by stop(), so calling start() twice without a stop() between them
     * throws.
     */
    private AtomicBoolean launched = new AtomicBoolean(false);

    RetryRequestTask pollTask;

    /**
     * 开始注册事件监听
     */
    EventCenter.EventListener2 scanListener = new GatewayBleConfigCallback(this); // 开始就注册

    /**
     * 配置回调
     */
    IActivateListener listener;

    /**
     * 网关ID
     */
    int gatewayId;


    /**
     * 配置超时时长
     */
    public long timeoutMillis = 90 * 1000;

    private CountDownTimer timer;

    /**
     * When true the new device goes only into the local cache; otherwise it is registered with the
     * server through HttpManager.
     */
    boolean localEnable;

    public GatewayBleConfigTask(ActivateParameters param, IActivateListener listener) {
        this.listener = listener;
        // The constructor always replaces the 90 s default with the parameter value.
        this.timeoutMillis = param.getActivateTimeOut();

        this.gatewayId = param.getActivateGatewayId();
        this.productList = param.getActivateProductList();
        this.brandList = param.getActivateBrandList();
        this.localEnable = param.getActivateLocalDeviceEnable();
        configSent.set(false);
        LogUtil.d("GatewayBleConfigTask", "GatewayBleConfigTask() called with: mainId = [" + gatewayId + "], pidList = ["
                + productList + "], configTimeoutMillisecond = [" + timeoutMillis + "]");

        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(gatewayId);
        // With no cached gateway the constructor ends early. signature stays null, nothing is
        // registered and no timer is made, so start() then throws.
        if (deviceModel == null) {
            this.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "not exist device");
            return;
        }

        String mac = "000000000000"; // 指定mac，则按照mac进行配置
        String[] pids = productList.split(",");
        // Only the first id of a comma-separated list is parsed, e.g. "a,b" yields "a"; a single
        // id is used as given.
        QRInfo qrInfo = QRInfo.toQRInfo(pids.length > 1 ? pids[0] : productList);
        // Brand-list gateways get a vendor-list body from brandList; the others get a request body
        // with the product's VID. A given MAC loses its colons (AA:BB:CC:DD:EE:FF becomes
        // AABBCCDDEEFF); without one, the default is used.
        if (deviceModel.supportBrandList()) {
            signature = ConfigCommands.buildVendorListBody(brandList, qrInfo.getTYPE(), qrInfo.getSUBTYPE(), param.getActivateDeviceMac() != null ? param.getActivateDeviceMac().replace(":", "") : mac);
        } else {
            signature = ConfigCommands.buildReqInfoBody(qrInfo.getVID(), qrInfo.getTYPE(), qrInfo.getSUBTYPE(), param.getActivateDeviceMac() != null ? param.getActivateDeviceMac().replace(":", "") : mac);
        }
        EventCenter.getInstance().register(scanListener);
        timer = new ConfigTimeoutTimer(this,timeoutMillis, 1000);

    }

    /**
     * 同步启动方法
     */
    public synchronized void start() {
        if (listener == null) {
            // 无回调监听
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
        } else if (launched.get()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        } else if (signature == null) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }
        launched.set(true);
        // The timer starts before the scan command is sent, so the timeout also covers the
        // gateway's first reply.
        timer.start();
        // 发送扫描命令
        CmdSender.getInstance().sendPowerKey(gatewayId, signature, new GatewayStartCallback(this, 3));


    }

    /**
     * 同步停止方法 可被重复加载
     */
    public synchronized void stop() {

        launched.set(false);
        finished.set(true);
        // Clearing this re-arms the guard that lets one end event send a key.
        configSent.set(false);
        if (pollTask != null) {
            pollTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        EventCenter.getInstance().unregister(scanListener);
    }

}
