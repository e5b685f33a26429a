/*
 * Click handler that finishes the MessageActivity passed to its constructor, regardless of which
 * view fired it.
 */
package com.fennetor.utils.common.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MessageActivity activity;

    CloseClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
