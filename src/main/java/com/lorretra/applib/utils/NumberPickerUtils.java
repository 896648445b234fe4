package com.lorretra.applib.utils;

/**
 * Value lists for number pickers.
 */
public class NumberPickerUtils {

    /**
     * "00" up to count-1, two digits each, e.g. 24 gives "00".."23".
     */
    public static String[] getString(int count) {
        // A count of 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            strings[i] = TimeUtil.zero(i);
        }
        return strings;
    }

    /**
     * "1" up to count, without the zero value and without padding, e.g. 12 gives "1".."12".
     */
    public static String[] getStringWithoutZero(int count) {
        return getStringStep(count, 1);
    }

    /**
     * Every whole number from start to end, both included, e.g. (-5, 50) gives "-5".."50".
     */
    public static String[] getStringNegativeNumber(int start, int end) {
        // There are end - start + 1 entries, so (-5, 50) gives 56.
        String[] strings = new String[end - start + 1];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(start + i);
        }
        return strings;
    }

    /**
     * count values in steps of five, e.g. 20 gives "5".."100".
     */
    public static String[] getStringStepfive(int count) {
        return getStringStep(count, 5);
    }

    /**
     * count values in steps of ten, e.g. 12 gives "10".."120".
     */
    public static String[] getStringStepTen(int count) {
        return getStringStep(count, 10);
    }

    /**
     * count values in steps of a hundred, e.g. 200 gives "100".."20000".
     */
    public static String[] getStringStephundred(int count) {
        return getStringStep(count, 100);
    }

    private static String[] getStringStep(int count, int step) {
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            // Starts at step, not 0: a count of 3 with step 5 gives "5", "10", "15".
            strings[i] = String.valueOf((i + 1) * step);
        }
        return strings;
    }
}
