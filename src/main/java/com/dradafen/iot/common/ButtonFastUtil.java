package com.dradafen.iot.common;

/**
 * Guards against repeated taps: a second tap on the same id within the interval is reported as
 * fast and should be ignored; a tap on another id always passes.
 */
public class ButtonFastUtil {
    private static final long DEFAULT_INTERVAL = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DEFAULT_INTERVAL);
    }

    /**
     * @param buttonId id of the tapped view (or any key for the action)
     * @param interval milliseconds within which a repeat on the same id counts as fast
     * @return true when this tap repeats the last one too soon
     */
    public static synchronized boolean isFastDoubleClick(int buttonId, long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // If the clock has gone backwards (timeD below 0), the tap is not counted as fast.
        if (lastButtonId == buttonId && timeD >= 0 && timeD < interval) {
            return true;
        }
        // Only accepted taps move the reference time. With taps at 0, 600 and 1100 ms, the one at
        // 600 is ignored and the one at 1100 passes.
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
