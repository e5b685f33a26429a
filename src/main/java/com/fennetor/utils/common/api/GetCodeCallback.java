/*
 * Turns the JSON reply to a verification code request into a Handler message for the screen that
 * asked. Status 200 sends what=1 with no payload. Status 500 sends what=0 with the server message
 * as obj, and also toasts that message. Other statuses, empty replies and unparsable JSON send
 * nothing.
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

class GetCodeCallback implements JsonCallback{

	final UserApi userApi;
	final Handler handler;
	final Context context;
	
	GetCodeCallback(UserApi userapi, Handler handler, Context context)
	{
		this.userApi = userapi;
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
            // The message is created before parsing, but it is only sent in the status 200 or 500
            // branch.
            Message msg = new Message();
            try
            {
                JSONObject rDatas;
                int status;
                rDatas = new JSONObject(data.toString());
                status = rDatas.getInt("status");
                if(status==200){
	 				msg.what = 1;
	 				handler.sendMessage(msg);
	            }else if(status==500){
	            	msg.what = 0;
	            	String mString = rDatas.getString("message");
	            	msg.obj = mString;
	            	handler.sendMessage(msg);
	            	ToastUtil.showMsgShort(context, mString);
	            }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }		
	}
}
