/*
 * Per-device-type settings: capability flags, timing action kind, network-config timeout and class
 * names for the state and detail screens, plus icon and text resources chosen by pid. Each
 * pid-taking getter goes through getDeviceResource and returns 0 when it finds nothing, so 0 is
 * the "no resource" answer. The class getters resolve stored names by reflection on every call and
 * return null when the class cannot be loaded. Fields are public and mutable, so setup code fills
 * them directly.
 */
package com.dradafen.smart.manager.device.manifest;

import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.pid.PidManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseDeviceConfig implements Serializable {
    /**
     * Values for deviceTimingActionType: none, by mode, or by key.
     */
    public final static int TIMING_TYPE_NONE = 0;
    public final static int TIMING_TYPE_MODE = 1;
    public final static int TIMING_TYPE_KEY = 2;

    public boolean isNeedInit = true;//是否需要初始化数据
    public String deviceStateClass;//获取设备状态类
    public String deviceActivityClass;//获取设备详情页类
    public String groupActivityClass;//获取群组详情页类
    public boolean isAutoCondition;//是否有条件 true 有条件
    public boolean isAutoExecute;//是否有执行 true 有执行
    public int deviceTimingActionType;//定时动作类型 TIMING_TYPE_*
    /**
     * 90 * 1000 = 90000 ms, a 90-second default.
     */
    public long configTimeoutMillisecond = 90 * 1000; // 配网超时毫秒
    public boolean isHaveOnOff = false;   // 是否有 开/关
    public boolean isHaveColor = false; // 是否有颜色
    public boolean isHaveMcu = false;   // 是否有MCU
    public boolean isLowPowerDevice = false;   // 是否低功耗设备

    public int deviceSwitchNum = 1;  // 设备开关数量


    /**
     * Returned by getDeviceResource only when mDeviceResourceMap is null; while the map exists, an
     * unmatched pid yields null, not this default.
     */
    public DeviceResource mDefaultDeviceResource = new DeviceResource();//默认资源
    /**
     * Keyed by pid; getDeviceResource also tries a derived fallback key.
     */
    public Map<String, DeviceResource> mDeviceResourceMap = new HashMap<>();//pid资源不一样

    /**
     * 是否有颜色
     *
     * @param haveColor true 有颜色
     */
    public void setHaveColor(boolean haveColor) {
        this.isHaveColor = haveColor;
    }

    /**
     * 获取配网超时的毫秒值
     *
     * @return 毫秒值
     */
    public long getConfigTimeoutMillisecond() {
        return configTimeoutMillisecond;
    }

    /**
     * 获取设备详情页类
     *
     * @return class
     */
    public Class<?> getDeviceActivityClass() {
        // Looks the class up by name on every call; if deviceActivityClass names no loadable class
        // the stack trace is printed and null is returned, so callers must check before using it.
        try {
            return Class.forName(deviceActivityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取自动图标
     *
     * @return 自动图标
     */
    public int getDeviceAutoIcon(String pid) {
        // Returns the resource's auto icon for this pid, or 0 when getDeviceResource finds
        // nothing; the other pid-based getters below follow the same pattern.
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceAutoIcon();
        }
        return 0;
    }

    /**
     * 获取关闭状态图标
     *
     * @return 关闭状态图标
     */
    public int getDeviceCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceCloseIcon();
        }
        return 0;
    }

    /**
     * 获取设备关闭时提示图标
     *
     * @return 设备关闭时提示图标
     */
    public int getDeviceControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceControlCloseIcon();
        }
        return 0;
    }

    /**
     * 获取设备开启时提示图标
     *
     * @return 设备开启时提示图标
     */
    public int getDeviceControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceControlIcon();
        }
        return 0;
    }

    /**
     * 获取图标
     *
     * @return 图标
     */
    public int getDeviceIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceIcon();
        }
        return 0;
    }

    /**
     * 获取关闭状态提示
     *
     * @return 关闭状态提示
     */
    public int getDeviceCloseHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceCloseHint();
        }
        return 0;
    }

    /**
     * 获取开启状态提示
     *
     * @return 开启状态提示
     */
    public int getDeviceOpenHint(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceOpenHint();
        }
        return 0;
    }

    /**
     * 获取开启状态图标
     *
     * @return 开启状态图标
     */
    public int getDeviceOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceOpenIcon();
        }
        return 0;
    }

    /**
     * 获取产品名称
     *
     * @return 产品名称
     */
    public int getDeviceProductName(String pid) {
        // The product name comes back as an int value like the icons, 0 when no resource matches.
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceProductName();
        }
        return 0;
    }

    /**
     * 获取设备状态类
     *
     * @return class
     */
    public Class<?> getDeviceStateClass() {
        try {
            // Same reflection lookup as getDeviceActivityClass, applied to deviceStateClass; null
            // on failure.
            return Class.forName(deviceStateClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 获取设备开关个数
     *
     * @return int deviceSwitchNum
     */
    public int getDeviceSwitchNum() {
        return deviceSwitchNum;
    }

    public int getDeviceTimingActionType() {
        return deviceTimingActionType;
    }

    /**
     * 获取群组详情页类
     *
     * @return class
     */
    public Class<?> getGroupActivityClass() {
        try {
            // Same reflection lookup, applied to groupActivityClass; null on failure.
            return Class.forName(groupActivityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取群组自动图标
     *
     * @return 群组自动图标
     */
    public int getGroupAutoIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getGroupAutoIcon();
        }
        return 0;
    }

    /**
     * 获取群组关闭时图标
     *
     * @return 群组关闭时图标
     */
    public int getGroupCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getGroupCloseIcon();
        }
        return 0;
    }

    /**
     * 获取群组关闭时提示图标
     *
     * @return 群组关闭时提示图标
     */
    public int getGroupControlCloseIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getGroupControlCloseIcon();
        }
        return 0;
    }

    /**
     * 获取群组开启时提示图标
     *
     * @return 群组开启时提示图标
     */
    public int getGroupControlIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getGroupControlIcon();
        }
        return 0;
    }

    /**
     * 获取群组图标
     *
     * @return 群组图标
     */
    public int getGroupIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getGroupIcon();
        }
        return 0;
    }

    /**
     * 获取群组开启状态图标
     *
     * @return 群组开启状态图标
     */
    public int getGroupOpenIcon(String pid) {
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getGroupOpenIcon();
        }
        return 0;
    }

    /**
     * 是否有条件 自动化相关
     *
     * @return true 有条件
     */
    public boolean isAutoCondition() {
        return isAutoCondition;
    }

    /**
     * 否有执行 自动化相关
     *
     * @return true 有执行
     */
    public boolean isAutoExecute() {
        return isAutoExecute;
    }

    /**
     * 是否有颜色
     *
     * @return true 有颜色
     */
    public boolean isHaveColor() {
        return isHaveColor;
    }

    /**
     * 是否有MCU
     *
     * @return true 有MCU
     */
    public boolean isHaveMcu() {
        return isHaveMcu;
    }

    public boolean isHaveOnOff() {
        return isHaveOnOff;
    }

    /**
     * 是否需要初始化数据
     *
     * @return true 需要
     */
    public boolean isNeedInit() {
        return isNeedInit;
    }

    private DeviceResource getDeviceResource(String pid) {
        // Lookup order: the exact pid in the map, then a key made from
        // PidManager.safeSubstring(pid, 0, 12) plus "01"; the default resource is used only when
        // the map itself is null.
        if (mDeviceResourceMap != null) {
            // HashMap.get accepts a null pid and returns null unless a null key was stored, so a
            // null pid moves on to the fallback lookup.
            DeviceResource deviceResource = mDeviceResourceMap.get(pid);
            if (deviceResource != null) {
                return deviceResource;
            } else {
                //找不到的情况下 截取pid前12位加 01 再找
                String substring = PidManager.safeSubstring(pid, 0, 12) + "01";
                DeviceResource deviceResource1 = mDeviceResourceMap.get(substring);
                if (deviceResource1 != null) {
                    return deviceResource1;
                }
            }
        } else {
            if (mDefaultDeviceResource != null) {
                return mDefaultDeviceResource;
            }
        }
        // Reached when the map holds neither key, or when both the map and the default are null.
        return null;
    }

    public void setDeviceSwitchNum(int deviceSwitchNum) {
        this.deviceSwitchNum = deviceSwitchNum;
    }
}
