package com.dradafen.iot.common;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clean-up of the app's internal cache directory.
 */
public class DataCleanManager {

    /**
     * Deletes everything inside the app's internal cache directory (the directory itself stays).
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    /**
     * Total size of the file or directory tree, formatted by {@link #getFormatSize(double)}.
     */
    public static String getCacheSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * Bytes as text in B, KB, MB, GB or TB with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024. Below 1 KB the whole byte count is printed without decimals,
        // e.g. 1023 gives "1023B".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return round(gigaByte) + "GB";
        }
        return round(teraBytes) + "TB";
    }

    private static String round(double value) {
        // Going through Double.toString rounds the printed decimal, not the binary value. 1.005
        // gives "1.01", whereas new BigDecimal(1.005) would give "1.00".
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read; that entry then counts 0
        // bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteFilesIn(File directory) {
        // A missing path or a plain file is left alone.
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            // The contents go first, since File.delete does not remove a non-empty directory.
            if (child.isDirectory()) {
                deleteFilesIn(child);
            }
            // The delete result is not checked: anything that cannot be removed stays, and the
            // loop carries on.
            child.delete();
        }
    }
}
