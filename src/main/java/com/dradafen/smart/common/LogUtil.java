/*
 * Wraps logcat, prefixing every tag with logTag and gating each level with its own flag. The d, i
 * and e string overloads also pass the entry to print2File, which, only while SAVE_LOG is set,
 * timestamps it and hands a LogFileWriter to a two-thread pool that appends it to a daily file.
 * initLog switches all level and channel flags together and sets the log folder; tagLog and its
 * tcp, mqtt and udp wrappers form a separate channel controlled by LOG_TCP, LOG_MQTT and LOG_UDP.
 */
package com.dradafen.smart.common;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUtil {
    public static String LOG_FILE_PATH = "";
    /***
     * Save log to a file
     */
    public static boolean SAVE_LOG = false;
    public static String logTag = "IOT*";

    /**
     * Log level
     */
    public static boolean LOGV = true;
    private static boolean LOGD = true;
    private static boolean LOGI = true;
    private static boolean LOGW = true;
    private static boolean LOGE = true;

    public static void d(String tag, String content) {
        if (LOGD) {
            Log.d(logTag + tag, content);
            print2File(tag, content);
        }
    }

    public static void d(String tag, String content, boolean showLog) {
        if (LOGD && showLog) {
            Log.d(logTag + tag, content);
            print2File(tag, content);
        }
    }

    public static void e(String tag, String content) {
        if (LOGE) {
            Log.e(logTag + tag, content);
            print2File(tag, content);
        }
    }

    public static void e(String tag, String content, Throwable tr) {
        if (LOGE) {
            Log.e(logTag + tag, content, tr);
            // The file copy gets the message with the throwable's message appended, not the stack
            // trace that logcat receives.
            print2File(tag, tr != null ? content + tr.getMessage() : content);
        }
    }

    /**
     * Joins the items as "元素i = [item]_" and writes only to logcat, never to the file; a null list
     * prints nothing.
     */
    public static void e(String tag, List list) {
        if (!LOGE) return;
        if (list == null) return;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append("元素" + i + " = [" + list.get(i) + "]");
            sb.append("_");
        }
        Log.e(logTag + tag, sb.toString());
    }

    public static void i(String tag, String content) {
        if (LOGI) {
            Log.i(logTag + tag, content);
            print2File(tag, content);
        }
    }

    public static void i(String tag, List list) {
        if (!LOGI) return;
        if (list == null) return;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append("元素" + i + " = [" + list.get(i) + "]");
            sb.append("_");
        }
        // Written through Log.e, like the error-list overload above, so it appears at error
        // priority.
        Log.e(logTag + tag, sb.toString());
    }


    public static void v(String tag, String content, boolean showLog) {
        if (LOGV && showLog) {
            Log.v(logTag + tag, content);
        }
    }

    public static void v(String tag, String content) {
        if (LOGV) {
            Log.v(logTag + tag, content);
        }
    }

    public static void w(String tag, String content) {
        if (LOGW) {
            Log.w(logTag + tag, content);
        }
    }

    /**
     * The logTag parameter, not the field of that name, becomes LOG_FILE_PATH, the folder under
     * external storage that LogFileWriter appends to; the logcat prefix field is left unchanged.
     */
    public static void initLog(String logTag, boolean isLog) {
        LOGV = isLog;
        LOGD = isLog;
        LOGI = isLog;
        LOGW = isLog;
        LOGE = isLog;


        LOG_UDP = isLog;
        LOG_TCP = isLog;
        LOG_MQTT = isLog;

        LOG_FILE_PATH = logTag;
    }

    private static boolean createOrExistsDir(File file) {
        // True when the path already is a directory or mkdirs succeeds; null or an existing
        // non-directory gives false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    private static boolean createOrExistsFile(String filePath) {
        File file = isSpace(filePath) ? null : new File(filePath);
        return createOrExistsFile(file);
    }

    /**
     * An existing path counts only if it is a regular file; otherwise the parent folders are made
     * first, and a creation failure returns false.
     */
    private static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    //用来保存log到sdcard的线程池
    private static ExecutorService mThreadPool = Executors.newFixedThreadPool(2);

    /**
     * 把log写入文件
     */
    private synchronized static void print2File(String tag, String msg) {
        if (!SAVE_LOG) {
            return;
        }
        // Names one file per day by four-digit month and day, without the year, so the same day in
        // different years shares a file; each entry starts with a form feed, then the time, tag
        // and message.
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd", Locale.getDefault());
        SimpleDateFormat dateSdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault());
        String fileName = sdf.format(now);
        final String content = "\f\n" + dateSdf.format(now) + tag + ": " + msg;
        mThreadPool.execute(new LogFileWriter(fileName, content));
    }


    /**
     * 是否打印日志到logcat，
     */
    public static boolean LOG_UDP = false;
    public static boolean LOG_TCP = true;
    public static boolean LOG_MQTT = true;
    public static String FLAG_UDP = "UDP*";
    public static String FLAG_TCP = "TCP*";
    public static String FLAG_MQTT = "MQTT*";


    /**
     * Logs only when the tag equals one of the three flag strings and that channel's switch is on;
     * the logcat tag is the flag plus method, without the logTag prefix, and nothing is written to
     * the file.
     */
    public static void tagLog(String tag, String method, String content) {
        if (tag != null && !tag.isEmpty()) {
            if ((FLAG_UDP.equals(tag) && LOG_UDP) || (FLAG_TCP.equals(tag) && LOG_TCP) || (FLAG_MQTT.equals(tag) && LOG_MQTT)) {
                Log.d(tag + method, content);
            }
        }
    }

    public static void tcpLog(String method, String content) {
        tagLog(LogUtil.FLAG_TCP, method, content);
    }


    public static void mqttLog(String method, String content) {

        tagLog(LogUtil.FLAG_MQTT, method, content);
    }

    public static void udpLog(String method, String content) {

        tagLog(LogUtil.FLAG_UDP, method, content);
    }
}
