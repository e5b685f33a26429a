/*
 * Sets up a year wheel and a month wheel inside a given view, and keeps the chosen year and month
 * as a "year-month" string in static state. initWheelView must run before getData can return a
 * real date. After that, YearMonthScrollListener rewrites selectedDate whenever either wheel
 * stops, and getData reads it. Because every field is static, only one picker can be live at a
 * time.
 */
package com.fennetor.driver.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.view.wheelview.OnWheelScrollListener;
import com.fennetor.utils.view.wheelview.WheelView;
import com.fennetor.utils.view.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

public class YearMonthPicker {

    /**
     * Package-private so YearMonthScrollListener can read the wheel positions.
     */
    static WheelView wvYear;
    static WheelView wvMonth;
    private static NumericWheelAdapter yearAdapter;
    private static NumericWheelAdapter monthAdapter;
    /**
     * One listener instance is shared by both wheels.
     */
    static OnWheelScrollListener scrollListener = new YearMonthScrollListener();

    private static Activity activity;
    /**
     * Holds the year and an unpadded month, for example "2018-3"; YearMonthScrollListener writes
     * it too.
     */
    static String selectedDate;
    private static String date = "";
    private static int curYear;
    private static int curMonth;

    public static void initWheelView(View v, Activity activity, String date) {
        YearMonthPicker.activity = activity;
        YearMonthPicker.date = date;
        // A null or empty date falls back to the current year and month; Calendar.MONTH is
        // zero-based, hence the +1.
        if (TextUtils.isEmpty(YearMonthPicker.date)) {
            Calendar c = Calendar.getInstance();
            curYear = c.get(Calendar.YEAR);
            curMonth = c.get(Calendar.MONTH) + 1;
        } else {
            // Expects "year-month" and ignores further parts, so "2018-03-15" gives 2018 and 3; a
            // value without "-" or with non-digits throws.
            String a[] = YearMonthPicker.date.split("-");
            curYear = Integer.parseInt(a[0]);
            LogUtil.e("curYear=" + curYear + "年");
            curMonth = Integer.parseInt(a[1]);
            LogUtil.e("curYear=" + curMonth + "月");
        }
        wvYear = (WheelView) v.findViewById(R.id.wl_bill_year);
        wvMonth = (WheelView) v.findViewById(R.id.wl_bill_month);

        // year
        yearAdapter = new NumericWheelAdapter(activity, 2016, 2050); //年份范围 2016-2050
        yearAdapter.setLabel("年");
        wvYear.setViewAdapter(yearAdapter);
        yearAdapter.setTextColor(R.color.txt_content_black);
        yearAdapter.setTextSize(16);
        wvYear.addScrollingListener(scrollListener);

        // month
        monthAdapter = new NumericWheelAdapter(activity, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthAdapter.setTextColor(R.color.txt_content_black);
        monthAdapter.setTextSize(16);
        wvMonth.setViewAdapter(monthAdapter);
        // Cyclic lets the month wheel wrap from 12 back to 1.
        wvMonth.setCyclic(true);
        wvMonth.addScrollingListener(scrollListener);
        // 设置当前年,月的位置
        wvYear.setCurrentItem(curYear - 2016);
        wvMonth.setCurrentItem(curMonth - 1);

        // The month is stored unpadded even though the wheel shows "%02d", so an input of
        // "2018-03" yields "2018-3".
        selectedDate = curYear + "-" + curMonth;
    }

    /**
     * 获得选中的年月
     */
    public static String getData() {
        // Before any initWheelView call, this returns a prompt text instead of a date and keeps it
        // in selectedDate.
        if (selectedDate == null) {
            selectedDate = "请选择服务时间";
        }
        return selectedDate;
    }
}
