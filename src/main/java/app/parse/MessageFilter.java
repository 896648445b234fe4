/*
 * Keeps one entry per MAC to drop repeated messages by sequence number. record stores the latest
 * sequence and time for a MAC. accept passes an unknown MAC or a higher sequence. A sequence not
 * above the stored one passes only if it is below 10, if the repeat counter has gone past
 * maxDupCount, or if more than 10 s have passed since the stored time, and otherwise it is
 * rejected. A lower sequence that passes resets the entry to that sequence and time with a zero
 * count.
 */
package app.parse;

import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

//避免收到重复的消息 进行消息过滤  第一个收到的消息，sequence一直增长，避免互相之间处理消息的影响
public class MessageFilter {

    //Map中的key对应的消息
    private Map<String, FilterEntry> sequenceMap = new HashMap<>();
    //防重复的消息的感应值 收到重复的消息便会 + 1 超过了最大次数便会重置
    private int maxDupCount = 2;

    private static volatile MessageFilter instance;

    private MessageFilter() {
    }

    public static MessageFilter getInstance() {
        if (instance == null) {
            synchronized (MessageFilter.class) {
                if (instance == null) {
                    instance = new MessageFilter();
                }
            }
        }
        return instance;
    }

    //对过滤实体类进行重新赋值并且重置计数
    private void resetEntry(FilterEntry filterEntry, int sequence, long currentTime) {
        filterEntry.seq = sequence;
        filterEntry.timeMs = currentTime;
        filterEntry.dupCount = 0;
    }

    /**
     * For an existing entry, dupCount is kept as it is; only the sequence and time are updated.
     */
    public void record(String mac, int sequence, long currentTime) {
        FilterEntry filterEntry;
        if (sequenceMap.containsKey(mac)) {
            filterEntry = sequenceMap.get(mac);
            filterEntry.seq = sequence;
            filterEntry.timeMs = currentTime;
        } else {
            filterEntry = new FilterEntry(sequence, currentTime);
        }
        sequenceMap.put(mac, filterEntry);
    }

    /**
     * For example, with 50 stored at time T, sequence 40 within 10 s is rejected three times,
     * because dupCount goes 0, 1, 2 and none is above 2. The fourth time the count is 3, so it
     * passes and the entry becomes 40.
     */
    public boolean accept(String mac, int sequence, long currentTime) {
        boolean monitorItem;
        if (!sequenceMap.containsKey(mac)) {
            monitorItem = true;
        } else {
            FilterEntry filterEntry = sequenceMap.get(mac);
            // A higher sequence clears the counter but does not store the new sequence or time;
            // only record does that.
            if (sequence > filterEntry.seq) {
                filterEntry.dupCount = 0;
                monitorItem = true;
            } else {
                String message = "";
                if (sequence < 10) {
                    message = "消息序号小于10 通过过滤";
                } else {
                    if (filterEntry.dupCount++ > maxDupCount) {
                        message = "消息序号连续两次小 通过过滤";
                    } else {
                        if (currentTime > filterEntry.timeMs + 10 * 1000) {
                            message = "消息序号异常大于10秒 通过过滤";
                        } else {
                            monitorItem = false;
                            return monitorItem;
                        }
                    }
                }
                LogUtil.d("FilterDataManager", message);
                resetEntry(filterEntry, sequence, currentTime);
                monitorItem = true;
            }
        }
        return monitorItem;
    }

    private class FilterEntry {
        int seq;
        long timeMs;
        int dupCount;

        public FilterEntry(int sequence, long currentTime) {
            this.seq = sequence;
            this.timeMs = currentTime;
        }

    }
}
