/*
 * Shows brand lists in two tabs, a domestic and an international fragment, under a styled
 * PagerSlidingTabStrip, and returns the picked brand to the caller. initViews finds the pager and
 * the strip. initData then reads the extras, binds the adapter, links the strip, styles it and
 * calls loadBrands. When a CarBrandInfo event is delivered on the main thread, the brand's name
 * and id go into the result Intent under "city_name" and "city_id", with result code 300, and the
 * activity closes.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.BaseFragment;
import com.fennetor.driver.bean.CarBrandInfo;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.fragment.DomesticBrandsFragment;
import com.fennetor.driver.fragment.InternationalBrandFragment;
import com.fennetor.driver.view.PagerSlidingTabStrip;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * @description:品牌列表接口（内地品牌、境外品牌）
 */
public class VehiclebrandActivity extends BaseActivity {
    /**
     * 顶部tabbar
     */
    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;
    /**
     * Set in initData. initTitleBar uses it to convert dp and sp sizes to pixels, so it must be
     * assigned before initTitleBar runs.
     */
    private DisplayMetrics metrics;
    /**
     * Read from the "car_brand_id" extra, which replaces the empty default with null when the
     * caller passes no such extra.
     */
    private String carBrandId="";
    /**
     * Created lazily by MyPagerAdapter.getItem and returned again on later calls for the same
     * position.
     */
    InternationalBrandFragment internationalFragment;
    DomesticBrandsFragment domesticFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehiclebrand;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    protected void initData() {
        setTitle("选择车辆品牌");
        // Must come before initTitleBar, which reads metrics.
        metrics = getResources().getDisplayMetrics();
        carBrandId = getIntent().getStringExtra("car_brand_id");
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The strip builds its tabs from the pager's adapter titles, so the adapter has to be set
        // first.
        tabStrip.setViewPager(viewPager);
        initTitleBar();
        loadBrands(ApiUrls.carBrandUrl);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {


    }

    private void loadBrands(String url) {
    }

    private void initTitleBar() {

        //TabBar
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.parseColor("#d5d5d5"));
        // Example: 1 dp at density 2.0 gives 2 px; at density 1.5 it gives 1.5, which the int cast
        // truncates to 1.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
        // The sp unit also applies the user's font scale. The result is cast to an int pixel size.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics));
        tabStrip.setIndicatorColor(Color.parseColor("#1db4d8"));
        tabStrip.setSelectedTextColor(Color.parseColor("#1db4d8"));
        tabStrip.setTabBackground(0);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The title count sets the page count. A new page needs both a title here and a matching
         * case in getItem.
         */
        private final String[] titles = {"国内品牌","国际品牌"};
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
            BaseFragment fragment = null;
            // Any position other than 0 or 1 returns null. With two titles, the pager only asks
            // for 0 and 1.
            switch (position) {
                case 0:
                    if (domesticFragment == null){
                        domesticFragment = new DomesticBrandsFragment();
                    }
                    fragment = domesticFragment;
                    break;
                case 1:
                    if (internationalFragment == null){
                        internationalFragment = new InternationalBrandFragment();
                    }
                    fragment = internationalFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }
    /**
     * The brand values travel under city_ keys with code 300, so the caller must read those keys
     * for that result code.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventCarBrandEntity(CarBrandInfo entity){
        Intent intent = new Intent();
        intent.putExtra("city_name",entity.getBrand_name());
        intent.putExtra("city_id", entity.getBrand_id());
        setResult(300, intent);
        finish();
    }
}
