// Stand-in for the DCloud web-app host: there is no host to start a web app in.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebviewStateListener;

public class SDK {
    public enum IntegratedMode {
        WEBAPP
    }

    public static void initSDK(ICore core) {
    }

    public static void requestAllFeature() {
    }

    /** Starts nothing and returns null: no host. */
    public static IApp startWebApp(Activity activity, String appBasePath, String args,
            IWebviewStateListener stateListener, IOnCreateSplashView splashView) {
        return null;
    }
}
