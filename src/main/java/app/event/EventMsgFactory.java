/*
 * Creates EventMsg instances from outside the event package, one new object per call.
 */
package app.event;

public class EventMsgFactory {

    public static EventMsg obtain(int what) {
        return new EventMsg(what);
    }
}
