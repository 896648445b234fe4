/*
 * Provisions a device onto Wi-Fi over BLE. startActivate arms a countdown and opens a
 * BleConnection on the fff0 service, with fff1 for notify and fff2 for write; the connection is
 * given callback objects that hold this activator. proceed builds the router and security packets
 * and writes them as one buffer. The device's set-password result then either ends the run as
 * failed or leads to a cloud bind of a DeviceModel built here. The shared timeOut flag marks the
 * run as over: it stops reconnects, progress ticks and late results, and the timer reports a
 * timeout only if nothing else ended the run first.
 */
package com.dradafen.smart.activate.ble;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import app.ble.gatt.BleConnection;
import app.core.AppContext;
import app.cyranex.packet.ConfigCommands;
import app.device.sync.DbManager;
import app.http.callback.HttpManager;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.EncodingUtil;
import com.dradafen.smart.common.LanguageUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.manager.device.cyranex.model.SetPwdResult;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Puts a Wi-Fi device on the network over BLE: connects to it, writes the router packet and the
 * security packet (the same packets the UDP activation sends) to its write characteristic and
 * reads the set-password result from its notify characteristic, then binds the device in the
 * cloud. Steps reported: 1 the device answered, 2 the device is configured, 3 it is bound.
 */
public class BleDeviceActivator {

    private static final String TAG = "BleDeviceActivator";
    static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final long RECONNECT_DELAY_MS = 1000;

    final IActivateListener listener;
    /**
     * Set once the run has ended (success, failure or stop), so no later timeout is reported.
     */
    final AtomicBoolean timeOut = new AtomicBoolean(false);
    /**
     * Replaced on each connect; stopActivate and resetConnection disconnect whichever connection
     * is current.
     */
    BleConnection handler;

    private final Context context;
    private final SigMeshDevice device;
    private final String wifiSsid;
    private final String wifiPwd;
    private final ActivateTimer timer;
    /**
     * Reconnects are posted on this handler so stopActivate can cancel any pending one with
     * removeCallbacksAndMessages.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * proceed sets nonce, timestamp and mqttInfo, and handleSetPwdResult reads them. The nonce
     * becomes the stored device password, and timestamp and mqttInfo go to the cloud bind, so a
     * result must follow a proceed.
     */
    private String nonce;
    private String timestamp;
    private MqttInfo mqttInfo;

    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            // A reconnect queued before the run ended is dropped here.
            if (!timeOut.get()) {
                connect();
            }
        }
    };

    public BleDeviceActivator(SigMeshDevice device, ActivateParameters parameters, IActivateListener listener) {
        this.context = AppContext.getApplication();
        this.device = device;
        this.listener = listener;
        this.wifiSsid = parameters.getActivateWifiSsid();
        this.wifiPwd = parameters.getActivateWifiPwd();
        // Ticks once a second across the configured timeout.
        this.timer = new ActivateTimer(parameters.getActivateTimeOut(), 1000);
    }

    public void startActivate() {
        LogUtil.d(TAG, "startActivate() mac = [" + device.device.getAddress() + "], did = [" + device.did + "]");
        // Cleared so an activator can start again after an earlier run has ended.
        timeOut.set(false);
        timer.start();
        connect();
    }

    public void stopActivate() {
        timer.cancel();
        mainHandler.removeCallbacksAndMessages(null);
        if (handler != null) {
            handler.disconnect();
        }
    }

    private void connect() {
        handler = new BleConnection(context, device.device, SERVICE_UUID, NOTIFY_UUID, WRITE_UUID, new BleOperationCallback(this));
        handler.setGattCallback(new GattCallback(this));
        handler.connect();
    }

    /**
     * The BLE link is up; the services are being discovered.
     */
    void onStepSuccess() {
        LogUtil.d(TAG, "onStepSuccess() connected mac = [" + device.device.getAddress() + "]");
    }

    /**
     * The link broke or a GATT step failed: while the run goes on, connects again shortly.
     */
    void resetConnection() {
        LogUtil.d(TAG, "resetConnection() finished = " + timeOut.get());
        if (handler != null) {
            handler.disconnect();
        }
        // Any pending reconnect is removed first, so repeated failures leave at most one queued.
        mainHandler.removeCallbacks(reconnectTask);
        if (!timeOut.get()) {
            mainHandler.postDelayed(reconnectTask, RECONNECT_DELAY_MS);
        }
    }

    /**
     * The packet size is settled: writes the router packet and the security packet in one go.
     */
    void proceed() {
        String deviceId = String.valueOf(device.did);
        int userId = AppContext.getInstance().getUserId();
        // A fresh nonce and timestamp are made for each write, so a retry after a reconnect sends
        // new values.
        nonce = EncodingUtil.randomString(16);
        timestamp = System.currentTimeMillis() + "";
        UserModel userModel = DbManager.getInstance().findUser(userId);
        mqttInfo = userModel == null ? null : userModel.getMqttInfo(true);
        // If the user has no stored MQTT info, mqttInfo stays null and is passed as null into the
        // security packet.
        if (mqttInfo != null) {
            // The device's own MQTT login, derived from its id and the timestamp as in the UDP
            // activation.
            mqttInfo.setUsername("d/" + deviceId);
            mqttInfo.setPassword(EncodingUtil.encodeAndDigest(deviceId, timestamp, "MQTT_KEY_PLACEHOLDER"));
        }
        byte[] routerPacket = ConfigCommands.buildSetRouterPacket(wifiSsid, wifiPwd);
        byte[] securityPacket = ConfigCommands.buildSecurityPacket(deviceId, userId + "", nonce, LanguageUtil.getTimeZoneOffset(), mqttInfo);
        // The two packets are joined, router packet first, and written in a single call.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(routerPacket, 0, routerPacket.length);
        data.write(securityPacket, 0, securityPacket.length);
        LogUtil.d(TAG, "proceed() send config, length = " + data.size());
        handler.write(data.toByteArray());
    }

    /**
     * The device's set-password result: on success the device is reported configured (step 2)
     * and bound in the cloud, whose answer ends the run.
     */
    void handleSetPwdResult(SetPwdResult result) {
        // A null result is ignored, and so is any result arriving after a timeout, failure or
        // stop.
        if (result == null || timeOut.get()) {
            LogUtil.e(TAG, "handleSetPwdResult() ignored result = [" + result + "]");
            return;
        }
        if (result.getErrorCode() != SetPwdResult.SET_PWD_SUCCESS) {
            // The failure is reported before timeOut is set; setting the flag then keeps the
            // timer's onFinish from also reporting a timeout.
            ThreadManager.getInstance().execute(new ConfigFailedRunnable(this, result));
            timeOut.set(true);
            stopActivate();
            return;
        }
        // Home and user ids are read from the account manager when the result arrives. The room is
        // set to 0, and the device name is the product's show name when the product id is known.
        int hid = AppContext.getInstance().getAccountManager().getHomeId();
        int uid = AppContext.getInstance().getAccountManager().getUid();
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setDeviceId(device.did);
        deviceModel.setProductId(device.pid);
        deviceModel.setDeviceMac(device.sn);
        deviceModel.setClassification(0);
        deviceModel.setHomeId(hid);
        deviceModel.setRoomId(0);
        deviceModel.setUserId(uid);
        deviceModel.setDevicePwd(nonce);
        deviceModel.setDeviceTokenList(result.getTokens());
        deviceModel.setDeviceWifiSSID(wifiSsid);
        deviceModel.setCreateTime(System.currentTimeMillis());
        deviceModel.setUserRole(1);
        deviceModel.setRelationType(1);
        ProductItemBean productItemBean = ProductDataManager.getInstance().findProductByPid(device.pid);
        if (productItemBean != null) {
            deviceModel.setDeviceName(productItemBean.getProductShowName());
        }
        LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");
        // Step 2 is reported on a worker thread while the cloud bind starts on this one.
        ThreadManager.getInstance().execute(new DeviceSuccessNotifier(this, deviceModel));
        String account = "YOUR_MQTT_USERNAME";
        String pwd = "YOUR_MQTT_PASSWORD";
        if (mqttInfo != null) {
            account = mqttInfo.getUsername();
            pwd = mqttInfo.getPassword();
        }
        // The bind sends the same timestamp that went into the derived MQTT password;
        // ConfigResultCallback receives the cloud's answer.
        HttpManager.getInstance().addDeviceWithInfo(deviceModel, account, pwd, timestamp, new ConfigResultCallback(this, deviceModel));
    }

    class ActivateTimer extends CountDownTimer {
        final BleDeviceActivator activator = BleDeviceActivator.this;

        ActivateTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress stops once the run has ended, even though the timer may keep ticking until
            // it is cancelled.
            if (!timeOut.get()) {
                ThreadManager.getInstance().execute(new ProgressRunnable(this, millisUntilFinished));
            }
        }

        @Override
        public void onFinish() {
            // getAndSet makes the timeout report happen at most once, and only when no failure or
            // stop has set the flag first.
            if (timeOut.getAndSet(true)) {
                return;
            }
            ThreadManager.getInstance().execute(new TimeoutRunnable(this));
            stopActivate();
        }
    }
}
