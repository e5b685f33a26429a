/*
 * Shows a banner ad taken from a config bean. Tapping it opens WebViewActivity with the ad's
 * title, link and navigation flag, and it can also show the same ad in a MiddleAdDialog. setData
 * must run before any tap or Show_Middle_Ad call, since both read adData.
 */
package com.fennetor.utils.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennetor.utils.R;
import com.fennetor.utils.common.activity.WebViewActivity;
import com.fennetor.utils.common.entity.AppConfig;

public class AdsImageView extends ImageView implements View.OnClickListener {
    AppConfig.DataBean.ADSBean adData;
    Context context;
    public AdsImageView(Context context) {
        super(context);
        this.context = context;
        // Each constructor registers the view as its own click listener.
        AdsImageView.this.setOnClickListener(this);
    }

    public AdsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        AdsImageView.this.setOnClickListener(this);
    }

    public AdsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        AdsImageView.this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("param", "ads");
        intent.putExtra("title", adData.getTitle());
        intent.putExtra("url", adData.getLinkurl());
        intent.putExtra("needNavigation", adData.getNeedNavigation());
        context.startActivity(intent);
    }

    public void setData(AppConfig.DataBean.ADSBean data) {
        adData = data;
        final WindowManager m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        final Display d = m.getDefaultDisplay();
        // The height becomes a tenth of the display height, so a 1920px display gives 192px.
        // getLayoutParams is only non-null once the view has a parent layout.
        this.getLayoutParams().height = d.getHeight() / 10;
        if (!data.getImageurl().equals("")) {
            ImageLoader.getInstance().displayImage(data.getImageurl(), this);
        } else {
            // An empty image URL falls back to the bundled banner resource.
            this.setImageResource(R.mipmap.ads_btm);
        }
    }

    public void Show_Middle_Ad() {
        // The dialog gets this view so its image tap can read context and adData from here.
        AdDialog dialog = new MiddleAdDialog(AdsImageView.this, context, adData.getImageurl(), adData.getLinkurl());
        dialog.show();
        // The back key closes the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

}
