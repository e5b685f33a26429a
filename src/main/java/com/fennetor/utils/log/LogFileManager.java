/*
 * Appends log records as timestamped JSON lines to one text file in the app's external files
 * directory, and posts that file to a given URL, where LogUploadCallback deletes it after a
 * successful upload. Local_Write and Upload each build the same path on their own, so the
 * directory and the name "log_log.txt" must be changed in both places together.
 */
package com.fennetor.utils.log;

import android.content.Context;

import com.fennetor.utils.LogUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileManager {

    public static void Local_Write(Context context, LogInfo info){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");

        String logTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        Gson gson = new Gson();

        String convert_str = gson.toJson(info);

        // The date pattern ends in a space, so each line reads "timestamp  [level] {json}",
        // terminated with CRLF.
        String temp = logTime + " [" + info.level + "] " + convert_str + "\r\n";
        try {
            File mFilePath = new File("/sdcard/Android/data/" + context.getPackageName() + "/files/");
            if (!mFilePath.exists()) {
                mFilePath.mkdirs();
            }
            File file = new File(mFilePath.getAbsoluteFile() + "/" + "log_log" + ".txt");
            file.createNewFile();
            // Append the entry to the end of the log file
            RandomAccessFile mra = new RandomAccessFile(file, "rwd");
            try {
                // Seeking to the current length makes every write an append, and mode "rwd"
                // flushes the content to storage on each write.
                mra.seek(file.length());
                mra.write(temp.getBytes());
            } finally {
                mra.close();
            }
        } catch (Exception e) {
            // Errors are only logged and never reach the caller, so a failed write silently drops
            // the entry.
            LogUtil.i("error:", "" + e);
        }
    }

    public static void Upload(Context context, String url){
        File file = new File("/sdcard/Android/data/" + context.getPackageName() + "/files/" + "log_log" + ".txt");
        // When no log file exists, nothing is sent and no callback runs.
        if(file.exists()){
            RequestCall call = OkHttpUtils.postFile()
                    .file(file)
                    .url(url)
                    .build();
            call.execute(new LogUploadCallback(file));
        }
    }
}
