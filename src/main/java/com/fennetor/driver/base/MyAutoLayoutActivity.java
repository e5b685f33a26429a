/*
 * Base activity that swaps the FrameLayout, LinearLayout and RelativeLayout tags for their
 * AutoLayout versions during inflation. The same attributes are passed through, and any other tag
 * uses the default inflation.
 */
package com.fennetor.driver.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * MyAutoLayoutActivity
 * 为启用Autolayout实现的基类Activity
 */

public abstract class MyAutoLayoutActivity extends BaseActivity {
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        // Only bare tag names match, so fully qualified or custom views fall through to super.
        if (name.equals("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equals("LinearLayout")){
            view = new AutoLinearLayout(context,attrs);
        }
        if (name.equals("RelativeLayout")){
            view = new AutoRelativeLayout(context,attrs);
        }
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }
}
