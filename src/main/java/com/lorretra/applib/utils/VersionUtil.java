package com.lorretra.applib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App version helpers.
 */
public class VersionUtil {

    /**
     * The versionName of the installed package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName gives "", just as an unreadable package does.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers: positive when version1 is newer, 0 when
     * equal, negative when older; "1.2" equals "1.2.0". A part that is not a number compares as
     * text.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1 == null || version2 == null) {
            // A null version is older than any non-null one; two nulls are equal.
            return version1 == null ? (version2 == null ? 0 : -1) : 1;
        }
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            String p1 = i < parts1.length ? parts1[i] : "0";
            String p2 = i < parts2.length ? parts2[i] : "0";
            int diff;
            try {
                // Compared as longs, so "1.10" is newer than "1.9" and long numeric parts do not
                // overflow.
                diff = Long.compare(Long.parseLong(p1), Long.parseLong(p2));
            } catch (NumberFormatException e) {
                // Text order for mixed parts: "10a" sorts before "9a", and a blank version is
                // older than "0".
                diff = p1.compareTo(p2);
            }
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
