/*
 * Hosts a web app inside a bare FrameLayout through EntryProxy and relays this activity's
 * lifecycle, key, configuration and result callbacks to it. The proxy is created in onCreate, and
 * later callbacks assume it is set.
 */
package com.fennetor.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.FrameLayout;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

/**
 *	集成Sdk的轻应用的例子
 */
public class SDK_WebApp extends Activity {
    boolean firstLaunch = true;
    EntryProxy entryProxy = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // WebAppLauncher receives the root view the web app is placed in, and setContentView then
        // shows that view.
        if(entryProxy==null){
            FrameLayout rootView = new FrameLayout(this);
            entryProxy = EntryProxy.init(this,new WebAppLauncher(this,rootView));
            entryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBAPP, null);
            setContentView(rootView);
        }
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu,menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        entryProxy.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        entryProxy.onResume(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent whose flags equal exactly this value is held back; any other value is
        // forwarded.
        if(intent.getFlags()!=274726912){ //不是原生点击图标运行的
            entryProxy.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The proxy is shut down through onStop, after the activity's own onDestroy.
        entryProxy.onStop(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the web app first. The activity's default handling runs only when the
        // web app does not consume the event.
        boolean ret = entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyDown,
                new Object[]{keyCode, event});
        if(!ret){
            return super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp,new Object[]{keyCode, event});
        if(!ret){
            return super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean ret = entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress,new Object[]{keyCode, event});
        if(!ret){
            return super.onKeyLongPress(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is read from current resources rather than newConfig. Any exception is
        // printed and swallowed, and if it is thrown before the super call, that call is skipped.
        try {
            int orient = getResources().getConfiguration().orientation;
            if(entryProxy!=null){
                entryProxy.onConfigurationChanged(this, orient);
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // The result is handed on as requestCode, resultCode and data in that order; super is not
        // called.
        entryProxy.onActivityExecute(this,
                ISysEventListener.SysEventType.onActivityResult,
                new Object[] { requestCode, resultCode, data });
    }

}
