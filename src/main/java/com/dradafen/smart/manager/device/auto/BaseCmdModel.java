/*
 * Common serializable base for automation entries, holding a display hint, name and value plus
 * paging data; subclasses set these fields in their constructors and decide how getCmdId builds
 * the identifier from them.
 */
package com.dradafen.smart.manager.device.auto;

import java.io.Serializable;

public abstract class BaseCmdModel implements Serializable {
    public int cmdType;     // 0 条件 1 结果
    public int level;   // 分类 直接显示0 二级显示1
    public int cmdHint;
    protected String cmdName;
    protected String cmdValue;
    protected String cmdId;
    public String parentId; //父级id
    public boolean hasNextPage;//是否有下一级
    public String nextPageName;

    public abstract String getCmdId();

    public String getCmdName(){
        return cmdName;
    }
    public String getCmdValue(){
        return cmdValue;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public void setCmdValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }
}
