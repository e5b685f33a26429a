/*
 * Delayed task that moves the splash screen on by calling its jumpToNext method.
 */
package com.fennetor.driver.activity;

class SplashFinishRunnable implements Runnable{

    final SplashActivity activity;

    SplashFinishRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        activity.jumpToNext();
    }
}
