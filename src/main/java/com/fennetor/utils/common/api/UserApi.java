/*
 * Entry point for the user account calls. Each request method builds a BasicRequest from the given
 * context and activity and pairs it with a callback class that reports results through the
 * caller's Handler. Register, login and password reset go through
 * BasicRequest.PostRequest_RSADecrypt with the caller's container view and dynamic key. The code
 * request is a GET without a progress display. saveUserInfo stores the user's fields in shared
 * preferences and then starts the device report through GeTuiReporter. That report reads back the
 * access_token saved here, so the saves must come first.
 */
package com.fennetor.utils.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;

import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.common.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserApi {
	//保存用户信息，并上报个推标识及设备信息
		public void saveUserInfo(Context context, Activity cxt,UserInfo user,String clientid,String sign,String host,Handler handler){
			// Each field is written under its own key. GeTuiReporter later reads "access_token"
			// back, so this write must come before the report call at the end.
			SharedPrefsHelper.put(context, "id", user.getId());
			SharedPrefsHelper.put(context, "access_token", user.getAccess_token());
			SharedPrefsHelper.put(context, "address", user.getAddress());
			SharedPrefsHelper.put(context, "area", user.getArea());
			SharedPrefsHelper.put(context, "avatar", user.getAvatar());
			SharedPrefsHelper.put(context, "comp_id", user.getComp_id());
			SharedPrefsHelper.put(context, "contact_phone", user.getContact_phone());
			SharedPrefsHelper.put(context, "create_time", user.getCreate_time());
			SharedPrefsHelper.put(context, "is_realname_auth", user.getIs_realname_auth());
			SharedPrefsHelper.put(context, "mobile", user.getMobile());
			SharedPrefsHelper.put(context, "nick_name", user.getNick_name());
			// The stored password is removed rather than overwritten, so no "passwd" value
			// survives from an earlier session.
			SharedPrefsHelper.remove(context, "passwd");
			SharedPrefsHelper.put(context, "real_name", user.getReal_name());
			SharedPrefsHelper.put(context, "sex", user.getSex());
			SharedPrefsHelper.put(context, "type", user.getType());
			SharedPrefsHelper.put(context, "update_time", user.getUpdate_time());
			SharedPrefsHelper.put(context, "yunbei_freeze", user.getYunbei_freeze());
			SharedPrefsHelper.put(context, "yunbei_normal", user.getYunbei_normal());
			SharedPrefsHelper.put(context, "yunbei_special", user.getYunbei_special());
			SharedPrefsHelper.put(context, "token_expires", user.getToken_expires());
			SharedPrefsHelper.put(context, "sign", user.getSign());
			
			TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);      
			// getDeviceId needs the READ_PHONE_STATE permission. Its value is sent as the uuid
			// parameter.
			String imei = TelephonyMgr.getDeviceId(); 
			
			Map<String,String> params = new HashMap<String, String>(); 
			 params.put("cid", clientid); 
			 params.put("uuid", imei); 
			 // Appending an empty string turns a null MODEL into the text "null" rather than
			 // putting a null value in the map.
			 params.put("model", android.os.Build.MODEL+""); 
			 params.put("type", "ad");
			// The caller's Handler receives message 512 from GeTuiCallback when the report
			// succeeds.
			GeTuiReporter.postGeTuiData(context,cxt, params, sign, host, handler);
			
		}
		
		
		
		/**
		 * GetCodeCallback answers what=1 on success, or what=0 with the error text on failure.
		 */
		public void GetCode(Context context,Activity cxt,String getCodeUrl, Map<String, String> params,Handler handler) {
			BasicRequest request = new BasicRequest(context, cxt);
			request.GetRequestNoProgress("获取验证码", getCodeUrl, params, new GetCodeCallback(this, handler, context));
		}
		
		
		/**
		 * 注册
		 * @param cxt
		 * @param ltContainer
		 * @param registerUrl
		 * @param params
		 * @param handler
		 * @param dynamicKey
		 */
		public void Register(Context context,Activity cxt,View ltContainer,String registerUrl, Map<String, String> params,Handler handler,String dynamicKey) {
			BasicRequest request = new BasicRequest(context, cxt);
			// RegisterCallback later delivers what=3 with a UserInfo, or what=4 with the error
			// text.
			request.PostRequest_RSADecrypt(ltContainer,dynamicKey, "注册", registerUrl, params, new RegisterCallback(this, handler));

		}
		
		
		/**
		 * 登录
		 * @param cxt
		 * @param ltContainer
		 * @param loginUrl
		 * @param params
		 * @param handler
		 * @param dynamicKey
		 */
		public void login(Context context,Activity cxt,View ltContainer,String loginUrl, Map<String, String> params,Handler handler,String dynamicKey) {
			BasicRequest request = new BasicRequest(context, cxt);
			// LoginCallback delivers what=1005 with a UserInfo, or what=1006 with the error text.
			request.PostRequest_RSADecrypt(ltContainer,dynamicKey, "登录", loginUrl, params, new LoginCallback(this, handler));

		}
		
		/**
		 * 重设密码
		 * @param cxt
		 * @param ltContainer
		 * @param resetPwdUrl
		 * @param params
		 * @param handler
		 * @param dynamicKey
		 */
		public void ResetPwd(Context context,Activity cxt, View ltContainer,
				String resetPwdUrl, Map<String, String> params, Handler handler,
				String dynamicKey) {
			BasicRequest request = new BasicRequest(context, cxt);
			// The callback also gets the context so it can toast errors. Results arrive as what=2
			// with a UserInfo or what=3 with the message.
			request.PostRequest_RSADecrypt(ltContainer, dynamicKey, "重设密码", resetPwdUrl, params, new ResetPwdCallback(this, context, handler));
		}
}
