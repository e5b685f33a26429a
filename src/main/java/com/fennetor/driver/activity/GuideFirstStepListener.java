/*
 * First step of MainActivity's guide sequence: hides userGuide and shows orderGuide, which
 * GuideSecondStepListener hides next.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.view.GuideView;

class GuideFirstStepListener implements GuideView.OnGuideClickedListener {
	final MainActivity activity;

	GuideFirstStepListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClickedGuideView() {
		activity.userGuide.hide();
		activity.orderGuide.show();
	}
}
