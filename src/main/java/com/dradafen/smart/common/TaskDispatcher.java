package com.dradafen.smart.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One dispatcher thread: tasks posted here run one after another, in the order they were posted.
 */
public class TaskDispatcher {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile TaskDispatcher instance;
    /**
     * One thread keeps tasks in posting order; a daemon thread does not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "task-dispatcher");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        // The queue has no bound, so a task that blocks delays every later one.
        executor.execute(runnable);
    }
}
