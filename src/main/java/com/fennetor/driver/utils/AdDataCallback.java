/*
 * Parses an advertisement response and routes the results by the position they were requested for.
 * The index position opens a popup for the first ad at once. The track and withdraw positions pass
 * the whole parsed list to the caller's Handler under codes 7001 and 7002.
 * DriverUtils.GetAdvertisementData builds one instance per request, so the position, context and
 * handler are fixed for that request.
 */
package com.fennetor.driver.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fennetor.driver.bean.AdInfo;
import com.fennetor.utils.JsonCallback;
import com.alibaba.fastjson.JSON;

import java.util.List;

final class AdDataCallback implements JsonCallback {
    /**
     * Chooses the branch in JsonData by exact string match, so a value in a different case matches
     * no branch.
     */
    final String Position;
    final Context context;
    final Handler mHandler;

    AdDataCallback(String position, Context context, Handler mHandler) {
        Position = position;
        this.context = context;
        this.mHandler = mHandler;
    }

    @Override
    public void JsonData(String JsonData) {
        com.alibaba.fastjson.JSONObject data = JSON.parseObject(JsonData);
        // Only status 200 goes on. An empty data node, an empty items array or an empty parsed
        // list falls through with no dialog and no message.
        if (data.getInteger("status") == 200) {
            com.alibaba.fastjson.JSONObject dataNode = data.getJSONObject("data");
            if (!dataNode.isEmpty()) {
                com.alibaba.fastjson.JSONArray items = dataNode.getJSONArray("items");
                if (!items.isEmpty()) {
                    List<AdInfo> list = JSON.parseArray(items.toString(), AdInfo.class);
                    if (list.size() > 0) {
                        // Any position other than these three cases is ignored after parsing.
                        switch (Position) {
                            case "index":
                                DriverUtils.showAdDialog(context, list.get(0));
                                break;
                            case "track":
                                Message message = new Message();
                                message.what = 7001;
                                message.obj = list;
                                mHandler.sendMessage(message);
                                break;
                            case "withdraw":
                                Message message2 = new Message();
                                message2.what = 7002;
                                message2.obj = list;
                                mHandler.sendMessage(message2);
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void ErrorData(Exception e) {

    }
}
