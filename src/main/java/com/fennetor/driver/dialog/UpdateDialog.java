/*
 * Asks the user to install a new app version and, on confirm, downloads the APK with OkHttpUtils
 * into AppConstants.downloadDir, while ApkDownloadCallback reports progress and installs the file.
 * The package-visible fields (context, forceUpdate, the progress views, the notification state and
 * the progress counters) are shared with that callback and with UpdateCancelListener. A forced
 * update hides the cancel button and ends the app when the user backs out or cannot download. An
 * optional update just closes.
 */
package com.fennetor.driver.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.api.AppConstants;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 程序版本更新 弹窗
 */
public class UpdateDialog extends Dialog implements android.view.View.OnClickListener {
    private String downloadUrl = "";
    private TextView titleView, commitButton, cancelButton, contentView;
    private String title;
    private String message = "";
    Context context;
    boolean forceUpdate = false;//是否强制更新
    private LinearLayout choiceLayout;//选择描述的布局
    TextView progressText;
    ProgressBar progressBar;
    private LinearLayout progressLayout;//进度条布局
    private View dividerView;
    /**
     * When false, the update button does not download: it closes the dialog, or exits for a forced
     * update.
     */
    private boolean canDownload = false;

    String apkName = "yunbei_driver_release.apk";//安装apk名称
    NotificationManager notificationManager;
    Notification notification;
    /**
     * The same id goes to notify and to cancel, so onAfter removes exactly the notification that
     * showNotification posted.
     */
    int notificationId = 19172439;
    /**
     * Counted in bytes, 50 * 1024 = 51200, and compared with total * progress in
     * ApkDownloadCallback. lastProgress starts at 0 and only ever grows by this step.
     */
    int progressStep = 50 * 1024;//每下载50K更新一次进度条
    int lastProgress = 0;

    public UpdateDialog(Context context, String title, String message, String downloadUrl, boolean forceUpdate, boolean canDownload) {
        super(context, R.style.my_dialog);
        // forceUpdate, title and canDownload are set before initView because initView reads all
        // three. downloadUrl is needed only on click, so setting it last is enough.
        this.forceUpdate = forceUpdate;
        this.title = title;
        this.canDownload = canDownload;
        initView(context, 2);
        //SD卡存在和不存在的文件提示
        if (!DriverUtils.hasSdcard()) {
            this.message = "未检测到您的手机SD卡,请确认设备正常";
            cancelButton.setText("退出");
            // This comes after initView has attached the click listener. setOnClickListener would
            // make the view clickable again, so reversing the order would undo it.
            commitButton.setClickable(false);
        } else {
            this.message = message;
            commitButton.setClickable(true);
        }
        // initView already ran contentElements while message was still empty, so this second call
        // puts the chosen text on screen.
        contentElements();
        this.downloadUrl = downloadUrl;
    }

    // 初始化
    @SuppressLint("InflateParams")
    private void initView(final Context context, int flag) {
        this.context = context;
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.view_dialog_update, null);
        addContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dividerView = (View) dialogView.findViewById(R.id.v_line);
        choiceLayout = (LinearLayout) dialogView.findViewById(R.id.lay_choice);
        progressText = (TextView) dialogView.findViewById(R.id.current_progress);
        contentView = (TextView) dialogView.findViewById(R.id.dialog_remind_content_tv);
        // 设置标题
        titleView = (TextView) dialogView.findViewById(R.id.dialog_remind_title_tv);
        // 提交按钮
        commitButton = (TextView) dialogView.findViewById(R.id.dialog_remind_commit_btn);
        // 取消按钮
        cancelButton = (TextView) dialogView.findViewById(R.id.dialog_cancel_btn);

        progressLayout = (LinearLayout) dialogView.findViewById(R.id.progress_bar_layout);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
        // Hidden for a forced update, so leaving the dialog takes Back, which UpdateCancelListener
        // turns into the exit broadcast.
        if (forceUpdate) {
            cancelButton.setVisibility(View.GONE);//强制更新 肯定不可取消
        }
        if (!canDownload) {
            ToastUtil.showMsgShort(this.context, "请到各大应用市场下载最新版本！");
        }
        // The constructor passes 2, which labels the two buttons for update and cancel.
        switch (flag) {
            case 1:
            case 3:
                contentElements();
                commitButton.setVisibility(View.GONE);//隐藏确定按钮
                progressLayout.setVisibility(View.GONE);//进度条布局隐藏
                cancelButton.setText("确    定");
                break;
            case 2:
                commitButton.setText("更    新");
                cancelButton.setText("取    消");
                break;
        }

        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        contentElements();

        titleView.setText(title);

        //这里强制更新 不能随便取消弹窗
        setCanceledOnTouchOutside(false);
        // Back, or any other cancel, goes to UpdateCancelListener, which chooses between exit and
        // dismiss from forceUpdate.
        setOnCancelListener(new UpdateCancelListener(this));
    }

    // 添加元素
    private void contentElements() {
        contentView.setText(message);
    }

    // 为按钮添加监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_btn:
                // The forced path casts context to Activity and finishes it, so the dialog must
                // have been built with an Activity. It then ends the process.
                if (forceUpdate) {
                    ((Activity) context).finish();
                    System.exit(0);
                } else {
                    dismiss();
                }
                break;
            case R.id.dialog_remind_commit_btn://点击更新按钮开始下载并且展示进度条

                if (canDownload) {
                    // Swaps the description for the progress views before the request starts.
                    // onBefore then dismisses an optional dialog, while a forced one stays to show
                    // progress.
                    progressLayout.setVisibility(View.VISIBLE);//进度条布局显示
                    choiceLayout.setVisibility(View.GONE);//描述布局隐藏
                    dividerView.setBackgroundColor(context.getResources().getColor(R.color.transport));//将分割线隐藏
                    progressBar.setVisibility(View.VISIBLE);//显示进度条
                    progressText.setVisibility(View.VISIBLE);//显示进度条文字
                    contentView.setText("正在下载");
                    downloadApk(downloadUrl);
                } else {
                    // Without a download the update button acts like cancel: it exits when the
                    // update is forced and dismisses otherwise.
                    if (forceUpdate) {
                        ((Activity) context).finish();
                        System.exit(0);
                    } else {
                        dismiss();
                    }
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 文件下载
     *
     * @param url
     */
    public void downloadApk(final String url) {
        // The same directory is passed as the target and as saveDir, so the fallback path in
        // onResponse points to where the file was saved.
        String destFileDir = AppConstants.downloadDir;

        OkHttpUtils.get()//
                .url(url)
                .build()//
                .execute(new ApkDownloadCallback(this, destFileDir, apkName, destFileDir));
    }

    /**
     * Called from ApkDownloadCallback.onBefore. inProgress and onAfter use notificationManager and
     * notification, so this has to run before them.
     */
    protected void showNotification() {
        //创建一个NotificationManager的引用
        notificationManager = (NotificationManager)
                context.getSystemService(
                        context.NOTIFICATION_SERVICE);
        //定义Notification的各种属性
        notification =
                new Notification(R.mipmap.ic_launcher,//应用的图标
                        "正在下载", System.currentTimeMillis());
        // The custom layout's bar starts at 0 of 100, and inProgress later sets it as a
        // percentage.
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
        notificationManager.notify(notificationId, notification);
    }
}
