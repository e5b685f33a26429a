/*
 * Click handler that closes ShowImageActivity by finishing it.
 */
package com.fennetor.driver.activity;

import android.view.View;

class ShowImageCloseClickListener implements View.OnClickListener {

    final ShowImageActivity activity;

    ShowImageCloseClickListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
