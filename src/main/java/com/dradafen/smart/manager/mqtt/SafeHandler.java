/*
 * Handler that can be switched off. After shutdown(), messages already queued are dropped at
 * dispatch and new sends are refused with false. Each dispatched message has its fields cleared
 * afterwards. sendMessage, sendMessageDelayed and post all reach sendMessageAtTime, so that one
 * override covers them.
 */
package com.dradafen.smart.manager.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Random;

public class SafeHandler extends Handler {
    static Random random = new Random(System.currentTimeMillis());
    /**
     * When true, exceptions thrown while dispatching propagate to the caller; when false, any
     * Exception is swallowed and the message is still cleared.
     */
    static boolean strictMode = false;
    private boolean active;

    private WeakReference<Context> contextRef;

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
        this.active = true;
    }

    public void shutdown() {
        this.active = false;
    }

    /**
     * 回收Message
     */
    public void recycleMessage(Message message) {
        // Runs after dispatch, so code that still holds the message afterwards sees zeroed fields,
        // no payload and no target.
        message.what = 0;
        message.arg1 = 0;
        message.arg2 = 0;
        message.obj = null;
        message.replyTo = null;
        message.setTarget(null);
    }

    /**
     * Handle system messages here.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (!this.active) {
            return;
        }

        if (strictMode) {
            // With no context reference set, messages are always delivered; with one, they are
            // delivered only while the referenced Context is still reachable.
            if (contextRef == null || contextRef.get() != null) {
                super.dispatchMessage(msg);
            }

        } else {
            try {
                if (contextRef == null || contextRef.get() != null) {
                    super.dispatchMessage(msg);
                }
            } catch (Exception ignored) {

            }
        }
        recycleMessage(msg);
    }


    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (!active) {
            return false;
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
