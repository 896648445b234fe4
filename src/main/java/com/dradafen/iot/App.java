/*
 * Bootstraps the application process: in the main process only, it sets up logging, preferences,
 * the device SDK, its listeners, device manifests, broadcast receivers, page-state callbacks, the
 * camera SDK and jank monitoring, in an order where later steps rely on earlier ones. The static
 * instance set in onCreate is what other code and the BlockCanary context read through getApp().
 * Device-type manifests are keyed by brand code plus a type prefix and handed to the SDK's
 * resource manager, and can be rebuilt later from the vendor brand list. Bus events and local
 * broadcasts arrive here on the main thread and are routed to AppMessageHelper or used to restart
 * the mesh service.
 */
package com.dradafen.iot;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.github.moduth.blockcanary.BlockCanary;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.hjq.toast.ToastUtils;
import com.kingja.loadsir.core.LoadSir;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.config.DomainConfig;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.StateHelper;
import com.dradafen.iot.loadsir.EmptyCallback;
import com.dradafen.iot.loadsir.ErrorCallback;
import com.dradafen.iot.loadsir.LoadingCallback;
import com.dradafen.iot.loadsir.TimeoutCallback;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.manifest.gateway.CWDownLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.CWRGBDownLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.GatewayManifest;
import com.dradafen.iot.manifest.gateway.GatewayMeasureManifest;
import com.dradafen.iot.manifest.gateway.NightLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.SmartRouterManifest;
import com.dradafen.iot.manifest.light.AromaLightManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.manifest.light.DLTLightManifest;
import com.dradafen.iot.manifest.light.FanLightManifest;
import com.dradafen.iot.manifest.light.Fanlmp2Manifest;
import com.dradafen.iot.manifest.light.FlushMountManifest;
import com.dradafen.iot.manifest.light.LampManifest;
import com.dradafen.iot.manifest.light.NVCTopLightManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.SwanLampManifest;
import com.dradafen.iot.manifest.light.TopLightAuxManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.manifest.light.ToshibaTopLightManifest;
import com.dradafen.iot.manifest.light.WifiCurtainManifest;
import com.dradafen.iot.manifest.light.ble.BleCWBulbManifest;
import com.dradafen.iot.manifest.light.ble.BleCWRGBBulbManifest;
import com.dradafen.iot.manifest.light.ble.BleTopLightManifest;
import com.dradafen.iot.manifest.light.ble.CWDownLightManifest;
import com.dradafen.iot.manifest.light.ble.CWMagneticLightManifest;
import com.dradafen.iot.manifest.light.ble.CWRGBDownLightManifest;
import com.dradafen.iot.manifest.light.wifi.CWLightManifest;
import com.dradafen.iot.manifest.light.wifi.CWRGBBulbManifest;
import com.dradafen.iot.manifest.lock.DoorLockManifest;
import com.dradafen.iot.manifest.music.MusicBackgroundManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.socket.GBSocketManifest;
import com.dradafen.iot.manifest.socket.SocketManifest;
import com.dradafen.iot.manifest.socket.SocketMeasureManifest;
import com.dradafen.iot.manifest.socket.WallPlugMeasureManifest;
import com.dradafen.iot.manifest.switchs.SmartBreakerManifest;
import com.dradafen.iot.manifest.switchs.SwitchManifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitchManifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitchManifest;
import com.dradafen.iot.receiver.LanguageReceiver;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.util.TelinkLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class App extends Application {

    private static final String TAG = "App";
    /**
     * Registered only in the main process; the unregister helper checks for null because it is
     * never set in other processes.
     */
    private LanguageReceiver languageReceiver;
    /**
     * Resource server address picked in initAppServerResourceAddress or given through the setter;
     * it stays null when neither has run or the domain list has an unhandled length.
     */
    private String urlResource;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() called" + this);
        // Most setup runs only in the main process, so in other processes app and mHandler stay
        // null and getApp() returns null.
        if (isAppMainProcess()) {
            // Must be set before initSYSDK, because isLogin reads preferences through getApp().
            app = this;
            mHandler = new Handler();
            LogUtil.initLog("com.example.homeapp", isLogDebug());
            closeAndroidPDialog();
            ToastUtils.init(this);
            // Preferences must be ready before initSYSDK, which reads the login flag from them.
            SPUtil.initialize(this, 1);
            AppUpdateManager.getInstance().init();
            // The SDK is set up before the manifest and listener steps below, which go through
            // SYSdk's managers.
            initSYSDK();
            initDeviceManifest();
            initSYSDKListeners();
            // Registering needs the @Subscribe methods below; events reach them only in the main
            // process.
            EventBus.getDefault().register(this);
            AppLifecycleCallback.getInstance(this);
            registerLanguageBroadcastReceiver();
            // Local broadcasts are delivered only inside this process, so only in-process senders
            // can trigger the mesh service restart.
            LocalBroadcastManager.getInstance(this).registerReceiver(makeLightReceiver(), makeLightFilter());
            initLogFlag();
            initLoadSir();
            DeviceCameraManager.getInstance().initSDK(this);

            // Starts jank monitoring with the AppContext settings; AppContext reads getApp(),
            // which is already set at this point.
            BlockCanary.install(this, new AppContext()).start();//卡顿监控

        }
        // Runs in every process, unlike the block above.
        initCloudChannel(this);
    }

    /**
     * A single StateHelper receives status callbacks from every SDK manager; the wisdom manager
     * gets it twice, once for status and once for timing changes.
     */
    private void initSYSDKListeners() {
        StateHelper stateHelper = new StateHelper();
        SYSdk.getHomeInstance().registerHomeStatusListener(stateHelper);
        SYSdk.getRoomInstance().registerRoomStatusListener(stateHelper);
        SYSdk.getDeviceInstance().registerDeviceStatusListener(stateHelper);
        SYSdk.getWisdomInstance().registerWisdomStatusListener(stateHelper);
        SYSdk.getTimingManagerInstance().registerTimingChangeListener(stateHelper);
        SYSdk.getUserInstance().registerUserStatusListener(stateHelper);
        SYSdk.getGroupInstance().registerGroupStatusListener(stateHelper);
        SYSdk.getSigMeshInstance().registerSigMeshStatusListener(stateHelper);
        SYSdk.getResourceManager().registerResourceStatusListener(stateHelper);
        SYSdk.getMemberInstance().registerMemberStatusListener(stateHelper);
        SYSdk.getWisdomInstance().registerWisdomTimingStatusListener(stateHelper);
    }

    public String getUrlResource() {
        return urlResource;
    }

    public void setUrlResource(String urlResource) {
        this.urlResource = urlResource;
    }

    private Handler mHandler;

    private void initSYSDK() {
        // Any exception skips all remaining SDK setup steps and is only printed, so onCreate
        // carries on with a partly set-up SDK.
        try {
            //根据语言不同适配不通域名
            if (!isLogin()) {
                initAppServerResourceAddress();
            }
            SYSdk.setLanguage(LanguageUtils.getLanguage2(this));
            SYSdk.init(this, "http://app.iot.example", "tcp://mq.iot.example", isLogDebug());
            // initServerUrls runs only when the NVC brand's name is not DD.
            if (!BrandType.NVC.getName().equals("DD")) {
                initServerUrls();
            }
            SYSdk.getSigMeshInstance().init(this);
            LogUtil.d(TAG, "syMesh init() called with onCreate");
            // Message limiting is enabled with an interval between 100 and 200 and a limit time of
            // 500, in the SDK's own units.
            MsgLimitParameter msgLimitParameter = new MsgLimitParameter();
            msgLimitParameter.setLimitEnable(true);
            msgLimitParameter.setIntervalMax(200);
            msgLimitParameter.setIntervalMin(100);
            msgLimitParameter.setLimitTime(500);
            SYSdk.setMsgLimit(msgLimitParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据语言适配不同域名
     */
    public void initAppServerResourceAddress() {
        // The country code is upper-cased before the domain lookup, so a code of de is looked up
        // as DE.
        String country = LanguageUtils.getCountryCode(this).toUpperCase();
        // With a single configured domain it is used for every country; with three, index 0 is for
        // the CN flag, 1 for US and for any other flag, and 2 for DE. For example, a country that
        // DomainConfig maps to DE selects DOMAIN_ADDRS[2]. Any other array length sets nothing.
        if (BuildConfig.DOMAIN_ADDRS.length == 1) {
            SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[0]);
            this.urlResource = BuildConfig.DOMAIN_ADDRS[0];
        } else if (BuildConfig.DOMAIN_ADDRS.length == 3) {
            String areaFlag = DomainConfig.getDomainFlagByCountryCode(country);
            if ("US".equals(areaFlag)) {
                SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[1]);
                this.urlResource = BuildConfig.DOMAIN_ADDRS[1];
            } else if ("DE".equals(areaFlag)) {
                SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[2]);
                this.urlResource = BuildConfig.DOMAIN_ADDRS[2];
            } else if ("CN".equalsIgnoreCase(areaFlag)) {
                SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[0]);
                this.urlResource = BuildConfig.DOMAIN_ADDRS[0];
            } else {
                SYSdk.setResourceServer(BuildConfig.DOMAIN_ADDRS[1]);
                this.urlResource = BuildConfig.DOMAIN_ADDRS[1];
            }
        }
    }

    private void initLogFlag() {
        // The later assignment in this method overrides this one, so Telink logging ends up off
        // whatever isLogDebug returns.
        TelinkLog.ENABLE = isLogDebug();
        // Turns off the SDK's UDP and TCP traffic logging.
        com.dradafen.smart.common.LogUtil.LOG_UDP = false;
        com.dradafen.smart.common.LogUtil.LOG_TCP = false;
        TelinkLog.ENABLE = false;

    }

    private void initLoadSir() {
        // Registers the four page-state callbacks with LoadSir and makes loading the default, so
        // pages registered with LoadSir start in the loading state until they switch it.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    /**
     * Only ACTION_SERVICE_DESTROY is matched, so the receiver's switch has a single case.
     */
    protected IntentFilter makeLightFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SERVICE_DESTROY");
        return filter;
    }

    protected BroadcastReceiver makeLightReceiver() {

        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The early return is needed because switching on a null String throws
                // NullPointerException.
                if (intent.getAction() == null) return;
                String action = intent.getAction();
                switch (action) {
                    case "ACTION_SERVICE_DESTROY":
                        // From Android O on, a background app must start the service with
                        // startForegroundService; older versions use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(new Intent(context, MeshService.class));
                        } else {
                            context.startService(new Intent(context, MeshService.class));
                        }

                        break;

                }
            }
        };
    }

    public void initServerUrls() {
        // The country resource list result is only logged; neither success nor error changes any
        // state here.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> resourceInfos) {
                LogUtil.d(TAG, "onSuccess() called with: resourceInfos 获取成功");
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
        //已登录用户设置为当前地区
        boolean isLogin = isLogin();
        String currentCountryCode = SYSdk.getResourceManager().getCurrentCountryCode();
        // The saved current country is applied only for a logged-in user and only when the code is
        // non-empty.
        if (isLogin && !TextUtils.isEmpty(currentCountryCode))
            SYSdk.getResourceManager().setCurrentCountry(currentCountryCode);
    }

    private boolean isLogin() {
        try {
            // A missing key gives the default false; a stored value that is not a Boolean makes
            // the cast fail and the catch also returns false.
            return (Boolean) SPUtil.get(getApp(), CacheKeys.getLoginSuccessKey(), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void closeAndroidPDialog() {
        // Runs only above API 27, that is Android 9 and later.
        if (Build.VERSION.SDK_INT > 27) {
            try {
                // Looks up PackageParser$Package's String constructor and makes it accessible; any
                // failure is only printed and the next block still runs.
                Class clazz = Class.forName("android.content.pm.PackageParser$Package");
                Constructor constructor = clazz.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Obtains the current ActivityThread through its static currentActivityThread
                // method and sets its mHiddenApiWarningShown field to true; reflection failures
                // are logged and startup continues.
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);

            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

    }

    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.e(TAG, "---------------onLowMemory---------------");
    }

    /**
     * 获得应用的名称
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load on pre-Lollipop devices.
        MultiDex.install(base);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventMsgObject eventMsgObject) {

        switch (eventMsgObject.what) {

            case 22300:                                                   //App消息
                // A null notice stops processing; unlike cases 22303 and 22304, a failing cast or
                // handler error here is not caught in this method.
                MessageNotice notice = (MessageNotice) eventMsgObject.object;
                if (notice == null) {
                    LogUtil.e(TAG, "processMessageNotice notice==null");
                    return;
                }
                LogUtil.d(TAG, "event listener = [" + eventMsgObject.toString() + "]");
                AppMessageHelper.processMessageNotice(notice);
                break;
            // The whole event object, not its payload, is passed on, so no null check is made
            // here.
            case 22302:
                LogUtil.d(TAG, "event listener = [" + eventMsgObject.toString() + "]");
                AppMessageHelper.processAppUpdateMessage(eventMsgObject);
                break;
            case 22303:   //授权消息
                LogUtil.d(TAG, "event listener = [" + eventMsgObject.toString() + "]");
                try {
                    MessageNotice notice1 = (MessageNotice) eventMsgObject.object;
                    if (notice1 == null) {
                        LogUtil.e(TAG, "processMessageNotice notice==null");
                        return;
                    }
                    AppMessageHelper.processAuthMessageNotice(notice1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22304:
                LogUtil.d(TAG, "event listener = [" + eventMsgObject.toString() + "]");
                try {
                    MessageNotice notice1 = (MessageNotice) eventMsgObject.object;
                    if (notice1 == null) {
                        LogUtil.e(TAG, "processMessageNotice notice==null");
                        return;
                    }
                    AppMessageHelper.processMessageNoticeType2(notice1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDataDeleted eventDataDeleted) {
        // Only events with what equal to 80001 are acted on; exceptions from the handler are
        // printed and swallowed.
        if (eventDataDeleted.getWhat() == 80001) {
            try {
                AppMessageHelper.processDataDelete(eventDataDeleted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdom eventWisdom) {
        if (eventWisdom.getWhat() == 80001) {
            try {
                // The payload is cast to Long; a payload of another type throws inside the try and
                // is only printed.
                AppMessageHelper.processWisdomDelete((Long) eventWisdom.getObject());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 根据品牌恢复品牌下涉及的设备信息
     */
    public void initSupportVendorsWithBrandList() {
        Log.d(TAG, "initSupportVendorsWithBrandList() called");
        initDeviceManifest();
    }

    /**
     * Builds a new map on each call and hands it to the SDK's resource manager, so the SDK gets a
     * full set each time rather than additions. Because keys come from VendorManager's brand list
     * at call time, calling it again after that list changes yields keys for the new brands.
     */
    public static void initDeviceManifest() {
        LogUtil.d(TAG, "initDeviceManifest() called");
        HashMap<String, BaseDeviceManifest> manifestHashMap = new HashMap<>();

        // Each call adds one entry per known brand, or a single default-brand entry, with a type
        // prefix; later puts with the same full key replace earlier ones.
        putBrandManifestAppBrand(manifestHashMap, "0101000101", new GBSocketManifest());            //国标插座
        putBrandManifestAppBrand(manifestHashMap, "0201000101", new GBSocketManifest());            //国标插座
        putBrandManifestAppBrand(manifestHashMap, "0401000202", new GatewayManifest());             //网关
        putBrandManifestAppBrand(manifestHashMap, "0101000202", new SocketManifest());              //wifi插座
        putBrandManifestAppBrand(manifestHashMap, "0401000401", new GatewayMeasureManifest());      //网关计量
        putBrandManifestAppBrand(manifestHashMap, "0101000402", new SocketMeasureManifest());       //wifi测量
        putBrandManifestAppBrand(manifestHashMap, "0101000502", new WallPlugMeasureManifest());     //wifi排插
        putBrandManifestAppBrand(manifestHashMap, "0103000102", new SwitchManifest());              //wifi开关
        putBrandManifestAppBrand(manifestHashMap, "0103000901", new SmartBreakerManifest());        //wifi断路器
        putBrandManifestAppBrand(manifestHashMap, "0202000101", new WirelessSwitchManifest());      //无线开关1
        putBrandManifestAppBrand(manifestHashMap, "0202000201", new WirelessSwitch2Manifest());     //无线开关2
        putBrandManifestAppBrand(manifestHashMap, "0202000301", new WirelessSwitch3Manifest());     //无线开关3
        putBrandManifestAppBrand(manifestHashMap, "0203000101", new ZeroFireSwitchManifest());      //零火开关1
        putBrandManifestAppBrand(manifestHashMap, "0203000201", new ZeroFireSwitch2Manifest());     //零火开关2
        putBrandManifestAppBrand(manifestHashMap, "0203000301", new ZeroFireSwitch3Manifest());     //零火开关3
        putBrandManifestAppBrand(manifestHashMap, "0104000101", new TopLightManifest());            //wifi吸顶灯
        putBrandManifestAppBrand(manifestHashMap, "0204000101", new BleTopLightManifest());         //ble吸顶灯
        putBrandManifestAppBrand(manifestHashMap, "0104000401", new CWLightManifest());             //wifi CW灯
        putBrandManifestAppBrand(manifestHashMap, "0204000401", new BleCWBulbManifest());           //ble CW灯
        putBrandManifestAppBrand(manifestHashMap, "0104000501", new LampManifest());               //台灯
        putBrandManifestAppBrand(manifestHashMap, "0104000A01", new StripLightManifest());          //灯带
        putBrandManifestAppBrand(manifestHashMap, "0104000B01", new SwanLampManifest());
        putBrandManifestAppBrand(manifestHashMap, "0104000C01", new FlushMountManifest());          //暗装面板灯
        putBrandManifestAppBrand(manifestHashMap, "0104000D01", new ToshibaTopLightManifest());     //吸顶灯
        putBrandManifestAppBrand(manifestHashMap, "0104000E01", new CWRGBBulbManifest());           //wifi CWRGB灯
        putBrandManifestAppBrand(manifestHashMap, "0204000E01", new BleCWRGBBulbManifest());        //ble CWRGB灯
        putBrandManifestAppBrand(manifestHashMap, "0104000F01", new DLTLightManifest());
        putBrandManifestAppBrand(manifestHashMap, "0104001001", new TopLightAuxManifest());         //吸顶灯（蓝牙辅助）
        putBrandManifestAppBrand(manifestHashMap, "0204001101", new CWRGBDownLightManifest());      //cwrgb射灯
        putBrandManifestAppBrand(manifestHashMap, "0404001101", new CWRGBDownLightGatewayManifest());   //cwrgb射灯--网关
        putBrandManifestAppBrand(manifestHashMap, "0204001201", new CWDownLightManifest());         //cw 射灯 蓝牙
        putBrandManifestAppBrand(manifestHashMap, "0404001201", new CWDownLightGatewayManifest());   //cw 射灯 网关
        putBrandManifestAppBrand(manifestHashMap, "0204001301", new CWMagneticLightManifest());     //磁吸灯
        putBrandManifestAppBrand(manifestHashMap, "0104001401", new ColorfulLightStripManifest());  //彩光灯带
        putBrandManifestAppBrand(manifestHashMap, "0104001501", new NVCTopLightManifest());  //吸顶灯
        putBrandManifestAppBrand(manifestHashMap, "0404001601", new NightLightGatewayManifest());   //夜灯 网关
        putBrandManifestAppBrand(manifestHashMap, "0105000101", new WifiCurtainManifest());         //wifi窗帘
        /** 摄像头 */
        putBrandManifestAppBrand(manifestHashMap, "0107000101", new CameraManifest());              //摄像头
        /** 风扇 */
        putBrandManifestAppBrand(manifestHashMap, "0109000101", new FanLightManifest());            //风扇灯
        putBrandManifestAppBrand(manifestHashMap, "0109000201", new AromaLightManifest());          //夜灯+花香灯
        putBrandManifestAppBrand(manifestHashMap, "0109000401", new Fanlmp2Manifest());             //风扇灯
        // The same manifest type is registered under two prefixes, each call with its own
        // instance.
        putBrandManifestAppBrand(manifestHashMap, "0109000501", new WallPanel8KeyManifest());       //开关面板
        putBrandManifestAppBrand(manifestHashMap, "0209000501", new WallPanel8KeyManifest());       //开关面板
        /** 背景音乐 */
        putBrandManifestAppBrand(manifestHashMap, "070D000101", new MusicBackgroundManifest());     //背景音乐
        /** 智慧屏 */
        putBrandManifestAppBrand(manifestHashMap, "070E000101", new SmartScreenManifest());         //智慧屏
        putBrandManifestAppBrand(manifestHashMap, "040E000101", new SmartScreenManifest());         //智慧屏 网关
        /** Mesh 路由器 */
        putBrandManifestAppBrand(manifestHashMap, "040F000101", new SmartRouterManifest());         //路由器
        /** 门锁 */
        putBrandManifestAppBrand(manifestHashMap, "0206000101", new DoorLockManifest());            //门锁(蓝牙)


        SYSdk.getResourceManager().initDeviceManifest(manifestHashMap);
    }

    /**
     * For every brand bean the key is brand code plus prefix, all mapped to the same manifest
     * instance; with brand codes X and Y and prefix 0101000101 this adds X0101000101 and
     * Y0101000101. A null or empty brand list falls back to a single default-brand key.
     */
    private static void putBrandManifestAppBrand(final Map<String, BaseDeviceManifest> manifestHashMap, String prifix, BaseDeviceManifest manifest) {
        List<BrandResult.BrandBean> brandBeans = VendorManager.getInstance().getBrandBeans();
        if (brandBeans != null && !brandBeans.isEmpty()) {
            for (int i = 0; i < brandBeans.size(); i++) {
                BrandResult.BrandBean brandBean = brandBeans.get(i);
                manifestHashMap.put(brandBean.getBrandCode() + prifix, manifest);
            }
        } else {
            putManifestSingleBrand(manifestHashMap, prifix, manifest);
        }

    }

    /**
     * The default brand part is the pattern %04x applied to 5, which under java.util.Formatter
     * rules is the four-digit hex text 0005, giving keys such as 00050101000101.
     */
    private static void putManifestSingleBrand(final Map<String, BaseDeviceManifest> manifestHashMap, String prifix, BaseDeviceManifest manifest) {
        manifestHashMap.put(
                AppHelper.format(Locale.ENGLISH, "%04x", 5)
                        + prifix, manifest);
    }


    public void updateDeviceList() {
        // mHandler is null outside the main process, so a main-looper Handler is created and the
        // delayed post still runs on the main thread.
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        // Posts a bus event with code 20000 one second (1000 ms) later, tagged with a source label
        // for tracing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST HomeFragment # initVariables"));
                LogUtil.d(TAG, "updateDeviceList run() called");
            }
        }, 1000);
    }

    private void registerLanguageBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Listens for the system locale-change broadcast through the ordinary context receiver,
        // not the local broadcast manager.
        languageReceiver = new LanguageReceiver();
        registerReceiver(languageReceiver, filter);
    }

    private void unregisterLanguageBroadcastReceiver() {
        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
    }

    /**
     * 判断当前进程是主进程还是其他进程
     */
    public boolean isAppMainProcess() {
        // The process counts as main when its name equals com.example.homeapp ignoring case, when
        // no name is found, or when the lookup throws; only a different non-empty name returns
        // false.
        try {
            int pid = android.os.Process.myPid();
            String process = getAppNameByPID(this, pid);
            if (TextUtils.isEmpty(process)) {
                return true;
            } else if ("com.example.homeapp".equalsIgnoreCase(process)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 根据Pid得到进程名
     */
    public static String getAppNameByPID(Context context, int pid) {
        // Scans running processes for a matching pid and returns its name, or an empty string when
        // none matches.
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }


    private void initCloudChannel(Context applicationContext) {
    }


    /**
     * Always false, so the SDK, LogUtil and Telink logging are all set up in non-debug mode.
     */
    public boolean isLogDebug() {
        return false;
    }


    /**
     * Settings object passed to BlockCanary at install time in onCreate.
     */
    public static class AppContext extends BlockCanaryContext {


        private static final String TAG = "AppContext";


        /**
         * @return qualifier which can not be null.
         */
        @Override
        public String provideQualifier() {
            // Builds versionCode_versionName_YYB; for version code 12 and name 1.2.0 the result is
            // 12_1.2.0_YYB, and if the package lookup fails the empty string is returned.
            String qualifier = "";
            try {
                PackageInfo info = App.getApp().getPackageManager()
                        .getPackageInfo(App.getApp().getPackageName(), 0);
                qualifier += info.versionCode + "_" +
                        info.versionName + "_YYB";
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "provideQualifier exception", e);
            }
            return qualifier;
        }

        @Override
        public int provideBlockThreshold() {
            // Main-thread work taking longer than 500 milliseconds is reported as a block.
            return 500;
        }

        @Override
        public boolean stopWhenDebugging() {
            // Monitoring keeps running while a debugger is attached.
            return false;
        }

        @Override
        public boolean displayNotification() {
            // Detected blocks raise no notification.
            return false;
        }
    }
}
