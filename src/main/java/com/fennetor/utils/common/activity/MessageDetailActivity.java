/*
 * Shows one message whose title, time and content arrive as Intent string extras. It uses the same
 * transparent status bar setup as the list screen. The back button is handled by a
 * BackClickListener built with this activity.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennetor.utils.AppUtils;
import com.fennetor.utils.R;

public class MessageDetailActivity extends Activity {
    private TextView timeView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0及以上版本修改状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4到5.0的修改
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // initView must come first, because initData writes into the fields it fills.
        initView();
        initData();
        initListener();

        AppUtils.ADS_Check(this,"kMessageDetail_Ads");
    }

    protected void initView() {
        timeView = (TextView) findViewById(R.id.msgDetail_txt_time);
        contentView= (TextView)findViewById(R.id.msgDetail_txt_content);
    }

    /**
     * A missing extra gives null, which TextView shows as empty text.
     */
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));

        timeView.setText(getIntent().getStringExtra("time"));
        contentView.setText(getIntent().getStringExtra("content"));
    }

    protected void initListener() {
        // The click is handled by a BackClickListener constructed with this activity.
        findViewById(R.id.tv_back).setOnClickListener(new BackClickListener(this));
    }
}
