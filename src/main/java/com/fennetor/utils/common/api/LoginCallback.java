/*
 * Converts the login reply into a Handler message. On status 200, Gson deserializes the "data"
 * object into a UserInfo, which is sent as obj with what=1005. On status 500, the message is sent
 * with what=1006 and the server's message text. Empty replies and JSON errors send nothing.
 */
package com.fennetor.utils.common.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fennetor.utils.JsonCallback;
import com.fennetor.utils.common.entity.UserInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements JsonCallback{

	final UserApi userApi;
	final Handler handler;
	
	LoginCallback(UserApi userapi, Handler handler)
	{
		this.userApi = userapi;
		this.handler = handler;
	}


	@Override
	public void ErrorData(Exception error) {
		
	}

	@Override
	public void JsonData(String data) {
		if(!TextUtils.isEmpty(data))
        {
            Message msg = new Message();
            // The raw reply text is the default obj. A status other than 200 or 500 is still sent,
            // with what left at 0 and this text attached.
            msg.obj = data;
            try
            {
                JSONObject rDatas;
                int status;
                rDatas = new JSONObject(data.toString());
                status = rDatas.getInt("status");
                if(status==200){
	 				msg.what = 1005;
	 				Gson gson = new Gson();
					UserInfo user;
					user = gson.fromJson(rDatas.getString("data"), UserInfo.class);
					msg.obj = user;

	            }
                else if(status==500){
	            	msg.what= 1006;
	                msg.obj = rDatas.getString("message");
	            }
	            handler.sendMessage(msg);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }		
	}
}
