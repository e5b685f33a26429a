/*
 * Second step of the guide sequence: hides orderGuide and shows meGuide, which
 * GuideThirdStepListener hides next.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.view.GuideView;

class GuideSecondStepListener implements GuideView.OnGuideClickedListener {
	final MainActivity activity;

	GuideSecondStepListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClickedGuideView() {
		activity.orderGuide.hide();
		activity.meGuide.show();
	}
}
