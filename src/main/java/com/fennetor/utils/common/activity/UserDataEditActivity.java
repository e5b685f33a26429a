/*
 * Edits one text field of the profile and returns it to UserDataActivity. The key extra picks the
 * title and, for signatures, a taller box with a length hint; saving non-empty text finishes with
 * result code 3 carrying key and value, while back or empty text finishes with no result.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennetor.utils.R;

/**
 * 功能：修改个人信息编辑框
 */

public class UserDataEditActivity extends Activity implements View.OnClickListener {

    private String key;
    private String value;
    private EditText editText;
    private TextView titleText, saveText;
    /**
     * Package-visible, unlike the other views, and shown only for signatures, where
     * SignTextWatcher is given this activity.
     */
    TextView limitText;
    private boolean edited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        editText = (EditText) findViewById(R.id.user_edit);
        limitText = (TextView) findViewById(R.id.user_limit);
        saveText = (TextView) findViewById(R.id.tv_edit);
        titleText = (TextView) findViewById(R.id.tv_title);
        initContent();
    }

    private void initContent() {
        saveText.setText("保存");
        saveText.setVisibility(View.VISIBLE);
        key = getIntent().getStringExtra("key");
        value = getIntent().getStringExtra("value");
        // Any key other than username or address is treated as the signature.
        if (key.equals("username")) {
            titleText.setText("昵称");
        } else if (key.equals("address")) {
            titleText.setText("我的地址");
        } else {
            titleText.setText("个性签名");
            limitText.setVisibility(View.VISIBLE);
            // Converts 80dp to pixels for the current screen: at a density of 2.0 the box becomes
            // 160 pixels tall.
            editText.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            editText.addTextChangedListener(new SignTextWatcher(this));
        }
        editText.setText(value);
        saveText.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_edit) {
            // Empty text sets no result, so the caller keeps the old value and sends nothing.
            if (!editText.getText().toString().isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("key", key);
                intent.putExtra("value", editText.getText().toString());
                // Result code 3 is the value UserDataActivity's onActivityResult checks for edits.
                setResult(3, intent);
            }
            this.finish();
        }
    }

}
