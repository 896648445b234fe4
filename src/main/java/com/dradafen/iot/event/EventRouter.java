/*
 * Routing event whose codes cover login success, expiry and cancel, plus requests to refresh a
 * whole list, a single item or the time-limit list. The hint constructor lets a message travel
 * with the code.
 */
package com.dradafen.iot.event;

public class EventRouter extends BzBaseEvent {
    public static final int STATE_LOGIN_SUCCESS = 80001; //登陆成功
    public static final int STATE_LOGIN_EXPIRED = 80002; //登陆过期
    public static final int STATE_LOGIN_CANCEL = 80003; //登陆取消
    public static final int STATE_NEED_REFRESH_LIST = 80004; //支持刷新列表
    public static final int STATE_NEED_REFRESH_ITEM = 80005; //支持刷新特定item
    public static final int STATE_NEED_REFRESH_TIME_LIMIT_LIST  = 80006; //支持刷新时间限制列表
    public EventRouter() {
        super();
    }

    public EventRouter(int what) {
        super(what);
    }

    public EventRouter(int what, String hint) {
        super(what, hint);
    }
}
