/*
 * Maps room names, socket appliance types, device product ids, weather condition codes and
 * automation mode names to drawable resource ids. Room lookups find the name's position in
 * StringManager's room key array and use that position to index the parallel icon arrays here, so
 * the order of those arrays is shared across both classes. Device lookups fetch the pid's manifest
 * through AppHelper. Without a manifest they fall back to a generic icon; with one they delegate
 * to ManifestHelper, where type 2 picks the device artwork and any other type picks the group
 * artwork. Several methods return 0, meaning no resource, for empty or unrecognized input.
 */
package com.dradafen.iot.manager.resource;

import android.text.TextUtils;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

public class IconManager {
    private static final String TAG = "IconManager";
    /**
     * Default-state room icons, read by position: entry j belongs to the key at index j of
     * StringManager.getRoomIconStrings(). Both hold 32 entries, so they must be reordered or
     * extended together, or getRoomIcon shows the wrong picture or indexes past the end.
     */
    public static int[] room_icons = {
            R.mipmap.ic_room_drawing,
            R.mipmap.ic_room_master,
            R.mipmap.ic_room_secondary,
            R.mipmap.ic_room_guest,
            R.mipmap.ic_room_children,
            R.mipmap.ic_room_baby,
            R.mipmap.ic_room_cloak,
            R.mipmap.ic_room_school,
            R.mipmap.ic_room_kitchen,
            R.mipmap.ic_room_dining,
            R.mipmap.ic_room_shower,
            R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work,
            R.mipmap.ic_room_fitness,
            R.mipmap.ic_room_dancing,
            R.mipmap.ic_room_piano,
            R.mipmap.ic_room_lounge,
            R.mipmap.ic_room_toy,
            R.mipmap.ic_room_video,
            R.mipmap.ic_room_ktv,
            R.mipmap.ic_room_pethouse,
            R.mipmap.ic_room_laundry,
            R.mipmap.ic_room_balcony,
            R.mipmap.ic_room_light,
            R.mipmap.ic_room_television2,
            R.mipmap.ic_room_television,
            R.mipmap.ic_room_white_light,
            R.mipmap.ic_room_tablelamp,
            R.mipmap.ic_room_refrigerator,
            R.mipmap.ic_room_appliance,
            R.mipmap.ic_room_cabinet,
            R.mipmap.ic_room_cabinetdesklamp,
    };

    /**
     * Selected-state twins of room_icons at the same 32 positions; getRoomIconCheck indexes it
     * with the same room key index, so it must keep exactly the order of room_icons.
     */
    public static int[] room_iconChecks = {
            R.mipmap.ic_room_drawing_per,
            R.mipmap.ic_room_master_per,
            R.mipmap.ic_room_secondary_per,
            R.mipmap.ic_room_guest_per,
            R.mipmap.ic_room_children_per,
            R.mipmap.ic_room_baby_per,
            R.mipmap.ic_room_cloak_per,
            R.mipmap.ic_room_school_per,
            R.mipmap.ic_room_kitchen_per,
            R.mipmap.ic_room_dining_per,
            R.mipmap.ic_room_shower_per,
            R.mipmap.ic_room_toilet_per,
            R.mipmap.ic_room_work_per,
            R.mipmap.ic_room_fitness_per,
            R.mipmap.ic_room_dancing_per,
            R.mipmap.ic_room_piano_per,
            R.mipmap.ic_room_lounge_per,
            R.mipmap.ic_room_toy_per,
            R.mipmap.ic_room_video_per,
            R.mipmap.ic_room_ktv_per,
            R.mipmap.ic_room_pethouse_per,
            R.mipmap.ic_room_laundry_per,
            R.mipmap.ic_room_balcony_per,
            R.mipmap.ic_room_light_per,
            R.mipmap.ic_room_television2_per,
            R.mipmap.ic_room_television_per,
            R.mipmap.ic_room_white_light_per,
            R.mipmap.ic_room_tablelamp_per,
            R.mipmap.ic_room_refrigerator_per,
            R.mipmap.ic_room_appliance_per,
            R.mipmap.ic_room_cabinet_per,
            R.mipmap.ic_room_cabinetdesklamp_per,
    };
    /**
     * Room icons for the add-room choice, 24 entries, the same count as the labels from
     * StringManager.getRoomAddStrings(); it ends with ic_room_div where room_icons continues with
     * further icons.
     */
    public static int[] room_add_icons = {
            R.mipmap.ic_room_drawing,
            R.mipmap.ic_room_master,
            R.mipmap.ic_room_secondary,
            R.mipmap.ic_room_guest,
            R.mipmap.ic_room_children,
            R.mipmap.ic_room_baby,
            R.mipmap.ic_room_cloak,
            R.mipmap.ic_room_school,
            R.mipmap.ic_room_kitchen,
            R.mipmap.ic_room_dining,
            R.mipmap.ic_room_shower,
            R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work,
            R.mipmap.ic_room_fitness,
            R.mipmap.ic_room_dancing,
            R.mipmap.ic_room_piano,
            R.mipmap.ic_room_lounge,
            R.mipmap.ic_room_toy,
            R.mipmap.ic_room_video,
            R.mipmap.ic_room_ktv,
            R.mipmap.ic_room_pethouse,
            R.mipmap.ic_room_laundry,
            R.mipmap.ic_room_balcony,
            R.mipmap.ic_room_div,
    };

    /**
     * Selected-state counterparts of room_add_icons, position for position, also 24 entries.
     */
    public static int[] room_add_iconChecks = {
            R.mipmap.ic_room_drawing_per,
            R.mipmap.ic_room_master_per,
            R.mipmap.ic_room_secondary_per,
            R.mipmap.ic_room_guest_per,
            R.mipmap.ic_room_children_per,
            R.mipmap.ic_room_baby_per,
            R.mipmap.ic_room_cloak_per,
            R.mipmap.ic_room_school_per,
            R.mipmap.ic_room_kitchen_per,
            R.mipmap.ic_room_dining_per,
            R.mipmap.ic_room_shower_per,
            R.mipmap.ic_room_toilet_per,
            R.mipmap.ic_room_work_per,
            R.mipmap.ic_room_fitness_per,
            R.mipmap.ic_room_dancing_per,
            R.mipmap.ic_room_piano_per,
            R.mipmap.ic_room_lounge_per,
            R.mipmap.ic_room_toy_per,
            R.mipmap.ic_room_video_per,
            R.mipmap.ic_room_ktv_per,
            R.mipmap.ic_room_pethouse_per,
            R.mipmap.ic_room_laundry_per,
            R.mipmap.ic_room_balcony_per,
            R.mipmap.ic_room_div_per,
    };

    /**
     * Small appliance icons whose 12 positions match the length of
     * StringManager.getSocketIconStrings() and getSocketIconHints().
     */
    public static int[] socket_icons = {
            R.mipmap.ic_socket_icon_lamp,           //0
            R.mipmap.ic_socket_icon_tv,             //1
            R.mipmap.ic_socket_icon_dispenser,      //2
            R.mipmap.ic_socket_icon_calorifier,     //3
            R.mipmap.ic_socket_icon_washer,         //4
            R.mipmap.ic_socket_icon_fridge,         //5
            R.mipmap.ic_socket_icon_conditioner,    //6
            R.mipmap.ic_socket_icon_fan,            //7
            R.mipmap.ic_socket_icon_humidifier,     //8
            R.mipmap.ic_socket_icon_pansonic,       //9
            R.mipmap.ic_socket_icon_cooker,         //10
            R.mipmap.ic_socket_icon_other,          //11
    };
    /**
     * Large icons for the same 12 appliance positions as socket_icons, using the _close artwork;
     * socket_BigIconChecks holds the other variant at the same indexes.
     */
    public static int[] socket_BigIcons = {
            R.mipmap.ic_socket_lamp_close,
            R.mipmap.ic_socket_tv_close,
            R.mipmap.ic_socket_dispenser_close,
            R.mipmap.ic_socket_calorifier_close,
            R.mipmap.ic_socket_washer_close,
            R.mipmap.ic_socket_fridge_close,
            R.mipmap.ic_socket_conditioner_close,
            R.mipmap.ic_socket_fan_close,
            R.mipmap.ic_socket_humidifier_close,
            R.mipmap.ic_socket_pansonic_close,
            R.mipmap.ic_socket_rice_cooker_close,
            R.mipmap.ic_socket_other_close,
    };
    public static int[] socket_BigIconChecks = {
            R.mipmap.ic_socket_lamp,
            R.mipmap.ic_socket_tv,
            R.mipmap.ic_socket_dispenser,
            R.mipmap.ic_socket_calorifier,
            R.mipmap.ic_socket_washer,
            R.mipmap.ic_socket_fridge,
            R.mipmap.ic_socket_conditioner,
            R.mipmap.ic_socket_fan,
            R.mipmap.ic_socket_humidifier,
            R.mipmap.ic_socket_pansonic,
            R.mipmap.ic_socket_rice_cooker,
            R.mipmap.ic_socket_other,
    };
    /**
     * Two generic device icons: socket at index 0, light at index 1.
     */
    public static int[] device_icons = {
            R.mipmap.ic_socket,
            R.mipmap.ic_light,
    };

    /**
     * Linear search of the 32 room keys for an exact, case-sensitive match, returning the first
     * matching index or -1. A null name never matches because equals(null) is false, so it also
     * gives -1. The key array is rebuilt by StringManager on every call.
     */
    public static int getRoomIconIndex(String resName) {
        String[] roomIconStrings = StringManager.getInstance().getRoomIconStrings();
        for (int j = 0; j < roomIconStrings.length; j++) {
            if (roomIconStrings[j].equals(resName))
                return j;
        }
        return -1;
    }

    /**
     * Falls back to the generic ic_room for unknown names. Example: "ic_kitchen" is found at index
     * 8, giving room_icons[8], ic_room_kitchen; "ic_garage" gives -1 and so ic_room.
     */
    public static int getRoomIcon(String resName) {
        int resIndex = getRoomIconIndex(resName);
        if (resIndex != -1)
            return room_icons[resIndex];
        else
            return R.mipmap.ic_room;
    }

    /**
     * Same lookup as getRoomIcon, but it reads room_iconChecks and falls back to ic_room_per for
     * unknown names.
     */
    public static int getRoomIconCheck(String resName) {
        int resIndex = getRoomIconIndex(resName);
        if (resIndex != -1)
            return room_iconChecks[resIndex];
        else
            return R.mipmap.ic_room_per;
    }

    /**
     * A null or empty pid returns 0 before any manifest lookup. Otherwise isOpen chooses between
     * the open and closed variants, and type is passed through unchanged to choose device or group
     * artwork.
     */
    public static int getDeviceCardIcon(String pid, boolean isOpen, int type) {
        if (TextUtils.isEmpty(pid)) {
            return 0;
        }
        if (isOpen) {
            return getDeviceOpenIcon(pid, type);
        }
        return getDeviceCloseIcon(pid, type);
    }

    /**
     * 智能设备卡片右下角状态图标
     */
    public static int getDeviceCardStateIcon(String pid, boolean isOpen) {
        // The pid is only tested for emptiness here. Any non-empty pid gets the on or off badge
        // without checking that a manifest exists.
        if (TextUtils.isEmpty(pid)) {
            return 0;
        }
        if (isOpen) {
            return R.mipmap.ic_device_state_on;
        }
        return R.mipmap.ic_device_state_off;
    }

    public static int getDeviceIcon(String pid, int type) {
        if (TextUtils.isEmpty(pid)) {
            return 0;
        }
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        // A pid without a manifest still gets an icon, the generic ic_common_device, rather than
        // 0; only an empty pid gives 0.
        if (null == manifest) {
            return R.mipmap.ic_common_device;
        }

        // type 2 uses the device icon, anything else the group icon
        if (type == 2) {
            return ManifestHelper.getDeviceIcon(pid);
        } else {
            return ManifestHelper.getGroupIcon(pid);
        }
    }

    /**
     * Unlike getDeviceIcon, this does not test pid for emptiness itself; getDeviceCardIcon does
     * that before calling it. A missing manifest yields ic_common_device; otherwise type 2 selects
     * ManifestHelper's device open icon and any other value the group open icon.
     */
    public static int getDeviceOpenIcon(String pid, int type) {
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        if (null == manifest) {
            return R.mipmap.ic_common_device;
        }
        if (type == 2) {
            return ManifestHelper.getDeviceOpenIcon(pid);
        } else {
            return ManifestHelper.getGroupOpenIcon(pid);
        }
    }

    /**
     * Closed-state mirror of getDeviceOpenIcon, with the same ic_common_device fallback and the
     * same type rule.
     */
    public static int getDeviceCloseIcon(String pid, int type) {
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        if (null == manifest) {
            return R.mipmap.ic_common_device;
        }
        if (type == 2) {
            return ManifestHelper.getDeviceCloseIcon(pid);
        } else {
            return ManifestHelper.getGroupCloseIcon(pid);
        }
    }

    /**
     * Auto-state version of the same pattern: the generic icon without a manifest, the device
     * variant for type 2, the group variant otherwise.
     */
    public static int getDeviceAutoIcon(String pid, int type) {
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
        if (null == manifest) {
            return R.mipmap.ic_common_device;
        }
        if (type == 2) {
            return ManifestHelper.getDeviceAutoIcon(pid);
        } else {
            return ManifestHelper.getGroupAutoIcon(pid);
        }
    }

    /**
     * Maps the numeric condition code to an icon by range. Codes in the gaps, such as 105 to 299
     * or anything above 515, get the generic ic_weather. Example: "305" parses to 305, falls in
     * 300 to 399 and returns the rain icon.
     */
    public static int getWeatherRes(String con_code) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and
        // nothing here catches it, so callers must pass digits.
        int code = Integer.parseInt(con_code);
        if (code == 100) {
            return R.mipmap.ic_weather_sunny;
        } else if (code >= 101 && code <= 104) {
            return R.mipmap.ic_weather_cloudy;
        } else if (code >= 300 && code <= 399) {
            return R.mipmap.ic_weather_rain;
        } else if (code >= 400 && code <= 499) {
            return R.mipmap.ic_weather_snow;
        } else if (code >= 500 && code <= 515) {
            return R.mipmap.ic_weather_fog;
        } else return R.mipmap.ic_weather;
    }

    /**
     * 获取auto icon
     */
    public static int getAutoIcon(String icon_name) {
        // Returns 0 for null and for any name other than the six mode keys, which are the same six
        // listed by StringManager.getAutoIconStrings(). Matching is exact and case-sensitive.
        if (null == icon_name) return 0;
        if (icon_name.equals("ic_mode_ordinary")) {
            return R.mipmap.ic_auto_mode1_nromal;
        } else if (icon_name.equals("ic_mode_hightemp")) {
            return R.mipmap.ic_auto_mode1_high;
        } else if (icon_name.equals("ic_mode_getup")) {
            return R.mipmap.ic_auto_mode1_up;
        } else if (icon_name.equals("ic_mode_sleep")) {
            return R.mipmap.ic_auto_mode1_sleep;
        } else if (icon_name.equals("ic_mode_leavehome")) {
            return R.mipmap.ic_auto_mode1_back;
        } else if (icon_name.equals("ic_mode_gohome")) {
            return R.mipmap.ic_auto_mode1_go;
        }
        return 0;
    }
}
