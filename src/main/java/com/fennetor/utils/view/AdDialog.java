/*
 * Shows a dialog with no title bar, holding an ad image loaded by URL and a close button. The base
 * click handler only dismisses the dialog on close and ignores image taps, which subclasses such
 * as MiddleAdDialog override.
 */
package com.fennetor.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennetor.utils.R;

public class AdDialog extends Dialog implements View.OnClickListener {

	private Context context;

	private ImageView adImageView;
	private ImageView closeImageView;

	private String imageUrl;
	private String linkUrl;

	public AdDialog(Context context, String imageUrl, String linkUrl) {
		super(context, R.style.my_dialog);

		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
		// initView runs inside the constructor, so imageUrl must already be assigned before it is
		// called.
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_ad, null);
		// This must come before setContentView, because Android rejects window features requested
		// after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(view);

		adImageView = (ImageView) this.findViewById(R.id.iv_ad);
		closeImageView = (ImageView) this.findViewById(R.id.iv_close);

		// An empty URL leaves whatever drawable the layout gives iv_ad.
		if(!imageUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imageUrl, adImageView);
		}

		adImageView.setOnClickListener(this);
		closeImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_ad) {
			// Clicks on the ad image are handled by subclasses
		} else if (id == R.id.iv_close) {
			AdDialog.this.dismiss();
		}
	}
}
