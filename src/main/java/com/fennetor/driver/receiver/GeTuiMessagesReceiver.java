/*
 * Receives GeTui push broadcasts and acts only on pass-through message data. The payload bytes are
 * turned into a string and parsed as JSON. Its type, detailTag and data fields are copied into a
 * MessageGetInfo, which is posted on the default EventBus for subscribers. Other actions, null
 * payloads and empty JSON objects are dropped.
 */
package com.fennetor.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennetor.driver.bean.MessageGetInfo;
import com.fennetor.utils.LogUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushConsts;

import de.greenrobot.event.EventBus;

/**
 * 类型: 广播接收器
 * <p/>
 * 描述: 个推消息接收器
 */
public class GeTuiMessagesReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        switch (bundle.getInt("action")) {
            case PushConsts.GET_MSG_DATA:

                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String data = new String(payload);
                    LogUtil.e("-------------------------收到透传消息的内容-------------------" + data);
                    try {
                        JSONObject obj = JSON.parseObject(data);
                        if (!obj.isEmpty()) {
                            MessageGetInfo messageGetInfo = new MessageGetInfo();
                            messageGetInfo.setType(obj.getString("type"));
                            messageGetInfo.setDetailTag(obj.getString("detailTag"));
                            messageGetInfo.setData(obj.getString("data"));
                            LogUtil.e("type=" + obj.getString("type") + ",detailTag=" + obj.getString("detailTag") + ",data=" + obj.getString("data"));

                            EventBus.getDefault().post(messageGetInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
