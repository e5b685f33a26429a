/*
 * Drives the APK download that UpdateDialog starts. onBefore shows the progress notification and
 * closes an optional-update dialog. inProgress moves the notification bar forward, and for a
 * forced update the dialog's own bar and text as well. onResponse installs the file only when its
 * package name and signatures match the running app. onAfter removes the notification and, for a
 * forced update, broadcasts the exit action. All progress state lives in fields of the shared
 * UpdateDialog.
 */
package com.fennetor.driver.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fennetor.driver.R;
import com.fennetor.driver.utils.ApkInstaller;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.ToastUtil;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Request;

class ApkDownloadCallback extends FileCallBack {
    final UpdateDialog dialog;
    final String saveDir;

    ApkDownloadCallback(UpdateDialog dialog, String destFileDir, String destFileName, String saveDir) {
        super(destFileDir, destFileName);
        this.dialog = dialog;
        this.saveDir = saveDir;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // total * progress is the byte count so far, and a redraw happens only when it passes
        // lastProgress, which then moves up by one progressStep. Example: with total 1,000,000 and
        // progress 0.06, 60000 > 0 draws and sets lastProgress to 51200. Then progress 0.052 gives
        // 52000 > 51200, which draws and moves it to 102400.
        if (((int) (total * progress)) > dialog.lastProgress) {//拓展到每隔50K更新一次进度
            dialog.notification.contentView.setProgressBar(R.id.pb, 100, (int) (100 * progress), false);
            dialog.notificationManager.notify(dialog.notificationId, dialog.notification);
            dialog.lastProgress += dialog.progressStep;//进度递增

            if (dialog.forceUpdate) {//强制更新的时候显示文字
                dialog.progressText.setText("下载进度:" + (int) (100 * progress) + "%");
                dialog.progressBar.setProgress((int) (100 * progress));
            }
        }
    }

    @Override
    public void onResponse(File response, int id) {
        // A null result falls back to saveDir plus the dialog's apkName, which is where
        // UpdateDialog.downloadApk asks for the file to be written.
        File f = response != null ? response : new File(saveDir + "/" + dialog.apkName);
        LogUtil.e("安装包的路径为:" + f.getAbsolutePath());
        // When the signatures do not match, the check only logs and returns, so nothing is
        // installed and the user sees no message.
        if (!matchesInstalledSignature(f)) {
            LogUtil.e("安装包签名与当前应用不一致:" + f.getAbsolutePath());
            return;
        }
        ApkInstaller.installApk(dialog.context, f);// 安装新的安装包
    }

    private boolean matchesInstalledSignature(File apk) {
        Context context = dialog.context;
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A file that cannot be parsed, carries no signatures or names another package fails here,
        // before the installed app is looked up.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals passes only when both arrays hold equal signatures in the same order
            // and have the same length.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.e("安装包下载失败:" + e.toString());
        ToastUtil.showMsgShort(dialog.context, "安装包下载失败，请检查您的网络状态或稍后重试");
    }

    @Override
    public void onBefore(Request request, int id) {
        //显示通知
        dialog.showNotification();
        // An optional update closes its dialog as soon as the request starts, and progress then
        // shows only in the notification. A forced update keeps the dialog up to show progress.
        if (!dialog.forceUpdate) {
            dialog.dismiss();//自动更新界面消失  强制更新界面保留
        }
    }

    @Override
    public void onAfter(int id) {
        //取消通知
        dialog.notificationManager.cancel(dialog.notificationId);

        //如果是强制更新的下载 需要关闭应用程序
        if (dialog.forceUpdate) {
            dialog.dismiss();
            //发送一个退出广播的action
            Intent intent = new Intent();
            intent.setAction("com.fennetor.driver.system_exit");
            dialog.context.sendBroadcast(intent);
        }
    }
}
