/*
 * Appends each location fix as a timestamped JSON line to location_info.txt in the app's external
 * files directory, later posts that file to a server, and after a confirmed upload deletes it and
 * restarts position reporting. Local_Write and Upload share the file only by name.
 * LogUploadCallback decides whether the upload succeeded and calls onUploadSuccess, the only place
 * the file is removed, so lines from failed uploads remain for the next attempt.
 */
package com.fennetor.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fennetor.driver.bean.LocationInfo;
import com.fennetor.driver.receiver.service.PositionReportService;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationLogger {

    public static void Local_Write(Context c, LocationInfo info) {
        Gson gson = new Gson();
        String connect;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        String dd = sdf.format(new Date(System.currentTimeMillis()));// 时间
        // Each record is one line: local time with a trailing space, the tag "[Coor]", the Gson
        // form of info, then CRLF.
        connect = dd + " [Coor] " + gson.toJson(info) + "\r\n";
        File file;
        // 保存应用日志文件的路径
        try {
            // 将位置信息写入文件
            file = c.getExternalFilesDir(null);
            if (!file.exists()) { // 判断目录是否存在
                file.mkdirs(); // 创建创建多层目录
            }
            file = new File(file.getAbsoluteFile() + "/location_info.txt");
            // createNewFile leaves an existing file untouched, so earlier lines are kept.
            file.createNewFile(); // 创建文件
            RandomAccessFile randomFile = new RandomAccessFile(file,
                    "rwd");
            long fileLength = file.length(); // 获取文件长度
            // Seeking to the current length turns the write into an append; "rwd" mode writes
            // content through to the device on each write.
            randomFile.seek(fileLength); // 将写文件指针移到文件尾。
            randomFile.write(connect.getBytes());
            randomFile.close();
        } catch (Exception e) {
            // Any failure, including a null external directory, is only logged, and this fix is
            // dropped.
            LogUtil.i("error:", e + "");
        }

    }

    public static void Upload(final Context context, String reportOrderUrl) {

        final File file = new File(context.getExternalFilesDir(null), "location_info.txt");
        // With no log file, no request is sent and no callback runs.
        if (file.exists()) {
            OkHttpUtils.postFile().file(file).url(reportOrderUrl).build().execute(new LogUploadCallback(context, file));
        }
    }

    /**
     * Package-private so the callback can report a confirmed upload; after the delete, the next
     * Local_Write starts a new file.
     */
    static void onUploadSuccess(File file, Context context) {
        LogUtil.e("log", "日志上传成功");
        // 将应用日志清空，下次存取时重新创建
        file.delete();
        // 判断是否有正在进行的订单
        if (!TextUtils.isEmpty((String) SharedPrefsHelper.get(context, "orderId", ""))) {
            LogUtil.e("再次开启PositionReportService服务");
            // 重新激活后台位置上报服务
            Intent intent = new Intent(context, PositionReportService.class);
            intent.putExtra("order_id", (String) SharedPrefsHelper.get(context, "orderId", ""));
            context.startService(intent);
        }
    }
}
