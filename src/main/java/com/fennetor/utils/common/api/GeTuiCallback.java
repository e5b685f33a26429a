/*
 * Handles the reply to the report request sent by GeTuiReporter. It parses the JSON body and
 * signals the caller's Handler. A status of 200 with the message "success" is the only case that
 * posts a message to the Handler. A status of 500 shows the server's message as a short toast. Any
 * other status, an empty body or malformed JSON produces nothing.
 */
package com.fennetor.utils.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class GeTuiCallback implements JsonCallback{

	final Handler handler;
	final Context context;

	 GeTuiCallback(Handler handler, Context context)
	{
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void ErrorData(Exception error) {
		
	}

	@Override
	public void JsonData(String data) {
		if(!TextUtils.isEmpty(data))
        {
            JSONObject jsonObject;
            try
            {
                jsonObject = new JSONObject(data);
                int status = jsonObject.getInt("status");
                if(status == 200){
                    if(jsonObject.getString("message").equals("success")){
                        Message msg = Message.obtain();
                        // 512 is the only what value this callback sends, so the handler can tell
                        // a successful report from its other messages.
                        msg.what = 512;
                        handler.sendMessage(msg);
                    }
                } else if(status==500){
                	 String mes = jsonObject.getString("message");
                	ToastUtil.showMsgShort(context, mes); 
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }		
	}
}
