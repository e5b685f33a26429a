/*
 * Prompt dialog whose confirm button opens the system location source settings screen. Every click
 * this handler receives closes the dialog.
 */
package com.fennetor.driver.fragment;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.utils.view.PromptDialog;

/**
 * 打开定位服务设置的dialog
 */

class LocationSettingsDialog extends PromptDialog{
    final Context context;

    /**
     * The first context builds the dialog, while startContext is kept separately and used to start
     * the settings screen.
     */
    LocationSettingsDialog(CheckListFragment checkListFragment, Context context, String content, String button, int type, Context startContext) {
        super(context, content, button, type);
        fragment = checkListFragment;
        this.context = startContext;
    }

    final CheckListFragment fragment;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_I_know:
                //打开定位服务设置页面
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                break;
        }
        // Dismiss runs after the switch, so it follows the settings launch and also any other
        // clicked id.
        dismiss();
    }
}
