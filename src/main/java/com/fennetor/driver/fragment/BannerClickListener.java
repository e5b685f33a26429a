/*
 * Handles taps on the order-tracking banner by looking up the tapped ad and launching either the
 * in-app product page or a web view for it.
 */
package com.fennetor.driver.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.fennetor.driver.activity.SDK_WebApp;
import com.fennetor.driver.activity.WebViewActivity;
import com.fennetor.driver.bean.AdInfo;
import com.fennetor.driver.view.BannerView;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.List;

/**
 * Opens the target of a tapped banner. pos indexes ads in the same order as the banner images.
 */
class BannerClickListener implements BannerView.OnBannerClickListener {
    /**
     * Supplies the fragment whose context starts the activities.
     */
    final OrderTrackingHandler handler;

    final List ads;

    BannerClickListener(com.fennetor.driver.fragment.OrderTrackingHandler handler, List adList) {
        this.handler = handler;
        this.ads = adList;
    }

    @Override // com.fennetor.driver.view.BannerView.OnBannerClickListener
    public void onClick(String url, int pos) {
        // A goods_id other than "0", including a null one, takes priority over href: the id is
        // saved under product_id and SDK_WebApp is opened. With goods_id "0" and an empty href,
        // the tap does nothing.
        if (!"0".equals(((AdInfo) this.ads.get(pos)).getGoods_id())) {
            SharedPrefsHelper.put(this.handler.fragment.context, "product_id", ((AdInfo) this.ads.get(pos)).getGoods_id());
            this.handler.fragment.startActivity(new Intent(this.handler.fragment.context, SDK_WebApp.class));
        } else if (!TextUtils.isEmpty(((AdInfo) this.ads.get(pos)).getHref())) {
            Intent intent = new Intent(this.handler.fragment.context, WebViewActivity.class);
            // The href travels to WebViewActivity as the url extra, alongside attr "3".
            intent.putExtra("attr", "3");
            intent.putExtra("url", ((AdInfo) this.ads.get(pos)).getHref());
            this.handler.fragment.startActivity(intent);
        }
    }
}
