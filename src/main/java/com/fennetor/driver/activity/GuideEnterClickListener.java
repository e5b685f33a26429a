/*
 * Click handler for the guide's enter button. It opens MainActivity, records FIRST_ENTER as 0 in
 * shared preferences and closes the guide with a slide transition.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;

class GuideEnterClickListener implements View.OnClickListener {

    final StartActivity activity;

    GuideEnterClickListener(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void onClick(View v) {
        // 无论如何点击这里，都直接跳转到应用主界面
        activity.entered = true;
        // entered is already true at this point, so a pending GuideEnterRunnable finds it set and
        // does not launch MainActivity again.
        Intent mIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mIntent);
        SharedPrefsHelper.put(activity, "FIRST_ENTER", 0);   // 已进入过APP
        activity.finish();
        // Called after finish so the slide animation applies to this exit.
        activity.overridePendingTransition(
                R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
