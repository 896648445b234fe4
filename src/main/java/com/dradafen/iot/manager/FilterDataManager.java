/*
 * Decides for each device whether an incoming cloud message should pass, by comparing its sequence
 * id and time with the last values recorded for that device. add records the latest id and
 * timestamp per device id. isCompareToLastLittle tests a candidate against that record and, when
 * it lets an out-of-order message through, rebases the record via initLast. A device with no
 * record always passes.
 */
package com.dradafen.iot.manager;

import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 云交互数据过滤管理
 *
 */

public class FilterDataManager {

    private volatile static FilterDataManager instance;
    private Map<Integer, Msg> dataMap = new HashMap<>();
    private int ERROR_MAX = 2;
    private static final String TAG = "FilterDataManager";

    private FilterDataManager() {
    }

    public static FilterDataManager getInstance() {
        if (instance == null) {
            synchronized (FilterDataManager.class) {
                if (instance == null) {
                    instance = new FilterDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存数据
     *
     * @param did             设备did
     * @param msgSeqId        当前数据序号
     * @param currentDatetime 当前数据的时间戳
     */
    public void add( int did, int msgSeqId, long currentDatetime){
        Msg msg;
        if (dataMap.containsKey(did)) {
            msg = dataMap.get(did);
            msg.msgSeqId = msgSeqId;
            msg.timestamp = currentDatetime;
        } else {
            msg = new Msg(msgSeqId, currentDatetime);
        }
        dataMap.put(did, msg);
    }

    public boolean isCompareToLastLittle(int did, int msgSeqId, long currentDatetime) {
        if (dataMap.containsKey(did)) {
            Msg msg = dataMap.get(did);
            if (msgSeqId > msg.msgSeqId) {
                // A newer id clears the stale streak but leaves the stored id and time unchanged
                // until add is called.
                msg.msgMinCount = 0;
                return true;
            } else if (msgSeqId < 10) {
                LogUtil.d(TAG, "消息序号小于10 通过过滤");
                initLast(msg, msgSeqId, currentDatetime);
                return true;
            } else {
                // The increment happens after the comparison, so with ERROR_MAX 2 the first three
                // stale messages see counts 0, 1 and 2 and fail this test, while the fourth sees
                // 3, passes and resets the record.
                if (msg.msgMinCount++ > ERROR_MAX) {
                    LogUtil.d(TAG, "消息序号连续两次小 通过过滤");
                    initLast(msg, msgSeqId, currentDatetime);
                    return true;
                } else if (currentDatetime > (msg.timestamp + 10 * 1000)) {
                    LogUtil.d(TAG, "消息序号异常大于10秒 通过过滤");
                    initLast(msg, msgSeqId, currentDatetime);
                    return true;
                }
                return false;
            }
        } else {
            return true;
        }
    }

    private void initLast(Msg msg, int msgSeqId, long currentDatetime) {
        msg.msgSeqId = msgSeqId;
        msg.timestamp = currentDatetime;
        msg.msgMinCount = 0;
    }

    private class Msg {
        int msgSeqId;
        long timestamp;
        int msgMinCount;

        public Msg(int msgSeqId, long timestamp) {
            this.msgSeqId = msgSeqId;
            this.timestamp = timestamp;
        }
    }
}
