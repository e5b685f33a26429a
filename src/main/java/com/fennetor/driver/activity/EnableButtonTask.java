/*
 * Runnable that puts CurrentTaskActivity's depart button back into its clickable state: enabled,
 * with the white rounded background and white text, all reached through the activity's own fields
 * and resources.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.R;

class EnableButtonTask implements Runnable {

    final CurrentTaskActivity activity;

    EnableButtonTask(CurrentTaskActivity outer){
        activity = outer;
    }

    @Override
    public void run() {
        //设置为可点击
        activity.departButton.setEnabled(true);
        //设置可点击样式
        activity.departButton.setBackgroundResource(R.drawable.round_button_white);
        activity.departButton.setTextColor(activity.getResources().getColor(R.color.white));
    }

}
