// Stand-in for the DCloud web-app host: its core starts at once, and stopping the activity stops the web app
// that SDK.startWebApp started in it.
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

public class EntryProxy {
    private final ICore.ICoreStatusListener listener;

    private EntryProxy(ICore.ICoreStatusListener listener) {
        this.listener = listener;
    }

    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        return new EntryProxy(listener);
    }

    /** Starts the core: the listener hears that it is ready, then that its start has ended. */
    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode,
            IOnCreateSplashView splashView) {
        ICore core = new ICore() {
        };
        listener.onCoreReady(core);
        listener.onCoreInitEnd(core);
    }

    /** Handles no event, so the activity's own handling runs. */
    public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
        return false;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onStop(Activity activity) {
        SDK.stopWebApp(activity);
    }

    public void onConfigurationChanged(Activity activity, int orientation) {
    }
}
