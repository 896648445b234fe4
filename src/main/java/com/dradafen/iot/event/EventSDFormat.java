/*
 * SD card format event for snapshots, with success, error and progress codes; any hint or payload
 * travels in base fields.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 用于抓拍SD卡格式化事件通知
 * </pre>
 */

public class EventSDFormat extends BzBaseEvent {
    public static final int FORMAT_SUCCESS = 80001;
    public static final int FORMAT_ERROR = 80002;
    public static final int FORMAT_PROGRESS = 80003;

    public EventSDFormat(int what) {
        super(what);
    }

    public EventSDFormat(int what, String hint) {
        super(what, hint);
    }
}
