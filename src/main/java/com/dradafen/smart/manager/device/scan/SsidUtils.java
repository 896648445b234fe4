/*
 * Static helpers that check an SSID against the seven-segment device pattern and pull the error
 * code or a product fragment out of it. parseErrorCode and extractProductId return -5 or an empty
 * string when the SSID is empty or does not match.
 */
package com.dradafen.smart.manager.device.scan;

import android.os.Build;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

 public class SsidUtils implements ScanSsidCodec {
    private static int scanIntervalTime = 6000;
    static {
        if (Build.VERSION.SDK_INT > 27) {
            scanIntervalTime = 21000;
            LogUtil.d("ScanWifiDeviceTask", "static initializer() called DEFAULT_SCAN_INTERVAL_TIME=" + scanIntervalTime);
        }//API 28以上的设备使用更长的扫描间隔
    }

    public static int parseErrorCode(String ssid) {
        if (TextUtils.isEmpty(ssid)) return -5;
        if (!matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) return -5;
        // The pattern fixes the last segment at two characters, so this reads exactly those, e.g.
        // "_0A" gives 10.
        String temp = ssid.substring(ssid.lastIndexOf("_") + 1, ssid.lastIndexOf("_") + 3);
        int    errCode;
        errCode = Integer.parseInt(temp, 16);
        return errCode;
    }

    public static boolean matchesPattern(String regex, String input) {
        // The regex is compiled anew on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * 从SSID中取第2、3段拼接返回
     */
    public static String extractProductId(String ssid) {
        if (TextUtils.isEmpty(ssid)) return "";
        if (!matchesPattern("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) return "";
        // For example, "AB_12_3456_78_9ABC_0A1B2C_05" gives "123456".
        String[] split = ssid.split("_");
        return split[1] + split[2];
    }
}
