package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One extra action a device offers in scenes: its label, the screen class that edits it, and the
 * trigger keys it sets.
 */
public class WisdomActionBean implements Serializable { // travels as the "WisdomAction" extra (OperateTypeSelectActivity)

    private String name;
    private String className;
    /**
     * Starts empty, so getTriggerKeys is non-null unless null is set; the list is handed out as
     * is, so changes reach this bean.
     */
    private List<String> triggerKeys = new ArrayList<>();

    public WisdomActionBean(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public List<String> getTriggerKeys() {
        return triggerKeys;
    }

    public void setTriggerKeys(List<String> triggerKeys) {
        this.triggerKeys = triggerKeys;
    }
}
