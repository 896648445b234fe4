package com.dradafen.iot.common;

/**
 * The app's toast entry point; hands the text to the Toast library set up in App
 * (com.hjq.toast.ToastUtils.init), which shows it on the main thread.
 */
public class ToastUtils {

    public static void show(int resId) {
        com.hjq.toast.ToastUtils.show(resId);
    }

    /**
     * Passes the text on as given, with no null or empty check here.
     */
    public static void show(CharSequence text) {
        com.hjq.toast.ToastUtils.show(text);
    }
}
