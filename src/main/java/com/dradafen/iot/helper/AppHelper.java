/*
 * Gathers static helpers that read the SDK's cached homes, rooms, devices and groups, plus its
 * resource manager, and turn them into answers and view data for the app's screens. They cover
 * role checks, device classification, device lists filtered for automation and groups, home and
 * room beans, region selection, toasts for error codes, light-mode item lists, scene-parameter
 * maps, countdown text, and online status. Nothing is stored in the class itself; each call
 * re-reads the SDK cache for the current home, so results follow whichever home is current at call
 * time. Many helpers build on getDeviceManifest, getDeviceType and getMainAndSubType.
 * getCountDownText feeds getCheckedActionNames, which sets checked flags on timing-action beans
 * before it joins their names.
 */
package com.dradafen.iot.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.VersionUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.event.EventRouter;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.location.LocationManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceConfig;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.ClockModel;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

/**
 * All members are static and the class holds no mutable state. Each device, group or room lookup
 * goes to SYSdk.getCacheInstance() or SYSdk.getResourceManager() at call time, so two calls can
 * differ if the cache changes between them.
 */
public class AppHelper {

    public final static int VERSION_TYPE_RELEASE = 1;
    public final static int VERSION_TYPE_TEST = 2;
    public final static int VERSION_TYPE_APP = 3;

    /**
     * The values 3 and 4 match the literal group-device statuses that getDevicesInGroup,
     * getGroupListRealSize and getDeviceDidsInGroup compare against when they leave members out.
     */
    public static final int DEVICE_STATE_DELETE_ING = 3;
    public static final int DEVICE_STATE_DELETE_FAILED = 4;

    public static final String TAG = "AppHelper";

    /**
     * Compares two BrandType constant names with "DD", ignoring case, and returns true if either
     * matches. It takes no input, so every call in a given build gives the same result.
     */
    public static boolean isSYKJCustomApp() {
        if (BrandType.SYKJ.getName().equalsIgnoreCase("DD")) {
            return true;
        }
        if (BrandType.DD.getName().equalsIgnoreCase("DD")) {
            return true;
        }
        return false;
    }

    /**
     * Returns a constant false, so the branches that test isNvcApp, in getCurrentRegionCode and
     * getItemBeans, always take their general path.
     */
    public static boolean isNvcApp() {
        return false;
    }

    public static boolean isNvcLsApp() {
        return false;
    }

    /**
     * A user type of 1 counts as admin. A null home returns false rather than throwing, and the
     * same holds for isSuperAdmin (type 0) and isMember (type 9) below.
     */
    public static boolean isAdmin(HomeModel homeModel) {
        if (homeModel == null) return false;
        return homeModel.getUserType() == 1;
    }

    public static boolean isSuperAdmin(HomeModel homeModel) {
        if (homeModel == null) return false;
        return homeModel.getUserType() == 0;
    }

    public static boolean isMember(HomeModel homeModel) {
        if (homeModel == null) return false;
        return homeModel.getUserType() == 9;
    }

    /**
     * 蓝牙mesh
     */
    public static boolean isBleMeshDevice(int did) {
        // Resolves the id through the cache first, so an id that is not cached gives false. The
        // result is true only when the product's wireless type has the BLE_MESH index and the
        // device has main device id 0, that is, it is not registered under another device.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel == null) {
            return false;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() && deviceModel.getMainDeviceId() == 0;
    }

    /**
     * Unlike isBleMeshDevice, this skips the main-device-id check. A BLE_MESH product that hangs
     * under a gateway (main id not 0) still returns true here.
     */
    public static boolean isBleDevice(int did) {

        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel == null) {
            return false;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex();
    }

    /**
     * 蓝牙mesh
     */
    public static boolean isBleMeshDevice(DeviceModel deviceModel) {
        // Works on the passed model rather than re-reading the cache, so it judges by that
        // object's own product id and main device id. Most filters below use this overload to
        // leave out top-level mesh devices.
        if (deviceModel == null) {
            return false;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() && deviceModel.getMainDeviceId() == 0;
    }

    /**
     * A group counts as a mesh group when its local id is not 0. A null group returns false.
     */
    public static boolean isBleMeshGroup(GroupModel groupModel) {
        if (groupModel == null) {
            return false;
        }
        return groupModel.getGroupLocalId() != 0;
    }


    /**
     * Goes through the current cache device list and returns on the first top-level mesh device.
     * An empty list gives false. The list is dereferenced without a null check.
     */
    public static boolean currentHomeHasBleDevice() {
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        for (int i = 0; i < deviceModels.size(); i++) {
            if (isBleMeshDevice(deviceModels.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects which keys getSetSceneMap writes into scene_parms. ACTION_TYPE_ALL writes lightness,
     * saturation and speed from the same value and adds the flattened hsls.
     */
    public static final int ACTION_TYPE_LIGHTNESS = 1;
    public static final int ACTION_TYPE_SATUATION = 2;
    public static final int ACTION_TYPE_SPEED = 3;
    public static final int ACTION_TYPE_HSL = 4;
    public static final int ACTION_TYPE_HSLS = 5;
    public static final int ACTION_TYPE_ALL = 6;


    /**
     * Returns an empty string, never null, for a device id missing from the cache, so callers can
     * concatenate the result directly.
     */
    public static String getProductId(int did) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel == null) {
            return "";
        }
        return deviceModel.getProductId();
    }


    /**
     * 获取开关目标值
     *
     * @param trigger {"onoff": "1"} 格式
     */
    public static boolean getTargetOnoff(String trigger) {
        // Gson parses the trigger into a raw Map, and only the "onoff" entry is read. Only a
        // parsed integer of 1 gives true. For example {"onoff":"1"} gives true, while
        // {"onoff":"0"}, {"onoff":"2"}, {"onoff":"x"} and a missing key all give false. A parse
        // failure of the value is logged and also gives false.
        LogUtil.d(TAG, "getTargetOnoff() called with: trigger = [" + trigger + "]");
        Map<String, String> map = GsonUtils.getGson().fromJson(trigger, Map.class);
        String s = map.get("onoff");
        if (!TextUtils.isEmpty(s) && s != null) {
            try {
                int i = Integer.parseInt(s);
                if (i == 1) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 获取json格式的目标参数
     */
    public static Map<String, String> getTargetMap(String trigger) {
        // Returns Gson's raw Map parse unchanged. The declared String value type is not checked at
        // runtime, so each value keeps whatever type Gson produced for it.
        LogUtil.v(TAG, "getTargetMap() called with: trigger = [" + trigger + "]", false);
        return GsonUtils.getGson().fromJson(trigger, Map.class);
    }

    /**
     * A room of type 1 always shows the localized default room name instead of its stored name. An
     * id that is not in the cache shows the same default name, so this never returns null.
     */
    public static String getRoomName(int rid) {
        RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(rid);
        if (roomModel != null) {

            if (roomModel.getRoomType() == 1) {
                return App.getApp().getString(R.string.room_name_default);
            } else {
                return roomModel.getRoomName();
            }

        } else {
            return App.getApp().getString(R.string.room_name_default);
        }

    }


    /**
     * Treats user types 1 and 0 as administrators of the current home, combining isAdmin and
     * isSuperAdmin. A missing current home gives false.
     */
    public static boolean isCurrentHomeAdmin() {
        HomeModel homeModel = SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
        return homeModel != null && (homeModel.getUserType() == 1 || homeModel.getUserType() == 0);
    }

    /**
     * Reads the wireless type stored on the model rather than the resource manager's per-product
     * lookup. Exactly three gateway kinds count: BLE, ZigBee, and combined BLE and ZigBee.
     */
    public static boolean checkIsGateway(int did) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel != null) {
            WirelessType wirelessType = deviceModel.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY ||
                    wirelessType == WirelessType.ZIGBEE_GATEWAY ||
                    wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the same result as isMember(getCurrentHomeModel()): user type 9 in the current home,
     * and false when no home is current.
     */
    public static boolean isCurrentHomeMember() {
        HomeModel homeModel = getCurrentHomeModel();
        if (homeModel == null) return false;
        return homeModel.getUserType() == 9;
    }

    /**
     * Chooses among three shapes based on which ends are set. A start alone gives "07:00 "
     * followed by the open label. An end alone gives the end time followed by the close label.
     * Both give "07:00 - 22:00". When neither is set, the result is an empty string.
     */
    public static String getTimeTitle(ClockModel clockModel) {
        StringBuilder timeTitle = new StringBuilder();
        boolean upTime = clockModel.getTimeStart() != null;
        boolean downTime = clockModel.getTimeEnd() != null;
        if (upTime && !downTime) {
            timeTitle.append(clockModel.getTimeStart());
            timeTitle.append(" ").append(App.getApp().getString(R.string.common_timer_page_open));
        } else if (!upTime && downTime) {
            timeTitle.append(clockModel.getTimeEnd());
            timeTitle.append(" ").append(App.getApp().getString(R.string.common_timer_page_close));
        } else if (upTime && downTime) {
            timeTitle.append(clockModel.getTimeStart());
            timeTitle.append(" - ").append(clockModel.getTimeEnd());
        }
        return timeTitle.toString();
    }

    /**
     * A device qualifies when its product has a manifest, the manifest config allows auto-execute,
     * the device's isAdmin flag is set, and it is not a top-level mesh device. Product ids that
     * are not 14 characters get no manifest and drop out. A null cache list is returned as null,
     * not as an empty list.
     */
    public static List<DeviceModel> getAutoExecuteDeviceList() {
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        if (deviceModels != null) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceModel deviceModel : deviceModels) {
                BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                boolean flag = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;
                if (deviceManifest != null && deviceManifest.getDeviceConfig().isAutoExecute() && deviceModel.isAdmin() && !flag) {
                    models.add(deviceModel);
                }
            }
            return models;
        }
        return deviceModels;
    }

    /**
     * 获取带Rid的场景执行设备列表
     */
    public static List<DeviceModel> getAutoExecuteDeviceList(int hid, int rid) {
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        if (!(hid == SYSdk.getCacheInstance().getCurrentHomeId() && roomIsExist(rid)) || deviceModels == null) {
            return new ArrayList<>();
        }
        List<DeviceModel> models = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModels) {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            boolean flag = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;
            if (deviceManifest != null && deviceManifest.getDeviceConfig().isAutoExecute() && deviceModel.isAdmin() && deviceModel.getRoomId() == rid && !flag) {
                models.add(deviceModel);
            }
        }
        return models;
    }

    /**
     * Scans the current home's room list in a straight line and stops at the first room with a
     * matching id. An empty room list gives false.
     */
    private static boolean roomIsExist(int rid) {
        List<RoomModel> deviceModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        boolean flag = false;
        for (int i = 0; i < deviceModels.size(); i++) {
            if (deviceModels.get(i).getRoomId() == rid) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 获取自动化条件设备列表
     */
    public static List<DeviceModel> getAutoConditionDeviceList() {
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        if (deviceModels != null) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceModel deviceModel : deviceModels) {
                BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                boolean flag = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;
                if (deviceManifest != null && deviceManifest.getDeviceConfig().isAutoCondition() && deviceModel.isAdmin() && !flag) {
                    models.add(deviceModel);
                }
            }
            return models;
        }
        return deviceModels;
    }

    /**
     * 获取带Rid的条件设备列表
     */
    public static List<DeviceModel> getAutoConditionDeviceList(int hid, int rid) {
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        if (!(hid == SYSdk.getCacheInstance().getCurrentHomeId() && roomIsExist(rid)) || deviceModels == null) {
            return new ArrayList<>();
        }


        List<DeviceModel> models = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModels) {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            boolean flag = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;
            if (deviceManifest != null && deviceManifest.getDeviceConfig().isAutoCondition() && deviceModel.isAdmin() && deviceModel.getRoomId() == rid && !flag) {
                models.add(deviceModel);
            }
        }
        return models;
    }

    //获取网关类产品
    public static List<DeviceModel> getGatewayDevices() {

        List<DeviceModel> deviceModels = new ArrayList<>();
        List<DeviceModel> allDeviceList = SYSdk.getCacheInstance().getDeviceList();
        for (DeviceModel deviceModel : allDeviceList) {
            WirelessType wirelessType = deviceModel.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY || wirelessType == WirelessType.ZIGBEE_GATEWAY || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                deviceModels.add(deviceModel);
            }
        }
        return deviceModels;
    }

    /**
     * Finds the first cached device whose product type plus subtype string equals that of pid. The
     * did argument selects the kind of device. With 0, it takes the first match that is not a
     * top-level mesh device. With 1, it takes the first top-level mesh device. Any other value, or
     * no match, returns null.
     */
    public static DeviceModel getOneDeviceInGroup(String pid, int did) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        String mainAndSub = getMainAndSubType(pid);
        if (did == 0) {
            for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList()) {
                String mainAndSub2 = getMainAndSubType(deviceModel.getProductId());
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                if (wirelessType != null && mainAndSub.equals(mainAndSub2) && (wirelessType.getIndex() != WirelessType.BLE_MESH.getIndex() || !isBleMeshDevice(deviceModel))) {
                    return deviceModel;
                }
            }
        } else if (did == 1) {
            for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList()) {
                String mainAndSub2 = getMainAndSubType(deviceModel.getProductId());
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                if (wirelessType != null && mainAndSub.equals(mainAndSub2) && wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() && isBleMeshDevice(deviceModel)) {
                    return deviceModel;
                }
            }
        }
        return null;
    }

    //trype==0 非蓝牙 1蓝牙
    public static List<DeviceModel> getGroupDevices(DeviceModel groupModel, int type) {
        String pid = groupModel.getProductId();
        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
            return new ArrayList<>();
        }

        String mainAndSub = getMainAndSubType(pid);
        int type1 = getDeviceType(groupModel);
        List<DeviceModel> models = new ArrayList<>();
        for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList()) {

            String mainAndSub2 = getMainAndSubType(deviceModel.getProductId());
            int type2 = getDeviceType(deviceModel);
            if (mainAndSub.equals(mainAndSub2)) {
                if (type == 0) {
                    if (type1 == 1 || type2 == 1) continue;
                    models.add(deviceModel);
                } else {
                    if (type1 != 1 || type2 != 1) continue;
                    models.add(deviceModel);
                }
            }
        }
        return models;
    }

    /**
     * 获取组合草组
     */
    public static List<DeviceModel> getGroupDevices(GroupModel groupModel) {
        if (groupModel == null) {
            return new ArrayList<>();
        }
        String pid = groupModel.getGroupPid();
        int type = groupModel.getGroupType();
        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
            return new ArrayList<>();
        }
        // A throwaway DeviceModel carries the group pid so that getDeviceType can classify the
        // group. For group type 0 it sets main device id 100. A mesh pid then classifies as 2, not
        // 1, and the type-0 branch below keeps only candidates that are not top-level mesh
        // devices.
        DeviceModel groupDeviceModel = new DeviceModel();
        groupDeviceModel.setProductId(groupModel.getGroupPid());
        if (groupModel.getGroupType() == 0) {//手动草组
            groupDeviceModel.setMainDeviceId(100);
        }
        String mainAndSub = getMainAndSubType(pid);
        int type1 = getDeviceType(groupDeviceModel);
        List<DeviceModel> models = new ArrayList<>();
        for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList()) {
            String mainAndSub2 = getMainAndSubType(deviceModel.getProductId());
            int type2 = getDeviceType(deviceModel);
            if (mainAndSub.equals(mainAndSub2)) {
                // The group type picks the branch. For example, a nonzero group type with a mesh
                // pid classifies the template as 1, so only top-level mesh devices of the same
                // type-plus-subtype pass.
                if (type == 0) {
                    if (type1 == 1 || type2 == 1) continue;
                    models.add(deviceModel);
                } else {
                    if (type1 != 1 || type2 != 1) continue;
                    models.add(deviceModel);
                }
            }
        }
        return models;
    }

    /**
     * Unlike getGroupDevices, only the candidate's class is checked, never the template's. Type 0
     * keeps everything except top-level mesh devices, and any other type keeps only top-level mesh
     * devices.
     */
    public static List<DeviceModel> getGroupDevicesNoTheSameType(DeviceModel groupModel, int type) {
        if (groupModel == null) {
            return new ArrayList<>();
        }
        String pid = groupModel.getProductId();
        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
            return new ArrayList<>();
        }

        String mainAndSub = getMainAndSubType(pid);
        List<DeviceModel> models = new ArrayList<>();
        for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList()) {

            String mainAndSub2 = getMainAndSubType(deviceModel.getProductId());
            int type2 = getDeviceType(deviceModel);
            if (mainAndSub.equals(mainAndSub2)) {
                if (type == 0) {
                    if (type2 == 1) continue;
                    models.add(deviceModel);
                } else {
                    if (type2 != 1) continue;
                    models.add(deviceModel);
                }
            }
        }
        return models;
    }


    /**
     * These are the codes that getDeviceType returns. Wireless types not listed here, such as the
     * ZigBee gateways, fall into 0, which never equals 1 in the group filters.
     */
    private static final int DEVICE_TYPE_BLE = 1;//蓝牙Mesh模组
    private static final int DEVICE_TYPE_BLE_GROUP = 2;//挂在网关下的Mesh设备
    private static final int DEVICE_TYPE_WIFI = 3;//wifi模组
    private static final int DEVICE_TYPE_BLE_GETAWAY = 4;//网关


    //获取设备类型 1是Mesh设备 2是挂在网关下的Mesh设备 3是WiFi设备 4是蓝牙网关 其它为0
    private static int getDeviceType(DeviceModel deviceModel) {
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
        // A null wireless type for the pid is treated as other (0).
        if (wirelessType == null) {
            return 0;
        }
        switch (wirelessType) {
            case BLE_MESH://bleMesh
                if (deviceModel.getMainDeviceId() == 0) {
                    return DEVICE_TYPE_BLE;
                } else {
                    return DEVICE_TYPE_BLE_GROUP;
                }
            case WIFI://WiFi
                return DEVICE_TYPE_WIFI;
            case BLE_GETAWAY://蓝牙网关
                return DEVICE_TYPE_BLE_GETAWAY;
            default:
                return 0;
        }
    }

    /**
     * 获取落组中的设备
     */
    public static List<DeviceModel> getDevicesInGroup(GroupModel groupModel) {
        List<DeviceModel> models = new ArrayList<>();
        if (groupModel == null || groupModel.getGroupDeviceList() == null || groupModel.getGroupDeviceList().size() == 0) {
            return models;
        } else {
            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                GroupDevice groupDevice = groupModel.getGroupDeviceList().get(i);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
                if (deviceModel != null) {
                    if (groupDevice.getGroupDeviceStatus() != 4 && groupDevice.getGroupDeviceStatus() != 3) {
                        models.add(deviceModel);
                    }
                }
            }
        }
        return models;
    }

    /**
     * 获取群组中的ID集合
     */
    public static List<Integer> getDeviceDidsInGroup(GroupModel groupModel) {
        List<Integer> models = new ArrayList<>();
        if (groupModel == null || groupModel.getGroupDeviceList() == null || groupModel.getGroupDeviceList().size() == 0) {
            return models;
        } else {
            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                GroupDevice groupDevice = groupModel.getGroupDeviceList().get(i);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
                if (deviceModel != null) {
                    if (groupDevice.getGroupDeviceStatus() != 4) {
                        models.add(deviceModel.getDeviceId());
                    }
                }
            }
        }
        return models;
    }

    /**
     * 获取群组中的设备与state
     */
    public static Map<Integer, Integer> getDeviceStateMapInGroup(GroupModel groupModel) {
        if (groupModel == null || groupModel.getGroupDeviceList() == null || groupModel.getGroupDeviceList().size() == 0) {
            return new HashMap<>();
        } else {
            Map<Integer, Integer> models = new HashMap<>();
            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                GroupDevice groupDevice = groupModel.getGroupDeviceList().get(i);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
                if (deviceModel != null) {
                    models.put(deviceModel.getDeviceId(), groupDevice.getGroupDeviceStatus());
                }
            }
            return models;
        }
    }

    /**
     * Builds the comparison key used by the group and product matching helpers. It is the product
     * type and subtype strings, both without a 0x prefix, joined together. Two pids that differ
     * only in vendor or version produce equal keys.
     */
    private static String getMainAndSubType(String pid) {
        return SYSdk.getResourceManager().getProductTypeStringNo0x(pid) + SYSdk.getResourceManager().getSubTypeStringNo0x(pid);
    }

    /**
     * Takes the fixed "86" branch only when isNvcApp is true. Otherwise it returns whatever
     * country code the resource manager currently holds.
     */
    public static String getCurrentRegionCode() {
        if (isNvcApp()) {
            return "86";
        }
        return SYSdk.getResourceManager().getCurrentCountryCode();
    }

    /**
     * Builds one bean of type 1 per home, carrying the model and a hint. Any exception stops the
     * loop, and the beans built so far are returned, so the list can be shorter than the home
     * list.
     */
    public static List<HomeBean> getHomeBeanList() {
        List<HomeBean> list = new ArrayList<>();
        List<HomeModel> homeModels = getHomeList();
        try {
            for (HomeModel homeModel : homeModels) {
                HomeBean homeBean = new HomeBean(homeModel.getHomeName(), 1, homeModel.getHomeCurrent(), homeModel);
                convertHomeModelToHomeBean(homeModel, homeBean);
                list.add(homeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Wraps the cached home list in a new ArrayList, so callers can reorder or remove entries
     * without changing the list the cache returns. The HomeModel objects themselves are shared.
     */
    public static List<HomeModel> getHomeList() {
        return new ArrayList<>(SYSdk.getCacheInstance().getHomeList());
    }

    /**
     * Builds a sectioned list. First comes a type-0 header with a null model, then homes the user
     * created (isSuperAdmin), then a second header, then every other home. Both passes keep cache
     * order. Unlike getHomeBeanList, an exception here propagates to the caller.
     */
    public static List<HomeBean> getHomeBeanList2() {

        List<HomeBean> list = new ArrayList<>();
        list.add(new HomeBean(App.getApp().getString(R.string.home_manager_my_create), 0, 1, null));

        List<HomeModel> homeModels = getHomeList();

        for (HomeModel homeModel : homeModels) {
            if (homeModel.isSuperAdmin()) {
                HomeBean homeBean = new HomeBean(homeModel.getHomeName(), 1, homeModel.getHomeCurrent(), homeModel);
                convertHomeModelToHomeBean(homeModel, homeBean);
                list.add(homeBean);
            }
        }
        list.add(new HomeBean(App.getApp().getString(R.string.home_manager_shared_to_me), 0, 1, null));
        for (HomeModel homeModel : homeModels) {
            {
                if (!homeModel.isSuperAdmin()) {
                    HomeBean homeBean = new HomeBean(homeModel.getHomeName(), 1, homeModel.getHomeCurrent(), homeModel);
                    convertHomeModelToHomeBean(homeModel, homeBean);
                    list.add(homeBean);
                }
            }
        }
        return list;
    }

    /**
     * Subtracts one from any positive room count before showing it, while 0 stays 0. For example,
     * 3 rooms and 5 devices give the plural room template formatted with 2, then "/", then "5", a
     * blank space and the plural device word. The singular form is used only for a count of
     * exactly 1.
     */
    private static void convertHomeModelToHomeBean(HomeModel homeModel, HomeBean homeBean) {
        int roomCount = homeModel.getRoomCount() >= 1 ? homeModel.getRoomCount() - 1 : homeModel.getRoomCount();
        String string = format(Locale.ENGLISH, getRoomTranslate(roomCount), roomCount);
        int deviceCount = homeModel.getDeviceCount();
        String deviceCountStr = deviceCount + App.getApp().getString(R.string.blank_space) + getDeviceTranslate(deviceCount);
        homeBean.setHint(string + "/" + deviceCountStr);
    }


    /**
     * Copies the room type, id, name and both icon states into a RoomBean. The icon resources are
     * resolved from the room's stored icon key through IconManager.
     */
    public static RoomBean toRoomBean(RoomModel roomModel) {
        RoomBean room = new RoomBean(RoomType.getType(roomModel.getRoomType()), roomModel.getRoomId());
        room.roomIcon = IconManager.getRoomIcon(roomModel.getRoomIcon());
        room.roomIconCheck = IconManager.getRoomIconCheck(roomModel.getRoomIcon());
        room.roomName = roomModel.getRoomName();
        return room;
    }


    /**
     * A sort number of 0 is replaced with 1000000, so devices with no sort number get a large
     * value when sorted by it. The room name goes through getRoomName, so the default room and
     * unknown rooms show the localized default name.
     */
    public static ExecuteDevice toAutoModel(DeviceModel deviceModel) {
        ExecuteDevice executeDevice = new ExecuteDevice();
        executeDevice.setModelId(deviceModel.getDeviceId());
        executeDevice.setDeviceName(getDeviceName(deviceModel));
        executeDevice.setRoomName(getRoomName(deviceModel.getRoomId()));
        executeDevice.setPid(deviceModel.getProductId());
        executeDevice.setRid(deviceModel.getRoomId());
        executeDevice.setSortNum(deviceModel.getSortNum() == 0 ? 1000000 : deviceModel.getSortNum());
        executeDevice.setCreateTime(deviceModel.getCreateTime());

        return executeDevice;
    }

    /**
     * Groups are tagged with model type 1 and room id 0 and always show the default room name.
     * Their sort number uses the same 1000000 substitution for 0 that devices get.
     */
    public static ExecuteDevice toAutoModel(GroupModel groupModel) {
        ExecuteDevice executeDevice = new ExecuteDevice();
        executeDevice.setModelId(groupModel.getGroupId());
        executeDevice.setModelType(1);
        executeDevice.setDeviceName(groupModel.getGroupName());
        executeDevice.setRoomName(App.getApp().getString(R.string.room_name_default));
        executeDevice.setPid(groupModel.getGroupPid());
        executeDevice.setRid(0);
        executeDevice.setSortNum(groupModel.getSortNum() == 0 ? 1000000 : groupModel.getSortNum());
        executeDevice.setCreateTime(groupModel.getCreateTime());


        return executeDevice;
    }


    /**
     * Returns an empty string when no home is current, so it never returns null.
     */
    public static String getHomeName() {
        HomeModel homeModel = SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
        if (homeModel != null) {
            return homeModel.getHomeName();
        }
        return "";
    }

    public static HomeModel getCurrentHomeModel() {
        return SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
    }

    /**
     * On success, the optional callback runs first, and then event 22032 with the result is posted
     * on the default EventBus. On error, only the callback is told and nothing is posted. A null
     * callback is allowed in both cases.
     */
    public static void getUserMessage(ResultCallBack<MessageInfoResult> resultCallBack) {
        SYSdk.getCommonInstance().userGetMessageInfos(new ResultCallBack<MessageInfoResult>() {
            @Override
            public void onSuccess(MessageInfoResult messageInfoResult) {
                if (resultCallBack != null) {
                    resultCallBack.onSuccess(messageInfoResult);
                }
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22032).append(messageInfoResult));
            }

            @Override
            public void onError(String code, String error) {
                if (resultCallBack != null) {
                    resultCallBack.onError(code, error);
                }
            }
        });
    }

    /**
     * Builds one item per room in the current home. The default room is moved to the front and
     * titled with the localized default name. The rest follow in cache order through tempBeans.
     */
    public static List<ItemBean> getItemBeans() {
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<ItemBean> itemBeans = new ArrayList<>();
        List<ItemBean> tempBeans = new ArrayList<>();
        for (RoomModel roomModel : roomModels) {
            ItemBean itemBean = new ItemBean(IconManager.getRoomIcon(roomModel.getRoomIcon()), AppHelper.getRoomName(roomModel.getRoomId()));
            itemBean.id = roomModel.getRoomId();
            if (itemBean.id != SYSdk.getCacheInstance().getDefaultRoomId(SYSdk.getCacheInstance().getCurrentHomeId())) {
                tempBeans.add(itemBean);
                continue;
            }
            itemBean.itemTitle = isNvcApp() ? App.getApp().getString(R.string.room_name_default1) : App.getApp().getString(R.string.room_name_default);
            itemBeans.add(itemBean);//默认房间排列到前面
        }
        itemBeans.addAll(tempBeans);
        return itemBeans;
    }

    //获取roomDevice的map
    public static Map<Integer, List<Integer>> getRoomDeviceMap(int rid, List<Integer> dids) {
        Map<Integer, List<Integer>> map = new HashMap<>();
        map.put(rid, dids);
        return map;
    }

    /**
     * Returns an empty array for null or empty input. A null element inside the list would throw
     * when it is unboxed.
     */
    public static int[] convertListToIntArray(List<Integer> list) {
        if (list == null || list.size() == 0)
            return new int[0];
        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * Returns an empty string for null, empty or all-whitespace input, for a negative start, and
     * for an end past the trimmed length. An end of 0 means up to the end of the string. For
     * example, ("ABCDEF12345678", 8, 12) gives "3456". Callers must keep start no greater than
     * end, or substring throws.
     */
    public static String getSubHexString(String input, int start, int end) {
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
            return "";
        }

        if (start < 0 || end > input.trim().length())    return "";

        if (end == 0) {
            return input.substring(start, input.length());
        } else {
            return input.substring(start, end);
        }

    }

    /**
     * Only wraps an explicit Intent for the given context and target class, with no extras set.
     */
    public static Intent getAddDeviceIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }


    /**
     * Mesh devices go through MeshDeviceHelper with a callback that does nothing, and other
     * devices go through DeviceHelper. Neither path returns the status to the caller, so results
     * must arrive by another route.
     */
    public static void getDeviceStatus(int did) {
        if (isBleMeshDevice(did)) {
            MeshDeviceHelper.getInstance().getDeviceStatus(did, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        } else {
            DeviceHelper.getDeviceStatus(did);
        }
    }


    /**
     * 获取地区名
     */
    public static String getRegionName(ResourceInfo resourceInfo) {
        return resourceInfo.getServiceRegionName();
    }

    /**
     * If a country code is already stored, it reapplies that code and shows the returned country
     * name. Otherwise it uses the device locale's country, falls back to "US" when no region
     * matches, applies it, and starts location lookup. An empty name shows the "select region"
     * prompt. All exceptions are swallowed.
     */
    public static void initCountry(final TextView countryTv) {
        try {
            String selectRegionCode = SYSdk.getResourceManager().getCurrentCountryCode();
            if (!TextUtils.isEmpty(selectRegionCode)) {
                String countryName = SYSdk.getResourceManager().setCurrentCountry(selectRegionCode);
                countryTv.setText(TextUtils.isEmpty(countryName) ? App.getApp().getString(R.string.login_page_select_region) : countryName);
                LogUtil.d(TAG, "TAG:RegionCode initVariables() called selectRegionCode");
            } else {
                LogUtil.d(TAG, "initVariables() called selectRegionCode isEmpty()");
                Locale defaultLang = Locale.getDefault();
                String country = defaultLang.getCountry();
                String regionCode = getRegionCode(country);
                if (TextUtils.isEmpty(regionCode)) {
                    // If "US" has no match either, regionCode stays empty, and that empty code is
                    // still passed to setCurrentCountry.
                    country = "US";
                    regionCode = getRegionCode(country);//必须要赋值给它
                }
                LogUtil.d(TAG, "TAG:RegionCode  initVariables() called country=[" + country + "]regionCode=[" + regionCode + "]");
                String countryName = SYSdk.getResourceManager().setCurrentCountry(regionCode);
                countryTv.setText(TextUtils.isEmpty(countryName) ? App.getApp().getString(R.string.login_page_select_region) : countryName);
                // startLocation runs on a new raw thread, so the caller, such as a UI thread, is
                // not held up by it.
                new Thread() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "TAG:RegionCode  initVariables startLocation() called");
                        LocationManager.getInstance().startLocation();
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取地址码
    public static String getRegionCode(String country) {
        // Finds the first cached region whose abbreviation equals the country code, ignoring case,
        // and returns its region id. For example, "us" matches an abbreviation of "US". It returns
        // an empty string when nothing matches, and a null country throws.
        List<ResourceInfo> countryInfo = SYSdk.getResourceManager().getCacheCountryResourceList();
        for (int i = 0; i < countryInfo.size(); i++) {
            if (country.equalsIgnoreCase(countryInfo.get(i).getServiceRegionAbbreviations())) {
                return countryInfo.get(i).getSrId();
            }
        }
        return "";
    }

    /**
     * 定位回调事件
     *
     * @return true 定位成功且之前未选择过地区
     */
    public static boolean initCountryWithEvent(final TextView countryTv, EventMsgObject event) {
        try {
            boolean ischina = false;
            LogUtil.d(TAG, "TAG:RegionCode onEventMainThread() called with: event = [" + event + "]");
            String reginCode = SYSdk.getResourceManager().getSelectCountryCode();
            boolean isChinese = LanguageUtils.isLunarSetting(App.getApp());//是否是中文
            String countryName;
            if (event.is) {
                String serviceRegionCode = event.msg;
                if (TextUtils.isEmpty(reginCode)) {
                    // When the location text mentions China, code "86" is set directly. Any other
                    // location ignores the event's text and uses the device locale's country
                    // instead.
                    if (isChina(serviceRegionCode)) {
                        LogUtil.d(TAG, "TAG:RegionCode onEventMainThread()定位为中国");
                        countryName = SYSdk.getResourceManager().setCurrentCountry("86");//设置当前国家为中国
                    } else {
                        Locale defaultLang = Locale.getDefault();
                        String country1 = defaultLang.getCountry();
                        String regionCode1 = getRegionCode(country1);
                        countryName = SYSdk.getResourceManager().setCurrentCountry(regionCode1);//必须要赋值给它
                        LogUtil.d(TAG, "TAG:RegionCode  called with: country1 = [" + country1 + "] regionCode1 =[" + regionCode1 + "]countryName=" + countryName);
                    }
                    ischina = true;
                } else {
                    LogUtil.d(TAG, "TAG:RegionCode  已经选择过地区或家庭 selectRegionCode=[" + reginCode + "]");
                    countryName = SYSdk.getResourceManager().setCurrentCountry(reginCode);//设置当前国家
                }
                countryTv.setText(TextUtils.isEmpty(countryName) ? App.getApp().getString(R.string.login_page_select_region) : countryName);
                LogUtil.d(TAG, "TAG:RegionCode  onEventMainThread() called with: isChinese = [" + isChinese + "] countryName=" + countryName + " selectRegionCode=" + reginCode);
            } else {
                LogUtil.d(TAG, "TAG:RegionCode  onEventMainThread called with: 定位失败");

                Locale defaultLang = Locale.getDefault();
                String country1 = defaultLang.getCountry();
                String regionCode1 = getRegionCode(country1);
                LogUtil.d(TAG, "TAG:RegionCode initVariables() called startLocation country=[" + country1 + "]  regionCode=[" + regionCode1 + "]");
                countryName = SYSdk.getResourceManager().setCurrentCountry(regionCode1);
                countryTv.setText(TextUtils.isEmpty(countryName) ? App.getApp().getString(R.string.login_page_select_region) : countryName);
            }
            return ischina;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    //判断是否是中国
    public static boolean isChina(String localContry) {
        if (localContry.toLowerCase().contains("中国") || localContry.toLowerCase().contains("china")) {
            return true;
        }
        return false;
    }

    /**
     * 处理网络请求错误码并提示
     */
    public static void processNetworkError(String code, String msg) {
        LogUtil.d(TAG, "processNetworkError() called with: code = [" + code + "], msg = [" + msg + "]");
        if ("-1".equals(code)) {
            ToastUtils.show(R.string.x0034);
        } else if ("100".equals(code)) {
            ToastUtils.show(R.string.http_response_error1);
        } else if ("101".equals(code)) {
            ToastUtils.show(R.string.http_response_error3);
        } else if ("102".equals(code)) {
            ToastUtils.show(R.string.msg_error_timeout);
        } else if ("103".equals(code)) {
            ToastUtils.show(R.string.msg_error_device_not_support);
        } else if ("104".equals(code)) {
            ToastUtils.show(R.string.x0001);
        } else if ("105".equals(code)) {
            ToastUtils.show(R.string.x0002);
        } else if ("106".equals(code)) {
            ToastUtils.show(R.string.x0035);

        } else if ("107".equals(code)) {
            ToastUtils.show(R.string.x0036);
        } else if ("108".equals(code)) {
            ToastUtils.show(R.string.ble_control_error1);
        } else if ("109".equals(code)) {
            ToastUtils.show(R.string.x0037);
        } else if ("110".equals(code)) {
            ToastUtils.show(R.string.ble_control_error3);
        } else if ("111".equals(code)) {
            ToastUtils.show(R.string.string_ble_control_error4);
        } else if ("112".equals(code)) {
            ToastUtils.show(R.string.x0038);

        } else if ("113".equals(code)) {
            ToastUtils.show(R.string.x0039);

        } else if ("114".equals(code)) {
            ToastUtils.show(R.string.x0040);

        } else if ("115".equals(code)) {
            ToastUtils.show(R.string.x0041);

        } else if ("22200".equals(code)) {
            ToastUtils.show(R.string.x0139);
        } else if ("22201".equals(code)) {
            ToastUtils.show(R.string.x0140);
        } else if ("22202".equals(code)) {
            ToastUtils.show(R.string.x0141);
            EventRouter eventRouter = new EventRouter(80002);
            EventBus.getDefault().post(eventRouter);
        } else if ("22203".equals(code)) {
            ToastUtils.show(R.string.x0142);
        } else if ("22204".equals(code)) {
            ToastUtils.show(R.string.x0156);
        } else if ("22205".equals(code)) {
            ToastUtils.show(R.string.x0157);
        } else if ("10100".equalsIgnoreCase(code)) {
            LogUtil.d(TAG, "processNetworkError() called with: code = [" + code + "], msg = [" + msg + "]");
        } else if ("10184".equalsIgnoreCase(code)) {
            //不需要给用户提示
            LogUtil.d(TAG, "processNetworkError() called with: code = [" + code + "], msg = [" + msg + "]");
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            } else {
                LogUtil.d(TAG, "processNetworkError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        }
    }


    /**
     * Always returns modes 3 to 6 first, none of them editable. When the device config has color,
     * modes 7 to 10 follow, editable only on the modify page. Each item's model comes from the
     * manifest's scene array by key, so a missing key leaves that model null.
     */
    public static List<ItemBean> getCWRGBLightModes(BaseDeviceManifest baseDeviceManifest, boolean isInModifyPage) {
        if (baseDeviceManifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sceneBeanSparseArray = baseDeviceManifest.getSceneModelSparseArray();
        if (sceneBeanSparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean itemBean3 = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked, App.getApp().getString(R.string.menu_mode_3));
        itemBean3.model = sceneBeanSparseArray.get(3);
        ItemBean itemBean4 = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked, App.getApp().getString(R.string.menu_mode_4));
        itemBean4.model = sceneBeanSparseArray.get(4);
        ItemBean itemBean5 = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked, App.getApp().getString(R.string.menu_mode_5));
        itemBean5.model = sceneBeanSparseArray.get(5);
        ItemBean itemBean6 = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked, App.getApp().getString(R.string.menu_mode_6));
        itemBean6.model = sceneBeanSparseArray.get(6);
        List<ItemBean> itemBeans = new ArrayList<>();
        itemBeans.add(itemBean3);
        itemBeans.add(itemBean4);
        itemBeans.add(itemBean5);
        itemBeans.add(itemBean6);
        if (baseDeviceManifest.getDeviceConfig().isHaveColor) {
            ItemBean itemBean = new ItemBean(R.mipmap.ic_mode_7_normal, R.mipmap.ic_mode_7_checked, App.getApp().getString(R.string.menu_mode_7));
            itemBean.editable = isInModifyPage;
            itemBean.model = sceneBeanSparseArray.get(7);
            ItemBean itemBean2 = new ItemBean(R.mipmap.ic_mode_8_normal, R.mipmap.ic_mode_8_checked, App.getApp().getString(R.string.menu_mode_8));
            itemBean2.editable = isInModifyPage;
            itemBean2.model = sceneBeanSparseArray.get(8);
            ItemBean itemBean7 = new ItemBean(R.mipmap.ic_mode_9_normal, R.mipmap.ic_mode_9_checked, App.getApp().getString(R.string.menu_mode_9));
            itemBean7.editable = isInModifyPage;
            itemBean7.model = sceneBeanSparseArray.get(9);
            ItemBean itemBean8 = new ItemBean(R.mipmap.ic_mode_10_normal, R.mipmap.ic_mode_10_checked, App.getApp().getString(R.string.menu_mode_10));
            itemBean8.editable = isInModifyPage;
            itemBean8.model = sceneBeanSparseArray.get(10);
            itemBeans.add(itemBean);
            itemBeans.add(itemBean2);
            itemBeans.add(itemBean7);
            itemBeans.add(itemBean8);
        }
        return itemBeans;
    }

    /**
     * Joins a localized command string, a blank space and the localized word for mode.
     */
    private static String concatString(int cmd) {
        return App.getApp().getString(cmd) + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.cmd_mode);
    }


    //灯带模式设置
    public static List<ItemBean> getLightStripModes(BaseDeviceManifest baseDeviceManifest, boolean isInModifyPage) {
        if (baseDeviceManifest == null) {
            return new ArrayList<>();
        }

        SparseArray<SceneBean> sceneModelSparseArray = baseDeviceManifest.getSceneModelSparseArray();
        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }

        ItemBean itemBean3 = new ItemBean(R.mipmap.ic_lightstrip_mode_1_normal, R.mipmap.ic_lightstrip_mode_1_checked, App.getApp().getString(R.string.lightstrip_mode_page_mode_1));
        itemBean3.model = sceneModelSparseArray.get(1);
        ItemBean itemBean9 = new ItemBean(R.mipmap.ic_lightstrip_mode_2_normal, R.mipmap.ic_lightstrip_mode_2_checked, App.getApp().getString(R.string.menu_mode_9));
        itemBean9.model = sceneModelSparseArray.get(2);
        itemBean9.editable = isInModifyPage;
        ItemBean itemBean8 = new ItemBean(R.mipmap.ic_lightstrip_mode_3_normal, R.mipmap.ic_lightstrip_mode_3_checked, App.getApp().getString(R.string.menu_mode_8));
        itemBean8.model = sceneModelSparseArray.get(3);
        itemBean8.editable = isInModifyPage;

        ItemBean itemBean2 = new ItemBean(R.mipmap.ic_lightstrip_mode_4_normal, R.mipmap.ic_lightstrip_mode_4_checked, App.getApp().getString(R.string.lightstrip_mode_page_mode_4));
        itemBean2.model = sceneModelSparseArray.get(4);
        itemBean2.editable = false;
        ItemBean itemBean = new ItemBean(R.mipmap.ic_lightstrip_mode_5_normal, R.mipmap.ic_lightstrip_mode_5_checked, App.getApp().getString(R.string.menu_mode_7));
        itemBean.editable = isInModifyPage;
        itemBean.model = sceneModelSparseArray.get(5);
        ItemBean itemBean4 = new ItemBean(R.mipmap.ic_lightstrip_mode_6_normal, R.mipmap.ic_lightstrip_mode_6_checked, App.getApp().getString(R.string.lightstrip_mode_page_mode_6));
        itemBean4.editable = isInModifyPage;
        itemBean4.model = sceneModelSparseArray.get(6);

        List<ItemBean> itemBeans = new ArrayList<>();
        itemBeans.add(itemBean3);
        itemBeans.add(itemBean9);
        itemBeans.add(itemBean8);
        itemBeans.add(itemBean2);
        itemBeans.add(itemBean);
        itemBeans.add(itemBean4);
        if (isInModifyPage) {
            ItemBean itemBean6 = new ItemBean(R.mipmap.ic_lightstrip_mode_7_normal, R.mipmap.ic_lightstrip_mode_7_checked, App.getApp().getString(R.string.menu_mode_10));
            itemBean6.editable = true;
            itemBean6.model = sceneModelSparseArray.get(7);
            itemBeans.add(itemBean6);
        }
        return itemBeans;
    }

    //顶灯模式设置
    public static List<ItemBean> getTopLightModes(BaseDeviceManifest baseDeviceManifest) {
        if (baseDeviceManifest == null) {
            return new ArrayList<>();
        }

        SparseArray<SceneBean> sceneModelSparseArray = baseDeviceManifest.getSceneModelSparseArray();
        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean itemBean3 = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked, App.getApp().getString(R.string.menu_mode_3));
        itemBean3.model = sceneModelSparseArray.get(3);
        ItemBean itemBean4 = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked, App.getApp().getString(R.string.menu_mode_4));
        itemBean4.model = sceneModelSparseArray.get(4);
        ItemBean itemBean5 = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked, App.getApp().getString(R.string.menu_mode_5));
        itemBean5.model = sceneModelSparseArray.get(5);
        ItemBean itemBean6 = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked, App.getApp().getString(R.string.menu_mode_6));
        itemBean6.model = sceneModelSparseArray.get(6);
        List<ItemBean> itemBeans = new ArrayList<>();
        itemBeans.add(itemBean3);
        itemBeans.add(itemBean4);
        itemBeans.add(itemBean5);
        itemBeans.add(itemBean6);
        return itemBeans;
    }

    //NvcApp顶灯模式设置
    public static List<ItemBean> getNvcTopLightModes(BaseDeviceManifest baseDeviceManifest) {
        if (baseDeviceManifest == null) {
            return new ArrayList<>();
        }

        SparseArray<SceneBean> sceneModelSparseArray = baseDeviceManifest.getSceneModelSparseArray();
        if (sceneModelSparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean itemBean3 = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked, App.getApp().getString(R.string.menu_mode_3));
        itemBean3.model = sceneModelSparseArray.get(3);
        ItemBean itemBean4 = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked, App.getApp().getString(R.string.menu_mode_4));
        itemBean4.model = sceneModelSparseArray.get(4);
        ItemBean itemBean5 = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked, App.getApp().getString(R.string.x0229));
        itemBean5.model = sceneModelSparseArray.get(5);
        ItemBean itemBean6 = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked, App.getApp().getString(R.string.menu_mode_6));
        itemBean6.model = sceneModelSparseArray.get(6);
        List<ItemBean> itemBeans = new ArrayList<>();
        itemBeans.add(itemBean3);
        itemBeans.add(itemBean4);
        itemBeans.add(itemBean5);
        itemBeans.add(itemBean6);
        return itemBeans;
    }


    /**
     * 通过did获取deviceName
     */
    public static String getDeviceNameByDeviceId(int did) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel == null) {
            return "";
        }
        return getDeviceName(deviceModel);
    }

    /**
     * 通过gid获取GroupName
     */
    public static String getGroupNameByGroupId(int gid) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(gid);
        if (groupModel == null) {
            return "";
        }
        return groupModel.getGroupName();
    }

    /**
     * 获取设备型号
     */
    public static String getPidByDeviceId(int did) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel == null) {
            return "";
        }
        return deviceModel.getProductId();
    }


    /**
     * 通过gid获取型号
     */
    public static String getPidByGroupId(int gid) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(gid);
        if (groupModel == null) {
            return "";
        }
        return groupModel.getGroupPid();
    }

    /**
     * Type 1 looks up a group. Any other type, not only a specific device code, looks up a device.
     * getNameByIdAndType below uses the same rule.
     */
    public static String getPidByIdAndType(int id, int type) {
        if (type == 1) {
            return getPidByGroupId(id);
        } else {
            return getPidByDeviceId(id);
        }
    }


    /**
     * Builds a "more operations" command with key SET_MORE and an empty execute value. Only the
     * next page name varies. getSwitchOperationCmdModel builds the same object.
     */
    public static CmdExecuteModel getLightMoreOperationCmdModel(String nextPageName) {
        CmdExecuteModel cmdExecuteModel = new CmdExecuteModel(R.string.cmd_more_operations, "SET_MORE", "");
        cmdExecuteModel.setExecuteValue("");
        cmdExecuteModel.setNextPageName(nextPageName);
        return cmdExecuteModel;
    }


    public static CmdExecuteModel getSwitchOperationCmdModel(String nextPageName) {
        CmdExecuteModel cmdExecuteModel = new CmdExecuteModel(R.string.cmd_more_operations, "SET_MORE", "");
        cmdExecuteModel.setExecuteValue("");
        cmdExecuteModel.setNextPageName(nextPageName);
        return cmdExecuteModel;
    }

    public static String getNameByIdAndType(int id, int type) {
        if (type == 1) {
            return getGroupNameByGroupId(id);
        } else {
            return getDeviceNameByDeviceId(id);
        }
    }

    /**
     * 判定字符串是纯数字
     */
    public static boolean isDigst(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Produces {"customScene": {"scene_parms": {...}, "save": 1 or 0, "scene": scene}}.
     * scene_parms is filled after being inserted, which works because the map holds the same
     * reference. For example, type 1 with value 50 gives scene_parms {"lightness": 50}. An unknown
     * type leaves scene_parms empty. Types 4 to 6 read hsls and need it to be non-null.
     */
    public static Map<String, Object> getSetSceneMap(int type, boolean isSceneMode, int scene, int value, List<Map<Integer, String>> hsls) {

        Map<String, Object> hashMap = new HashMap<>();

        Map<String, Object> clockParams = new HashMap<>();
        Map<String, Object> scene_parms = new HashMap<>();
        clockParams.put("scene_parms", scene_parms);
        clockParams.put("save", isSceneMode ? 1 : 0);
        clockParams.put("scene", scene);

        hashMap.put("customScene", clockParams);

        if (type == ACTION_TYPE_LIGHTNESS) {
            scene_parms.put("lightness", value);
        } else if (type == ACTION_TYPE_SATUATION) {
            scene_parms.put("saturation", value);
        } else if (type == ACTION_TYPE_SPEED) {
            scene_parms.put("speed", value);
        } else if (type == ACTION_TYPE_HSL) {
            // Only the first map in hsls is sent, unflattened, under "hsl". Any later maps are
            // ignored.
            if (hsls.size() != 0) {
                scene_parms.put("hsl", hsls.get(0));
            }
        } else if (type == ACTION_TYPE_HSLS) {
            // Flattens the values of every map in hsls into one list, in list order and then in
            // each map's own iteration order. An empty hsls omits the key altogether.
            if (hsls.size() != 0) {
                List<String> l = new ArrayList<>();
                for (int i = 0; i < hsls.size(); i++) {
                    for (Map.Entry<Integer, String> entry : hsls.get(i).entrySet()) {
                        l.add(entry.getValue());
                    }
                }
                scene_parms.put("hsls", l);
            }
        } else if (type == ACTION_TYPE_ALL) {
            // ACTION_TYPE_ALL writes the same single value into lightness, saturation and speed.
            // getSetSceneMapAll below is the variant that takes the three separately.
            scene_parms.put("lightness", value);
            scene_parms.put("saturation", value);
            scene_parms.put("speed", value);
            if (hsls.size() != 0) {
                List<String> l = new ArrayList<>();
                for (int i = 0; i < hsls.size(); i++) {
                    for (Map.Entry<Integer, String> entry : hsls.get(i).entrySet()) {
                        l.add(entry.getValue());
                    }
                }
                scene_parms.put("hsls", l);
            }
        }
        return hashMap;
    }

    /**
     * Builds the same customScene structure as getSetSceneMap, with lightness, saturation and
     * speed given separately. The hsls maps are flattened into a list of values, and the key is
     * left out when hsls is empty.
     */
    public static Map<String, Object> getSetSceneMapAll(boolean isSceneMode, int scene, int lightness, int saturation, int speed, List<Map<Integer, String>> hsls) {

        Map<String, Object> hashMap = new HashMap<>();

        Map<String, Object> clockParams = new HashMap<>();
        Map<String, Object> scene_parms = new HashMap<>();
        clockParams.put("scene_parms", scene_parms);
        clockParams.put("save", isSceneMode ? 1 : 0);
        clockParams.put("scene", scene);

        hashMap.put("customScene", clockParams);

        scene_parms.put("lightness", lightness);
        scene_parms.put("saturation", saturation);
        scene_parms.put("speed", speed);
        if (hsls.size() != 0) {
            List<String> l = new ArrayList<>();
            for (int i = 0; i < hsls.size(); i++) {
                for (Map.Entry<Integer, String> entry : hsls.get(i).entrySet()) {
                    l.add(entry.getValue());
                }
            }
            scene_parms.put("hsls", l);
        }
        return hashMap;
    }

    /**
     * Passes hsls through as given, so an empty or null list is still written under the "hsls"
     * key, unlike the two builders above.
     */
    public static Map<String, Object> getSetSceneMapAll2(boolean isSceneMode, int scene, int lightness, int saturation, int speed, List<String> hsls) {
        Map<String, Object> hashMap = new HashMap<>();

        Map<String, Object> clockParams = new HashMap<>();
        Map<String, Object> scene_parms = new HashMap<>();
        clockParams.put("scene_parms", scene_parms);
        clockParams.put("save", isSceneMode ? 1 : 0);
        clockParams.put("scene", scene);

        hashMap.put("customScene", clockParams);

        scene_parms.put("lightness", lightness);
        scene_parms.put("saturation", saturation);
        scene_parms.put("speed", speed);
        scene_parms.put("hsls", hsls);


        return hashMap;
    }

    /**
     * Lower-cases the argument and inserts it into the localized when-template. A null argument
     * gives an empty string. If the format fails, the template is returned unformatted.
     */
    public static String formatCmdWhen(String str) {
        if (str == null) {
            return "";
        }
        String format = format(Locale.ENGLISH, App.getApp().getString(R.string.cmd_when_format), str.toLowerCase());
        return format;
    }


    /**
     * Measures with a new default Paint, so the width reflects the default text size and typeface
     * rather than any view's settings. A null string throws.
     */
    public static int getTextWidth(String str) {
        Paint p = new Paint();
        Rect rect = new Rect();
        p.getTextBounds(str, 0, str.length(), rect);
        int textHeight = rect.width();
        return textHeight;
    }

    /**
     * 从设备ssid获取PID
     */
    public static String getPidFromDeviceSSID(String ssid) {

        // An empty SSID, one that does not match the pattern, or any exception while splitting
        // gives an empty string.
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }
        // The pattern expects seven underscore-separated alphanumeric fields of lengths 1 to 6, 2,
        // 4, 2, 4, 6 and 2.
        if (ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            try {
                //提取出品牌
                String[] ssidInfos = ssid.split("_");
                // The first field is mapped to a brand code through VendorManager. The product id
                // is then the brand code, the version, fields 1 and 2, and the first two
                // characters of field 5. For example, "AB_05_0001_01_0000_120000_01" gives the
                // brand code for AB followed by "01", "05", "0001" and "12". Fields 3, 4 and 6 are
                // not used.
                String brand = VendorManager.getInstance().getBrandCode(ssidInfos[0]);

                String productType = ssidInfos[1];
                String subType = ssidInfos[2];
                String productModel = ssidInfos[5].substring(0, 2);
                String ver = ssidInfos[5].substring(2, 4);
                // A version of "00" in field 5 is written as "01" in the product id.
                if ("00".equals(ver)) {
                    ver = "01";
                }

                return brand + ver + productType + subType + productModel;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Only products with type "05" and subtype "0001" are checked. For those, false is returned
     * only when the RUN_TIME attribute parses to 0xFFFFFF (16777215). A missing or empty attribute
     * gives true, as does every other product. A non-numeric attribute throws
     * NumberFormatException to the caller.
     */
    public static boolean checkWifiCurtainIsInit(DeviceModel model) {
        if (model == null) {
            return false;
        }
        String productType = SYSdk.getResourceManager().getProductTypeStringNo0x(model.getProductId());
        String subType = SYSdk.getResourceManager().getSubTypeStringNo0x(model.getProductId());
        if ("05".equals(productType) && "0001".equals(subType)) {
            String runTime = (String) model.getDeviceAttrs().get(DeviceStateAttrKey.RUN_TIME);
            if (runTime == null || TextUtils.isEmpty(runTime)) {
                return true;
            }
            if (Integer.parseInt(runTime) != 0xFFFFFF) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 默认的倒计时的操作
     */
    public static List<BaseTimingActionBean[]> getDefaultTimingActions() {
        List<BaseTimingActionBean[]> result = new ArrayList<>();
        BaseTimingActionBean[] onActions = {new BaseTimingActionBean(App.getApp().getString(R.string.cmd_open), "onoff", "1")};
        BaseTimingActionBean[] offActions = {new BaseTimingActionBean(App.getApp().getString(R.string.cmd_close), "onoff", "0")};
        result.add(onActions);
        result.add(offActions);
        return result;
    }

    /**
     * The trigger argument is passed on as the product id for getCheckedActionNames. It returns an
     * empty string once the target time has passed or less than a second remains.
     */
    public static String getCountDownText(String trigger, CountDownModel model) {
        long now = System.currentTimeMillis();
        long endTime = model.getTargetTime();
        int sec = (int) ((endTime - now) / 1000);
        if (!(now >= endTime || sec == 0)) {
            // Minutes are rounded up by adding 1 to the whole minutes, and then split into hours
            // and leftover minutes. For example, 90 s gives 1 + 1 = 2 minutes. 3700 s gives 61 + 1
            // = 62 minutes, which is 1 hour and 2 minutes.
            int min = (int) (sec / 60);
            min++;//实际分钟数
            int hour = min / 60;
            LogUtil.v(TAG, "initTimer() called with: min = [" + min + "]", false);
            min %= 60;
            Map<String, String> map = getTargetMap(model.getTarget());
            String checkedActionNames = getCheckedActionNames(trigger, map).toLowerCase();
            StringBuilder time = new StringBuilder();
            // Below 60 s only seconds are shown. Under an hour only minutes are shown. A whole
            // number of hours uses the seconds-only template filled with the hour count and hour
            // word. Otherwise hours and minutes are both shown. Each branch adds a blank space
            // before the action names.
            if (sec < 60) {
                time.append(format(Locale.ENGLISH, App.getApp().getString(R.string.x_timing_after_format_only_sec), sec, getSecondString(sec)));
                time.append(App.getApp().getString(R.string.blank_space));
            } else {
                if (hour == 0) {
                    time.append(format(Locale.ENGLISH, App.getApp().getString(R.string.timing_after_format_no_hour), min, getMinuteString(min)));
                    time.append(App.getApp().getString(R.string.blank_space));
                } else {
                    if (min == 0) {
                        time.append(format(Locale.ENGLISH, App.getApp().getString(R.string.x_timing_after_format_only_sec), hour, getHourString(hour)));
                        time.append(App.getApp().getString(R.string.blank_space));
                    } else {
                        time.append(format(Locale.ENGLISH, App.getApp().getString(R.string.timing_after_format_hour_miniute), hour, getHourString(hour), min, getMinuteString(min)));
                        time.append(App.getApp().getString(R.string.blank_space));
                    }
                }
            }

            time.append(checkedActionNames);
            return time.toString();
        }
        return "";
    }

    /**
     * 获取倒计时选中的指令的名字
     */
    public static String getCheckedActionNames(String pid, Map<String, String> map) {
        try {
            BaseDeviceManifest baseDeviceManifest = getDeviceManifest(pid);
            List<BaseTimingActionBean[]> baseTimingActionBeans = baseDeviceManifest.getTimingActions();
            if (baseTimingActionBeans == null || baseTimingActionBeans.isEmpty()) {//没有定义
                //直接使用默认指令
                baseTimingActionBeans = getDefaultTimingActions();
            }

            if (map.isEmpty()) return "";

            // A value of "1" checks index 0 and "0" checks index 1, which assumes the list is
            // ordered open then close, as in getDefaultTimingActions. Any other value is only
            // logged, and the join below then finds nothing newly checked.
            if (map.containsKey("onoff")) {//设备支持定时开or定时关
                String value = map.get("onoff");
                if (value == null || TextUtils.isEmpty(value) || !("1".equals(value.trim()) || "0".equals(value.trim()))) {
                    LogUtil.e(TAG, "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + value);
                } else {
                    int index = "1".equals(value.trim()) ? 0 : 1;
                    baseTimingActionBeans.get(index)[0].setChecked(true);
                }
            } else if (map.containsKey("onoff_all")) {//设备支持多路开关  多路定时开关
                String allValue = map.get("onoff_all");
                if (allValue == null || TextUtils.isEmpty(allValue)) {
                    return "";
                }
                // Returns at once without touching the beans. "0" gives close all, and any other
                // non-empty value gives open all.
                if (allValue.equals("0")) {
                    return App.getApp().getString(R.string.cmd_close_all);
                } else {
                    return App.getApp().getString(R.string.cmd_open_all);
                }
            } else if (map.containsKey("onoff_multi")) {//支持独立多键控制   多路定时开关
                try {
                    Map<String, String> actionCodes = new LinkedHashMap<>();
                    String value = map.get("onoff_multi");
                    if (value == null) return "";
                    char[] values = value.toCharArray();
                    // The value needs at least 16 characters. Characters 0 to 3 enable keys 1 to
                    // 4, and characters 8 to 11 hold their target values. For example,
                    // "1100000010000000" gives onoff1 = "1" and onoff2 = "0". The LinkedHashMap
                    // keeps key order for the matching loop.
                    if (values.length < 16) return "";

                    if (values[0] == '1') {
                        actionCodes.put("onoff1", String.valueOf(values[8]));
                    }
                    if (values[1] == '1') {
                        actionCodes.put("onoff2", String.valueOf(values[9]));
                    }
                    if (values[2] == '1') {
                        actionCodes.put("onoff3", String.valueOf(values[10]));
                    }
                    if (values[3] == '1') {
                        actionCodes.put("onoff4", String.valueOf(values[11]));
                    }
                    for (Map.Entry<String, String> entry : actionCodes.entrySet()) {
                        String key = entry.getKey();
                        String actionCodeValue = entry.getValue();
                        for (BaseTimingActionBean[] basetimingarr : baseTimingActionBeans) {
                            for (int i = 0; i < basetimingarr.length; i++) {
                                if (basetimingarr[i].getActionCmd().equals(key) && basetimingarr[i].getActionCmdValue().equals(actionCodeValue)) {
                                    basetimingarr[i].setChecked(true);
                                }
                            }
                        }
                    }

                    //多路开关的所有路动作相同时，显示 全部开 / 全部关
                    BaseDeviceManifest baseDeviceManifest1 = AppHelper.getDeviceManifest(pid);
                    if (baseDeviceManifest1 != null) {
                        int deviceSwitchNum = baseDeviceManifest1.getDeviceConfig().getDeviceSwitchNum();
                        if (deviceSwitchNum > 1) {//为多路开关
                            if (actionCodes.size() == deviceSwitchNum && isSameActionValue(actionCodes)) {
                                if (String.valueOf(values[8]).equals("0")) {//值相同且为 关 的
                                    return App.getApp().getString(R.string.cmd_close_all);
                                } else {//开的
                                    return App.getApp().getString(R.string.cmd_open_all);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // For any other target, each map entry marks the beans whose command and value
                // both match it exactly.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    for (BaseTimingActionBean[] basetimingarr : baseTimingActionBeans) {
                        for (int i = 0; i < basetimingarr.length; i++) {
                            if (basetimingarr[i].getActionCmd().equals(key) && basetimingarr[i].getActionCmdValue().equals(value)) {
                                basetimingarr[i].setChecked(true);
                            }
                        }
                    }
                }
            }


            // A checked bean in a one-element array adds only its name. Beans in longer arrays add
            // their name, a blank space and open or close based on their value. Each is followed
            // by "、". For example, two single beans "Open" and "Close" give "Open、Close" once the
            // trailing separator is cut below.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < baseTimingActionBeans.size(); i++) {
                BaseTimingActionBean[] basetimingarr = baseTimingActionBeans.get(i);
                for (int j = 0; j < basetimingarr.length; j++) {
                    if (basetimingarr[j].isChecked()) {
                        if (basetimingarr.length == 1) {
                            stringBuilder.append(basetimingarr[0].getActionName());
                        } else {
                            stringBuilder.append(basetimingarr[j].getActionName());
                            stringBuilder.append(App.getApp().getString(R.string.blank_space));
                            stringBuilder.append(App.getApp().getString(basetimingarr[j].getActionCmdValue().equals("0") ? R.string.cmd_close : R.string.cmd_open));
                        }
                        stringBuilder.append("、");
                    }
                }
            }

            if (TextUtils.isEmpty(stringBuilder.toString())) {//没有匹配到
                return "";
            } else {
                if (!stringBuilder.toString().contains("、")) {
                    return stringBuilder.toString();
                } else {
                    return stringBuilder.substring(0, stringBuilder.lastIndexOf("、"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /***
     * 判断actionCodes集合中的value是否全部都相同
     */
    public static boolean isSameActionValue(Map<String, String> actionCodes) {
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> entry : actionCodes.entrySet()) {
            values.add(entry.getValue());
        }
        Set<String> valueSet = new TreeSet<>(values);
        if (valueSet.size() > 1) {//动作值不唯一 代表有开 也有关
            return false;
        } else {
            return true;//值都是0  或者值都是1
        }
    }

    /**
     * Stores the countdown as Gson JSON through SPUtil under the device's countdown key, replacing
     * any earlier value. removeCountDown deletes that key, after which getCachedCountDown returns
     * null.
     */
    public static void saveCountDown(int did, CountDownModel countDownModel) {
        SPUtil.put(App.getApp(), CacheKeys.getCountDownKey(did), GsonUtils.getGson().toJson(countDownModel));
    }

    public static void removeCountDown(int did) {
        SPUtil.remove(App.getApp(), CacheKeys.getCountDownKey(did));
    }

    public static CountDownModel getCachedCountDown(int did) {
        // An empty string is the default when nothing is stored, so a missing or removed entry
        // gives null instead of a parse attempt.
        String jsonContent = (String) SPUtil.get(App.getApp(), CacheKeys.getCountDownKey(did), "");
        if (!TextUtils.isEmpty(jsonContent)) {
            return GsonUtils.getGson().fromJson(jsonContent, CountDownModel.class);
        }
        return null;
    }

    /**
     * Wraps the text in a red font tag for HTML-capable text rendering, and does not change the
     * text itself.
     */
    public static String getRedString(String str) {
        return "<font color='red'>" + str + "</font>";
    }

    /**
     * Checks the running platform level, API 26 (Android O) or higher, despite the target-api
     * wording in the name.
     */
    public static boolean isSDKTargetApi26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    /**
     * Logs id, pid, name and type only when the object is a GroupModel. Any other object,
     * including null, is ignored.
     */
    public static void printGroupModel(Object object) {
        if (object instanceof GroupModel) {
            GroupModel groupModel = (GroupModel) object;
            LogUtil.d(TAG, "printGroupModel() called with: groupModel.id = [" + groupModel.getGroupId() + "]" +
                    "groupModel.pid = [" + groupModel.getGroupPid() + "]" +
                    "groupModel.name = [" + groupModel.getGroupName() + "] groupModel.type = [" + groupModel.getGroupType() + "]");
        }
    }

    /**
     * Treats a null model, an empty name and the literal text "null" in any case as no name, and
     * returns an empty string for each.
     */
    public static String getDeviceName(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return "";
        }

        if (TextUtils.isEmpty(deviceModel.getDeviceName())) {
            return "";
        }
        if ("null".equalsIgnoreCase(deviceModel.getDeviceName())) {
            return "";
        }
        return deviceModel.getDeviceName();
    }

    /**
     * Picks the singular word only for a count of exactly 1. A count of 0 uses the plural, as
     * getRoomTranslate does.
     */
    public static String getDeviceTranslate(int count) {
        String deviceTranslate = App.getApp().getString(R.string.room_edit_page_select_suffix);
        String deviceTranslate_Multi = App.getApp().getString(R.string.room_edit_page_select_suffix_multi);
        return count == 1 ? deviceTranslate : deviceTranslate_Multi;
    }

    public static String getRoomTranslate(int count) {
        String roomTranslate = App.getApp().getString(R.string.detail_family_page_devicecount);
        String roomTranslate_Multi = App.getApp().getString(R.string.detail_family_page_devicecount_multi);

        return count == 1 ? roomTranslate : roomTranslate_Multi;
    }

    public static int getCWLightTempLevel() {
        return 38;
    }
    public static int getCWTopLightTempLevel() {
        return 27;
    }

    /**
     * Decides from the default locale's layout direction, not from any view's resolved direction,
     * so it ignores a per-view layoutDirection override.
     */
    public static boolean isRTLLayout() {
        final int layoutDir = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        return layoutDir == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Product ids must be exactly 14 characters. Anything else, or a pid the resource manager has
     * no manifest for, is logged and gives null, so callers must null-check.
     */
    public static BaseDeviceManifest getDeviceManifest(String pid) {
        if (pid == null || pid.length() != 14) {
            LogUtil.e(TAG, "getDeviceManifest: productId == null || productId.length() != 14");
            return null;
        }
        BaseDeviceManifest baseDeviceManifest = SYSdk.getResourceManager().getDeviceManifest(pid);
        if (baseDeviceManifest == null) {
            LogUtil.e(TAG, "getDeviceManifest: baseDeviceManifest==null  productId=" + pid);
        }
        return baseDeviceManifest;
    }

    /**
     * A malformed pid is logged here and again in getDeviceManifest, and then gives null. A valid
     * pid gives the manifest's config.
     */
    public static BaseDeviceConfig getDeviceConfig(String pid) {
        if (pid == null || pid.length() != 14) {
            LogUtil.e(TAG, "getDeviceConfig: productId == null || productId.length() != 14");
        }
        BaseDeviceManifest baseDeviceManifest = getDeviceManifest(pid);
        if (baseDeviceManifest != null) {
            return baseDeviceManifest.getDeviceConfig();
        } else {
            return null;
        }
    }

    /**
     * If the arguments do not fit the localized template, the raw template is returned instead of
     * letting IllegalFormatException escape. All the count and timer text above relies on this.
     */
    public static String format(Locale locale, String raw, Object... format) {
        try {
            return String.format(locale, raw, format);
        } catch (Exception e) {
            e.printStackTrace();
            return raw;
        }
    }

    /**
     * Returns the singular unit only for exactly 1. Like the hour and minute variants below, the
     * word is lower-cased for use inside sentences.
     */
    public static String getSecondString(int second) {
        if (second == 1) {
            return App.getApp().getString(R.string.scene_unit_second).toLowerCase();
        } else {
            return App.getApp().getString(R.string.x0014).toLowerCase();
        }
    }


    public static String getHourString(int hour) {
        if (hour == 1) {
            return App.getApp().getString(R.string.count_down_hour).toLowerCase();
        } else {
            return App.getApp().getString(R.string.count_down_hour_multi).toLowerCase();
        }
    }

    public static String getMinuteString(int minute) {
        if (minute == 1) {
            return App.getApp().getString(R.string.count_down_minute).toLowerCase();
        } else {
            return App.getApp().getString(R.string.count_down_minute_multi).toLowerCase();
        }
    }


    public static int getColor(int colorId) {
        return App.getApp().getResources().getColor(colorId);
    }

    /**
     * A checked image gets an accent-color filter, and an unchecked one has its filter cleared. A
     * null view is ignored.
     */
    public static void applyColorFilter(boolean isChecked, ImageView iv) {
        if (iv == null) {
            return;
        }
        if (isChecked) {
            iv.setColorFilter(App.getApp().getResources().getColor(R.color.colorAccent)); // Set custom filter
        } else {
            iv.clearColorFilter(); // Clear filter
        }
    }

    /**
     * 恢复或者加上筛选图像
     */
    public static void applyColorFilter(boolean isChecked, BaseViewHolder holder, int id) {
        // Throws ClassCastException if the view with this id is not an ImageView. A missing view
        // gives null and is ignored.
        ImageView iv = (ImageView) holder.getView(id);
        if (iv == null) {
            return;
        }
        applyColorFilter(isChecked, iv);
    }

    /**
     * 检查是否有新版本
     */
    public static void checkoutUpdateInfo(ResultCallBack<AppVersionInfo> resultCallBack) {
        // Reports null when there is no version info or when compareVersion of the package and
        // server versions is 0 or more. Only otherwise is the server's info passed on. Unlike
        // getUserMessage, the callback is used without a null check, so it must not be null.
        SYSdk.getCommonInstance().getAppVersion("YOUR_APP_ID", "0", new ResultCallBack<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo appVersionInfo) {
                LogUtil.d(TAG, "onSuccess() called with: appVersionInfo = [" + appVersionInfo + "]");
                if (appVersionInfo != null) {
                    String serverVersion = appVersionInfo.getVersionNum();
                    String packageVersion = VersionUtil.getVersionName(App.getApp());
                    int value = VersionUtil.compareVersion(packageVersion, serverVersion);
                    if (value >= 0) {
                        resultCallBack.onSuccess(null);
                    } else {
                        resultCallBack.onSuccess(appVersionInfo);
                    }
                } else {
                    resultCallBack.onSuccess(null);
                }
            }

            @Override
            public void onError(String code, String error) {
                resultCallBack.onError(code, error);
            }
        });
    }

    /**
     * 根据pid判断是否是HSLV设备
     */
    public static boolean isHslvDevice(String pid) {
        try {
            // Reads the subtype from characters 8 to 12 and the version from characters 12 to 14,
            // parsed as hex. Subtype 000E with version 1 to 3, or 0011 with version 1 or 2, counts
            // as HSLV. For example, "…000E02" gives true. A short pid yields an empty version
            // string, whose parse throws and is caught, giving false.
            String subType = AppHelper.getSubHexString(pid, 8, 12);
            int ver = Integer.parseInt(AppHelper.getSubHexString(pid, 12, 14), 16);
            if (subType.equalsIgnoreCase("000E")) {
                if (ver == 1 || ver == 2 || ver == 3) {
                    return true;
                }
            } else if (subType.equalsIgnoreCase("0011")) {
                if (ver == 1 || ver == 2) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据did判断是否是HSLV设备
     */
    public static boolean isHslvDevice(int did) {
        // A device id missing from the cache throws on getProductId, which is caught, giving
        // false.
        try {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            String pid = deviceModel.getProductId();
            return isHslvDevice(pid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取Group中真实的设备数量
     */
    public static int getGroupListRealSize(GroupModel groupModel) {
        if (groupModel == null || groupModel.getGroupDeviceList() == null || groupModel.getGroupDeviceList().size() == 0) {
            return 0;
        } else {
            int count = 0;
            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                GroupDevice groupDevice = groupModel.getGroupDeviceList().get(i);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
                if (deviceModel != null) {
                    if (groupDevice.getGroupDeviceStatus() != 4 && groupDevice.getGroupDeviceStatus() != 3) {
                        count++;
                    }
                }
            }
            return count;
        }
    }


    /**
     * 以 产品ID + MAC的第五和第六字节 组合，给DeviceModel获取一个唯一Flag
     * MAC不足12位时使用 产品ID + 整个MAC
     */
    public static String getUniqueFlagOfDeviceModel(DeviceModel deviceModel) {
        // A null MAC throws inside the try, and the flag then falls back to the product id alone.
        // For a MAC of 12 or more characters, characters 8 to 11 are appended.
        if (deviceModel == null) {
            return "";
        }
        String unique = "";
        try {
            //MAC为12位
            if (deviceModel.getDeviceMac().length() < 12) {
                unique = deviceModel.getProductId() + deviceModel.getDeviceMac();
            } else {
                unique = deviceModel.getProductId() + deviceModel.getDeviceMac().substring(8, 12);
            }
        } catch (Exception e) {
            e.printStackTrace();
            unique = deviceModel.getProductId();
        }
        LogUtil.d("AppHelper", "getUniqueFlagOfDeviceModel() called with: unique = [" + unique + "]");
        return unique;
    }

    /**
     * 判断面板是不是八键面板，并且是不是所有键都转为场景键
     */
    public static boolean isWallPanel8KeyAllChangedToSceneKey(int did) {
        // Returns true only when the manifest is a WallPanel8KeyManifest and key types 0 to 3 all
        // equal 1. An unknown device id throws, which is caught, giving false.
        try {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            if (baseDeviceManifest instanceof WallPanel8KeyManifest) {
                int keyTypes[] = DeviceState.getDeviceState(deviceModel).getKeyTypes(0, 1, 2, 3);
                if (keyTypes[0] == 1 && keyTypes[1] == 1 && keyTypes[2] == 1 && keyTypes[3] == 1) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 返回网关的子设备数量
     */
    public static int getGatewayBindDevices(int gatewayDid) {
        // Counts cached devices whose main device id equals the argument. An argument of 0
        // therefore counts every top-level device.
        List<DeviceModel> allDeviceList = SYSdk.getCacheInstance().getDeviceList();
        int count = 0;
        for (int i = 0; i < allDeviceList.size(); i++) {
            if (allDeviceList.get(i).getMainDeviceId() == gatewayDid) {
                count++;
            }
        }
        return count;
    }

    /**
     * Plays the sound loaded under id 1 in the shared SoundPoolUtil instance.
     */
    public static void playSound() {
        SoundPoolUtil.getInstance(App.getApp()).play(1);
    }

    /**
     * Devices and groups read their property maps from different cache lookups. A cache miss
     * throws a NullPointerException, which is caught and gives an empty map. A null property map
     * also gives an empty map, so callers never get null.
     */
    public static Map<String, String> getModelProperty(IControlModel iControlModel) {
        if (iControlModel == null) {
            return new HashMap<>();
        }
        Map<String, String> map;
        try {
            if (iControlModel.isDevice()) {
                map = SYSdk.getCacheInstance().getDeviceForId(iControlModel.getControlModelId()).getDeviceProperty();
            } else {
                map = SYSdk.getCacheInstance().getGroupForId(iControlModel.getControlModelId()).getGroupProperty();
            }

        } catch (Exception e) {
            e.printStackTrace();
            map = new HashMap<>();
        }
        return map == null ? new HashMap<>() : map;
    }

    /**
     * 通过pid找到产品
     */
    public static ProductItemBean getProductModel(String pid) {
        List<ProductItemBean> cachedProductList = SYSdk.getResourceManager().getCachedProductList();
        if (cachedProductList == null) {
            return null;
        }
        if (!cachedProductList.isEmpty()) {
            //品牌
            for (ProductItemBean brand : cachedProductList) {
                //产品类型大类
                List<ProductItemBean> productItemBeanList = brand.getSubList();
                Iterator<ProductItemBean> pitem = productItemBeanList.iterator();
                while (pitem.hasNext()) {
                    List<ProductItemBean> subProductItemBeans = pitem.next().getSubList();
                    for (ProductItemBean produ : subProductItemBeans) {
                        if (produ.getPid().equals(pid)) {
                            return produ;
                        }
                    }
                }
            }

            for (ProductItemBean brand : cachedProductList) {
                //产品类型大类
                List<ProductItemBean> productItemBeanList = brand.getSubList();
                Iterator<ProductItemBean> pitem = productItemBeanList.iterator();
                while (pitem.hasNext()) {
                    List<ProductItemBean> subProductItemBeans = pitem.next().getSubList();
                    for (ProductItemBean produ : subProductItemBeans) {
                        if (checkPidChild(produ.getPid(), pid)) {
                            return produ;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Searches the same catalogue levels and returns the first product whose comma-separated id
     * list contains the decimal text of aliPid. For example, the list "101,202" and aliPid 202
     * match. Products with an empty list are skipped.
     */
    public static ProductItemBean getProductModelByAliPid(int aliPid) {
        List<ProductItemBean> cachedProductList = SYSdk.getResourceManager().getCachedProductList();
        if (cachedProductList == null) {
            return null;
        }
        if (!cachedProductList.isEmpty()) {
            //品牌
            for (ProductItemBean brand : cachedProductList) {
                //产品类型大类
                List<ProductItemBean> productItemBeanList = brand.getSubList();
                Iterator<ProductItemBean> pitem = productItemBeanList.iterator();
                while (pitem.hasNext()) {
                    List<ProductItemBean> subProductItemBeans = pitem.next().getSubList();
                    for (ProductItemBean produ : subProductItemBeans) {
                        if (!TextUtils.isEmpty(produ.getAligenieProductIdList())) {
                            String[] aliCodes = produ.getAligenieProductIdList().split(",");
                            com.dradafen.smart.common.LogUtil.d(TAG, "getProductModel() called with: aliPid = " + Arrays.toString(aliCodes) + "  aliPid=" + aliPid);

                            if (Arrays.asList(aliCodes).contains(String.valueOf(aliPid))) {
                                return produ;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 用于检测当前pid 和 品牌的pid
     * 检测pid第五位到第12位是否一致
     */
    private static boolean checkPidChild(String pid, String brandPid) {
        if (pid == null || pid.length() <= 12 || brandPid == null || brandPid.length() <= 12) {
            return false;
        }
        try {
            boolean matchPid = pid.substring(4, 12).equals(brandPid.substring(4, 12));
            String brandName = VendorManager.getInstance().getBrandName(brandPid.substring(0, 4));
            boolean isNotEmpty = !TextUtils.isEmpty(brandName);
            return matchPid && isNotEmpty;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Type 2 checks a device, and any other type checks a group through its group pid. Unknown ids
     * or products without a manifest give false.
     */
    public static boolean isLowpower(int id, int type) {
        if (type == 2) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(id);
            if (deviceModel != null) {
                BaseDeviceManifest baseDeviceManifest = getDeviceManifest(deviceModel.getProductId());
                if (baseDeviceManifest != null) {
                    return baseDeviceManifest.getDeviceConfig().isLowPowerDevice;
                }
            }
        } else {//群组
            GroupModel deviceModel = SYSdk.getCacheInstance().getGroupForId(id);
            if (deviceModel != null) {
                BaseDeviceManifest baseDeviceManifest = getDeviceManifest(deviceModel.getGroupPid());
                if (baseDeviceManifest != null) {
                    return baseDeviceManifest.getDeviceConfig().isLowPowerDevice;
                }
            }
        }
        return false;
    }

    /**
     * Gives the same answer as isLowpower(did, 2): the low-power flag from the device's manifest,
     * or false when the device or manifest is missing.
     */
    public static boolean isLowpowerDevice(int did) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel != null) {
            BaseDeviceManifest baseDeviceManifest = getDeviceManifest(deviceModel.getProductId());
            if (baseDeviceManifest != null) {
                return baseDeviceManifest.getDeviceConfig().isLowPowerDevice;
            }
        }
        return false;
    }

    /**
     * Decides in a fixed order. A device missing from the cache is offline. Two product-id
     * patterns are handled first. Then comes the brand branch, then low-power sub-devices, then
     * top-level mesh devices, and finally local status or the MQTT connection.
     */
    public static boolean isDeviceOnLine(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return false;
        }
        DeviceModel did = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId());
        if (did == null) {
            LogUtil.d(TAG, "isDeviceOnLine() called with: deviceModel = [" + null + "]");
            return false;
        }
        String pid = deviceModel.getProductId();//这儿pid取自传入的设备，而非缓存中的设备
        // Any product id containing this pattern is always reported online, with no status checks.
        if (pid != null && pid.contains("070D0001")) {
            return true;
        } else if (pid != null && pid.contains("01070001")) {
            // Camera status comes from DeviceCameraManager, keyed by the device MAC, and a status
            // of 1 means online.
            EZDeviceInfo ezDeviceInfo = DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac());
            if (ezDeviceInfo == null) {
                //获取不到摄像头数据时，如果设备列表没有查询成功，默认为在线。
                return !DeviceCameraManager.getInstance().getIsQueryListSuccess();
            } else {
                return ezDeviceInfo.getStatus() == 1;
            }
        }


        boolean mqttIsConnect = SYSdk.getResourceManager().getMqttIsConnect();
        // When this BrandType name equals "DD", only cached statuses are used, ignoring the MQTT
        // connection. Top-level mesh devices use local status, and all others use device status.
        if (BrandType.NVC.getName().equals("DD")) {//取网络
            if (SYSdk.getResourceManager().getWirelessType(did.getProductId()) == WirelessType.BLE_MESH && did.getMainDeviceId() == 0) {
                return did.getLocalStatus() == 1;
            }
            return did.getDeviceStatus() == 1;
        }


        // A low-power device under another device takes its gateway's online state through a
        // recursive call. Any exception here is swallowed, and the checks below run instead.
        try {
            //低功耗网关 为子设备时特殊处理
            BaseDeviceManifest baseDeviceManifest = getDeviceManifest(did.getProductId());
            if (baseDeviceManifest != null) {
                boolean isLowPower = baseDeviceManifest.getDeviceConfig().isLowPowerDevice;
                if (did.getMainDeviceId() != 0) {
                    DeviceModel gatewayModel = SYSdk.getCacheInstance().getDeviceForId(did.getMainDeviceId());
                    if (gatewayModel != null && isLowPower) {
                        return isDeviceOnLine(gatewayModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.d(TAG, "isDeviceOnLine() called with:did=[" + did.getDeviceId() + "] " +
                " LocalStatus = [" + did.getLocalStatus() + "]" +
                "   DeviceStatus=[" + did.getDeviceStatus() + "]");

        // Top-level mesh devices are judged by local status alone. Other devices are online if
        // their local status is 1, or else when MQTT is connected and their device status is 1.
        if (isBleMeshDevice(did)) {
            return did.getLocalStatus() == 1;
        } else {
            //本地通信一直显示在线
            if (did.getLocalStatus() == 1) {
                return true;
            }
            return mqttIsConnect && did.getDeviceStatus() == 1;//非蓝牙设备接入点即可

        }
    }

}
