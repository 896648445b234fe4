/*
 * Supplies the fixed string lists that the resource managers and screens work from: localized
 * labels read from the app's string resources through App.getApp(), plus raw icon keys and
 * repeat-mode keys. Each getter builds a new array on every call, so labels reflect the resources
 * current at that moment and a caller may alter its copy without affecting others. Several arrays
 * line up by position with IconManager's icon arrays, so their order is shared across the two
 * classes. getDeviceStateHint combines a device manifest with ManifestHelper hints to produce a
 * one-line status for a device.
 */
package com.dradafen.iot.manager.resource;

import android.content.Context;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.ArrayList;
import java.util.List;

public class StringManager {
    /**
     * Private, so the only instance comes from getInstance(). The class has no instance fields, so
     * the single instance carries no state.
     */
    private StringManager() {}

    private static StringManager instance;

    /**
     * Creates the instance lazily. The null check is repeated inside the lock so that two threads
     * passing the first check together still create only one instance.
     */
    public static StringManager getInstance() {
        if (instance == null) {
            synchronized (StringManager.class) {
                if (instance == null) {
                    instance = new StringManager();
                }
            }
        }
        return instance;
    }

    /**
     * Two localized labels: index 0 from userinfo_page_icon_phone and index 1 from
     * userinfo_page_icon_gallery. getIconSelectList wraps them in a list.
     */
    public String[] getIconSelectStrings() {
        return new String[]{
                App.getApp().getString(R.string.userinfo_page_icon_phone),
                App.getApp().getString(R.string.userinfo_page_icon_gallery),
        };
    }

    /**
     * 24 localized room names, room_manager_name_1 to _24 in order; this is the same count as
     * IconManager.room_add_icons.
     */
    public String[] getRoomAddStrings() {
        return new String[]{
                App.getApp().getString(R.string.room_manager_name_1),
                App.getApp().getString(R.string.room_manager_name_2),
                App.getApp().getString(R.string.room_manager_name_3),
                App.getApp().getString(R.string.room_manager_name_4),
                App.getApp().getString(R.string.room_manager_name_5),
                App.getApp().getString(R.string.room_manager_name_6),
                App.getApp().getString(R.string.room_manager_name_7),
                App.getApp().getString(R.string.room_manager_name_8),
                App.getApp().getString(R.string.room_manager_name_9),
                App.getApp().getString(R.string.room_manager_name_10),
                App.getApp().getString(R.string.room_manager_name_11),
                App.getApp().getString(R.string.room_manager_name_12),
                App.getApp().getString(R.string.room_manager_name_13),
                App.getApp().getString(R.string.room_manager_name_14),
                App.getApp().getString(R.string.room_manager_name_15),
                App.getApp().getString(R.string.room_manager_name_16),
                App.getApp().getString(R.string.room_manager_name_17),
                App.getApp().getString(R.string.room_manager_name_18),
                App.getApp().getString(R.string.room_manager_name_19),
                App.getApp().getString(R.string.room_manager_name_20),
                App.getApp().getString(R.string.room_manager_name_21),
                App.getApp().getString(R.string.room_manager_name_22),
                App.getApp().getString(R.string.room_manager_name_23),
                App.getApp().getString(R.string.room_manager_name_24),
        };
    }

    /**
     * Room icon keys searched by IconManager.getRoomIconIndex. Position j selects
     * IconManager.room_icons[j] and room_iconChecks[j], so this list must keep the same 32 entries
     * in the same order as those arrays.
     */
    public String[] getRoomIconStrings() {
        return new String[]{
                "ic_drawing",
                "ic_master",
                "ic_secondarybed",
                "ic_guest",
                "ic_childrens",
                "ic_babys",
                "ic_cloak",
                "ic_school",
                "ic_kitchen",
                "ic_dining",
                "ic_shower",
                "ic_toilet",
                "ic_work",
                "ic_fitness",
                "ic_dancing",
                "ic_piano",
                "ic_lounge",
                "ic_toy",
                "ic_video",
                "ic_kboxday",
                "ic_pethouse",
                "ic_laundry",
                "ic_balcony",
                "ic_light",
                "ic_television",
                "ic_computer",
                "ic_whitelight",
                "ic_tablelamp",
                "ic_refrigerator",
                "ic_appliance",
                "ic_cabinet",
                "ic_cabinetdesklamp",
        };
    }

    /**
     * The six automation mode keys. IconManager.getAutoIcon recognizes exactly these names, and
     * because it matches by name, their order here does not affect it.
     */
    public String[] getAutoIconStrings() {
        return new String[]{
                "ic_mode_ordinary",
                "ic_mode_hightemp",
                "ic_mode_getup",
                "ic_mode_sleep",
                "ic_mode_gohome",
                "ic_mode_leavehome",
        };
    }

    /**
     * 设备分类图标名称
     */
    public String[] getSocketIconStrings() {
        // Twelve keys, the same length as IconManager.socket_icons and getSocketIconHints(), so an
        // index found here stays within range of those arrays.
        return new String[]{
                "ic_desklamp",
                "ic_changetv",
                "ic_waterdispenser",
                "ic_changeheater",
                "ic_washingmachine",
                "ic_changerefrige",
                "ic_airconditioner",
                "ic_changefanner",
                "ic_humidifier",
                "ic_microwave",
                "ic_ricecooker",
                "ic_changesocket",
        };
    }

    /**
     * Twelve localized appliance hints, device_image_page_1 to _12, in the same positions as
     * getSocketIconStrings().
     */
    public String[] getSocketIconHints() {
        return new String[]{
                App.getApp().getString(R.string.device_image_page_1),
                App.getApp().getString(R.string.device_image_page_2),
                App.getApp().getString(R.string.device_image_page_3),
                App.getApp().getString(R.string.device_image_page_4),
                App.getApp().getString(R.string.device_image_page_5),
                App.getApp().getString(R.string.device_image_page_6),
                App.getApp().getString(R.string.device_image_page_7),
                App.getApp().getString(R.string.device_image_page_8),
                App.getApp().getString(R.string.device_image_page_9),
                App.getApp().getString(R.string.device_image_page_10),
                App.getApp().getString(R.string.device_image_page_11),
                App.getApp().getString(R.string.device_image_page_12),
        };
    }

    /**
     * 定时重复周期数据
     */
    public String[] getTimeRepeatStrings() {
        // Five repeat-mode keys, the same count and order as the labels from getRepeatStrings(),
        // so index i here and index i there describe the same mode.
        return new String[]{
                "once",
                "every",
                "week",
                "rest",
                "self"
        };
    }

    /**
     * 定时重复周期字符串资源
     */
    public String[] getRepeatStrings() {
        // Five localized repeat labels, in the same positions as the keys from
        // getTimeRepeatStrings().
        return new String[]{
                App.getApp().getString(R.string.common_clock_page_execute_once),
                App.getApp().getString(R.string.device_timer_page_repeat_1),
                App.getApp().getString(R.string.device_timer_page_repeat_2),
                App.getApp().getString(R.string.device_timer_page_repeat_3),
                App.getApp().getString(R.string.device_countdown_page_date_6)
        };
    }


    /**
     * Seven localized weekday labels, device_timer_page_date_1 to _7. getWeekStringsEvery holds
     * the every_date forms at the same seven positions.
     */
    public String[] getWeekStrings() {
        return new String[]{
                App.getApp().getString(R.string.device_timer_page_date_1),
                App.getApp().getString(R.string.device_timer_page_date_2),
                App.getApp().getString(R.string.device_timer_page_date_3),
                App.getApp().getString(R.string.device_timer_page_date_4),
                App.getApp().getString(R.string.device_timer_page_date_5),
                App.getApp().getString(R.string.device_timer_page_date_6),
                App.getApp().getString(R.string.device_timer_page_date_7)
        };
    }

    public String[] getWeekStringsEvery() {
        return new String[]{
                App.getApp().getString(R.string.device_timer_page_every_date_1),
                App.getApp().getString(R.string.device_timer_page_every_date_2),
                App.getApp().getString(R.string.device_timer_page_every_date_3),
                App.getApp().getString(R.string.device_timer_page_every_date_4),
                App.getApp().getString(R.string.device_timer_page_every_date_5),
                App.getApp().getString(R.string.device_timer_page_every_date_6),
                App.getApp().getString(R.string.device_timer_page_every_date_7)
        };
    }

    //开关灯指令项字符串资源
    public String[] getFanlmpTimerStrings() {
        // Three labels, taken from the open, close and cancel resources in that order;
        // getCmdSelectList wraps them in a list.
        return new String[]{
                App.getApp().getString(R.string.common_clock_page_open),
                App.getApp().getString(R.string.common_clock_page_close),
                App.getApp().getString(R.string.common_btn_cancel)
        };
    }

    /**
     * Index 0 is the online label and index 1 the offline label; getCameraStateHint depends on
     * that order.
     */
    public String[] getCameraStates() {
        return new String[]{
                App.getApp().getString(R.string.device_power_online),
                App.getApp().getString(R.string.device_power_offline)
        };
    }

    public List<String> getIconSelectList() {
        return getStringList(getIconSelectStrings());
    }

    public List<String> getCmdSelectList() {
        return getStringList(getFanlmpTimerStrings());
    }

    /**
     * An offline device always gets the offline label, and no manifest lookup happens. For an
     * online device: a missing manifest gives an empty string. A device that has on/off and
     * exactly one switch gets its open or close hint from ManifestHelper. Every other online
     * device, including ones with several switches, gets the generic online label.
     */
    public String getDeviceStateHint(String pid, boolean isOpen, boolean isOnline) {
        if (isOnline) {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
            if (deviceManifest == null) {
                return "";
            }
            if (deviceManifest.getDeviceConfig().isHaveOnOff() && deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
                if (isOpen) {
                    int deviceOpenHint = ManifestHelper.getDeviceOpenHint(pid);
                    // 0 means the manifest has no hint resource. Passing 0 to getString would
                    // throw Resources.NotFoundException, so it becomes an empty string instead;
                    // the close branch below does the same.
                    if (deviceOpenHint == 0) {
                        return "";
                    }
                    return App.getApp().getString(deviceOpenHint);
                } else {
                    int deviceCloseHint = ManifestHelper.getDeviceCloseHint(pid);
                    if (deviceCloseHint == 0) {
                        return "";
                    }
                    return App.getApp().getString(deviceCloseHint);
                }
            } else {
                return App.getApp().getString(R.string.device_power_online);
            }
        }
        return App.getApp().getString(R.string.device_power_offline);
    }

    /**
     * Only state 2 maps to the offline label. Every other value, including unknown ones, reads as
     * online.
     */
    public String getCameraStateHint(int state) {
        if (state == 2) {
            return getCameraStates()[1];
        }
        return getCameraStates()[0];
    }

    /**
     * Copies the array into a new ArrayList in the same order. A null array throws
     * NullPointerException at strings.length; null elements are copied as they are.
     */
    public List<String> getStringList(String[] strings) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }
        return list;
    }

    /**
     * Returns the index of the first exact match, or -1 when there is none. A null str never
     * matches, but a null element in strings throws NullPointerException, because equals is called
     * on the element.
     */
    public int getStringIndex(String[] strings, String str) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param resIds  res id的List
     */
    public String[] getResListToStrings(List<Integer> resIds, Context context) {
        // Returns null, not an empty array, for a null or empty list, so callers must check for
        // null. Each id is resolved through the given context rather than App.getApp(), so the
        // labels follow that context's resources.
        String[] result = null;
        if (null != resIds && resIds.size() > 0) {
            result = new String[resIds.size()];
            for (int i = 0; i < resIds.size(); i++) {
                result[i] = context.getString(resIds.get(i));
            }
        }
        return result;
    }

}
