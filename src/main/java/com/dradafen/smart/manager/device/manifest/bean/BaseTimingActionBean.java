/*
 * Holds one timing action as plain data: a display name, a command and its value, all strings,
 * plus a checked flag; the fields are protected, so subclasses can read them directly.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

/**
 * 定时任务bean
 */

public class BaseTimingActionBean implements Serializable{

    protected String actionName;//动作名称
    protected String actionCmd;//指令
    protected String actionCmdValue;//指令值
    /**
     * Neither constructor sets this, so it starts false until setChecked is called.
     */
    protected boolean checked;

    public BaseTimingActionBean() {
    }

    public BaseTimingActionBean(String actionName, String actionCmd, String actionCmdValue) {
        this.actionName = actionName;
        this.actionCmd = actionCmd;
        this.actionCmdValue = actionCmdValue;
    }

    public String getActionCmd() {
        return actionCmd;
    }

    public String getActionCmdValue() {
        return actionCmdValue;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isChecked() { return checked; }

    public void setActionCmd(String actionCmd) {
        this.actionCmd = actionCmd;
    }

    public void setActionCmdValue(String actionCmdValue) {
        this.actionCmdValue = actionCmdValue;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setChecked(boolean checked) { this.checked = checked; }
}
