/*
 * User data change event with eleven consecutive codes from 80001 to 80011. They cover single or
 * bulk deletion of devices, rooms and groups, home deletion or removal, member deletion, and role
 * changes. Names overlap with EventDataDeleted but values do not always match: GROUPS_DELETED is
 * 80006 here and 80003 there, so compare codes only within one class.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          :  用户数据变更引起的事件
 * </pre>
 */
public class EventUserDataChanged extends BzBaseEvent {
    public static final int DEVICE_DELETED = 80001;//单设备删除事件
    public static final int DEVICES_DELETED = 80002;//设备被全部删除
    public static final int ROOM_DELETED = 80003;//房间删除事件
    public static final int ROOMS_DELETED = 80004;//全部房间被删除
    public static final int GROUP_DELETED = 80005;//群组删除事件
    public static final int GROUPS_DELETED = 80006;//全部群组被删除
    public static final int HOME_DELETED = 80007;//家庭被删除
    public static final int HOME_KICK_OUT = 80008;//被踢出家庭
    public static final int MEMBER_DELETED = 80009;//用户被删除
    public static final int AUTH_TOBE_ADMIN = 80010;//用户权限变化==>管理员
    public static final int AUTH_TOBE_MEMBER = 80011;//用户权限变化==>普通成员

    public EventUserDataChanged(int what) {
        super(what);
    }

    public EventUserDataChanged(int what, String hint) {
        super(what, hint);
    }
}
