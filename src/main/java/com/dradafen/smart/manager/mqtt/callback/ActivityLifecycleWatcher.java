/*
 * Counts started activities and writes the result into the shared AppForegroundMonitor. A resume
 * while the monitor is marked background flips it to foreground and posts event 60000 with flag
 * true. A stop that brings the started count to zero records the time, marks background and posts
 * 60000 with flag false. NetworkChecker consumes that event.
 */
package com.dradafen.smart.manager.mqtt.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.event.EventMsgFactory;

import com.dradafen.smart.common.LogUtil;

import org.greenrobot.eventbus.EventBus;

class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    final AppForegroundMonitor monitor;

    ActivityLifecycleWatcher(AppForegroundMonitor monitor) {
        this.monitor = monitor;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.d("CustomLifecycleCallback", "onActivityStarted" + this);
        // Android starts the next activity before stopping the previous one, so switching from A
        // to B moves the count 1, 2, 1 and never reaches zero.
        monitor.startCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The monitor's foreground flag starts as true, so the first resume after launch posts
        // nothing; only a return from background does.
        if (!monitor.foreground) {
            monitor.foreground = true;
            LogUtil.d("CustomLifecycleCallback", "APP进入前台" + this);
            EventBus.getDefault().post(EventMsgFactory.obtain(60000).setFlag(true));
        }
        monitor.paused = false;
        monitor.backgroundTime = 0;
    }


    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.v("CustomLifecycleCallback", "onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.d("CustomLifecycleCallback", "onActivityStopped" + this);
        monitor.startCount--;

        if (monitor.startCount == 0) {
            LogUtil.d("CustomLifecycleCallback", "APP退出前台" + this);
            monitor.backgroundTime = System.currentTimeMillis();
            monitor.foreground = false;
            EventBus.getDefault().post(EventMsgFactory.obtain(60000).setFlag(false));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


}
