/*
 * Ad popup whose image click opens either the linked goods page or the ad's web link, and whose
 * close button only dismisses it. The base dialog gets the image and link. This class keeps the
 * whole AdInfo so it can pick the target on click.
 */
package com.fennetor.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.activity.SDK_WebApp;
import com.fennetor.driver.activity.WebViewActivity;
import com.fennetor.driver.bean.AdInfo;
import com.fennetor.utils.SharedPrefsHelper;

final class AdPopupDialog extends com.fennetor.utils.view.AdDialog {
    final AdInfo adInfo;
    final Context context;

    AdPopupDialog(Context context, String imgUrl, String href, AdInfo adInfo, Context startContext) {
        super(context, imgUrl, href);
        this.adInfo = adInfo;
        this.context = startContext;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                // A goods id other than "0" wins over href even when both are set. The id is
                // stored under product_id before SDK_WebApp starts.
                if (!"0".equals(adInfo.getGoods_id())) {// !="0" 跳转到商品
                    SharedPrefsHelper.put(context, "product_id", adInfo.getGoods_id());
                    context.startActivity(new Intent(context, SDK_WebApp.class));
                } else if (!TextUtils.isEmpty(adInfo.getHref())) {
                    Intent mIntent = new Intent(context, WebViewActivity.class);
                    mIntent.putExtra("attr", "3");
                    mIntent.putExtra("url", adInfo.getHref());
                    context.startActivity(mIntent);
                }
                // Dismisses after either branch, including when the goods id is "0" and href is
                // empty, so nothing opens.
                this.dismiss();
                break;
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }
}
