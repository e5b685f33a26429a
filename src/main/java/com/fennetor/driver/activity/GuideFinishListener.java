/*
 * Ends MainActivity's guide sequence by hiding ordersGuide without showing another guide.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.view.GuideView;

class GuideFinishListener implements GuideView.OnGuideClickedListener {
	final MainActivity activity;

	GuideFinishListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClickedGuideView() {
		activity.ordersGuide.hide();
	}
}
