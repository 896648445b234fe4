package com.dradafen.smart.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts notifications to the main thread, so activation listeners are called on the UI thread.
 */
public class UiExecutor {

    private static volatile UiExecutor instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UiExecutor() {
    }

    public static UiExecutor getInstance() {
        if (instance == null) {
            synchronized (UiExecutor.class) {
                if (instance == null) {
                    instance = new UiExecutor();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        // Always posted, even from the main thread, so the runnable runs after the current
        // message, never inside the caller.
        handler.post(runnable);
    }
}
