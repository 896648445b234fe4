/*
 * Drives one device network-configuration session: it starts an optional ESPTouch broadcast, a UDP
 * scan thread and a countdown, then listens through the shared UdpManager for scan packets and
 * set-password replies. The first scan packet that passes the product, version and brand filters
 * is kept in scanInfo, reported as success code 1, and starts a single set-password thread
 * carrying the user's MQTT info. A successful reply builds a DeviceModel and either stores it
 * locally and connects TCP, or reports code 2 and sends a cloud bind request. Listener callbacks
 * are posted to ThreadManager as small Runnable tasks, while the running, finished and taskStarted
 * flags guard against repeated starts and late replies.
 */
package com.dradafen.smart.activate;

import app.core.AppContext;
import app.device.sync.DbManager;
import app.device.sync.LocalDataManager;
import app.device.cache.DeviceDataManager;
import app.http.callback.HttpManager;
import app.net.udp.UdpManager;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LanguageUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.scan.SsidUtils;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.dradafen.smart.manager.device.cyranex.model.SetPwdResult;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceActivator implements IDeviceActivator {
    public static int STATUS_STARTED = 1;
    public static int STATUS_DEVICE_FOUND = 2;
    public static int STATUS_CONFIGURED = 3;
    public static int STATUS_BOUND = 4;

    /**
     * Static, so each new activator overwrites it from its parameters; it sets the countdown
     * length and, at 90%, the ESPTouch timeout.
     */
    public static int timeOut = 90 * 1000;
    private Handler handler;
    private Context context;

    private int activateType;// 配网类型
    private String wifiSsid; // wifi路由器ssid
    private String wifiPwd; // wifi路由器密码
    private String deviceSsid;// 设备ssid，不为空时优先于productList用于过滤设备类型

    /**
     * 表示扫描的私有协议中对设备版本类型判断的条件
     * 0表示没有区分
     */
    private int versionMatched;
    private String productList;// 指定设备类型，可填充多个 逗号隔开
    private boolean localDeviceEnable;// 控制是否绑定到本地app true:只绑定本地 false:绑定到云
    private boolean skipEnable;        // 控制条件不符合的设备是否跳过该设备 true为跳过 false为不跳过
    private int mqttType;
    private int brandMatched;// 设备品牌序号 0表示不限制品牌
    private List<String> brandList;// 设备品牌列表 不为空时优先于brandMatched
    private boolean espTouchEnable;
    private List<String> filterTypes;
    /**
     * Package-visible so the Runnable tasks in this package can call back into it; the receivers
     * and timer check it for null before dispatching.
     */
    IActivateListener listener;
    /**
     * Set once a successful set-password reply is handled; it suppresses the timeout report even
     * if the countdown finishes later.
     */
    private AtomicBoolean pwdResultReceived = new AtomicBoolean(false);
    private CountDownTimer timeoutTimer;
    /**
     * First scan packet that passed every filter; while non-null, later packets are ignored. It is
     * only ever assigned, never cleared, in this class.
     */
    private DeviceScanInfo scanInfo;
    private EsptouchTask espTouchTask;
    private UdpCyraNexThread scanTask;
    /**
     * Makes startActivate a no-op while a session is running.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set by stopActivate and after local success; once true, the receivers and timer dispatch no
     * further progress, start or result reports.
     */
    AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Keeps the set-password thread to one creation per start.
     */
    private AtomicBoolean taskStarted = new AtomicBoolean(false);
    private UdpSYSetPasswordThread configTask;
    private UdpManager.UdpObserver<DeviceScanInfo> scanInfoReceiver;
    private UdpManager.UdpObserver<SetPwdResult> setPwdResultReceiver;

    /**
     * Copies the parameters, builds the tasks and receivers, and derives filterTypes: a non-empty
     * deviceSsid yields one product id taken from the SSID; otherwise each comma-separated
     * productList entry is parsed as a QR code and contributes TYPE followed by SUBTYPE. With both
     * empty, filterTypes stays empty and the product filter accepts any device.
     */
    public DeviceActivator(ActivateParameters parameters, IActivateListener listener) {
        filterTypes = new ArrayList<>();
        context = AppContext.getApplication();
        activateType = parameters.getActivateType();
        wifiSsid = parameters.getActivateWifiSsid();
        wifiPwd = parameters.getActivateWifiPwd();
        deviceSsid = parameters.getActivateDeviceSsid();
        versionMatched = parameters.getActivateVersionMatched();
        productList = parameters.getActivateProductList();
        localDeviceEnable = parameters.getActivateLocalDeviceEnable();
        // Overwrites the static timeout for every instance, narrowing the long parameter to int
        // milliseconds.
        timeOut = (int) parameters.getActivateTimeOut();
        skipEnable = parameters.getActivateSkipEnable();
        brandMatched = parameters.getActivateBrandMatched();
        brandList = parameters.getActivateBrandList();
        espTouchEnable = parameters.getActivateESPTouchEnable();
        this.listener = listener;
        mqttType = parameters.getActivateMqttType();

        // The no-argument Handler binds to the constructing thread's Looper, so the activator must
        // be built on a thread that has one.
        handler = new Handler();

        espTouchTask = new EsptouchTask();
        scanTask = new UdpCyraNexThread(deviceSsid, new Handler(), activateType, productList);

        if (!TextUtils.isEmpty(deviceSsid)) {
            filterTypes.add(SsidUtils.extractProductId(deviceSsid));
        } else if (!TextUtils.isEmpty(productList)) {
            String[] filterArray = productList.split(",");
            for (int i = 0; i < filterArray.length; i++) {
                QRInfo qrInfo = QRInfo.toQRInfo(filterArray[i]);
                filterTypes.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
            }
        }

        LogUtil.i("DeviceActivator", filterTypes);
        // Ticks every 1000 ms over timeOut ms; built once here, so every later start of this
        // instance reuses this length.
        timeoutTimer = new ActivateCountDownTimer(timeOut, 1000);
        scanInfoReceiver = new ScanInfoReceiver();
        setPwdResultReceiver = new SetPwdResultReceiver();
    }

    @Override
    public DeviceActivator createActivator(ActivateParameters p, IActivateListener l) {
        return this;
    }

    @Override
    public void startActivate() {
        if (running.get()) {
            return;
        }
        try {
            running.set(true);
            taskStarted.set(false);
            timeoutTimer.start();
            // An empty SSID with ESPTouch enabled fails at once with error 202 and a full stop.
            if (TextUtils.isEmpty(wifiSsid) && espTouchEnable) {
                LogUtil.e("DeviceActivator", "SSID 为空---- 配网会失败-----");
                listener.onFailed(DeviceConfigError.ERROR_202.getErrorCode(), DeviceConfigError.ERROR_202.getMsg());
                stopActivate();
                return;
            }
            if (!WiFiUtil.isWifiConnected(AppContext.getApplication()) && TextUtils.isEmpty(wifiSsid)
                    && espTouchEnable) {
                listener.onFailed(DeviceConfigError.ERROR_201.getErrorCode(), DeviceConfigError.ERROR_201.getMsg());
                return;
            }
            String bssid = WiFiUtil.getInstance(context).getBssid();
            // Falls back to a fixed BSSID when the platform reports none, so ESPTouch always
            // receives a value.
            if (TextUtils.isEmpty(bssid)) {
                LogUtil.e("DeviceActivator", "bssid 为空---- -----赋值一个固定的bssid");
                bssid = "02:7d:5f:2c:3a:32";
            }

            // 90%TimeOut
            String activateTimeout = (int) (timeOut * 0.9) + "";
            // ESPTouch gets 90% of the session timeout as a string, e.g. 90000 ms gives 81000, so
            // it ends before the countdown does.
            if (espTouchEnable) {
                espTouchTask.execute(wifiSsid, bssid, wifiPwd, activateTimeout);
            } else {
                LogUtil.e("DeviceActivator", "WARN ESPTouchConfigTask not enable");
            }

            // Scanning and observer registration happen whether or not ESPTouch runs.
            scanTask.start();
            // Each observer declares its command types and UDP type to UdpManager; stopActivate
            // unregisters both.
            UdpManager.getInstance().registerObserver(scanInfoReceiver);
            UdpManager.getInstance().registerObserver(setPwdResultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("DeviceActivator", "WARN ESPTouchConfigTask 启动报错");
        }
    }

    @Override
    public void stopActivate() {
        running.set(false);
        finished.set(true);
        taskStarted.set(false);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (espTouchTask != null) {
            espTouchTask.stop();
        }
        if (scanTask != null) {
            scanTask.stopScan();
        }
        if (configTask != null) {
            configTask.stopTask();
        }
        // The null token removes every pending callback and message on this handler, which is also
        // the one passed to the set-password thread.
        handler.removeCallbacksAndMessages(null);
        UdpManager.getInstance().unregisterObserver(scanInfoReceiver);
        UdpManager.getInstance().unregisterObserver(setPwdResultReceiver);
    }

    /**
     * Forwards scan packets of command types 4097 and 4098 on UDP type 1 to handleScanInfo.
     */
    class ScanInfoReceiver implements UdpManager.UdpObserver<DeviceScanInfo> {
        @Override
        public void deliver(final DeviceScanInfo info, final String remoteIp) {
            handleScanInfo(info, remoteIp);
        }

        @Override
        public List<Integer> getCmdTypes() {
            List<Integer> result = new ArrayList<>();
            result.add(4097);
            result.add(4098);
            return result;
        }

        @Override
        public int getUdpType() {
            return 1;
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#ScanInfoUDPReceiverObserver";
        }
    }

    /**
     * Filters a scan packet in order: packets from configuring devices, an already chosen device,
     * product type, missing version, then version and brand rules. The first packet to pass
     * becomes scanInfo, code 1 is reported and the set-password thread is started once. Any
     * exception is logged and the packet dropped.
     */
    private void handleScanInfo(final DeviceScanInfo info, final String remoteIp) {
        try {
            //配置设备发来的数据不处理
            if (info.isConfigDevice()) {
                return;
            }

            //当前有设备已经在组网了 不处理
            if (scanInfo != null) {
                LogUtil.v("DeviceActivator", "当前正在运行的任务已经收到符合要求的数据，不处理后续的数据 deviceScanInfo=" + info);
                return;
            }

            // The product filter applies only when the packet names a product and filterTypes is
            // non-empty; the product is mapped to a model code that must equal one entry.
            if (info.getDeviceProduct() != null && filterTypes.size() != 0 && !filterTypes.contains(PidManager.getInstance().getModelCode(info.getDeviceProduct()))) {
                LogUtil.e("DeviceActivator", "当前收到的设备不是要配置的设备类型 DeviceProduct=[" + PidManager.getInstance().getModelCode(info.getDeviceProduct()) + "]" + "   filterFlag=[" + filterTypes + "]");
                return;
            }

            if (info.getDeviceVersion() == null) {
                LogUtil.e("DeviceActivator", "当前的deviceScanInfo.getDeviceVersion()==null");
                return;
            }

            // Version compatible check
            boolean versionSuspected = info.getDeviceVersion().contains("_t");
            boolean versionMatched = info.getDeviceVersion().contains("_p");
            // Version rule: with setting 1 a version passes unless it contains _t without _p; with
            // 2 it passes only if it contains _t or _p; any other setting, including 0, lets every
            // version pass. E.g. setting 1 rejects 1.0_t but accepts 1.0_t_p.
            if (this.versionMatched == 1) {
                versionSuspected = !versionSuspected;
            } else if (this.versionMatched == 2) {
                // nothing
            } else {
                versionSuspected = true;
            }

            // Device brand match
            boolean brandMatched = false;
            // 如果传入brandList则优先判断 若brandList为null时 再取brandMatched进行判断
            if (brandList != null) {
                // A non-null brandList, even an empty one, replaces the index check: the packet's
                // vendor code must equal a listed entry, so an empty list rejects every device.
                String vendor = PidManager.getInstance().getVendorCode(info.getDeviceProduct());
                for (String brand : brandList) {
                    if (brand.equals(vendor)) {
                        brandMatched = true;
                        break;
                    }
                }
            } else {
                // Without brandList, an unknown brand type drops the packet regardless of
                // skipEnable; otherwise brandMatched 0 accepts any brand and any other value must
                // equal the brand index.
                BrandType brandType = PidManager.getInstance().getBrandType(info.getDeviceProduct());
                if (brandType == null) {
                    LogUtil.e("DeviceActivator", "当前品牌的设备暂不支持 PID=" + info.getDeviceProduct());
                    return;
                }
                brandMatched = this.brandMatched == 0 || brandType.getIndex() == this.brandMatched;
            }

            LogUtil.i("DeviceActivator", "条件匹配 " + "canConfig = [" + versionSuspected + "] isMatched = [" + brandMatched + "] ");
            //配网服务器区分 只能连接上该配网服务器的设备 进行连接
            if (!((versionSuspected || versionMatched) && brandMatched)) {
                // A failed version or brand check ends the whole session with error 200 unless
                // skipEnable is set, in which case only this packet is skipped and scanning
                // continues.
                if (!skipEnable) {
                    ThreadManager.getInstance().execute(new DeviceServerMismatchTask(this));
                    stopActivate();
                    return;
                } else {
                    LogUtil.i("DeviceActivator", "跳过该设备 条件不满足 deviceScanInfo=[" + info + "]");
                    return;
                }
            }
            // Claimed before the finished and listener checks, so once set every later packet is
            // ignored, even if this one dispatches nothing.
            scanInfo = info;

            //派发开始绑定的消息
            if (listener == null || finished.get()) {
                LogUtil.i("DeviceActivator", "收到的info信息时 条件不满足 isFinish=" + finished.get() + " deviceScanInfo=[" + info + "]");
                return;
            }
            LogUtil.i("DeviceActivator", "收到合适的数据包  deviceScanInfo====" + info);
            // Code 1 is dispatched asynchronously; the set-password steps below go on without
            // waiting for it.
            ThreadManager.getInstance().execute(new ActivateStartTask(this));

            //只设置一次密码
            if (configTask != null && configTask.getRunning().get()) {
                LogUtil.i("DeviceActivator", "当前的正在设置的任务运行中---- 忽略本次数据");
                return;
            }
            LogUtil.i("DeviceActivator", "收到合适的数据包 开始设置密码任务  deviceScanInfo====" + info);
            int uid = AppContext.getInstance().getAccountManager().getUid();
            UserModel userModel = DbManager.getInstance().findUser(uid);
            // Bit 6 of the device attribute, as read by ByteUtils.getBit, selects the IPv6 MQTT
            // settings; a missing stored user throws here and the catch below ends this packet's
            // handling.
            boolean ipv6 = ByteUtils.getBit(info.getAttribute(), 6) == 1;
            MqttInfo mqttInfo = userModel.getMqttInfo(ipv6);

            LogUtil.d("DeviceActivator", "receiver() called with: deviceScanInfo = [" + info + "], ip = [" + remoteIp + "]  userModel=" + userModel);
            // The thread gets the device id and IP, the shared handler, the time-zone offset and
            // the MQTT info.
            if (!taskStarted.get()) {
                configTask = new UdpSYSetPasswordThread(info.getDeviceId(), info.getDeviceIp(), handler, LanguageUtil.getTimeZoneOffset(), mqttInfo);
                configTask.start();
                taskStarted.set(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("DeviceActivator", "scanInfoUDPReceiverObserver 发生异常 msg=" + e.getMessage());
        }
    }

    /**
     * Handles set-password replies (command type 2, UDP type 2): error code 0 with a chosen device
     * goes to handleSetPwdResult, and any other code is reported through SetPwdFailedTask without
     * stopping the session; outer lets that task reach the listener.
     */
    class SetPwdResultReceiver implements UdpManager.UdpObserver<SetPwdResult> {
        final DeviceActivator outer = DeviceActivator.this;

        @Override
        public void deliver(final SetPwdResult result, final String remoteIP) {
            try {
                // Replies after finish or with no listener are dropped, so a late reply cannot
                // report a result twice.
                if (result == null || listener == null || finished.get()) {
                    LogUtil.i("DeviceActivator", "收到的setPwdResult回复时 条件不满足 isFinish=" + finished.get() + " setPwdResult=[" + result + "]");
                    return;
                }
                //配置成功 派发本地状态信息
                if (result.getErrorCode() == 0) {
                    if (scanInfo != null) {
                        handleSetPwdResult(result);
                    } else {
                        LogUtil.e("DeviceActivator", "设置密码成功,但是扫描的信息为空了 error");
                    }
                } else {
                    //配置失败 通知失败
                    if (!finished.get()) {
                        ThreadManager.getInstance().execute(new SetPwdFailedTask(this, result));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("DeviceActivator", "setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
            }
        }

        @Override
        public List<Integer> getCmdTypes() {
            List<Integer> result = new ArrayList<>();
            result.add(2);
            return result;
        }

        @Override
        public int getUdpType() {
            return 2;
        }

        @Override
        public String getName() {
            return "ESPTouchConfigTask#SetPwdResultUDPReceiverObserver";
        }
    }

    /**
     * Builds the DeviceModel from scanInfo, the account's home and user ids, the set-password
     * thread's nonce as device password and the reply's tokens, naming it from the product
     * catalogue when found. Local mode swaps it into the device cache, refreshes local data,
     * connects TCP, reports code 2 and stops; cloud mode reports code 2 and posts an HTTP bind
     * whose result goes to BindResultCallback.
     */
    private void handleSetPwdResult(SetPwdResult result) {
        // Marked first, so a countdown finishing during the bind steps does not report a timeout.
        pwdResultReceived.set(true);

        int hid = AppContext.getInstance().getAccountManager().getHomeId();
        int rid = AppContext.getInstance().getAccountManager().getRoomId();
        int uid = AppContext.getInstance().getAccountManager().getUid();
        LogUtil.i("DeviceActivator", "hid=[" + hid + "] rid=[" + rid + "] uid=[" + uid + "]");

        // 根据设备的Product 判断无线连接类型
        WirelessType wirelessType = PidManager.getInstance().getWirelessType(scanInfo.getDeviceProduct());
        // Products without a known wireless type are recorded as type 0.
        int type = wirelessType == null ? 0 : wirelessType.getIndex();

        DeviceModel deviceModel = new DeviceModel().toDeviceModel(scanInfo, 0, type);
        deviceModel.setHomeId(hid);
        deviceModel.setDevicePwd(configTask.getNonce());
        deviceModel.setDeviceTokenList(result.getTokens());
        deviceModel.setLocalDevice(true);
        deviceModel.setDeviceWifiSSID(wifiSsid);
        deviceModel.setUserId(uid);
        deviceModel.setAttribute(scanInfo.getAttribute());
        deviceModel.setLocalStatus(1);
        deviceModel.setCreateTime(System.currentTimeMillis());
        deviceModel.setDeviceVersion(scanInfo.getDeviceVersion());
        deviceModel.setUserRole(1);
        deviceModel.setRelationType(1);
        // 设置分类，默认为0
        deviceModel.setClassification(0);

        ProductItemBean productItemBean = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
        if (productItemBean != null) {
            deviceModel.setDeviceName(productItemBean.getProductShowName());
        }

        LogUtil.i("DeviceActivator", "配置设备成功 deviceModel=[" + deviceModel + "]");
        if (localDeviceEnable) {
            DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
            DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
            LocalDataManager.getInstance().notifyLocalDataChange2();
            // 重新连接TCP
            TcpManager.getInstance().connectTcp(deviceModel.getDeviceId(), scanInfo.getDeviceIp(), false);
            ThreadManager.getInstance().execute(new LocalDeviceSuccessTask(this, deviceModel));
            finished.set(true);
            stopActivate();
        } else {
            ThreadManager.getInstance().execute(new CloudBindSuccessTask(this, deviceModel));
            // 云上绑定
            String account = "YOUR_MQTT_USERNAME";
            String pwd = "YOUR_MQTT_PASSWORD";
            // MQTT credentials held by the set-password thread replace the defaults when present,
            // and are sent with its timestamp in the bind request.
            if (configTask.getMqttInfo() != null) {
                account = configTask.getMqttInfo().getUsername();
                pwd = configTask.getMqttInfo().getPassword();
            }
            String timeStamp = configTask.getTimestamp();
            // The cloud path does not call stopActivate here; the countdown and observers stay
            // active until stopActivate is called, while pwdResultReceived already blocks the
            // timeout report.
            HttpManager.getInstance().addDeviceWithInfo(deviceModel, account, pwd, timeStamp, new BindResultCallback(this, deviceModel));
        }
    }

    /**
     * Counts down timeOut ms in one-second steps and reports the remaining seconds on each tick;
     * on finish it reports the timeout and stops, unless a password reply was handled, the session
     * is finished or there is no listener.
     */
    class ActivateCountDownTimer extends CountDownTimer {
        final DeviceActivator outer = DeviceActivator.this;

        public ActivateCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks after finish are not reported; e.g. 88000 ms remaining is reported as 88
            // seconds.
            if (listener != null & !finished.get()) {
                ThreadManager.getInstance().execute(new ActivateProgressTask(this, millisUntilFinished));
            }
        }

        @Override
        public void onFinish() {
            if (pwdResultReceived.get()) {
                return;
            }
            if (listener == null || finished.get()) {
                return;
            }
            ThreadManager.getInstance().execute(new ActivateTimeoutTask(this));
            stopActivate();
        }
    }
}
