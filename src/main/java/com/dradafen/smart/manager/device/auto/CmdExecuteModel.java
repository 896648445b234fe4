/*
 * Automation result entry: the constructor fixes cmdType at 1 and leaves level at its default 0,
 * and the execute-named accessors map onto the inherited fields together with the next-page flag
 * and name.
 */
package com.dradafen.smart.manager.device.auto;

public class CmdExecuteModel extends BaseCmdModel {

    public CmdExecuteModel(int cmdHint, String cmdName, String cmdValue) {
        this.cmdHint = cmdHint;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
        this.cmdType = 1;
    }

    @Override
    public String getCmdId() {
        // Recomputed on each call as name followed by value, e.g. "power" and "on" give "poweron",
        // replacing any id set through setExecuteId.
        cmdId = cmdName + cmdValue;
        return cmdId;
    }

    public int getExecuteHint() {
        return cmdHint;
    }

    public String getExecuteId() {
        return getCmdId();
    }

    public String getExecuteName() {
        return cmdName;
    }

    public String getExecuteValue() {
        return cmdValue;
    }

    public String getNextPageName() {
        return nextPageName;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setExecuteHint(int cmdHint) {
        this.cmdHint = cmdHint;
    }

    public void setExecuteId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setExecuteName(String cmdName) {
        this.cmdName = cmdName;
    }

    public void setExecuteValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNextPageName(String nextPageName) {
        this.nextPageName = nextPageName;
        // Setting a page name, even null, also marks the entry as having a next page; call
        // setHasNextPage(false) afterwards to clear it.
        hasNextPage = true;
    }
}
