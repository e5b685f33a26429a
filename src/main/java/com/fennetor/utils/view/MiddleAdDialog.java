/*
 * An ad dialog whose image tap opens WebViewActivity with the same extras AdsImageView sends, then
 * dismisses itself. Title, link and flag come from the owning view's adData, not from the URLs
 * passed to the constructor.
 */
package com.fennetor.utils.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennetor.utils.R;
import com.fennetor.utils.common.activity.WebViewActivity;

class MiddleAdDialog extends AdDialog {
    final AdsImageView adsImageView;

    /**
     * super runs initView before adsImageView is assigned, which works only because onClick reads
     * the field later, on a tap.
     */
    MiddleAdDialog(AdsImageView adsImageView, Context context, String imageUrl, String linkUrl) {
        super(context, imageUrl, linkUrl);
        this.adsImageView = adsImageView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_ad) {
            Intent intent = new Intent(adsImageView.context, WebViewActivity.class);
            intent.putExtra("param", "ads");
            intent.putExtra("title", adsImageView.adData.getTitle());
            intent.putExtra("url", adsImageView.adData.getLinkurl());
            intent.putExtra("needNavigation", adsImageView.adData.getNeedNavigation());
            adsImageView.context.startActivity(intent);
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
