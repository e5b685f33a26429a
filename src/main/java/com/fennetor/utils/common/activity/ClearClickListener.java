/*
 * Click handler that calls MessageActivity.clearMessages on the activity given at construction,
 * whichever view was clicked.
 */
package com.fennetor.utils.common.activity;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final MessageActivity activity;

    ClearClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearMessages();
    }
}
