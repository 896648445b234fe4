/*
 * Feedback list refresh event whose what code tells solved from unsolved; only a what constructor
 * exists.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          :反馈列表刷新事件状态
 * </pre>
 */
public class EventFeedbackStateChanged extends BzBaseEvent {
    public static final int STATE_SOLVED = 80001;//反馈已经解决
    public static final int STATE_UNSOLVED = 80002;//反馈未解决

    public EventFeedbackStateChanged(int what) {
        super(what);
    }
}
