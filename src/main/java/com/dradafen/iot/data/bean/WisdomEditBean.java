/*
 * Describes one row of an editing list: itemType picks the row kind from the constants below, and
 * the row may carry a condition, an action or an effective time. The helper methods read and write
 * trigger delays on the WisdomImplement action.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.ArrayList;

public class WisdomEditBean {

    /**
     * Row kinds stored in itemType.
     */
    public static final int WISDOM_NAME = 1;
    public static final int WISDOM_SHOW_HOME = 2;
    public static final int WISDOM_CONDITION_TITLE = 3;
    public static final int WISDOM_CONDITION_ADD = 4;
    public static final int WISDOM_CONDITION_CONTENT = 5;
    public static final int WISDOM_EXECUTE_TITLE = 6;
    public static final int WISDOM_EXECUTE_ADD = 7;
    public static final int WISDOM_EXECUTE_CONTENT = 8;
    public static final int WISDOM_EFECT_TIME = 9;
    public static final int WISDOM_DELETE = 10;
    public static final int WISDOM_CLICK_TIME_INFO = 11;

    public String title;
    public String hint;
    public int icon;
    public int itemType;
    public int modelId; // 用户点击进入修改的modelId
    public int state; // 冻结状态
    public int modelType;
    public boolean isChecked;
    public WisdomCondition mWisdomCondition;
    public WisdomImplement mWisdomImplement;
    public WisdomEffectiveTime mWisdomEffectiveTime;

    /**
     * Reads only the first trigger, and returns 0 when there is no action, no trigger list, an
     * empty list or a null first entry.
     */
    public int getTriggersDelay() {
        if (mWisdomImplement == null) return 0;
        if (mWisdomImplement.getTriggers() == null || mWisdomImplement.getTriggers().isEmpty()) return 0;
        WisdomTrigger wisdomTrigger = mWisdomImplement.getTriggers().get(0);
        if (wisdomTrigger == null) return 0;
        return wisdomTrigger.getDelay();
    }

    /**
     * Sets the delay on every existing trigger but creates none, and returns false when the list
     * is null or empty, in which case nothing changes.
     */
    public boolean putTriggersDelay(int delay) {
        if (mWisdomImplement == null) return false;
        if (mWisdomImplement.getTriggers() == null || mWisdomImplement.getTriggers().isEmpty()) return false;
        for (int i=0;i<mWisdomImplement.getTriggers().size(); i++) {
            mWisdomImplement.getTriggers().get(i).setDelay(delay);
        }
        return true;
    }

    /**
     * Unlike putTriggersDelay, builds a one-element trigger list when none exists, and otherwise
     * changes only the first trigger; returns false only when there is no action.
     */
    public boolean putWisdomImplementTriggersDelay(int delay) {
        if (mWisdomImplement == null) return false;
        if (mWisdomImplement.getTriggers() == null || mWisdomImplement.getTriggers().isEmpty()) {
            mWisdomImplement.setTriggers(new ArrayList<>());
            mWisdomImplement.getTriggers().add(new WisdomTrigger("", "", 0, delay));
        } else {
            mWisdomImplement.getTriggers().get(0).setDelay(delay);
        }
        return true;
    }

    /**
     * True only when an action exists and its trigger list is not empty.
     */
    public boolean hasTriggers() {
        if (mWisdomImplement == null) return false;
        if (mWisdomImplement.getTriggers() == null || mWisdomImplement.getTriggers().isEmpty()) return false;
        return true;
    }

}
