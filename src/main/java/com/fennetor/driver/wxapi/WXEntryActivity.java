/*
 * Activity that receives WeChat's login callback. onCreate and onNewIntent pass the incoming
 * intent to the shared WeChat API, which calls back onResp. On success the auth code is read from
 * the intent extras and posted to the report URL, and WXLoginCallback handles the server reply.
 * Any other result just closes the activity.
 */
package com.fennetor.driver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennetor.driver.api.AppConstants;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private String code = "";
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared API held in AppConstants each time this activity is created.
        AppConstants.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        AppConstants.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResp reads getIntent(), so it must be this callback's intent, not the launch one.
        setIntent(intent);
        AppConstants.wxApi.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        extras = this.getIntent().getExtras();
        // The response is rebuilt from the current intent's extras rather than taken from
        // baseResp.
        SendAuth.Resp resp = new SendAuth.Resp(extras);
        // WeChat errCode 0 means success; any other code, such as -2 when the user cancelled,
        // closes the activity.
        if (resp.errCode == 0) {
            code = resp.code;
            LogUtil.e("code已获取");
            // Joins the report endpoint, the base parameters and the saved access token in that
            // order, passing "" as the default when no token is stored.
            String requestUrl = ApiUrls.openidReportUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", "");
            postAuthCode(requestUrl);
            // Finishes without waiting for the server reply; WXLoginCallback keeps its own
            // reference to this activity.
            finish();
        } else {
            finish();
        }
    }

    /**
     * Depends on onResp having set code first; code is sent as the only POST parameter.
     */
    private void postAuthCode(String requestUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        BasicRequest basicRequest = new BasicRequest(this, this);
        basicRequest.PostRequest_AESDecryptNoProgress("微信code上传", requestUrl, params, new WXLoginCallback(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a started activity also closes this one.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

}
