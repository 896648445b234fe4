package com.lorretra.applib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on the main (UI) thread.
 */
public class Platform {
    private static final Platform PLATFORM = new Platform();
    private final Executor mainThreadExecutor = new MainThreadExecutor();

    public static Platform get() {
        return PLATFORM;
    }

    /**
     * Posts the runnable to the main thread's queue.
     */
    public void execute(Runnable runnable) {
        mainThreadExecutor.execute(runnable);
    }

    static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper rather than the caller's, so execute may be called from any
         * thread and the runnable still runs on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    }
}
