/*
 * Turns web view loading states into UI. State 0 opens a progress dialog at "0/100", 3 shows the
 * progress value passed in o, and 1 dismisses the dialog. State -1 adds the web app's main view,
 * hidden, at index 0 of the launcher's container, under its other children.
 */
package com.fennetor.driver.activity;

import android.app.ProgressDialog;
import android.view.View;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

class WebStateListener implements IWebviewStateListener {
    private final WebAppLauncher owner;

    WebStateListener(WebAppLauncher webAppLauncher) {
        owner = webAppLauncher;
    }

    @Override
    public Object onCallBack(int state, Object o) {

        switch (state) {
            case 0:
                owner.progressDialog = ProgressDialog
                    .show(owner.activity, "加载中", "0/100");
                break;
            case 3:
                // The null check covers progress or finish callbacks that arrive without a state 0
                // before them, or after the dialog was dismissed.
                if (owner.progressDialog != null) {
                    owner.progressDialog.setMessage(o + "/100");
                }
                break;
            case 1:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                    // Nulling the field lets the next state 0 create a new dialog and keeps later
                    // 3 or 1 callbacks away from the dismissed one.
                    owner.progressDialog = null;
                }
                break;
            case -1:
                IWebview IWebview = (IWebview) o;
                View view = IWebview.obtainApp().obtainWebAppRootView().obtainMainView();
                // Unlike GONE, INVISIBLE hides the view but keeps its place in the layout.
                view.setVisibility(View.INVISIBLE);
                owner.container.addView(view, 0);
                break;
            default:
                break;
        }
        // Every state returns null.
        return null;
    }
}
