/*
 * Bridges the io.dcloud SDK core lifecycle to one embedded web app. onCoreReady initialises the
 * SDK and requests all features, and onCoreInitEnd starts the web app in the activity and attaches
 * the state and status listeners. The launcher also acts as the splash source, and when the splash
 * closes it makes the app's main view visible.
 */
package com.fennetor.driver.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.feature.internal.sdk.SDK;

class WebAppLauncher implements ICore.ICoreStatusListener, IOnCreateSplashView{

    Activity activity;
    ViewGroup container;
    View rootView = null;
    IApp appInstance = null;
    ProgressDialog progressDialog = null;

    public WebAppLauncher(Activity activityInstance, ViewGroup containerView) {
        activity = activityInstance;
        container = containerView;
    }

    @Override
    public void onCoreInitEnd(ICore iCore) {
        // 启动WebApp并设置其状态监听
        appInstance = SDK.startWebApp(activity, "/apps/YOUR_APP_ID", "{url:'http://www.baidu.com'}", new WebStateListener(this), this);
        appInstance.setIAppStatusListener(new AppStatusListener(this));
    }

    @Override
    public void onCoreReady(ICore iCore) {
        // SDK初始化
        SDK.initSDK(iCore);
        SDK.requestAllFeature();
    }

    @Override
    public boolean onCoreStop() {
        return false;
    }

    @Override
    public Object onCreateSplash(Context context) {
        // No custom splash view object is supplied.
        return null;
    }

    @Override
    public void onCloseSplash() {
        // appInstance is set only in onCoreInitEnd, so this relies on that call having happened
        // first.
        appInstance.obtainWebAppRootView().obtainMainView().setVisibility(View.VISIBLE);
    }
}
