/*
 * Sends HTTP requests through OkHttpUtils and routes each reply to a callback object that reports
 * to the caller's JsonCallback. One scheme RSA-encrypts the JSON of the parameters and, on a
 * successful reply, stores the given dynamicKey as dynamic_key. The AES scheme encrypts parameters
 * with that stored key, so within this code an RSA request must succeed first. Plain POST and GET
 * variants send parameters as given. Requests that show a loading popup keep it in the shared
 * loadingPopup field, which the callbacks dismiss and clear.
 */
package com.fennetor.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.fennetor.utils.crypto.AesCipher;
import com.fennetor.utils.crypto.Base64Codec;
import com.fennetor.utils.crypto.RsaCipher;
import com.fennetor.utils.view.ProgressPopupWindow;
import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BasicRequest {
	/**
	 * Package-level so the callbacks can show toasts and read or write shared preferences with it.
	 */
	Context context;
	private Activity activity;
	/**
	 * Holds only the most recent popup: each new request with a popup replaces it, and the
	 * response callbacks dismiss it and set it to null.
	 */
	ProgressPopupWindow loadingPopup;

	public BasicRequest(Context context, Activity activity) {
		super();
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Returns false when there is no active network; only the encrypted POST methods check this,
	 * and when it fails they show a toast and send nothing.
	 */
	final boolean isNetworkAvailable() {//网络是否可用
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null ? info.isAvailable() : false;
	}

	/**
	 * okhttp的post请求(RSA加密参数)
	 * @param loading_btn 加载框依附的View
	 * @param dynamicKey 请求成功后保存为dynamic_key的值
	 * @param name 标识(接口名称)
	 * @param url 请求路径
	 * @param params 请求参数（key-value）
	 */
	public void PostRequest_RSADecrypt(View loading_btn, String dynamicKey, String name, String url,
			Map<String, String> params, final JsonCallback callback) {
		if (!isNetworkAvailable()) {
			Toast.makeText(context, "网络不可用,请检查网络是否连接",
					Toast.LENGTH_SHORT).show();
			/***** 提示加载网络不可用的 *******/
		} else {
			// A new popup is made for each request; if showing it throws, the error is printed and
			// the request still goes ahead.
			loadingPopup = new ProgressPopupWindow(context, activity);
			LogUtil.e("BasicRequest", name + "请求URL(post方式)：" + url
					+ params.toString());
			// 显示加载框
			if (loadingPopup != null) {
				try {
					this.loadingPopup.showPopupWindow(loading_btn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The whole parameter map becomes one JSON string, e.g. {"id":"3"}, which is encrypted
			// and sent as the single field encrypt_data.
			String json = JSON.toJSONString(params);
			byte[] encrypted_data = new byte[0];
			try {
				// If key loading or encryption throws, encrypted_data keeps its initial
				// zero-length array and the request is still sent.
				encrypted_data = RsaCipher.encrypt(
						RsaCipher.loadPublicKeyByStr(RsaCipher.loadPublicKeyByFile("")), json.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String encrypt_data = Base64Codec.encode(encrypted_data);
			Map<String, String> encryptedParams = new HashMap<String, String>();
			encryptedParams.put("encrypt_data", encrypt_data);
			// dynamicKey travels with the callback; RsaResponseCallback saves it as dynamic_key
			// only when the reply's flag is 1.
			OkHttpUtils.post().url(url).params(encryptedParams).
					build().execute(
					new RsaResponseCallback(
							this, callback, name, dynamicKey));
		}
	}

	/**
	 * okhttp的post请求(用AES方式加解密密钥) 不含上传图片
	 * @param loading_btn 加载框依附的View
	 * @param name 标识(接口名称)
	 * @param url 请求路径
	 * @param params 请求参数（key-value），param可以为NULL
	 */
	public void PostRequest_AESDecrypt(View loading_btn, String name, String url,
			Map<String, String> params, final JsonCallback callback){
		if (!isNetworkAvailable()) {
			Toast.makeText(context, "网络不可用,请检查网络是否连接",
					Toast.LENGTH_SHORT).show();
			/***** 提示加载网络不可用的 *******/
		} else {
			loadingPopup = new ProgressPopupWindow(context, activity);
			// Null params are allowed here: nothing is encrypted, no encrypt_data field is built,
			// and null is given to params.
			if (params != null) {
				LogUtil.e("BasicRequest", name + "请求URL(post方式)：" + url + params.toString());
			}else {
				LogUtil.e("BasicRequest", name + "请求URL(post方式)：" + url);
			}
			if (loadingPopup != null) {
				try {
					this.loadingPopup.showPopupWindow(loading_btn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Map<String, String> encryptedParams = null;
			String encrypt_data = "";
			if (params != null) {
				String json = JSON.toJSONString(params);
				try {
					// Encrypts with the dynamic_key held in shared preferences; if encryption
					// throws, encrypt_data keeps its initial value and is still sent.
					encrypt_data = AesCipher.encrypt(
							(String) SharedPrefsHelper.get(context, "dynamic_key", ""), json);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				encryptedParams = new HashMap<String, String>();
				encryptedParams.put("encrypt_data", encrypt_data);
			}
			// AesResponseCallback decrypts the reply with the same stored key.
			OkHttpUtils.post().url(url).params(encryptedParams).
					build().execute(
					new AesResponseCallback(
							this, callback, name));
		}
	}

	/**
	 * okhttp的post请求(用AES方式加解密密钥) 不含上传图片
	 *
	 * @param name 标识(接口名称)
	 * @param url 请求路径
	 * @param params 请求参数（key-value），param可以为NULL
	 */
	public void PostRequest_AESDecryptNoProgress(String name,String url,Map<String,String> params,
										final JsonCallback callback) {
		// Same steps as PostRequest_AESDecrypt without the popup; the request is logged even when
		// the network check then fails.
		if (params != null) {
			LogUtil.e("BasicRequest",name + "请求URL(post方式)：" + url + params.toString());
		}else {
			LogUtil.e("BasicRequest", name + "请求URL(post方式)：" + url);
		}
		if (!isNetworkAvailable()) {
			Toast.makeText(context, "网络不可用,请检查网络是否连接",
					Toast.LENGTH_SHORT).show();
			/***** 提示加载网络不可用的 *******/
		} else {
			Map<String, String> encryptedParams = null;
			String encrypt_data = "";
			if (params != null) {
				String json = JSON.toJSONString(params);
				try {
					encrypt_data = AesCipher.encrypt((String)
							SharedPrefsHelper.get(context, "dynamic_key", ""), json);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				encryptedParams = new HashMap<String, String>();
				encryptedParams.put("encrypt_data", encrypt_data);
			}
			OkHttpUtils.post().url(url).params(encryptedParams).
					build().execute(
					new AesNoProgressCallback(
							this, callback, name));
		}
	}

	/**
	 * okhttp的post请求( 不加密)
	 * @param name 标识(接口名称)
	 * @param url 请求路径
	 * @param params 请求参数（key-value），param可以为NULL
	 */
	public void PostRequest(String name, String url,
			Map<String, String> params, final JsonCallback callback) {
		if (params != null) {
			LogUtil.e("BasicRequest", name + "请求URL(post方式)：" + url + params.toString());
		}else {
			LogUtil.e("BasicRequest", name + "请求URL(post方式)：" + url);
		}
		// No network check and no encryption; params go out as given.
		OkHttpUtils.post().url(url).params(params).
				build().execute(
						new PostCallback(
				this, callback, name));
	}

	/**
	 * okhttp的GET请求
	 * @param loading_btn 加载框依附的View
	 * @param name 标识(接口名称)
	 * @param url 请求路径
	 * @param params 请求参数（key-value）
	 */
	public void GetRequest(View loading_btn, String name, String url,
			Map<String, String> params, final JsonCallback callback){
		// Unlike the encrypted POST methods, the GET methods skip the network check.
		loadingPopup = new ProgressPopupWindow(context, activity);
		if (loadingPopup != null) {
			try {
			this.loadingPopup.showPopupWindow(loading_btn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (params != null) {
			LogUtil.e("BasicRequest", name + "请求URL(get方式)：" + url + params.toString());
		}else {
			LogUtil.e("BasicRequest", name + "请求URL(get方式)：" + url);
		}
		OkHttpUtils.get().url(url).params(params).build()
				.execute(
						new GetCallback(
				this, callback, name));
	}
	
	/**
	 * okhttp的GET请求(没有页面跳转进度条的)
	 *
	 * @param name 标识(接口名称)
	 * @param url 请求路径
	 * @param params 请求参数（key-value）
	 */
	public void GetRequestNoProgress(String name, String url,
			Map<String, String> params, final JsonCallback callback){
		if (params != null) {
			LogUtil.e("BasicRequest", name + "请求URL(get方式)：" + url + params.toString());
		}else {
			LogUtil.e("BasicRequest", name + "请求URL(get方式)：" + url);
		}
		OkHttpUtils.get().url(url).params(params).build()
				.execute(
						new GetNoProgressCallback(
				this, callback, name));
	}

	/**
	 * 解决登录失效
	 * @param json Json数据
	 */
	final void handleLoginAgain(String json) {
		// The json argument is not read; the stored mobile entry is removed and the string
		// "login_again" is posted on the default EventBus for any subscriber to act on.
		SharedPrefsHelper.remove(context, "mobile");
		EventBus.getDefault().post("login_again");//广播
	}

	/**
	 * okhttp的GET请求(有进度条的)
	 * @param loading_btn 加载框依附的View
	 * @param name 标识(接口名称)
	 * @param url 请求路径
	 * @param params 请求参数（key-value）
	 */
	public void GetRequestSpecial(View loading_btn, String name, String url,
                                  Map<String, String> params, final JsonCallback callback){
		// Same steps as GetRequest; only the reply handler, GetSpecialCallback, differs.
		loadingPopup = new ProgressPopupWindow(context, activity);
		if (loadingPopup != null) {
			try {
				this.loadingPopup.showPopupWindow(loading_btn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (params != null) {
			LogUtil.e("BasicRequest", name + "请求URL(get方式)：" + url + params.toString());
		}else {
			LogUtil.e("BasicRequest", name + "请求URL(get方式)：" + url);
		}
		OkHttpUtils.get().url(url).params(params).build()
				.execute(
						new GetSpecialCallback(
								this, callback, name));
	}
}
