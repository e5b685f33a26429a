/*
 * Shows a task notice whose text and main button label come from the caller. Type 1 is a plain
 * notice, with a fixed default label from the short constructor. Type 2 adds a cancel button and
 * an error icon. Every clickable view only dismisses the dialog, so a caller that needs to react
 * can do so through the dialog's dismiss listener.
 */
package com.fennetor.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.driver.R;

/**
 *  新任务推送消息提醒弹窗
 */
public class TaskTipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button knowButton,cancelButton;
    private TextView contentView;
    private ImageView closeImage,tipsImage;
    private String content = "";//任务信息
    private String buttonText;//按钮显示的文字
    /**
     * Read by initView, so both constructors set it before calling initView. The two-argument
     * constructor leaves the default 1.
     */
    private int type = 1;  //消息类型 1.新任务,2.任务异常

    public TaskTipDialog(Context context,String content) {
        super(context);
        this.buttonText = "查看新任务";
        this.content = content;
        initView(context);
    }

    /**
     * buttonText becomes the main button's label. Type 2 adds the cancel button and the error icon.
     */
    public TaskTipDialog(Context context,String content,String buttonText,int type) {
        super(context);
        this.buttonText = buttonText;
        this.content = content;
        this.type = type;
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_tasks, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        knowButton = (Button) view.findViewById(R.id.btn_I_know);
        contentView = (TextView) view.findViewById(R.id.tv_content);

        // These three views are looked up through the dialog itself, which works because
        // setContentView has already run.
        cancelButton=(Button)findViewById(R.id.btn_cancel);
        closeImage=(ImageView)findViewById(R.id.iv_close);
        tipsImage=(ImageView)findViewById(R.id.iv_tips);

        // Any type other than 2 keeps the layout's default visibility for the cancel button and
        // its default tips icon.
        if(type==2){
            cancelButton.setVisibility(View.VISIBLE);//显示取消按钮
            tipsImage.setImageResource(R.mipmap.tips_error);
        }

        //绑定信息
        contentView.setText(content);
        knowButton.setText(buttonText);
        //绑定监听
        knowButton.setOnClickListener(this);
        // The cancel button gets its listener even when it stays hidden, and it can only be
        // clicked once type 2 has shown it.
        cancelButton.setOnClickListener(this);//取消任务
        closeImage.setOnClickListener(this);//点击关闭按钮
    }

    @Override
    public void onClick(View v) {

        // All three ids end the same way, and nothing records which one was pressed.
        switch (v.getId()) {
            case R.id.btn_I_know:
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:break;
        }
    }
}
