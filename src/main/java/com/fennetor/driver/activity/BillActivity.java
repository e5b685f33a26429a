/*
 * Shows a bill screen where a tab strip switches a pager between an income fragment and an
 * expenditure fragment, with a calendar icon in the title bar. Tapping the icon opens a year-month
 * picker popup. Confirming stores the chosen value and posts it as a String on the default
 * EventBus, so subscribers such as the fragments can react. initViews must run before initData,
 * because initData uses the title view and icon found there.
 */
package com.fennetor.driver.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.BaseFragment;
import com.fennetor.driver.fragment.ExpendFragment;
import com.fennetor.driver.fragment.IncomeFragment;
import com.fennetor.driver.utils.YearMonthPicker;
import com.fennetor.driver.view.PagerSlidingTabStrip;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.DialogUtils;
import com.fennetor.utils.LogUtil;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

public class BillActivity extends BaseActivity {

    private DisplayMetrics displayMetrics;
    private PagerSlidingTabStrip tabStrip;

    private TextView titleView;
    private ImageView rightIcon;
    /**
     * Holds the last confirmed date and is handed back to the picker on each opening, so the popup
     * reopens at that value. It stays empty until the first confirmation.
     */
    private String seletedDate = "";
    /**
     * The adapter creates these lazily and then reuses them, so each tab keeps one fragment
     * instance for the activity's lifetime.
     */
    private IncomeFragment incomeFragment;
    private ExpendFragment expendFragment;
    private TextView cancelView;
    private TextView okView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        rightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // titleBar
        titleView.setText("账单");
        rightIcon.setImageResource(R.mipmap.integral_date);

        disableMenuKey();

        // The metrics must be read before initTitleBar, which converts its dp and sp sizes with
        // them.
        displayMetrics = getResources().getDisplayMetrics();
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(pager);
        initTitleBar();

        // This call runs after the pager and tab strip are fully set up.
        AppUtils.ADS_Check(this, "kD_BlanceList_Ads");
    }

    @Override
    protected void initListeners() {
        rightIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_icon:
                // The popup layout is inflated afresh on every tap, and its buttons send their
                // clicks back into this same method.
                View wheelViewLayout = LayoutInflater.from(BillActivity.this).inflate(R.layout.popitem_bill_datetime_selector, null);
                //自定义控件
                cancelView = (TextView) wheelViewLayout.findViewById(R.id.tv_bill_dateCancel);
                okView = (TextView) wheelViewLayout.findViewById(R.id.tv_bill_dateOk);
                okView.setOnClickListener(this);
                cancelView.setOnClickListener(this);
                YearMonthPicker.initWheelView(wheelViewLayout, this, seletedDate);
                DialogUtils.setPopWidthMatchParent(BillActivity.this,0.5f, wheelViewLayout, Gravity.BOTTOM);
                break;
            // Only reachable after the selector popup was shown, because this button belongs to
            // that popup and dismiss() goes through the shared DialogUtils.popupWindow.
            case R.id.tv_bill_dateOk:
                DialogUtils.popupWindow.dismiss();
                // The trimmed text is remembered so the next opening starts at it.
                seletedDate = YearMonthPicker.getData().toString().trim();
                LogUtil.e("您选择的时间：" + seletedDate);
                // The String itself is the event, so it reaches only subscribers that accept
                // String events.
                EventBus.getDefault().post(seletedDate);
                break;
            case R.id.tv_bill_dateCancel:
                DialogUtils.popupWindow.dismiss();
                break;
        }
    }


    /**
     * Both the page count and the titles come from the titles array, so it must stay in step with
     * the cases in getItem.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"收入", "支出"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Only positions 0 and 1 match a case, which are the only ones getCount allows.
            BaseFragment fragment = null;
            switch (position) {
                case 0: {
                    if (incomeFragment == null) {
                        incomeFragment = new IncomeFragment();
                    }
                    fragment = incomeFragment;
                    break;
                }
                case 1: {
                    if (expendFragment == null) {
                        expendFragment = new ExpendFragment();
                    }
                    fragment = expendFragment;
                    break;
                }
            }
            return fragment;
        }
    }


    private void initTitleBar() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.parseColor("#d5d5d5"));
        // The sizes are converted to pixels, for example with a density of 2, 1dp gives a 2px
        // underline and 4dp gives an 8px indicator.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
        // The text size is scaled by the sp factor, so with a scaledDensity of 2, 18sp becomes
        // 36px.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, displayMetrics));
        tabStrip.setIndicatorColor(Color.parseColor("#1db4d8"));
        tabStrip.setSelectedTextColor(Color.parseColor("#1db4d8"));//选中
        tabStrip.setTabBackground(0);//选择某种颜色的绘制背景，也可以使Drawable背景

    }


    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false, so
     * the platform reports that there is no hardware menu key.
     */
    private void disableMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
