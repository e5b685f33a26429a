/*
 * Turns a city pick message into the activity result. For the three recognised what codes, it
 * returns result code 300 with the city name from obj and the id from arg1. For any other code it
 * finishes with no result set.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CitySelectHandler extends Handler
{

	final VehicleRelatedSelectionActivity activity;

	CitySelectHandler(VehicleRelatedSelectionActivity vehicleRelatedSelectionActivity) {
		super();
		activity = vehicleRelatedSelectionActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String cityName = (String) msg.obj;
		int cityId = msg.arg1;
		int citySelect;
		switch (msg.what)
		{
			case 11001:
				citySelect = 1;
				break;
			case 11003:
				citySelect = 3;
				break;
			case 14001:
				citySelect = 4;
				break;
			default:
				citySelect = -1;
				break;
		}
		// Only the sign of citySelect matters; its value never reaches the Intent.
		if (citySelect > 0)
		{
			Intent data = new Intent();
			data.putExtra("city_name", cityName);
			data.putExtra("city_id", cityId);
			activity.setResult(300, data);
		}
		// Reached for every message, so the screen closes even on an unknown code.
		activity.finish();
	}
}
