/*
 * Counts started activities and reports the app as foreground when the count rises from 0 to 1,
 * and as background when it falls back to 0. Only onActivityStarted and onActivityStopped touch
 * the counter; the other callbacks do nothing.
 */
package com.fennetor.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private AppStateListener listener;

    public AppForegroundCallbacks(AppStateListener listener) {
        this.listener = listener;
    }

    /**
     * Relies on one stop for each start; the listener must be non-null, or the first start throws
     * NullPointerException.
     */
    private int count = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Compares the value before the increment, so only a start from zero fires.
        if (count++ == 0) {
            listener.appIsForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        if (count == 0) {
            listener.appIsBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
