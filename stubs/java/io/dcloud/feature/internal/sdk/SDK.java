// Stand-in for the DCloud web-app host: a started web app is one plain view standing for it (nothing is fetched
// or run); its loading is reported to the state listener as a host reports it.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebAppRootView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

import java.util.WeakHashMap;

public class SDK {
    public enum IntegratedMode {
        WEBAPP
    }

    private static final WeakHashMap<Activity, WebApp> running = new WeakHashMap<>();

    public static void initSDK(ICore core) {
    }

    public static void requestAllFeature() {
    }

    /**
     * Starts the app in the activity. Its loading is reported after this returns, as a host loads: 0 when it
     * starts, 3 with the progress, -1 with its web view, 1 when loaded; then the splash view is closed.
     */
    public static IApp startWebApp(Activity activity, final String appBasePath, final String args,
            final IWebviewStateListener stateListener, final IOnCreateSplashView splashView) {
        // appBasePath and args are ignored; a DCloud host loads the app found at appBasePath.
        final WebApp app = new WebApp(new View(activity));
        running.put(activity, app);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                stateListener.onCallBack(0, null);
                // A fixed 100, sent once; a host sends rising values as pages load.
                stateListener.onCallBack(3, 100);
                stateListener.onCallBack(-1, new IWebview() {
                    @Override
                    public IApp obtainApp() {
                        return app;
                    }
                });
                stateListener.onCallBack(1, null);
                splashView.onCloseSplash();
            }
        });
        return app;
    }

    /** Stops the app started in the activity: its status listener hears of it. */
    public static void stopWebApp(Activity activity) {
        WebApp app = running.remove(activity);
        if (app != null && app.statusListener != null) {
            app.statusListener.onStop();
        }
    }

    private static class WebApp implements IApp, IWebAppRootView {
        final View mainView;
        IAppStatusListener statusListener;

        WebApp(View mainView) {
            this.mainView = mainView;
        }

        @Override
        public void setIAppStatusListener(IAppStatusListener listener) {
            statusListener = listener;
        }

        @Override
        public IWebAppRootView obtainWebAppRootView() {
            return this;
        }

        @Override
        public View obtainMainView() {
            return mainView;
        }
    }
}
