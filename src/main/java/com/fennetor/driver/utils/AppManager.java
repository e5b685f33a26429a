/*
 * Holds one instance, created when the class loads and reached through getStackManager. Its Stack
 * collects activities in the order addActivity is called, and nothing shown removes them.
 */
package com.fennetor.driver.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the app's screens, one per process.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getStackManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
