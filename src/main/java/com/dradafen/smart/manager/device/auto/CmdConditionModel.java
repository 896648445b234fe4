/*
 * Automation condition entry: both constructors fix cmdType at 0, and the condition-named
 * accessors read and write the inherited fields plus an extra appointment string kept in
 * cmdAppointment, which is also part of the id.
 */
package com.dradafen.smart.manager.device.auto;

public class CmdConditionModel extends BaseCmdModel {
    private String cmdAppointment;

    public CmdConditionModel(int cmdHint, String cmdName, String cmdValue, String cmdAppointment) {
        // This constructor builds a top-level entry with parentId left null; the one below builds
        // a level-1 child tied to the given parentId.
        this.level = 0;
        this.cmdHint = cmdHint;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
        this.cmdAppointment = cmdAppointment;
        this.cmdType = 0;
    }

    public CmdConditionModel(int cmdHint, String cmdName, String cmdValue, String cmdAppointment, String parentId) {
        this.level = 1;
        this.cmdHint = cmdHint;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
        this.cmdAppointment = cmdAppointment;
        this.parentId = parentId;
        this.cmdType = 0;
    }

    @Override
    public String getCmdId() {
        // Rebuilt on every call by concatenating name, value and appointment, e.g. "temp", "30"
        // and ">" give "temp30>"; a null part is written as "null", and any id stored through
        // setConditionId is replaced here.
        cmdId = cmdName + cmdValue + cmdAppointment;
        return cmdId;
    }

    public String getConditionAppointment() {
        return cmdAppointment;
    }

    public int getConditionHint() {
        return cmdHint;
    }

    public String getConditionId() {
        return getCmdId();
    }

    public String getConditionName() {
        return cmdName;
    }

    public String getConditionValue() {
        return cmdValue;
    }

    public int getLevel() {
        return level;
    }


    public void setConditionAppointment(String cmdAppointment) {
        this.cmdAppointment = cmdAppointment;
    }

    public void setConditionHint(int cmdHint) {
        this.cmdHint = cmdHint;
    }

    public void setConditionId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setConditionName(String cmdName) {
        this.cmdName = cmdName;
    }

    public void setConditionValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
