/*
 * Event for hiding the home page main menu on scroll; it carries a single code and no extra
 * fields.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          :家庭首页主菜单按钮滑动隐藏事件
 * </pre>
 */
public class EventHomeMenuHide extends BzBaseEvent {
    public static final int EVENT_HOME_MENU_HIDE = 80001;//隐藏家庭首页主菜单事件

    public EventHomeMenuHide() {
        super();
    }

    public EventHomeMenuHide(int what) {
        super(what);
    }

    public EventHomeMenuHide(int what, String hint) {
        super(what, hint);
    }
}
