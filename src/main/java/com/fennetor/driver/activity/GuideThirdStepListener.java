/*
 * Third step of the guide sequence: hides meGuide and shows ordersGuide, which GuideFinishListener
 * hides to end it.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.view.GuideView;

class GuideThirdStepListener implements GuideView.OnGuideClickedListener {
	final MainActivity activity;

	GuideThirdStepListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClickedGuideView() {
		activity.meGuide.hide();
		activity.ordersGuide.show();
	}
}
