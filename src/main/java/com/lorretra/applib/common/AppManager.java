package com.lorretra.applib.common;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities, used to close all screens or the whole app.
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every activity on the stack and empties it.
     */
    public void finishAllActivity() {
        // Works on a copy and clears the shared stack first, so removeActivity calls made while
        // finishing cannot disturb the loop.
        Stack<Activity> activities = new Stack<>();
        activities.addAll(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes all activities and ends the process.
     */
    public void appExit() {
        try {
            finishAllActivity();
        } finally {
            // In finally so the process ends even if finishing an activity throws.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
