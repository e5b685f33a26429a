/*
 * Sends the device report. It builds the URL from the host, the caller's sign query string and the
 * access_token stored in shared preferences, where a missing token becomes an empty value. It then
 * posts the params without a progress display and routes the reply to GeTuiCallback.
 */
package com.fennetor.utils.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.Map;

public class GeTuiReporter {

	public static void postGeTuiData(Context context,Activity cxt,Map<String, String> params, String sign, String host,Handler handler) {
			String access_token=(String)SharedPrefsHelper.get(context, "access_token", "");
			String rUrl = host + "/users/client_report?"+ sign +"&"+ "access_token=" + access_token ;	
		     BasicRequest request = new BasicRequest(context,cxt);
				request.PostRequest_AESDecryptNoProgress( "个推", rUrl, params, new GeTuiCallback(handler, context));
		
	}
}
