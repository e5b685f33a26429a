// Stand-in for the DCloud web-app host: a running web app.
package io.dcloud.common.DHInterface;

public interface IApp {
    interface IAppStatusListener {
        boolean onStop();

        void onStart();

        void onPause(IApp paused, IApp next);
    }

    void setIAppStatusListener(IAppStatusListener listener);

    IWebAppRootView obtainWebAppRootView();
}
