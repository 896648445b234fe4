/*
 * Static entry point of the SDK. It holds one feature plugin per type and has getters that return
 * each plugin's interface. Each getter throws IllegalStateException when its plugin field is null.
 * init runs PluginRegistry.initPlugins, sets the debug flags and then initializes AppContext with
 * the server and MQTT URLs, while onDestroy hands teardown to AppContext. Language, resource
 * server, SDK attribute and message limit are process-wide settings kept in static state or in
 * shared singletons.
 */
package com.dradafen.sdk;

import app.device.sync.MsgQueue;
import app.device.api.PluginRegistry;
import app.core.AppContext;

import android.app.Application;

import com.dradafen.sdk.activate.ActivatorPlugin;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.sdk.activate.ap.ApActivatorPlugin;
import com.dradafen.sdk.activate.ap.IApActivator;
import com.dradafen.sdk.activate.ble.BleDeviceActivatorPlugin;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.sdk.activate.gate.ISigGatewayActivator;
import com.dradafen.sdk.activate.gate.SigGatewayActivatorPlugin;
import com.dradafen.sdk.cache.CachePlugin;
import com.dradafen.sdk.cache.ICache;
import com.dradafen.sdk.countdown.CountDownPlugin;
import com.dradafen.sdk.countdown.ICountDown;
import com.dradafen.sdk.device.AuthDevicePlugin;
import com.dradafen.sdk.device.DevicePlugin;
import com.dradafen.sdk.device.IAuthDevice;
import com.dradafen.sdk.device.IDevice;
import com.dradafen.sdk.home.HomePlugin;
import com.dradafen.sdk.home.IHome;
import com.dradafen.sdk.home.group.GroupPlugin;
import com.dradafen.sdk.home.group.IGroup;
import com.dradafen.sdk.home.member.IMember;
import com.dradafen.sdk.home.member.MemberPlugin;
import com.dradafen.sdk.home.room.IRoom;
import com.dradafen.sdk.home.room.RoomPlugin;
import com.dradafen.sdk.resource.IResource;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.sdk.resource.ResourcePlugin;
import com.dradafen.sdk.share.IShare;
import com.dradafen.sdk.share.SharePlugin;
import com.dradafen.sdk.sigmesh.ISigMesh;
import com.dradafen.sdk.sigmesh.SigMeshPlugin;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.TimingGroupPlugin;
import com.dradafen.sdk.timing.TimingPlugin;
import com.dradafen.sdk.user.CommonPlugin;
import com.dradafen.sdk.user.ICommon;
import com.dradafen.sdk.user.IUser;
import com.dradafen.sdk.user.UserPlugin;
import com.dradafen.sdk.wisdom.IWisdom;
import com.dradafen.sdk.wisdom.WisdomPlugin;
import com.telink.sig.mesh.util.TelinkLog;

/**
 * 提供Sdk对外操作的主类.
 */

public class SYSdk {

    /**
     * Starts as true and stays true until an init overload overwrites it. Its value is copied into
     * TelinkLog.ENABLE during init.
     */
    private static boolean DEBUG = true;
    private static final String mInterfaceProtocol = "v1.3.1"; // 接口协议
    private static final String mSdkVersion = "v1.2.16.0"; // Sdk版本

    /**
     * 支持token过期
     */
    private static final int SUPPORT_TOKEN_OVERDUE = 1;
    /**
     * A null value means getResourceServer falls back to the server known to AppContext.
     */
    private static String mResourceServer;

    /**
     * 语言环境
     */
    private static String LANGUAGE = "cn";

    /**
     * Read by getSdkAttribute and replaced as a whole by setSdkAttribute. It defaults to
     * SUPPORT_TOKEN_OVERDUE (1).
     */
    private static int sdkAttribute = SUPPORT_TOKEN_OVERDUE;

    /**
     * All plugin fields are resolved once, when the class is first initialized. No code in this
     * class assigns them again, so a plugin that was null at that moment makes its getter throw
     * every time.
     */
    private static UserPlugin mUserPlugin = PluginRegistry.getPlugin(UserPlugin.class);
    private static HomePlugin mHomePlugin = PluginRegistry.getPlugin(HomePlugin.class);
    private static RoomPlugin mRoomPlugin = PluginRegistry.getPlugin(RoomPlugin.class);
    private static MemberPlugin mMemberPlugin = PluginRegistry.getPlugin(MemberPlugin.class);
    private static CommonPlugin mCommonPlugin = PluginRegistry.getPlugin(CommonPlugin.class);
    private static CachePlugin mCachePlugin = PluginRegistry.getPlugin(CachePlugin.class);
    private static ActivatorPlugin mActivatorPlugin = PluginRegistry.getPlugin(ActivatorPlugin.class);
    private static TimingPlugin mTimingPlugin = PluginRegistry.getPlugin(TimingPlugin.class);
    private static CountDownPlugin mTimerPlugin = PluginRegistry.getPlugin(CountDownPlugin.class);
    private static ResourcePlugin mResourcePlugin = PluginRegistry.getPlugin(ResourcePlugin.class);
    private static SharePlugin mSharePlugin = PluginRegistry.getPlugin(SharePlugin.class);
    private static DevicePlugin mDevicePlugin = PluginRegistry.getPlugin(DevicePlugin.class);
    private static WisdomPlugin mWisdomPlugin = PluginRegistry.getPlugin(WisdomPlugin.class);
    private static SigMeshPlugin mSigMeshPlugin = PluginRegistry.getPlugin(SigMeshPlugin.class);
    private static GroupPlugin mGroupPlugin = PluginRegistry.getPlugin(GroupPlugin.class);
    private static ApActivatorPlugin mApPlugin = PluginRegistry.getPlugin(ApActivatorPlugin.class);
    private static TimingGroupPlugin mTimingGroupPlugin = PluginRegistry.getPlugin(TimingGroupPlugin.class);
    private static SigGatewayActivatorPlugin mSigGatewayActivatorPlugin = PluginRegistry.getPlugin(SigGatewayActivatorPlugin.class);
    private static AuthDevicePlugin mIAuthDevice = PluginRegistry.getPlugin(AuthDevicePlugin.class);
    private static BleDeviceActivatorPlugin mBleDeviceActivatorPlugin = PluginRegistry.getPlugin(BleDeviceActivatorPlugin.class);

    /**
     * Throws instead of returning null, so callers see a missing plugin at the call site and not
     * as a later NullPointerException.
     */
    public static IApActivator getApActivatorInstance() {
        if (mApPlugin == null) throw new IllegalStateException("AP插件未初始化");

        return mApPlugin.getApActivator();
    }


    /**
     * 获取上下文
     */
    public static Application getApplication() {
        return AppContext.getApplication();
    }

    public static IAuthDevice getAuthDeviceInstance() {
        if (mIAuthDevice == null) throw new IllegalStateException("授权设备插件未初始化");

        // Plugins expose their interface through different accessors: some use getPlugin and
        // others use names such as getDeviceActivator or getShareManager.
        return mIAuthDevice.getPlugin();
    }

    public static IBleDeviceActivator getBleDeviceInstance() {
        if (mBleDeviceActivatorPlugin == null) throw new IllegalStateException("蓝牙配网插件未初始化");

        return mBleDeviceActivatorPlugin.getDeviceActivator();
    }

    /**
     * 获取缓存实例
     */
    public static ICache getCacheInstance() {
        if (mCachePlugin == null) throw new IllegalStateException("缓存插件未初始化");

        return mCachePlugin.getPlugin();
    }

    /**
     * 获取常用实例
     */
    public static ICommon getCommonInstance() {
        if (mCommonPlugin == null) throw new IllegalStateException("常用插件未初始化");

        return mCommonPlugin.getPlugin();
    }

    /**
     * 获取配网实例
     */
    public static IDeviceActivator getDeviceActivatorInstance() {
        if (mActivatorPlugin == null) throw new IllegalStateException("配网插件未初始化");

        return mActivatorPlugin.getDeviceActivator();
    }

    public static IDevice getDeviceInstance() {
        if (mDevicePlugin == null) throw new IllegalStateException("设备插件未初始化");

        return mDevicePlugin.getPlugin();
    }

    public static IGroup getGroupInstance() {
        if (mGroupPlugin == null) throw new IllegalStateException("群组插件未初始化");

        return mGroupPlugin.getPlugin();
    }

    /**
     * 获取家庭实例
     */
    public static IHome getHomeInstance() {
        if (mHomePlugin == null) throw new IllegalStateException("家庭插件未初始化");

        return mHomePlugin.getPlugin();
    }

    /**
     * 获取Sdk接口协议版本.
     */
    public static String getInterfaceProtocol() {
        return mInterfaceProtocol;
    }

    /**
     * 获取语言环境.
     */
    public static String getLanguage() {
        return LANGUAGE;
    }
    /**
     * 获取成员实例
     */
    public static IMember getMemberInstance() {
        if (mMemberPlugin == null) throw new IllegalStateException("成员插件未初始化");

        return mMemberPlugin.getPlugin();
    }
    /**
     * 获取资源实例
     */
    public static IResource getResourceManager() {
        if (mResourcePlugin == null) throw new IllegalStateException("资源插件未初始化");

        return mResourcePlugin.getResource();
    }

    /**
     * 获取资源服务器地址
     */
    public static String getResourceServer() {
        // An explicit setting wins. If setResourceServer has never been called, or was called with
        // null, each call asks AppContext again; after setResourceServer("x") every later call
        // returns "x".
        return mResourceServer == null ? AppContext.getInstance().getResourceServer() : mResourceServer;
    }

    /**
     * 获取房间实例
     */
    public static IRoom getRoomInstance() {
        if (mRoomPlugin == null) throw new IllegalStateException("房间插件未初始化");

        return mRoomPlugin.getPlugin();
    }

    /**
     * 获取Sdk配置属性
     */
    public static int getSdkAttribute() {
        return sdkAttribute;
    }

    public static IShare getShareManager() {
        if (mSharePlugin == null) throw new IllegalStateException("分享插件未初始化");

        return mSharePlugin.getShareManager();
    }

    /**
     * 获取sigGateway配网实例
     */
    public static ISigGatewayActivator getSigGatewayInstance() {
        if (mSigGatewayActivatorPlugin == null) throw new IllegalStateException("sigGateway插件未初始化");

        return mSigGatewayActivatorPlugin.getDeviceActivator();
    }

    /**
     * 获取SigMesh实例
     */
    public static ISigMesh getSigMeshInstance() {
        if (mSigMeshPlugin == null) throw new IllegalStateException("SigMesh插件未初始化");

        return mSigMeshPlugin.getSigMesh();
    }
    /**
     * The countdown interface comes from the CountDownPlugin, which is held in the field named
     * mTimerPlugin.
     */
    public static ICountDown getTimerManager() {
        if (mTimerPlugin == null) throw new IllegalStateException("倒计时插件未初始化");

        return mTimerPlugin.getTimerManager();
    }
    /**
     * Returns the same ITiming type as getTimingManagerInstance, but from the group timing plugin,
     * so the two instances are not interchangeable.
     */
    public static ITiming getTimingGroupInstance() {
        if (mTimingGroupPlugin == null) throw new IllegalStateException("群组定时插件未初始化");

        return mTimingGroupPlugin.getTimingManager();
    }

    /**
     * 获取定时实例
     */
    public static ITiming getTimingManagerInstance() {
        if (mTimingPlugin == null) throw new IllegalStateException("定时插件未初始化");

        return mTimingPlugin.getTimingManager();
    }

    /**
     * 获取用户实例
     */
    public static IUser getUserInstance() {
        if (mUserPlugin == null) throw new IllegalStateException("用户插件未初始化");

        return mUserPlugin.getUser();
    }

    /**
     * 获取智能实例
     */
    public static IWisdom getWisdomInstance() {
        if (mWisdomPlugin == null) throw new IllegalStateException("智能插件未初始化");

        return mWisdomPlugin.getPlugin();
    }

    /**
     * Sdk初始化，注意需要在Application中初始化.
     * @param app 单例上下文
     */
    public static void init(Application app) {
        // Passes null server and MQTT URLs and debug false, so DEBUG and TelinkLog logging end up
        // disabled.
        init(app, null, null, false);
    }

    /**
     * 初始化.
     * @param app       单例上下文实例(Application)
     */
    public static void init(Application app, String serverUrl, String mqttUrl, boolean debug) {
        // Plugin initialization runs before AppContext is initialized. It does not refresh the
        // plugin fields above, which were read when the class was first initialized.
        PluginRegistry.initPlugins(app);
        SYSdk.DEBUG = debug;
        // Telink mesh logging follows the SDK debug flag on each init call.
        TelinkLog.ENABLE = SYSdk.DEBUG;
        AppContext.getInstance().init(app, serverUrl, mqttUrl, debug);
    }

    /**
     * Sdk初始化，注意需要在Application中初始化.
     * @param app 单例上下文
     */
    public static void init(Application app, boolean debug) {
        SYSdk.DEBUG = debug;
        // Delegates with null server and MQTT URLs; the four-argument overload then sets DEBUG to
        // the same value again.
        init(app, null, null, debug);
    }

    /**
     * 是否debug模式运行
     */
    public static boolean isDebug () {
        return DEBUG;
    }

    /**
     * 退出清理工作.
     */
    public static void onDestroy() {
        // Only AppContext is torn down here. The plugin fields and settings such as language,
        // resource server and SDK attribute keep their values.
        AppContext.getInstance().destroy();
    }

    /**
     * 设置语言环境.
     */
    public static void setLanguage(String str) {
        // Stored without checks and returned unchanged by getLanguage; the default is "cn".
        LANGUAGE = str;
    }

    /**
     * 控制指令发送个数
     */
    public static void setMsgLimit(MsgLimitParameter parameter) {
        // Applies the limit to the shared MsgQueue singleton, so it affects every message sent
        // through that queue, not just one device.
        MsgQueue.getInstance().setLimitParameter(parameter);
    }

    /**
     * 设置资源服务器路径
     * @param url 服务器路径
     */
    public static void setResourceServer(String url) {
        // Passing null restores the AppContext fallback in getResourceServer.
        mResourceServer = url;
    }

    /**
     * 设置Sdk配置属性
     */
    public static void setSdkAttribute(int sdkAttr) {
        // Replaces the whole value, so a caller that wants to keep SUPPORT_TOKEN_OVERDUE must
        // include it in the new value.
        SYSdk.sdkAttribute = sdkAttr;
    }
}
