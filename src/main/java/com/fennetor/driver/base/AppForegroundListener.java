/*
 * Records the app moving to the foreground or background as behavior events. The lifecycle
 * callbacks registered once in BaseApplication call it, and the application is kept only for its
 * context.
 */
package com.fennetor.driver.base;

import com.fennetor.utils.lifecycle.AppStateListener;

class AppForegroundListener implements AppStateListener {
    final BaseApplication application;
    AppForegroundListener(BaseApplication application) {
        this.application=application;
    }

    // 应用由后台切换到前台
    @Override
    public void appIsForeground(){
        BehaviorLogger.behaviorLog(application.getApplicationContext(), "func_enterforeground");
    }

    // 应用转到后台
    @Override
    public void appIsBackground() {
        BehaviorLogger.behaviorLog(application.getApplicationContext(), "func_enterbackground");
    }

}
