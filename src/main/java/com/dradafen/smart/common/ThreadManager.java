package com.dradafen.smart.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker pool for SDK background work, plus a way to run a task on the main thread.
 */
public class ThreadManager {

    private static volatile ThreadManager instance;
    /**
     * A cached pool makes a new thread when no idle one is free, so tasks here may run in parallel
     * and in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the task on a pool thread; the caller returns at once.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Runs the task on the main thread: at once when already there, otherwise posted.
     */
    public void runOnMainThread(Runnable runnable) {
        // On the main thread the task finishes before this call returns; from elsewhere it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
