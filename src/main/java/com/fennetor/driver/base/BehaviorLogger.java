/*
 * Sends one named event to analytics and appends a matching LogInfo record, carrying the device id
 * and the event id, to the local log file.
 */
package com.fennetor.driver.base;

import android.content.Context;

import com.fennetor.utils.log.LogFileManager;
import com.fennetor.utils.log.LogInfo;
import com.umeng.analytics.MobclickAgent;

public class BehaviorLogger {
    public static void behaviorLog(Context context, String event_id) {
        // 初始化LogInfo
        LogInfo logInfo = new LogInfo("", BaseApplication.deviceId, "1", "driver", "ad", "INFO", event_id,
                "", "", "", "", "", "", "");
        // umeng log
        MobclickAgent.onEvent(context, event_id);
        // log to file
        LogFileManager.Local_Write(context,logInfo);
    }
}
