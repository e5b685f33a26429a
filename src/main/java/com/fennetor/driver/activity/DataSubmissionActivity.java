/*
 * Confirmation screen shown after data submission: it sets its title, sends one
 * authentication-status GET without a progress indicator, and passes the response to
 * DataSubmissionCertificationCallback, which receives this activity. Its only listened-to button,
 * btn_back_home, starts MainActivity.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.MyAutoLayoutActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;

public class DataSubmissionActivity extends MyAutoLayoutActivity {

    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_submission;
    }

    @Override
    protected void initViews() {
        // The button is looked up by the btn_back_home id, and onClick matches that id.
        submitButton = (Button) findViewById(R.id.btn_back_home);
    }

    @Override
    protected void initData() {
        setBack();
        setTitle("资料提交");

        // The status is requested once per initData call, and DataSubmissionCertificationCallback handles
        // the result.
        requestSubmitStatus(ApiUrls.authStatusUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""));
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_home:
                // This starts MainActivity with a plain intent and no flags; nothing here finishes
                // this activity.
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    private void requestSubmitStatus(String url) {
        // The request is built from the status endpoint, BaseParameter() and the stored access
        // token, as assembled in initData.
        new BasicRequest(this, this).GetRequestNoProgress("司机车辆和个人认证状态", url, null, new DataSubmissionCertificationCallback(this));
    }
}
