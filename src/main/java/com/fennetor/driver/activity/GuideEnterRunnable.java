/*
 * Automatic entry from the guide, run two seconds after the last page is shown. Unless entered is
 * already set, it does the same as the enter button.
 */
package com.fennetor.driver.activity;

import android.content.Intent;

import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;

class GuideEnterRunnable implements Runnable{

    final GuidePageChangeListener pageListener;

    GuideEnterRunnable(GuidePageChangeListener changeListener) {
        pageListener = changeListener;
    }

    @Override
    public void run() {
        // The enter button and this runnable both set entered before navigating. Whichever runs
        // first wins and the other does nothing, and several queued runs collapse into one launch.
        if (!pageListener.activity.entered) {
            pageListener.activity.entered = true;
            Intent mIntent = new Intent(pageListener.activity, MainActivity.class);
            pageListener.activity.startActivity(mIntent);
            SharedPrefsHelper.put(pageListener.activity, "FIRST_ENTER", 0);  // 已进入过APP
            pageListener.activity.finish();
            pageListener.activity.overridePendingTransition(
                    R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }
}
