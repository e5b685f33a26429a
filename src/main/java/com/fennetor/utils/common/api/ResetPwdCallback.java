/*
 * Converts the password reset reply into a Handler message. Status 200 sends what=2 with a
 * Gson-built UserInfo. Status 500 sends what=3 with the server message and also toasts it. Unlike
 * the other callbacks, it parses without first checking for an empty reply, so an empty string
 * fails in the JSONObject constructor and ends in the catch.
 */
package com.fennetor.utils.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.common.entity.UserInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPwdCallback implements JsonCallback{

	final UserApi userApi;
	
	final Context context;
	final Handler handler;
	

	
	ResetPwdCallback(UserApi userapi,Context context, Handler handler)
	{
		this.userApi = userapi;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void ErrorData(Exception error) {
		
	}

	@Override
	public void JsonData(String data) {
		Message msg = new Message();
        // The raw reply is the default obj. Any status other than 200 or 500 is sent as what=0
        // carrying this text.
        msg.obj = data;
            try
            {
                JSONObject rDatas;
                int status;
               
                rDatas = new JSONObject(data.toString());
                status = rDatas.getInt("status");
                if(status==200){
                	msg.what=2;  
	                Gson gson = new Gson();
					UserInfo user;
			
					user = gson.fromJson(rDatas.getString("data"), UserInfo.class);
				
					msg.obj = user;
	            }else if(status==500){
	                msg.what=3;
	                msg.obj = rDatas.getString("message");
	                // The error is both shown here as a toast and handed to the handler as obj.
	                ToastUtil.showMsgShort(context, rDatas.getString("message"));
	            }
                handler.sendMessage(msg);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        
		
	}
}
