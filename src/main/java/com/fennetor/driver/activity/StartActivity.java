/*
 * Shows three full-screen guide images in a swipeable ViewPager. The same view list feeds both
 * GuidePagerAdapter and GuidePageChangeListener, each built with this activity, and
 * GuideEnterClickListener handles taps on the last image.
 */
package com.fennetor.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.base.MyAutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends MyAutoLayoutActivity{
    TextView enterButton;
    Boolean entered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        enterButton = (TextView) this.findViewById(R.id.tv_enter);
    }

    @Override
    protected void initData() {
        initTitleBar();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Builds the guide pager; the order in which views are added here is the page order.
     */
    private void initTitleBar() {
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        final List<View> views = new ArrayList<View>();
        ImageView one = new ImageView(this);
        ImageView two = new ImageView(this);
        ImageView three = new ImageView(this);
        one.setImageResource(R.mipmap.start1);
        // FIT_XY stretches each image to fill its page, ignoring the image's aspect ratio.
        one.setScaleType(ImageView.ScaleType.FIT_XY);
        two.setImageResource(R.mipmap.start2);
        two.setScaleType(ImageView.ScaleType.FIT_XY);
        three.setImageResource(R.mipmap.start3);
        three.setScaleType(ImageView.ScaleType.FIT_XY);
        views.add(one);
        views.add(two);
        views.add(three);
        viewPager.setAdapter(new GuidePagerAdapter(this, views));
        // The adapter and the listener share one list instance, so both index the same three
        // views.
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this, views));
        // The last guide page leads into the app
        three.setOnClickListener(new GuideEnterClickListener(this));
    }
}
