/*
 * Turns a repeat-day bit mask into display text, using preset and weekday names that are loaded
 * from StringManager once, at construction. A mask equal to an entry of RepeatDialog.repeats gets
 * the preset name at the same position in repeatNames. Any other mask is split into bits by
 * BitUtil and shown as space-separated weekday names. The mask may come in as a byte or as a
 * binary string.
 */
package com.dradafen.iot.manager;

import com.lorretra.applib.utils.BitUtil;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.RepeatDialog;

/**
 * 重复日期管理器
 */

public class RepeatManager {

    private volatile static RepeatManager instance;
    private String[] repeatNames;
    private String[] weekNames;

    private RepeatManager() {
        repeatNames = StringManager.getInstance().getRepeatStrings();
        weekNames = StringManager.getInstance().getWeekStrings();
    }

    public static RepeatManager getInstance() {
        if (instance == null) {
            synchronized (RepeatManager.class) {
                if (instance == null) {
                    instance = new RepeatManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按照repeat数字返回repeat对应名称字符串
     *
     * @param repeat 重复日期
     * @return repeat对应名称字符串
     */
    public String getRepeatString(byte repeat) {
        int index = getRepeatIndex(repeat);
        return index != -1 ? repeatNames[index] : getBytesString(BitUtil.getBitArray(repeat));
    }

    /**
     * 按照repeat表达字符串返回repeat对应名称字符串
     *
     * @param repeat 重复日期
     * @return repeat对应名称字符串
     */
    public String getRepeatString(String repeat) {
        // The text is parsed as base 2 and only the low eight bits are kept, so "10000011" (131)
        // becomes the byte -125 before the lookup.
        byte repeatB = (byte) Integer.parseInt(repeat, 2);
        int index = getRepeatIndex(repeatB);
        return index != -1 ? repeatNames[index] : getBytesString(BitUtil.getBitArray(repeatB));
    }

    /**
     * 无同步重复选项名称时，按位拼接星期名称
     *
     * @param repeatArray repeat bit值
     * @return repeat对应名称字符串
     */
    private String getBytesString(byte[] repeatArray) {
        StringBuilder repeatString = new StringBuilder();
        // Element 1 maps to weekNames[0] and comes first in the output, while element 0 is never
        // read.
        if (repeatArray[1] == 1) {
            repeatString.append(weekNames[0]).append(" ");
        }
        // For an eight-element array, elements 7 down to 2 map to weekNames[1] through
        // weekNames[6]; each chosen name gets a trailing space, so a non-empty result ends with
        // one.
        for (int i = repeatArray.length - 1; i > 1; i--) {
            int isNeRepeat = repeatArray[i];
            if (isNeRepeat == 1) {
                repeatString.append(weekNames[repeatArray.length - i]).append(" ");
            }
        }
        return repeatString.toString();
    }

    /**
     * 获取repeatNames索引
     *
     * @param repeat repeat字节值
     * @return repeatNames索引
     */
    public int getRepeatIndex(int repeat) {
        int index = -1;
        // The first matching position is returned, or -1 if none matches; that position indexes
        // repeatNames, so the two arrays have to line up.
        for (int i = 0; i < RepeatDialog.repeats.length; i++) {
            if (repeat == RepeatDialog.repeats[i]) {
                index = i;
                break;
            }
        }
        return index;
    }
}
