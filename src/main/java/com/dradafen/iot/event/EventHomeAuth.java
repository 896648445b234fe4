/*
 * Home permission change event; the two codes say whether the user became an admin or a normal
 * member, and any hint rides along unchanged.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 家庭权限变化通知
 * </pre>
 */
public class EventHomeAuth extends BzBaseEvent {
    public static final int EVENT_HOME_AUTH_CHANGED_TO_ADMIN = 80001;//家庭权限变更==>管理员
    public static final int EVENT_HOME_AUTH_CHANGED_TO_MEMBER = 80002;//家庭权限变更==>普通成员
    public EventHomeAuth() {
        super();
    }

    public EventHomeAuth(int what) {
        super(what);
    }

    public EventHomeAuth(int what, String hint) {
        super(what, hint);
    }
}
