/*
 * Removes the hosted web app's main view from the launcher's container when the app stops. Start
 * and pause take no action.
 */
package com.fennetor.driver.activity;

import io.dcloud.common.DHInterface.IApp;

class AppStatusListener implements IApp.IAppStatusListener {
    private final WebAppLauncher owner;

    AppStatusListener(WebAppLauncher webAppLauncher) {
        owner = webAppLauncher;
    }

    @Override
    public boolean onStop() {
        owner.container.removeView(owner.appInstance.obtainWebAppRootView().obtainMainView());
        // The view is removed before returning false, so it comes out whatever the framework then
        // does with the return value.
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause(IApp paused, IApp next) {
    }
}
