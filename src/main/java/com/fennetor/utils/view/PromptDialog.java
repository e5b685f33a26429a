/*
 * Title-less message dialog that shows the given text with a confirm button and a close icon, and
 * also a cancel button when type is 2. Each of these three controls only dismisses the dialog, so
 * it reports nothing about which one was pressed.
 */
package com.fennetor.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.utils.R;

/**
 * <b>名 称 :</b> PromptDialog.java<br/>
 * <b>功能描述 :</b> 自定义提示dialog，点击后消失 <br/>
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private Button knowButton, cancelButton;
	private TextView contentText;
	private ImageView closeImage,tipsImage;
	/**
	 * Defaults used by the two-argument constructor: the button reads 我知道了 and type stays 0, so
	 * the cancel button keeps whatever visibility the layout gives it.
	 */
	private String content = "", buttonText = "我知道了";
	private int type;

	public PromptDialog(Context context, String content) {
		super(context);
		this.content = content;
		initView(context);
	}

	public PromptDialog(Context context, String content, String button, int mType) {
		super(context);
		this.content = content;
		this.buttonText = button;
		// These fields must be set before initView runs, since it reads content, buttonText and
		// type.
		this.type = mType;
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View mView = inflater.inflate(R.layout.dialog_prompt, null);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mView);

		knowButton = (Button) mView.findViewById(R.id.btn_I_know);
		contentText = (TextView) mView.findViewById(R.id.tv_content);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		closeImage = (ImageView) findViewById(R.id.iv_close);
		tipsImage = (ImageView) findViewById(R.id.iv_tips);
		
		if (type == 2) {
			cancelButton.setVisibility(View.VISIBLE);
		}

		contentText.setText(content);
		knowButton.setText(buttonText);
		knowButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Every branch only dismisses the dialog, and a click from any other view does nothing.
		int id = v.getId();
		if (id == R.id.btn_I_know) {
			dismiss();
		} else if (id == R.id.btn_cancel) {
			dismiss();
		} else if (id == R.id.iv_close) {
			dismiss();
		}
	}
}
