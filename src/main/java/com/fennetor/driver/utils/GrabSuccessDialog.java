/*
 * Prompt shown after a successful grab, whose buttons either decline or open the task. Close and
 * cancel both send empty message 8197 to the caller's Handler before dismissing, the same code
 * CancelListener sends, so the handler sees every way of declining the same way. The confirm
 * button starts CurrentTaskActivity with the orderId extra, then dismisses the dialog and finishes
 * the activity that opened it.
 */
package com.fennetor.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.activity.CurrentTaskActivity;
import com.fennetor.driver.dialog.TaskTipDialog;

final class GrabSuccessDialog extends TaskTipDialog {
    final Activity activity;
    final String orderId;
    final Handler mHandler;

    GrabSuccessDialog(Context context, String message, Activity activity, String orderId, Handler mHandler) {
        super(context, message);
        this.activity = activity;
        this.orderId = orderId;
        this.mHandler = mHandler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.btn_cancel:
                mHandler.sendEmptyMessage(8197);
                this.dismiss();
                break;
            case R.id.btn_I_know:
                Intent mIntent = new Intent(activity, CurrentTaskActivity.class);
                mIntent.putExtra("orderId", orderId);
                activity.startActivity(mIntent);
                this.dismiss();
                activity.finish();//此次页面finish
                break;
        }
    }
}
