/*
 * Deferred task that requests advertisement data tagged "index" through DriverUtils, sending the
 * results to the main screen's exitHandler.
 */
package com.fennetor.driver.activity;

import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.utils.DriverUtils;

class AdvertisementRunnable implements Runnable {

	/**
	 * Reaches MainActivity through the callback's activity field.
	 */
	final VersionCheckCallback owner;

	AdvertisementRunnable(VersionCheckCallback versionCheckCallback) {
		owner = versionCheckCallback;
	}

	@Override
	public void run() {
		DriverUtils.GetAdvertisementData(ApiUrls.adUrl + ParamsBuilder.getInstance().CommonParameter(),
				owner.activity, owner.activity.exitHandler, "index");
	}
}
