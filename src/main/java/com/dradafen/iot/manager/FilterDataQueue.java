/*
 * Keeps recent objects passed to addQueue in a LimitedQueue created with capacity 14, and flags a
 * queried object as invalid when the queue holds it but it is not the latest addition. Both entry
 * points first clear the queue if more than 14 seconds have passed since the last add, so old
 * history does not affect new data.
 */
package com.dradafen.iot.manager;

import com.lorretra.applib.utils.LimitedQueue;
import com.dradafen.smart.common.LogUtil;

/**
 * 云交互数据过滤管理 ( 数据队列 )
 *
 */

public class FilterDataQueue {

    private static final int QUEUE_MAX = 14;
    /**
     * 数据有效时长
     */
    private static final int EXICT_TIME = QUEUE_MAX*1000;
    private LimitedQueue<Object> controlQueue = new LimitedQueue<>(QUEUE_MAX);
    private long lastControlTime;
    private static final String TAG = "FilterDataQueue";

    /**
     * 添加对象到队列
     *
     * @param o 数据对象
     */
    public void addQueue(Object o) {
        LogUtil.d(TAG, "addQueue() called with: o = [" + o + "]");
        checkExictTime();
        controlQueue.add(o);
        lastControlTime = System.currentTimeMillis();
    }

    /**
     * 是否是无效数据
     * 判断依据为 队列内有对应对象,并且不是最后加入的对象
     * 返回为 异常数据
     *
     * @param o 数据对象
     * @return 是否为 异常数据
     */
    public boolean isInvalidData(Object o) {
        checkExictTime();
        if (controlQueue.isEmpty() || !controlQueue.contains(o)) {
            return false;
        }
        // Uses equals, so with queue [A, B] an A is reported invalid while B is not.
        return !o.equals(controlQueue.getLast());
    }

    /**
     * 超过{@link FilterDataQueue#EXICT_TIME } 无数据时 清空队列
     */
    private void checkExictTime() {
        if (System.currentTimeMillis() - lastControlTime > EXICT_TIME) {
            controlQueue.clear();
        }
    }
}
