package com.lorretra.applib.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that holds its owner weakly, so a pending message does not keep a closed
 * screen alive; the owner is null once it has been collected.
 */
public abstract class BaseHandler<T> extends Handler {
    private final WeakReference<T> mReference;

    public BaseHandler(T owner) {
        // Messages are handled on the main thread, whichever thread sends them.
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        // owner may be null here, so implementations must check it.
        handleMessage(msg, mReference.get());
    }

    public abstract void handleMessage(Message msg, T owner);
}
