package com.dradafen.iot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dradafen.iot.event.EventAppForeground;
import com.dradafen.smart.common.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * The UI layer's activity watcher: remembers the activity in front (for dialogs started outside
 * an activity, such as the update dialog) and posts EventAppForeground when the app comes back to
 * the foreground (80001) or goes to the background (80002), so open control screens reload their
 * data. Registered once from App.onCreate.
 */
public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppLifecycleCallback";

    private static volatile AppLifecycleCallback instance;

    private WeakReference<Activity> mCurrentActivity;
    private int mStartedCount;
    /**
     * Starts true, so the first resume after launch posts no foreground event.
     */
    private boolean isForeground = true;

    private AppLifecycleCallback(App app) {
        // Registration happens only here, and getInstance builds one instance, so the callbacks
        // are never added twice.
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The app is used only on the first call; later calls return the existing instance.
     */
    public static AppLifecycleCallback getInstance(App app) {
        if (instance == null) {
            synchronized (AppLifecycleCallback.class) {
                if (instance == null) {
                    instance = new AppLifecycleCallback(app);
                }
            }
        }
        return instance;
    }

    /**
     * @return the activity last resumed, or null when none is alive
     */
    public Activity getCurrentActivity() {
        // The weak reference lets a destroyed activity be collected, and null is returned then.
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on create too, so an activity can be found before its first resume.
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counting starts and stops, not resumes and pauses, keeps a switch between activities
        // from looking like background. The new activity starts before the old one stops.
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        if (!isForeground) {
            isForeground = true;
            LogUtil.d(TAG, "app to foreground " + activity);
            EventBus.getDefault().post(new EventAppForeground(EventAppForeground.STATE_FOREGROUND));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        if (mStartedCount <= 0) {
            // Clamped at 0 so an unmatched stop cannot drive the count negative.
            mStartedCount = 0;
            isForeground = false;
            LogUtil.d(TAG, "app to background " + activity);
            EventBus.getDefault().post(new EventAppForeground(EventAppForeground.STATE_BACKGROUND));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the remembered one; a newer one stays.
        if (getCurrentActivity() == activity) {
            mCurrentActivity = null;
        }
    }
}
