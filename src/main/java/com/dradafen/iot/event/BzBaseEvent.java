/*
 * Base event object: a numeric what code, an optional hint, and payload fields filled by chained
 * append calls, each returning the same instance. Subclasses in this package reuse the
 * package-private constructors and add their own what codes.
 */
package com.dradafen.iot.event;

public class BzBaseEvent {//todo 发送结果码最好是用单独的枚举类，用该类区分事件类型

    //通用 消息
    public static final int REQUEST_DATA = 0x1;//请求结果消息
    public static final int REFRESH_VIEW = 0x2;//刷新视图消息
    public static final int UPDATE = 0x3;//更新提示
    public static final int UPDATE_NAME = 0x4;//更新名称
    public static final int DELETE = 0x5;//删除
    public static final int ADDED =0x6;//增加
    public static final int QUERY = 0x7;//查找

    private int what;
    /**
     * Unlike the other fields, hint is public and can be written directly as well as read through
     * getHint.
     */
    public String hint;
    private String msg;
    private Object object;
    private boolean is;
    private String sourceFrom;
    private int subType;

    public BzBaseEvent() {
    }

    /**
     * Package-private, so code outside this package reaches it only through a subclass
     * constructor; the public no-arg form leaves what at 0.
     */
    BzBaseEvent(int what) {
        this.what = what;
    }

    BzBaseEvent(int what, String hint) {
        this.what = what;
        this.hint = hint;
    }

    public BzBaseEvent append(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Overload choice is by static type: a String argument, or a bare null, goes to append(String)
     * and sets msg, while a boxed Boolean comes here and sets object rather than going to
     * append(boolean).
     */
    public BzBaseEvent append(Object object) {
        this.object = object;
        return this;
    }

    public BzBaseEvent append(boolean is) {
        this.is = is;
        return this;
    }

    public BzBaseEvent appendSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    public BzBaseEvent appendSubType(int subType) {
        this.subType = subType;
        return this;
    }

    @Override
    public String toString() {
        return "EventMsgObject{" +
                "what=" + what +
                ", hint='" + hint + '\'' +
                ", msg='" + msg + '\'' +
                ", object=" + object +
                ", is=" + is +
                ", sourceFrom=" + sourceFrom +
                ", subType=" + subType +'}';
    }

    public int getWhat() {
        return what;
    }

    public String getHint() {
        return hint;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObject() {
        return object;
    }

    public boolean isIs() {
        return is;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public int getSubType() {
        return subType;
    }

}
