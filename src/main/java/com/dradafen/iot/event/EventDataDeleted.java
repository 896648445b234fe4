/*
 * Deletion event with four codes; its only constructor takes what, and its codes share names but
 * not all values with EventUserDataChanged.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 数据删除发起的事件
 * </pre>
 */
public class EventDataDeleted extends BzBaseEvent {
    public static final int DATA_DELETED = 80001;//数据已删除
    public static final int DEVICES_DELETED = 80002;//设备已删除
    public static final int GROUPS_DELETED = 80003;//群组已删除
    public static final int ROOMS_DELETED = 80004;//房间已删除


    public EventDataDeleted(int what) {
        super(what);
    }
}
