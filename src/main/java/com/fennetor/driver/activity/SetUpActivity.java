/*
 * Settings screen showing the app version and entries for password change, account editing and
 * exit. onClick opens the matching screen or an exit confirmation dialog. logout sends a GET
 * request to a URL supplied by its caller, and LogoutCallback handles the reply.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.utils.AppInfoHelper;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.common.activity.ModifyPasswordActivity;
import com.fennetor.utils.common.activity.UserDataActivity;
import com.fennetor.utils.view.PromptDialog;

/**
 * 设置
 */
public class SetUpActivity extends BaseActivity {

    private LinearLayout setUpLayout;
    private LinearLayout editAccountLayout;
    private LinearLayout resetPwdLayout;
    private Button btnExit;
    private TextView currentVersion;//版本号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void initViews() {
        currentVersion = (TextView) findViewById(R.id.tv_current_version);
        btnExit = (Button) findViewById(R.id.btn_exit);
        resetPwdLayout = (LinearLayout) findViewById(R.id.llay_reset_pwd);
        editAccountLayout = (LinearLayout) findViewById(R.id.llay_edit_account);
        setUpLayout = (LinearLayout) findViewById(R.id.set_up);
    }

    @Override
    protected void initData() {
        BehaviorLogger.behaviorLog(this, "func_mine_setting");
        setBack();
        setTitle("设置");
        currentVersion.setText(AppInfoHelper.getVersionName(this));//当前版本号
        AppUtils.ADS_Check(SetUpActivity.this, "kSetting_Ads");
    }

    @Override
    protected void initListeners() {
        btnExit.setOnClickListener(this);
        resetPwdLayout.setOnClickListener(this);
        editAccountLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both entries start new activities and leave this one on the back stack.
            case R.id.llay_reset_pwd://修改密码
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.llay_edit_account://编辑账户资料
                startActivity(new Intent(this, UserDataActivity.class));
                break;
            case R.id.btn_exit:
                // The dialog gets this activity as both its first and second arguments, with mode
                // 2. Outside-touch cancelling is turned off after it is shown.
                PromptDialog exitDialog = new NoticeDialog(this, this, "确认退出畅行?", "确定",
                        2);
                exitDialog.show();
                exitDialog.setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    final void logout(String url) {

        // No parameters are sent beyond those already in url; setUpLayout is passed as the
        // request's view argument.
        new BasicRequest(this, this).GetRequest(setUpLayout, "退出登录", url, null, new LogoutCallback(this));
    }


}
