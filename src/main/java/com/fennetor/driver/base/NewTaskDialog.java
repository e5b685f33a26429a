/*
 * Prompt dialog for a new task: its close buttons dismiss it, and its confirm button opens the new
 * task list. Both paths reset the activity's newTaskDialog to null, so BaseActivity can show a
 * fresh dialog on the next driverConfirm message.
 */
package com.fennetor.driver.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.activity.NewTaskListActivity;
import com.fennetor.utils.view.PromptDialog;

class NewTaskDialog extends PromptDialog {
    final BaseActivity activity;

    NewTaskDialog(BaseActivity _activity,Context context, String title, String btName,int type) {
        super(context, title, btName,type);
        activity=_activity;
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view are ignored and leave the dialog open.
        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.iv_close:
                dismiss();
                activity.newTaskDialog=null;
                break;
            case R.id.btn_I_know:
                Intent intent = new Intent(activity, NewTaskListActivity.class);
                activity.startActivity(intent);
                dismiss();
                activity.newTaskDialog=null;
                break;
            default:
                break;
        }

    }
}
