/*
 * Runs a timed Wi-Fi scan that looks for device access points whose SSIDs follow a fixed
 * underscore-separated pattern, and reports the filtered list to a ScanResultCallback. startScan
 * checks Wi-Fi, location permission and GPS, registers a broadcast receiver and starts one Timer
 * with three tasks: one asks WifiManager to scan, one reads and filters the latest results and
 * passes them to onSuccess, and one stops everything and passes the last list to end. The
 * isScaning flag allows one run per instance at a time, so stopScan must end a run before another
 * starts. Static helpers read the error code and product type out of a matching SSID.
 */
package com.dradafen.iot.manager.scan;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.smart.common.WiFiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.weyye.hipermission.HiPermission;

public class ScanWifiDeviceTask implements IScanDeviceTask {

    private static final String TAG = "ScanWifiDeviceTask";

    /**
     * The static block below replaces this with 20000 on API 28 and higher. It is read each time a
     * run schedules the scan task.
     */
    private static int DEFAULT_SCAN_INTERVAL_TIME = 6000;//扫描间隔6S扫描一次,如果系统>=9.0,则改为20s

    private static int DEFAULT_GET_RESULT_INTERVAL_TIME = 6000;//获取扫描结果的间隔

    private static final int DEFAULT_SCAN_TIME = 60000;//扫描60S
    private int mScanTime = DEFAULT_SCAN_TIME;//扫描时间
    /**
     * The three %s placeholders stand for the first three fields. The remaining four fields have
     * the same lengths as in the default pattern.
     */
    public static final String SUFFIX_SCAN_MATCH_REX = "^%s_%s_%s_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";//过滤规则
    /**
     * Seven alphanumeric fields joined by underscores, with lengths 1-6, 2, 4, 2, 4, 6 and 2, e.g.
     * AB_12_3456_7F_ABCD_123456_1A. The last field holds the error code that
     * getErrorCodeInDeviceSSID reads.
     */
    public static final String DEFAULT_SCAN_MATCH_REX = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";//过滤规则
    /**
     * When true, filterWifiResult inverts the pattern test and returns only the SSIDs that do not
     * match mMatchRex.
     */
    private boolean excludeDeviceSSID;//是否过滤已配网设备的ssid
    /**
     * Two alphanumeric characters. startScanByDeviceSSID puts this in place of the last field, so
     * every error code of that device matches.
     */
    private static final String SCAN_MATCH_APPOINT_REX = "[0-9A-Za-z]{1}[0-9A-Za-z]{1}";//过滤规则
    private String mMatchRex = DEFAULT_SCAN_MATCH_REX;//过滤规则
    private ScanResultCallback mCallback;
    private Timer mTimer;
    private TimerTask mScanTask;
    private TimerTask mGetResultTask;
    private TimerTask mEndTask;
    private WifiManager wifiManager;
    private AtomicBoolean isScaning = new AtomicBoolean(false);//用于标记当前的扫描是否执行中
    /**
     * Set by startScanByDeviceSSID. When true, filterWifiResult keeps every matching SSID instead
     * of dropping the error-coded ones.
     */
    private boolean scanSameDevice = false;
    /**
     * Holds the latest filtered list. Each result read replaces it, and it is passed to end() when
     * the scan time runs out.
     */
    private List<GTScanResult> gtScanResults = new ArrayList<GTScanResult>();

    static {
        //如果系统>=9.0,则会限制应用扫描wifi的频率,改为20s扫描一次wifi
        if (Build.VERSION.SDK_INT > 27) {
            // SDK_INT above 27 means API 28, where the platform limits how often an app may start
            // Wi-Fi scans.
            DEFAULT_SCAN_INTERVAL_TIME = 20000;//扫描间隔6S扫描一次,如果系统>=9.0,则改为20s
            LogUtil.d(TAG, "static initializer() called DEFAULT_SCAN_INTERVAL_TIME=" + DEFAULT_SCAN_INTERVAL_TIME);
        }
    }

    /**
     * 开始扫描 需在mainThread
     *
     * @param scanTime
     * @param callback
     * @return -1 wifi硬件不可用, -2 wifi权限未打开, -3 gps未打开
     */
    @Override
    public int startScan(String matchRex, int scanTime, Context context, ScanResultCallback callback) {
        // The checks run in this order, so the first one that fails decides the code: hardware
        // state gives -1, fine location permission gives -2 and the GPS provider gives -3.
        if (!WiFiUtil.getInstance(context).checkStateCanUse()) {
            return -1;
        }
        if (!HiPermission.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return -2;
        }
        if (!isGpsOpen(context)) {
            return -3;
        }
        if (context == null) {
            throw new IllegalArgumentException("ScanDeviceApTask startScan context=null");
        }
        // A second call during a run throws instead of replacing the first run's timer and
        // receiver.
        if (isScaning.get()) {
            throw new IllegalStateException("当前扫描task已经在执行中，请先停止之后再调用");
        }
        // Cleared before the new run so that end() never reports entries from an earlier run.
        gtScanResults.clear();
        isScaning.set(true);
        this.mCallback = callback;
        this.mMatchRex = matchRex;
        this.mScanTime = scanTime;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered on the application object, so the receiver outlives any activity passed in as
        // context. stopScan unregisters it.
        App.getApp().registerReceiver(mReceiver, intentFilter);
        startTimerTask();
        return 0;
    }

    private void startTimerTask() {
        // java.util.Timer runs all three tasks one after another on its single background thread,
        // so onSuccess and end are called off the main thread.
        mTimer = new Timer();
        mScanTask = new TimerTask() {
            @Override
            public void run() {
                scanWifiList();
            }
        };
        mGetResultTask = new TimerTask() {
            @Override
            public void run() {
                callbackWifiResult();
            }
        };
        mEndTask = new TimerTask() {
            @Override
            public void run() {
                // A task may cancel its own Timer. This task still finishes, and end then receives
                // the list from the last result read.
                stopScan();
                if (mCallback != null) {
                    mCallback.end(gtScanResults);
                }
            }
        };
        // The first scan request fires at once and then repeats every interval: 6 s below API 28
        // and 20 s from API 28.
        mTimer.schedule(mScanTask, 0, DEFAULT_SCAN_INTERVAL_TIME);
        //2s后开始定时获取扫描结果
        mTimer.schedule(mGetResultTask, 2000, DEFAULT_GET_RESULT_INTERVAL_TIME);
        //扫描时间到后关闭整个wifi扫描
        if (mScanTime != Integer.MAX_VALUE) {
            // With Integer.MAX_VALUE no end task is scheduled, so the run lasts until stopScan is
            // called. With 60000 it ends after one minute, after about ten result reads at 2 s, 8
            // s, 14 s and so on up to 56 s.
            mTimer.schedule(mEndTask, mScanTime);
        }
    }

    /**
     * 发起wifi列表扫描
     */
    private void scanWifiList() {
        // The shared list is left as it is; each result read replaces it, and end() reports it.
        boolean scanResult = wifiManager.startScan();
        // startScan returns false when the request is rejected, for example when it is throttled.
        // The next result read then gets the results the platform last cached.
        LogUtil.d(TAG, "scanWifiList() called" + "scanResult: " + scanResult);
    }


    /**
     * @param scanTime 扫描的时间
     * @param callback 扫描结果回调
     */
    public int startScan(Context context, int scanTime, ScanResultCallback callback) {
        // Uses the default seven-field pattern with a duration chosen by the caller.
        return startScan(DEFAULT_SCAN_MATCH_REX, scanTime, context, callback);
    }

    /**
     * 开始扫描 需在mainThread
     * 扫描时间为DEFAULT_SCAN_TIME
     *
     * @param callback
     * @return -1 wifi硬件不可用, -2 wifi权限未打开, -3 gps未打开
     */
    @Override
    public int startScan(Context context, ScanResultCallback callback) {
        return startScan(DEFAULT_SCAN_MATCH_REX, DEFAULT_SCAN_TIME, context, callback);
    }

    /**
     * 启动wifi扫描,只扫描与指定ssid除错误码外相同的设备
     *
     * @param deviceSSID 要搜索的设备ssid
     * @param context
     * @param callback
     * @return -1 wifi硬件不可用, -2 wifi权限未打开, -3 gps未打开, -5 ssid格式不正确
     */
    public int startScanByDeviceSSID(String deviceSSID, int scanTime, Context context, ScanResultCallback callback) {
        // Set before any check and never reset in this class, so later runs on this instance also
        // keep every matching SSID.
        scanSameDevice = true;
        if (TextUtils.isEmpty(deviceSSID)) {
            return -5;
        }
        //不是正统的ssid格式
        if (!match(DEFAULT_SCAN_MATCH_REX, deviceSSID)) {
            return -5;
        } else {
            try {
                // Keeps everything up to and including the last underscore and swaps the error
                // code for SCAN_MATCH_APPOINT_REX. For example, AB_12_3456_7F_ABCD_123456_1A
                // becomes AB_12_3456_7F_ABCD_123456_ followed by two alphanumeric classes. The
                // prefix holds only letters, digits and underscores, so the regex reads it as
                // literal text.
                String matchRex = deviceSSID.substring(0, deviceSSID.lastIndexOf("_") + 1) + SCAN_MATCH_APPOINT_REX;
                mMatchRex = matchRex;
                LogUtil.i(TAG, "开始扫描的指定ssid的格式为");
            } catch (Exception e) {
                e.printStackTrace();
                return -5;
            }
        }
        // Passes the derived pattern on. startScan can still return -1, -2 or -3, or throw.
        return startScan(mMatchRex, scanTime, context, callback);
    }


    /**
     * 获取扫描到的设备SSID中包含的固件错误码,错误码从0x00到0xFF(0-255)
     * @param deviceSSID
     * @return GTDeviceErrorCode 内的固定错误码
     */
    public static int getErrorCodeInDeviceSSID(String deviceSSID) {
        if (TextUtils.isEmpty(deviceSSID)) {
            return -5;
        }
        //不是正统的ssid格式
        if (!match(DEFAULT_SCAN_MATCH_REX, deviceSSID)) {
            return -5;
        } else {
            // The last field is exactly two characters, so this substring covers all of it. For
            // example, ..._1A gives 0x1A, which is 26.
            String code = deviceSSID.substring(deviceSSID.lastIndexOf("_") + 1, deviceSSID.lastIndexOf("_") + 3);
            //将16进制的错误码转换成10进制的错误码中
            return Integer.parseInt(code, 16);
        }
    }


    /**
     * 获取扫描到的设备SSID中包含的产品类型
     * @param deviceSSID
     * @return 产品类型,ssid格式不正确时返回空字符串
     */
    public static String getProductTypeInDeviceSSID(String deviceSSID) {
        if (TextUtils.isEmpty(deviceSSID)) {
            return "";
        }
        //不是正统的ssid格式
        if (!match(DEFAULT_SCAN_MATCH_REX, deviceSSID)) {
            return "";
        } else {
            String[] split = deviceSSID.split("_");
            // Joins fields 2 and 3, so AB_12_3456_... gives 123456.
            return split[1] + split[2];
        }
    }

    public void setFilterExcludeDeviceSSID(boolean filter) {
        this.excludeDeviceSSID = filter;
    }

    @Override
    public void stopScan() {
        // Each step checks for null, so stopScan also works before any startScan and when it is
        // called twice.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mScanTask != null) {
            mScanTask.cancel();
        }
        if (mGetResultTask != null) {
            mGetResultTask.cancel();
        }
        isScaning.set(false);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, e.g. on a second stopScan. That exception is caught and logged here.
            App.getApp().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            LogUtil.i(TAG, "未开启扫描成功,取消注册mReceiver失败");
        }
    }

    /**
     * 判断gps是否可用
     */
    public final static boolean isGpsOpen(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        if (locationManager == null)
            return false;

        // Only the GPS provider counts. A device with network location alone returns false, and
        // startScan then gives -3.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到系统GPS选择页
     */
    public final static void startLocationSettingPage(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Uses request code 0. Failures, such as no matching settings activity, are printed
            // and ignored.
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到系统wifi选择页
     */
    public final static void startWifiSettingPage(Activity activity) {
        try {
            Intent wifiintent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            activity.startActivity(wifiintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean match(String regex, String str) {
        // Compiles the pattern on every call. matches() needs the whole string to fit, so extra
        // characters after the last field make it fail.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    private void callbackWifiResult() {
        try {
            // A new local list is built on every read and then copied into the field that end()
            // reports. Callers of onSuccess receive only the current snapshot.
            List<GTScanResult> gtScanResults = new ArrayList<>();
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults != null) {
                LogUtil.i(TAG, "callbackWifiResult scanResults.size=" + scanResults.size());
                filterWifiResult(gtScanResults, scanResults);
            }
            // Updated in place. A null result from getScanResults therefore leaves this list empty
            // for end().
            this.gtScanResults.clear();
            this.gtScanResults.addAll(gtScanResults);
            if (mCallback != null) {
                mCallback.onSuccess(gtScanResults);
            }
        } catch (Exception e) {
            // Any exception during a read is printed and that tick is skipped. The next tick tries
            // again.
            e.printStackTrace();
        }
    }

    /**
     * 过滤wifi扫描结果
     * @param originalList 过滤后的结果
     * @param scanResults
     */
    private void filterWifiResult(List<GTScanResult> originalList, List<ScanResult> scanResults) {
        // Keyed by SSID, so several access points with one SSID collapse into the last one seen.
        Map<String, GTScanResult> filterMap = new HashMap<String, GTScanResult>();
        LogUtil.v(TAG, "BroadcastReceiver 扫描到的原始的ssid" + " " + " --------------------------" + "start");
        for (int i = 0; i < scanResults.size(); i++) {
            String ssid = scanResults.get(i).SSID;
            if (TextUtils.isEmpty(ssid)) {
                continue;
            }
            LogUtil.v(TAG, "BroadcastReceiver 扫描到的原始的ssid" + " =" + ssid);
            if (excludeDeviceSSID) {//开启排除已配网的扫描
                // In exclude mode results go straight to the output without the map, so duplicate
                // SSIDs stay and the error-code pass below is skipped.
                if (!match(mMatchRex, ssid)) {
                   originalList.add(new GTScanResult(scanResults.get(i)));
                }
            } else {
                //只包含已配网设备的扫描
                if (match(mMatchRex, ssid)) {
                    GTScanResult result = new GTScanResult(scanResults.get(i));
                    filterMap.put(scanResults.get(i).SSID, result);
                }
            }
        }

        LogUtil.v(TAG, "BroadcastReceiver 扫描到的原始的ssid" + " " + " --------------------------" + "end");
        //不排除时,错误码不为0且已存在对应无错误码ssid的热点会被过滤掉
        if (!excludeDeviceSSID) {
            for (Map.Entry<String, GTScanResult> entry : filterMap.entrySet()) {
                int errorCode = entry.getValue().getErrorCode();
                if (scanSameDevice) {//当设置返回同一个设备的ssid扫描
                    // Same-device mode keeps every matching SSID, whatever its error code.
                    if (!originalList.contains(entry.getValue()))
                        originalList.add(entry.getValue());
                    continue;
                }
                if (errorCode != 0) {//当错误码不为0时,查看map中是否已存在相同的无错误码的ssid
                    GTScanResult errorCodeScanResult = entry.getValue();
                    // An error-coded SSID is dropped when its counterpart without an error code,
                    // as given by getNoErrorCodeSSID, is also present. HashMap iteration order
                    // decides the output order.
                    if (!filterMap.containsKey(errorCodeScanResult.getNoErrorCodeSSID())) {
                        originalList.add(entry.getValue());
                    }
                } else {
                    originalList.add(entry.getValue());
                }
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only logs the broadcast. The timer drives the result reads, not this event.
            if (intent.getAction() != null && intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                LogUtil.i(TAG, "BroadcastReceiver action=" + intent.getAction());
            }
        }
    };
}
