/*
 * Home page fatal error event with a single code, raised when the page's data has been cleared.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 主页面预防crash空指针处理--主页面数据被清理的事件
 * </pre>
 */
public class EventHomePageError extends BzBaseEvent {
    public static final int EVENT_HOME_PAGE_ERROR = 80001;//主页面致命错误

    public EventHomePageError() {
        super();
    }

    public EventHomePageError(int what) {
        super(what);
    }

    public EventHomePageError(int what, String hint) {
        super(what, hint);
    }
}
