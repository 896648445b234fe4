package com.dradafen.iot.manager.timer;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.dradafen.iot.event.EventCountDown;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.CountDownModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Local countdown timers, one per device: while a device's countdown runs, a refresh event is
 * posted every minute (EventCountDown.MINUTE_REFRESH); when its target time is reached the cached
 * countdown is removed and EventCountDown.REFRESH is posted, so the control screens and the timer
 * screen redraw. Adding a timer for a device replaces the one it had.
 */
public class SYTimerManager {
    private static final String TAG = "SYTimerManager";
    private static final long MINUTE = 60 * 1000L;

    private static volatile SYTimerManager instance;

    /**
     * Every tick runs on the main thread, whatever thread addTimer is called from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> mTimers = new SparseArray<>();

    private SYTimerManager() {
    }

    public static SYTimerManager getInstance() {
        if (instance == null) {
            synchronized (SYTimerManager.class) {
                if (instance == null) {
                    instance = new SYTimerManager();
                }
            }
        }
        return instance;
    }

    public void addTimer(final int modelId, final CountDownModel countDownModel) {
        if (countDownModel == null) return;
        final long targetTime = countDownModel.getTargetTime();
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                // The time left is worked out again from the clock on each tick, so late ticks do
                // not add up.
                long left = targetTime - System.currentTimeMillis();
                if (left <= 0) {
                    LogUtil.d(TAG, "countdown finished modelId = [" + modelId + "]");
                    // Passing this removes the entry only while it is still the current timer, so
                    // a finished replaced timer cannot remove its replacement.
                    removeTimer(modelId, this);
                    AppHelper.removeCountDown(modelId);
                    EventBus.getDefault().post(new EventCountDown(EventCountDown.REFRESH).append(modelId));
                    return;
                }
                EventBus.getDefault().post(new EventCountDown(EventCountDown.MINUTE_REFRESH).append(modelId));
                // The next tick lands on the next whole minute left, or on the end time.
                long delay = left % MINUTE == 0 ? MINUTE : left % MINUTE;
                // E.g. 150000 ms left: tick after 30000, then every 60000; delay never exceeds
                // left.
                mHandler.postDelayed(this, Math.min(delay, left));
            }
        };
        // Cancels the device's earlier timer before storing the new one, so at most one is pending
        // per device.
        synchronized (mTimers) {
            Runnable old = mTimers.get(modelId);
            if (old != null) {
                mHandler.removeCallbacks(old);
            }
            mTimers.put(modelId, tick);
        }
        long left = targetTime - System.currentTimeMillis();
        // A target already passed runs at once, which posts REFRESH and clears the cached
        // countdown. E.g. 2.5 minutes left gives a first tick after 30 s.
        long delay = left <= 0 ? 0 : (left % MINUTE == 0 ? MINUTE : left % MINUTE);
        mHandler.postDelayed(tick, Math.min(delay, Math.max(left, 0)));
    }

    /**
     * Cancels silently: no event is posted and the cached countdown is not removed.
     */
    public void stopTimer(int modelId) {
        synchronized (mTimers) {
            Runnable old = mTimers.get(modelId);
            if (old != null) {
                mHandler.removeCallbacks(old);
                mTimers.remove(modelId);
            }
        }
    }

    private void removeTimer(int modelId, Runnable timer) {
        synchronized (mTimers) {
            if (mTimers.get(modelId) == timer) {
                mTimers.remove(modelId);
            }
        }
    }
}
