/*
 * Drives AP-mode network configuration of a device over UDP. start, called once on the main
 * thread, registers UDP observers, launches a thread that sends the router SSID and password, and
 * starts a countdown bounded by timeoutMs. When the phone is seen on the target router, through a
 * broadcast or refreshSsid, startSendInfo moves currentStep from 1 to 2 and starts a scanning
 * thread. isTargetDevice and onDeviceReceived then screen a scanned device and start a
 * set-password thread for it. stop cancels the threads, timers, observers and the receiver.
 */
package com.dradafen.smart.activate.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.core.AppContext;
import app.device.sync.DbManager;
import app.net.udp.UdpManager;
import app.net.udp.UdpManager.UdpObserver;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.activate.DeviceActivator;
import com.dradafen.smart.activate.UdpCyraNexThread;
import com.dradafen.smart.activate.UdpSYSetPasswordThread;
import com.dradafen.smart.activate.UdpSYSetRouterInfoThread;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LanguageUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.ThreadManager;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.device.pid.PidManager;
import com.dradafen.smart.manager.device.scan.SsidUtils;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;
import com.dradafen.smart.manager.device.cyranex.model.SetPwdResult;
import com.dradafen.smart.manager.device.cyranex.model.SetRouterInfoResult;
import com.dradafen.smart.manager.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApConfigTask {
	
	
	/**
	 * Created in initFilters with the constructing thread's Looper, so the task must be built on a
	 * thread that has one. It is handed to the scan and set-password threads.
	 */
	protected Handler handler;

	
	protected String filterFlag = "";
	
	AtomicBoolean sendStarted = new AtomicBoolean(false);
	private AtomicBoolean started = new AtomicBoolean(false);

	/**
	 * Stays 0 until the router step is reached. refreshSsid does nothing at 0, and startSendInfo
	 * acts only at 1 and then sets 2.
	 */
	int currentStep = 0;

	/**
	 * Set by stop; once true, startSendInfo returns without starting the scan thread.
	 */
	AtomicBoolean stopped = new AtomicBoolean(false);

	/**
	 * Stops a second scan thread from starting when both the broadcast and refreshSsid report the
	 * router.
	 */
	private AtomicBoolean sendInfoRunning = new AtomicBoolean(false);

	AtomicBoolean activateFinished = new AtomicBoolean(false);
	private CountDownTimer connectTimer;
	
	private WifiStateReceiver wifiStateReceiver;
	private UdpCyraNexThread sendInfoTask;
	private UdpSYSetRouterInfoThread connectWifiTask;
	protected UdpSYSetPasswordThread deviceConnectTask;
	// 设备配网超时时间
	public static int timeoutMs = 90 * 1000;
	String wifiSsid;
	private String wifiPwd;

	Context context;
	private String deviceSsid;
	private UdpObserver<SetRouterInfoResult> routerInfoListener;
	private UdpObserver<DeviceScanInfo> deviceScanListener;
	private UdpObserver<SetPwdResult> pwdListener;
	private List<String> filterProducts = new ArrayList<>();


	DeviceScanInfo scanInfo ;
	IApActivateListener listener ;


	long connectWifiTimeMs = 15 * 1000 ;
	long switchWifiTimeMs = 5 * 1000 ;
	Timer timer ;


	private String productList;

	/**
	 * The parameters must be copied before initFilters runs, because the countdown timer created
	 * there reads timeoutMs.
	 */
	public ApConfigTask(ActivateParameters activateParameters, IApActivateListener listener) {
		this.deviceSsid = activateParameters.getActivateDeviceSsid();
		this.wifiSsid = activateParameters.getActivateWifiSsid();
		this.wifiPwd = activateParameters.getActivateWifiPwd();
		this.versionMatched = activateParameters.getActivateVersionMatched();
		this.productList = activateParameters.getActivateProductList();
		this.localDeviceEnable = activateParameters.getActivateLocalDeviceEnable();
		this.connectWifiTimeMs = activateParameters.getActivateConnectWifiTime();
		this.switchWifiTimeMs = activateParameters.getActivateSwitchWifiTime();
		this.skipEnable = activateParameters.getActivateSkipEnable();
		this.brandMatched = activateParameters.getActivateBrandMatched();
		this.brandList = activateParameters.getActivateBrandList();
		// The long timeout is narrowed to an int; values beyond the int range wrap.
		this.timeoutMs = (int) activateParameters.getActivateTimeOut();
		this.listener = listener;

		this.context = AppContext.getContext();
		initFilters(deviceSsid , productList );
	}

	/**
	 * The device SSID takes priority and contributes one model code. Otherwise each
	 * comma-separated QR string contributes TYPE+SUBTYPE, so "A,B" gives two entries. If both
	 * inputs are empty, the list stays empty, which turns off product filtering in isTargetDevice.
	 */
	private void initFilters(String deviceSsid, String productList) {
		handler = new Handler();
		if (!TextUtils.isEmpty(deviceSsid)){
			String modelCode = SsidUtils.extractProductId(deviceSsid);
			filterProducts.add(modelCode);
		}else {
			if ( !TextUtils.isEmpty(productList) ){
				String[] qrcodes = productList.split(",");
				for (int i = 0; i < qrcodes.length; i++) {
					QRInfo qrInfo = QRInfo.toQRInfo(qrcodes[i]) ;
					filterProducts.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
				}
			}
		}


		LogUtil.i("SYApConfigTask","SYApConfigTask  filterFlag=["+filterFlag+"]");

		// Ticks every 1000 ms until timeoutMs has elapsed.
		connectTimer = new ConfigCountDownTimer(this , timeoutMs, 1 * 1000);
		timer = new Timer() ;


	}

	boolean localDeviceEnable;
	boolean skipEnable;
	int brandMatched;
	List<String> brandList;
	int versionMatched;

	/**
	 * Three outcomes: if the phone is still on a device AP, nothing happens; if it is on the
	 * configured router, step 2 starts; if it is on any other network, a WifiFailureNotifier is
	 * posted to the thread pool.
	 */
	private void onWifiSsidChanged(String ssid) {
		String currentSsid = stripQuotes(ssid);
		// 判断当前连接的是否仍是设备AP热点的SSID格式
		if (SsidUtils.matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}",
				currentSsid)) {
			LogUtil.i("SYApConfigTask", "当前连的还是设备的ap ssid=" + currentSsid);
		} else if (wifiSsid.equals(currentSsid)) {
			LogUtil.i("SYApConfigTask", "收到wifi连接成功的");

			// 连接路由器成功，准备发配网信息
			startSendInfo();
		} else {
			LogUtil.e("SYApConfigTask", "当前连接的" + currentSsid + "，要配置的路由:" + wifiSsid + ",不一致请重连");
			WifiFailureNotifier notifyTask = new WifiFailureNotifier(this, currentSsid);
			ThreadManager.getInstance().execute(notifyTask);
		}
	}
	private void initDeviceListener() {

		deviceScanListener = new ScanInfoObserver(this);


	}
	private void initPwdListener() {
		pwdListener = new SetPwdResultObserver(this);

	}

	private void initRouterListener() {
		routerInfoListener = new RouterInfoResultObserver(this);




	}

	/**
	 * Observers are created fresh here and registered with the UdpManager singleton; stop
	 * unregisters the same references.
	 */
	private void registerListeners() {
		initRouterListener();
		initDeviceListener();
		initPwdListener();
        
		UdpManager.getInstance().registerObserver(deviceScanListener);
		UdpManager.getInstance().registerObserver(routerInfoListener);
		UdpManager.getInstance().registerObserver(pwdListener);
	}

	/**
	 * 注册Wi-Fi状态变化广播，用于监听Wi-Fi连接情况
	 */
	final void registerWifiReceiver() {
		IntentFilter wifiFilter = new IntentFilter();
		wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiStateReceiver = new WifiStateReceiver();
		context.registerReceiver(wifiStateReceiver, wifiFilter);
	}

	/**
	 * synchronized together with the three guards, so only one caller moves the task from step 1
	 * to 2. The receiver is unregistered afterwards and the field is nulled, which stops stop()
	 * from unregistering it again.
	 */
	private synchronized void startSendInfo() {
		LogUtil.e("SYApConfigTask", "进入方法" + "-----------------" + "startSendInfoThread" + "-------------------");
		if (stopped.get()) {
			return;
		}
		if(currentStep != 1){
			return;
		}
		if (sendInfoRunning.get()) {
			return;
		}

		LogUtil.e("SYApConfigTask", "-----------------" + "startSendInfoThread" + " 开始" + "-------------------");

		LogUtil.d("SYApConfigTask", "SYApConfigTask onSuccess step 2");
		WifiSuccessNotifier notifyTask = new WifiSuccessNotifier(this);
		ThreadManager.getInstance().execute(notifyTask);
		// 切换到步骤2
		currentStep = 2;
		sendStarted.set(true);
		sendInfoRunning.set(true);
		sendInfoTask = new UdpCyraNexThread(deviceSsid ,  handler, DeviceActivator.STATUS_STARTED , productList);
		sendInfoTask.start();
		if (wifiStateReceiver != null) {
			try {
				context.unregisterReceiver(wifiStateReceiver);
				wifiStateReceiver = null ;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Removes at most one leading and one trailing quote, each checked on its own. For example,
	 * "\"Home\"" becomes "Home", and "Home" is unchanged.
	 */
	protected String stripQuotes(String str) {

		if (TextUtils.isEmpty(str)) {
			return str;
		}

		char first = str.charAt(0);
		char end = str.charAt(str.length() - 1);
		if (first == '\"') {
			str = str.substring(1);
		}
		if (end == '\"') {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * 主动获取当前wifi，以防没有收到广播
	 */
	public void refreshSsid() {
		LogUtil.i("SYApConfigTask", "进入--刷新当前的ssid---" + "mCurrentStep=[" + currentStep + "]");
		// Safe to call repeatedly, since startSendInfo ignores calls outside step 1 and calls made
		// while a send is running.
		if (currentStep > 0) {
			LogUtil.i("SYApConfigTask", "刷新当前的ssid,以防没有收到广播包导致配置失败");
			WiFiUtil wiFiUtil = WiFiUtil.getInstance(context);
			String ssid = wiFiUtil.getSsid();
			onWifiSsidChanged(ssid);
		}
	}

	/**
	 * The ip argument is only logged; the set-password thread targets
	 * deviceScanInfo.getDeviceIp(). The flag given to getMqttInfo is whether
	 * ByteUtils.getBit(attribute, 6) returns 1.
	 */
	protected void onDeviceReceived(DeviceScanInfo deviceScanInfo, String ip) {

		
		
		int userId = AppContext.getAccountManager().getUserId();
		UserModel userModel = DbManager.getInstance().findUser(userId);

		MqttInfo mqttInfo = userModel.getMqttInfo(ByteUtils.getBit(deviceScanInfo.getAttribute(), 6) == 1);

		LogUtil.d("SYApConfigTask", "receiver() called with: deviceScanInfo = [" + deviceScanInfo
				+ "], ip = [" + ip + "]" +
				"  userModel=" + userModel);

		deviceConnectTask = new UdpSYSetPasswordThread(deviceScanInfo.getDeviceId() ,  deviceScanInfo.getDeviceIp(),
				handler, LanguageUtil.getTimeZoneOffset(),mqttInfo);
		deviceConnectTask.start();


	}

	protected boolean isTargetDevice(DeviceScanInfo deviceScanInfo) {

		// The product check applies only when the device reports a product and filterProducts is
		// non-empty, so an empty list lets any product through.
		if ((deviceScanInfo.getDeviceProduct() != null ) &&  filterProducts.size() != 0) {

			if (! filterProducts.contains(PidManager.getInstance().getModelCode(deviceScanInfo.getDeviceProduct()))) {
				LogUtil.e("SYApConfigTask", "当前收到的设备不是要配置的设备类型 DeviceProduct=[" + PidManager.getInstance().getModelCode(deviceScanInfo.getDeviceProduct()) + "]   " +
						"filterFlag=["+ filterFlag +"]");
				return false;
			}
		}
		// A missing version rejects the device even when its product matched.
		if(deviceScanInfo.getDeviceVersion() == null){
            LogUtil.e("SYApConfigTask", "当前的deviceScanInfo.getDeviceVersion()==null");
            return false;
		}


		return true;
	}

	/**
	 * Preconditions: a listener is set, the caller is on the main thread, and start has not run
	 * before. started is set before any work, so a second call throws even if the first failed
	 * partway.
	 */
	public void start() throws IllegalStateException {

		if (listener == null) {
			throw new IllegalStateException(
					"SYApConfigTask 没有设置回调，无法运行");
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException(
					"SYApConfigTask 任务需要主线程启动");
		}

		if (started.get()) {
			throw new IllegalStateException(
					"SYApConfigTask 任务已经启动过，不能重新启动");
		}
		started.set(true);
		// 监听设备广播消息
		registerListeners();
		// 开始发送配网消息
		connectWifiTask = new UdpSYSetRouterInfoThread(wifiSsid, wifiPwd, new Handler());
		connectWifiTask.start();



		// 开始超时定时器
		connectTimer.start();
	}

	public void stop() {
		// stopped is set first, so any later startSendInfo call returns without starting the scan
		// thread.
		stopped.set(true);
		if (connectWifiTask != null) {
			connectWifiTask.stopTask();
		}

		if (sendInfoTask != null) {
			sendInfoTask.stopScan();
		}
		if (deviceConnectTask != null) {
			deviceConnectTask.stopTask();
		}
		if (connectTimer != null) {
			connectTimer.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}

		UdpManager.getInstance().unregisterObserver(deviceScanListener);
		UdpManager.getInstance().unregisterObserver(routerInfoListener);
		UdpManager.getInstance().unregisterObserver(pwdListener);

		// The field is not nulled here, so a repeated stop tries to unregister again; the
		// exception is caught.
		if (wifiStateReceiver != null) {
			try {
				context.unregisterReceiver(wifiStateReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}


	}


	/**
	 * Acts only on NETWORK_STATE_CHANGED when the network is connected and a WifiInfo extra is
	 * present; all other broadcasts are ignored.
	 */
	public class WifiStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}

			switch (action) {
				case WifiManager.WIFI_STATE_CHANGED_ACTION:
				break;
				case WifiManager.NETWORK_STATE_CHANGED_ACTION:
				NetworkInfo networkInfo = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (networkInfo != null && networkInfo.isConnected()) {
					WifiInfo currentWifi = intent
							.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
					String currentSsid = null;
					if (currentWifi != null) {
						currentSsid = currentWifi.getSSID();
						ApConfigTask.this.onWifiSsidChanged(
								currentSsid);
					}
				}
				break;
			}
		}
	}


}
