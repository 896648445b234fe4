/*
 * Defines the repeat options for a schedule as bit masks. Their order in dayMasks matches the
 * labels and keys, so one index links a mask, its display label and its key.
 */
package app.device.sync;

public class RepeatConstants {

    /**
     * Binary parsing gives BIT_ALL 127, BIT_WORKDAYS 31, BIT_WEEKEND 96 and BIT_SPECIAL 128; 128
     * lies outside the seven low bits the others use.
     */
    public static final int BIT_NONE = Integer.parseInt("00000000", 2);
    public static final int BIT_ALL = Integer.parseInt("01111111", 2);
    public static final int BIT_WORKDAYS = Integer.parseInt("00011111", 2);
    public static final int BIT_WEEKEND = Integer.parseInt("01100000", 2);
    public static final int BIT_SPECIAL = Integer.parseInt("10000000", 2);

    public static int[] dayMasks = {BIT_NONE, BIT_ALL, BIT_WORKDAYS, BIT_WEEKEND, BIT_SPECIAL};


    private String[] repeatLabels;

    private String[] weekLabels;

    private static volatile RepeatConstants instance = null;

    private RepeatConstants() {
        repeatLabels = getRepeatLabels();
        weekLabels = getWeekLabels();
    }

    public static RepeatConstants getInstance() {
        if (instance == null) {
            synchronized (RepeatConstants.class) {
                if (instance == null) {
                    instance = new RepeatConstants();
                }
            }
        }
        return instance;
    }

    // 根据mask找选项index
    public int indexOfMask(int mask) {
        // Returns the index of the first exact match, or -1. indexOfMask(96) is 3, while a mix
        // such as 5 gives -1.
        int index = -1;
        for (int i = 0; i < dayMasks.length; i++) {
            if (mask == dayMasks[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Each call builds a new array, so callers may change it freely.
     */
    public String[] getRepeatLabels() {
        return new String[]{"仅执行一次", "每天", "工作日", "周末", "自定义"};
    }

    public String[] getRepeatKeys() {
        return new String[]{"once", "every", "week", "rest", "self"};
    }

    public String[] getWeekLabels() {
        return new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }

}
