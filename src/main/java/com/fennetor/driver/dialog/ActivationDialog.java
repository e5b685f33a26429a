/*
 * A no-title confirmation dialog with two tappable text views: each tap posts an empty message to
 * the Handler given to the three-argument constructor, then closes the dialog. The receiver can
 * tell the two choices apart only by the message code, 11004 for activate and 11005 for cancel.
 */
package com.fennetor.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fennetor.driver.R;

/**
 *  激活 OID 的确认弹窗
 */
public class ActivationDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView activationOidView;
    private TextView cancelView;
    private Handler handler;

    public ActivationDialog(Context context) {
        super(context);
        initView(context);
    }

    public ActivationDialog(Context context, int theme, Handler handler) {
        super(context, theme);
        this.context = context;
        this.handler = handler;
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_activation, null);
        // The no-title feature has to be requested before setContentView, because Android accepts
        // window features only before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // A touch outside does not close the dialog, so the two text views are the intended way
        // out.
        setCanceledOnTouchOutside(false);

        activationOidView = (TextView) view.findViewById(R.id.tv_activation_etc_oid);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);

        activationOidView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_activation_etc_oid:
                // 激活 OID
                handler.sendEmptyMessage(11004);
                break;
            case R.id.tv_cancel:
                // 取消激活 OID
                handler.sendEmptyMessage(11005);
                break;
            default:
                break;
        }

        // Every click reaches this line, unknown ids included, so the dialog always closes once
        // the message has been sent.
        dismiss();
    }
}
