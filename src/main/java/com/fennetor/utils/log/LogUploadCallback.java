/*
 * Handles the result of a log upload. On success it deletes the uploaded file, so the next write
 * starts a new one; on failure it keeps the file for a later Upload.
 */
package com.fennetor.utils.log;

import com.fennetor.utils.LogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

final class LogUploadCallback extends StringCallback {
    final File file;

    LogUploadCallback(File file) {
        this.file = file;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.e("log", "日志上传失败");
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtil.e("log", "日志上传成功");

        file.delete();
    }

}
