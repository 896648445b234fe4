/*
 * Carries the triggers chosen on an operation-select screen back to its caller as a Serializable
 * Intent extra, and converts them to WisdomTrigger objects on request.
 */
package com.dradafen.iot.view.auto.opertions.bean;

import com.dradafen.smart.bean.result.WisdomTrigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 操作选择界面操作更新后实体类
 */
public class SelectResultBean implements Serializable {

    private List<WisdomTriggerBean> wisdomTriggers;//作用条件

    public List<WisdomTriggerBean> getWisdomTriggers() {
        return wisdomTriggers;
    }

    public void setWisdomTriggers(List<WisdomTriggerBean> wisdomTriggers) {
        this.wisdomTriggers = wisdomTriggers;
    }

    /**
     * Builds a new list each call; a null trigger list gives an empty list rather than null.
     */
    public List<WisdomTrigger> toRealWisdomTriggers() {
        List<WisdomTrigger> wisdomTriggers = new ArrayList<>();

        if (this.wisdomTriggers == null) {
            return wisdomTriggers;
        }

        for (int i = 0; i < this.wisdomTriggers.size(); i++) {
            wisdomTriggers.add(this.wisdomTriggers.get(i).toWisdomTrigger());
        }
        return wisdomTriggers;

    }

}
