/*
 * Builds a three-wheel province, city and area picker from an inflated layout and the local a_area
 * table, and reads back the chosen names or values. The constructor inflates the view, records
 * itself as current and calls setupWheels, which opens the database and fills each wheel with the
 * rows under a fixed starting pid. After that, the shared CascadeScrollListener keeps the lower
 * wheels in step by replacing cityAdapter and areaAdapter. Context and database are static, so
 * building a new picker replaces both for every earlier picker as well.
 */
package com.fennetor.utils.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;

import com.fennetor.utils.R;
import com.fennetor.utils.common.database.CityDatabaseHelper;
import com.fennetor.utils.view.wheelview.OnWheelScrollListener;
import com.fennetor.utils.view.wheelview.WheelView;
import com.fennetor.utils.view.wheelview.adapters.MapWheelAdapter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 省、市、区三级联动选择视图，数据来自本地 a_area 表
 */
public class CityAreaPicker {

	/**
	 * Has no fields of its own, so one static instance can serve every wheel of every picker.
	 */
	static OnWheelScrollListener scrollListener = new CascadeScrollListener();
	public View view;
	/**
	 * Each picker keeps its own wheels and adapters. current is the picker shown last (or built
	 * last); CascadeScrollListener and getAddress/getID work on it.
	 */
	static CityAreaPicker current;
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView areaWheel;
	MapWheelAdapter provinceAdapter;
	MapWheelAdapter cityAdapter;
	MapWheelAdapter areaAdapter;
	/**
	 * Scratch fields that each getAddress or getID call overwrites; they hold names or values
	 * depending on which getter ran last.
	 */
	private static String provinceName, cityName, areaName;

	static Context context;
	static SQLiteDatabase database;

	public CityAreaPicker(Context context) {
		CityAreaPicker.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.pop_city_selector, null);
		// Set before the wheels are built, so the static getters and the listener see this
		// instance from construction on.
		current = this;
		view.addOnAttachStateChangeListener(new PickerAttachListener(this));
		setupWheels(context);
	}

	private void setupWheels(Context context) {
		CityDatabaseHelper helper = new CityDatabaseHelper(CityAreaPicker.context);
		// Replaces the static handle shared by all pickers; every query made by the scroll
		// listener goes through it.
		database = helper.openDataBase();

		provinceWheel = (WheelView) view.findViewById(R.id.wl_province);
		cityWheel = (WheelView) view.findViewById(R.id.wl_city);
		areaWheel = (WheelView) view.findViewById(R.id.wl_area);

		// Each starting list is loaded by a fixed pid, not from another wheel's selection. Column
		// 0 maps to key and column 1 to name, and an empty result yields an empty wheel.
		Cursor mCursor_prov = database.rawQuery("select * from a_area where pid = ?", new String[] { "1" });
		List<Map<String, String>> list_province = new ArrayList<Map<String, String>>();
		mCursor_prov.moveToFirst();
		while (!mCursor_prov.isAfterLast()) {
			Map<String, String> map = new Hashtable<String, String>();
			map.put("name", mCursor_prov.getString(1));
			map.put("key", mCursor_prov.getString(0));
			list_province.add(map);
			mCursor_prov.moveToNext();
		}

		provinceAdapter = new MapWheelAdapter(context, list_province);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceAdapter.setTextColor(R.color.txt_content_black);
		provinceAdapter.setTextSize(16);
		provinceWheel.addScrollingListener(scrollListener);

		Cursor mCursor_city = database.rawQuery("select * from a_area  where pid = ?", new String[] { "2" });
		List<Map<String, String>> list_city = new ArrayList<Map<String, String>>();
		mCursor_city.moveToFirst();
		while (!mCursor_city.isAfterLast()) {
			Map<String, String> map = new Hashtable<String, String>();
			map.put("name", mCursor_city.getString(1));
			map.put("key", mCursor_city.getString(0));
			list_city.add(map);
			mCursor_city.moveToNext();
		}
		cityAdapter = new MapWheelAdapter(context, list_city);
		cityWheel.setViewAdapter(cityAdapter);
		cityAdapter.setTextColor(R.color.txt_content_black);
		cityAdapter.setTextSize(16);
		cityWheel.addScrollingListener(scrollListener);

		Cursor mCursor_area = database.rawQuery("select * from a_area  where pid = ?", new String[] { "52" });
		List<Map<String, String>> list_area = new ArrayList<Map<String, String>>();
		mCursor_area.moveToFirst();
		while (!mCursor_area.isAfterLast()) {
			Map<String, String> map = new Hashtable<String, String>();
			map.put("name", mCursor_area.getString(1));
			map.put("key", mCursor_area.getString(0));
			list_area.add(map);
			mCursor_area.moveToNext();
		}
		areaAdapter = new MapWheelAdapter(context, list_area);
		areaWheel.setViewAdapter(areaAdapter);
		areaAdapter.setTextColor(R.color.txt_content_black);
		areaAdapter.setTextSize(16);
		areaWheel.addScrollingListener(scrollListener);

	}

	/**
	 * Joins the names at each wheel's current index with single spaces, giving "A B C" for names
	 * A, B and C; a picker must have been built first, since current starts out null.
	 */
	public static String getAddress() {
		provinceName = current.provinceAdapter.getCurName(current.provinceWheel.getCurrentItem());
		cityName = current.cityAdapter.getCurName(current.cityWheel.getCurrentItem());
		areaName = current.areaAdapter.getCurName(current.areaWheel.getCurrentItem());
		return provinceName + " " + cityName + " " + areaName;
	}

	/**
	 * Same walk as getAddress, but joins getCurValue results with commas, e.g. "x,y,z"; the
	 * province part is the value CascadeScrollListener passes as pid.
	 */
	public static String getID() {
		provinceName = current.provinceAdapter.getCurValue(current.provinceWheel.getCurrentItem());
		cityName = current.cityAdapter.getCurValue(current.cityWheel.getCurrentItem());
		areaName = current.areaAdapter.getCurValue(current.areaWheel.getCurrentItem());
		return provinceName + "," + cityName + "," + areaName;
	}
	
	
}
