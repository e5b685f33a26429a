/*
 * Click handler for a guide view: runs the guide view's click callback if one is set, then hides
 * the guide view if hideOnClick was passed in.
 */
package com.fennetor.driver.view;

import android.view.View;

/**
 * {@link View.OnClickListener} fired when the view is clicked
 */
class GuideViewClickListener implements View.OnClickListener {
    final GuideView guideView;
    final boolean hideOnClick;

    GuideViewClickListener(GuideView guideView, boolean hideOnClick) {
        this.guideView = guideView;
        this.hideOnClick = hideOnClick;
    }

    @Override
    public void onClick(View v) {
        if (this.guideView.onClickCallback != null) {
            this.guideView.onClickCallback.onClickedGuideView();
        }
        if (this.hideOnClick) {
            this.guideView.hide();
        }
    }
}
