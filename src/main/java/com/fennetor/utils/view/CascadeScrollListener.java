/*
 * Reloads the lower wheels of the current CityAreaPicker from the a_area table once a scroll on
 * one of its wheels comes to rest. A finished province scroll first rebuilds the city list under
 * the selected province, then the area list under the city now selected. A finished city scroll
 * rebuilds only the area list, and a finished area scroll changes nothing. All the state it reads
 * and writes (database, context, current) is static on CityAreaPicker, which the picker's
 * constructor sets before any wheel exists.
 */
package com.fennetor.utils.view;

import android.database.Cursor;

import com.fennetor.utils.R;
import com.fennetor.utils.view.wheelview.OnWheelScrollListener;
import com.fennetor.utils.view.wheelview.WheelView;
import com.fennetor.utils.view.wheelview.adapters.MapWheelAdapter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 滚动监听类</br>
 * 说明：滚动结束后按选中的省、市重新加载下一级的数据
 * 
 */
final class CascadeScrollListener implements OnWheelScrollListener {

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		Cursor mCursor;
		List<Map<String, String>> list;
		// One listener instance is attached to all three wheels, so the wheel's view id is what
		// picks the branch.
		int id = wheel.getId();
		if (id == R.id.wl_province) {
			// The province adapter's value at the selected index is passed as pid, so the query
			// returns the rows whose parent is that province.
			mCursor = CityAreaPicker.database.rawQuery("select * from a_area  where pid = ?",
					new String[] { CityAreaPicker.current.provinceAdapter.getCurValue(CityAreaPicker.current.provinceWheel.getCurrentItem()) });
			list = new ArrayList<Map<String, String>>();
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// adds nothing and the wheel gets an empty list.
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {
				Map<String, String> map = new Hashtable<String, String>();
				// Column 1 becomes the shown name and column 0 the key, the same mapping
				// CityAreaPicker uses for its starting lists.
				map.put("name", mCursor.getString(1));
				map.put("key", mCursor.getString(0));
				list.add(map);
				mCursor.moveToNext();
			}
			// The field is replaced before the area query below, which reads cityAdapter.
			// Reversing the order would load areas from the old city list.
			CityAreaPicker.current.cityAdapter = new MapWheelAdapter(CityAreaPicker.context, list);
			CityAreaPicker.current.cityAdapter.setTextColor(R.color.txt_content_black);
			CityAreaPicker.current.cityAdapter.setTextSize(16);
			CityAreaPicker.current.cityWheel.setViewAdapter(CityAreaPicker.current.cityAdapter);

			mCursor = CityAreaPicker.database.rawQuery("select * from a_area  where pid = ?",
					new String[] { CityAreaPicker.current.cityAdapter.getCurValue(CityAreaPicker.current.cityWheel.getCurrentItem()) });
			list = new ArrayList<Map<String, String>>();
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {
				Map<String, String> map = new Hashtable<String, String>();
				map.put("name", mCursor.getString(1));
				map.put("key", mCursor.getString(0));
				list.add(map);
				mCursor.moveToNext();
			}
			CityAreaPicker.current.areaAdapter = new MapWheelAdapter(CityAreaPicker.context, list);
			CityAreaPicker.current.areaAdapter.setTextColor(R.color.txt_content_black);
			CityAreaPicker.current.areaAdapter.setTextSize(16);
			CityAreaPicker.current.areaWheel.setViewAdapter(CityAreaPicker.current.areaAdapter);

		} else if (id == R.id.wl_city) {
			// The province is unchanged here, so only the area list under the newly selected city
			// is rebuilt.
			mCursor = CityAreaPicker.database.rawQuery("select * from a_area  where pid = ?",
					new String[] { CityAreaPicker.current.cityAdapter.getCurValue(CityAreaPicker.current.cityWheel.getCurrentItem()) });
			list = new ArrayList<Map<String, String>>();
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {
				Map<String, String> map = new Hashtable<String, String>();
				map.put("name", mCursor.getString(1));
				map.put("key", mCursor.getString(0));
				list.add(map);
				mCursor.moveToNext();
			}
			CityAreaPicker.current.areaAdapter = new MapWheelAdapter(CityAreaPicker.context, list);
			CityAreaPicker.current.areaAdapter.setTextColor(R.color.txt_content_black);
			CityAreaPicker.current.areaAdapter.setTextSize(16);
			CityAreaPicker.current.areaWheel.setViewAdapter(CityAreaPicker.current.areaAdapter);

		} else if (id == R.id.wl_area) {

		}

	}

}
