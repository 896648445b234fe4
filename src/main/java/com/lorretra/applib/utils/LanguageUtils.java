/*
 * Reads the device locale and time zone and turns them into simple codes. Language checks go from
 * the configuration locale through getLanguageEnv to a Chinese test, and then to an app language
 * of "cn" or "en". getTimeZone reduces the current zone to a decimal hour offset string through
 * three fallbacks. Nothing is cached: each call reads the locale or zone again and builds the
 * abbreviation map again.
 */
package com.lorretra.applib.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class LanguageUtils {
    private static final String TAG = "LanguageUtils";
    /**
     * Uses the JVM default locale, which can differ from the context's configuration locale that
     * getLanguage2 reads.
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        LogUtil.d(TAG,"getLanguage() called language="+language);
        return language;
    }

    public static String getLanguage2(Context context){
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return language;
    }
    /**
     *
     * 判断是否为中文
     */
    public static boolean isLunarSetting(Context context) {
        // Matches "zh" with any country, because getLanguageEnv leaves the bare "zh" for countries
        // other than CN and TW.
        String language = getLanguageEnv(context);
        if (language != null && (language.trim().equalsIgnoreCase("zh")
                || language.trim().equalsIgnoreCase("zh-CN")
                || language.trim().equalsIgnoreCase("zh-TW"))) {
            return true;
        }
        return false;

    }
    /**
     * 获取应用语言
     * @param context
     * @return 中文返回 cn，其他返回 en
     */
    public static String getLanguage(Context context) {
        if (isLunarSetting(context)){
            return "cn";
        }else {
            return "en";
        }

    }

    /**
     * 获取国家编码
     */
    public static String getCountryCode(Context context) {
        // Falls back to "US" only if reading the configuration throws.
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            LogUtil.d(TAG,"getCountryCode() called with: Country() = ["+locale.getCountry()+"]");
            return locale.getCountry();
        }catch (Exception e){
            return "US";
        }
    }

    private static String getLanguageEnv(Context context) {

        // Builds a tag only for zh-CN, zh-TW, pt-BR and pt-PT; every other locale returns just the
        // language code, e.g. "en" for English (UK).
        Locale l = context.getResources().getConfiguration().locale;
        String language = l.getLanguage();
        String country = l.getCountry().toLowerCase();
        if ("zh".equalsIgnoreCase(language)) {
            if ("cn".equalsIgnoreCase(country)) {
                language = "zh-CN";
            } else if ("tw".equalsIgnoreCase(country)) {
                language = "zh-TW";
            }
        } else if ("pt".equalsIgnoreCase(language)) {
            if ("br".equalsIgnoreCase(country)) {
                language = "pt-BR";
            } else if ("pt".equalsIgnoreCase(country)) {
                language = "pt-PT";
            }
        }
        return language;
    }

    public static String getTimezoneID(){
        TimeZone tz = TimeZone.getDefault();
        String strTzOrigin = tz.getID();
        LogUtil.d(TAG, "getTimezoneDisplayName() called strTzOrigin=" + strTzOrigin);
        return strTzOrigin;
    }
    /**
     * Returns hours plus minutes as a decimal, for example a short name of "GMT-03:30" gives
     * "-3.5" and "GMT+08:00" gives "8.0"; any exception gives "08.00".
     */
    public static String getTimeZone() {
        try {
            String strTzOrigin;
            String strTz ;
            // Below API 24 the java.util zone is used; from API 24 the ICU zone is used. Both give
            // the short name for the current daylight state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                TimeZone tzDefault = TimeZone.getDefault();
                strTzOrigin = tzDefault.getDisplayName(tzDefault.inDaylightTime(new Date()), TimeZone.SHORT);
            }else {
                android.icu.util.TimeZone icuTz = android.icu.util.TimeZone.getDefault();
                strTzOrigin = icuTz.getDisplayName(icuTz.inDaylightTime(new Date()), android.icu.util.TimeZone.SHORT);
            }
            LogUtil.d(TAG,"getTimeZone() called 第一种方法获取的时区原始值："+strTzOrigin);
            //去掉字母，保留数字部分
            strTz = getNumberString(strTzOrigin);
            LogUtil.d(TAG,"getTimeZone() called 替换后的strTz="+strTz);

            if (TextUtils.isEmpty(strTz)) {
                // Yields null if the abbreviation is not in the map, and TextUtils.isEmpty treats
                // that null as empty.
                strTz = getAllTimezoneMap().get(strTzOrigin);
                LogUtil.d(TAG,"getTimeZone() called 第二种方法获取的时区原始值："+strTz);
                if (strTz!= null) {
                    strTz = getNumberString(strTz.toUpperCase());
                }
            }
            if (TextUtils.isEmpty(strTz)){
                // The last fallback: getTimeZoneOffset yields "GMT8", which is stripped to "8".
                strTz = getTimeZoneOffset();
                LogUtil.d(TAG,"getTimeZone() called 第三种方法获取的时区原始值："+strTz);
                if (strTz!=null){
                    strTz = getNumberString(strTz);
                }
            }

            LogUtil.d(TAG,"getTimeZone() called strTz="+strTz);
            // If every fallback left null, this throws, and the catch returns "08.00".
            strTz = strTz.trim();
            //截取小时和分钟
            String[] split = strTz.split(":");
            // Integer.parseInt accepts a leading "+", so "+09" parses to 9.
            int hour = Integer.parseInt(split[0]);
            int time = 0;
            if (split.length>1){
                time = Integer.parseInt(split[1]);
            }
            // The sign comes from the hour alone, so the minutes are added to the absolute hour
            // and the sign is put back: -3 and 30 give "-3.5".
            String value = hour<0?"-":"";
            value = value+(Math.abs(hour)+(float)time/60)+"";
            LogUtil.d(TAG,"getTimeZone() called hour="+hour+" time="+time);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "08.00";
        }
    }

    private static String getNumberString(String sourceStr) {
        // Removes ASCII letters only, so signs, digits, colons and dots are kept.
        return sourceStr.replaceAll("[a-zA-Z]", "");
    }
    public static String getTimeZoneOffset(){
        try {
            long time = System.currentTimeMillis();
            TimeZone   timeZone1 =TimeZone.getDefault();

            // The offset in milliseconds is divided by 3600000 with integer division, so
            // fractional hours are truncated: +5:30 gives "GMT5".
            String timezone = "GMT"+String.valueOf(timeZone1.getOffset(time)/3600000);
            LogUtil.d(TAG,"getTimeZoneOffset() called timezone="+timezone);
            return timezone;
        } catch (Exception e) {
            e.printStackTrace();
            return "08.00";
        }

    }

    /**
     * Maps short zone abbreviations to "+HH:MM" or "-HH:MM" offsets, for use when the display name
     * has no numeric part. A new map is built on every call.
     */
    public static HashMap<String, String> getAllTimezoneMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("IDLE", "+12:00");
        map.put("NZDT", "+13:00");
        map.put("NZST", "+12:00");
        map.put("NZT", "+12:00");
        map.put("AESST", "+11:00");
        map.put("ACSST", "+10:30");
        map.put("CADT", "+10:30");
        map.put("SADT", "+10:30");
        map.put("AEST", "+10:00");
        map.put("EAST", "+10:00");
        map.put("GST", "+10:00");
        map.put("LIGT", "+10:00");
        map.put("SAST", "+09:30");
        map.put("CAST", "+09:30");
        map.put("AWSST", "+09:00");
        map.put("JST", "+09:00");
        map.put("KST", "+09:00");
        map.put("WDT", "+09:00");
        map.put("SST", "+02:00");
        map.put("BST", "+01:00");
        map.put("CET", "+01:00");
        map.put("FST", "+01:00");
        map.put("MET", "+01:00");
        map.put("MEWT", "+01:00");
        map.put("NDT", "-02:30");
        map.put("ADT", "-03:00");
        map.put("AWT", "-03:00");
        map.put("BRT", "-03:00");
        map.put("NFT", "-03:30");
        map.put("NST", "-03:30");
        map.put("AST", "-04:00");
        map.put("ACST", "-04:00");
        map.put("ACT", "-05:00");
        map.put("EDT", "-04:00");
        map.put("CDT", "-05:00");
        map.put("EST", "-05:00");
        map.put("CST", "-06:00");
        map.put("MDT", "-06:00");
        map.put("MST", "-07:00");
        map.put("PDT", "-07:00");
        map.put("AKDT", "-08:00");
        map.put("PST", "-08:00");
        map.put("YDT", "-08:00");
        map.put("AKST", "-09:00");
        map.put("HDT", "-09:00");
        map.put("YST", "-09:00");
        map.put("MART", "-09:30");
        map.put("AHST", "-10:00");
        map.put("HST", "-10:00");
        map.put("CAT", "-10:00");
        map.put("NT", "-11:00");
        map.put("IDLW", "-12:00");
        return map;
    }
}
