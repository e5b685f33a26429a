/*
 * Title-less dialog offering take photo, select photo and cancel. Each tap sends a fixed message
 * code to the Handler it holds and then closes the dialog. The caller reads the choice in its own
 * Handler, so the dialog keeps no result itself.
 */
package com.fennetor.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fennetor.utils.R;

public class PhotoPickDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private TextView selectPhotoView, takePhotoView, cancelView;
	private Handler handler;

	/**
	 * The handler given here ignores the messages onClick sends. Use the three-argument constructor
	 * when clicks must be reported.
	 */
	public PhotoPickDialog(Context context) {
		super(context);
		this.handler = new Handler();
		initView(context);
	}

	/**
	 * theme is a style resource id passed on to Dialog, and handler receives the codes that
	 * onClick sends.
	 */
	public PhotoPickDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.context = context;
		this.handler = handler;
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View mView = inflater.inflate(R.layout.dialog_photo, null);
		// requestWindowFeature must run before setContentView, because Android throws if a window
		// feature is requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mView);

		takePhotoView = (TextView) mView.findViewById(R.id.tv_take_photo);
		selectPhotoView = (TextView) mView.findViewById(R.id.tv_select_photo);
		cancelView = (TextView) mView.findViewById(R.id.tv_cancel);

		takePhotoView.setOnClickListener(this);
		selectPhotoView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 11001 拍照，11002 选择照片，11003 取消
		if (id == R.id.tv_take_photo) {
			handler.sendEmptyMessage(11001);
		} else if (id == R.id.tv_select_photo) {
			handler.sendEmptyMessage(11002);
		} else if (id == R.id.tv_cancel) {
			handler.sendEmptyMessage(11003);
		}
		// Dismisses after any click, including one whose id matches none of the three branches, in
		// which case no message is sent.
		this.dismiss();
	}
}
