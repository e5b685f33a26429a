/*
 * Offers two card actions, each opening WebViewActivity on a page URL built from an ApiUrls
 * constant, the base parameters and the stored access token, with attr "3". Both use request code
 * 999. When that page returns RESULT_OK, this screen reports RESULT_OK to its own caller and
 * closes, so the success travels back one more level.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.SharedPrefsHelper;

public class OilEtcHandleActivity extends BaseActivity {

    private RelativeLayout backCardLayout;
    private RelativeLayout reportLossLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_etc_handle;
    }

    @Override
    protected void initViews() {
        backCardLayout = (RelativeLayout) findViewById(R.id.rlay_back_card);
        reportLossLayout = (RelativeLayout) findViewById(R.id.rlay_report_loss);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        backCardLayout.setOnClickListener(this);
        reportLossLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id other than the two rows leaves url empty, and the web view is still started
        // with it.
        String url="";
        Intent intent=new Intent(this, WebViewActivity.class);
        switch (v.getId()){
            case R.id.rlay_back_card:
                url= ApiUrls.absentCardUrl+ ParamsBuilder.getInstance().BaseParameter()+ SharedPrefsHelper.get(this,"access_token","");
                break;
            case R.id.rlay_report_loss:
                url= ApiUrls.lossCardUrl+ParamsBuilder.getInstance().BaseParameter()+SharedPrefsHelper.get(this,"access_token","");
                break;
        }
        intent.putExtra("url",url);
        intent.putExtra("attr","3");
        // Request code 999 is what onActivityResult matches to pass the result on.
        startActivityForResult(intent,999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves this screen open and sets no result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
