/*
 * Timing event that can carry a list of Timing or WisdomTimeInfo entries in public fields next to
 * the what code.
 */
package com.dradafen.iot.event;

import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

public class EventTiming extends BzBaseEvent {

    public static final int REFRESH_REPEAT = 10;

    public List<Timing> list;
    public List<WisdomTimeInfo> wisdomTimeInfos;

    public EventTiming(int what) {
        super(what);
    }

    public EventTiming(int what, String hint) {
        super(what, hint);
    }

    public EventTiming(int what, List<Timing> list) {
        super(what);
        this.list = list;
    }

    /**
     * Arguments are swapped against the Timing form because both lists erase to List, so two (int,
     * List) constructors would clash.
     */
    public EventTiming(List<WisdomTimeInfo> wisdomTimeInfos, int what) {
        super(what);
        this.wisdomTimeInfos = wisdomTimeInfos;
    }
}
