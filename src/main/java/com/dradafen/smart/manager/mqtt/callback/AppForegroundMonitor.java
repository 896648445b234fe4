/*
 * Process-wide holder of foreground state. Its constructor registers an ActivityLifecycleWatcher,
 * which writes the package-private fields directly, while other code reads them through
 * isForeground.
 */
package com.dradafen.smart.manager.mqtt.callback;

import android.app.Application;

import com.dradafen.smart.common.LogUtil;

/**
 * description: 监听应用生命周期的类
 */
public class AppForegroundMonitor {
    private static AppForegroundMonitor instance;
    //是否处于前台
    boolean foreground = true;
    //是否处于暂停
    boolean paused;
    //退出前台时间
    long backgroundTime;
    int startCount;

    private AppForegroundMonitor(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleWatcher(this));
    }

    public static AppForegroundMonitor getInstance(Application application) {
        if (instance == null) {
            synchronized (AppForegroundMonitor.class) {
                LogUtil.d("CustomLifecycleCallback", "outInstance==null");
                // The application argument is used only on the first call; later calls return the
                // existing instance and ignore it.
                if (instance == null) instance = new AppForegroundMonitor(application);
            }
        }
        return instance;
    }

    public boolean isForeground() {
        LogUtil.d("CustomLifecycleCallback", "isForeground = " + foreground + this);

        return foreground;
    }

}
