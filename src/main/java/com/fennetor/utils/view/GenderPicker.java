/*
 * Shows a one-wheel gender chooser by reusing the city picker layout. It hides the city and area
 * wheels and fills the province wheel from a two-entry string array. getSex maps the wheel's
 * current index straight back into that same array.
 */
package com.fennetor.utils.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fennetor.utils.R;
import com.fennetor.utils.view.wheelview.OnWheelScrollListener;
import com.fennetor.utils.view.wheelview.WheelView;
import com.fennetor.utils.view.wheelview.adapters.ArrayWheelAdapter;

/**
 * 说明 : 选择性别的滚轮视图，复用城市选择的布局，只显示第一个滚轮<br/>
 * 
 */
public class GenderPicker {

	private String sexes[] = { "男", "女" };
	static OnWheelScrollListener scrollListener = new EmptyScrollListener();
	protected WheelView wheelView;
	private ArrayWheelAdapter<String> adapter;
	public View view;

	public GenderPicker(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.pop_city_selector, null);
		initView(context);
	}

	/**
	 * 说明：初始化视图
	 * 
	 * @param context
	 */
	private void initView(final Context context) {
		wheelView = (WheelView) view.findViewById(R.id.wl_province);

		// GONE rather than INVISIBLE, so the hidden wheels take no space in the layout.
		view.findViewById(R.id.wl_city).setVisibility(View.GONE);
		view.findViewById(R.id.wl_area).setVisibility(View.GONE);

		adapter = new ArrayWheelAdapter<String>(context, sexes);

		wheelView.setViewAdapter(adapter);

		adapter.setTextColor(R.color.txt_content_black);
		adapter.setTextSize(16);

		wheelView.addScrollingListener(scrollListener);
	}

	/**
	 * 说明：获取选中的值
	 * 
	 * @return 选中的值
	 */
	public String getSex() {
		// The wheel's index lines up one-to-one with sexes, because the adapter was built from the
		// same array.
		return sexes[wheelView.getCurrentItem()];
	}
}
