/*
 * Entry point for the order requests. Each method builds a fresh BasicRequest from the stored
 * context and activity, then passes it a label, the url, the params and a callback bound to this
 * instance. It returns at once, and results come back later through the given Handler. accept,
 * entrucking and signed use PostRequest_AESDecrypt; the other two use GetRequest.
 */
package com.fennetor.driver.order;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.fennetor.utils.BasicRequest;

import java.util.Map;

public class OrderApi {

	/**
	 * Package-private so the callbacks can reach it as owner.context when handing errors to
	 * DriverUtils.ErrorCodeDeal.
	 */
	Context context;
	private Activity activity;

	public OrderApi(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * 系统推荐订单
	 * @param params	    接口参数
	 * @param calHandler    回调
	 */
	public void recommendedOrders(Activity activity, View view, String url, Map<String, String> params, Handler calHandler){
		// Success arrives as code 2 carrying a NewOrderInfo; a 500 arrives as code 0 carrying the
		// message text.
		new BasicRequest(context, activity).GetRequest(view, "系统推荐的订单列表", url, params, new RecommendedOrderCallback(this, calHandler));
	}

	/**
	 * 接受系统推荐订单
	 * @param params	    接口参数
	 * @param calHandler    回调
	 */
	public void accept(View view, String url, Map<String, String> params, Handler calHandler){
		new BasicRequest(context, activity).PostRequest_AESDecrypt(view, "接受系统推荐订单", url, params, new AcceptOrderCallback(this, calHandler));
	}

	/**
	 * 装车确认
	 * @param params	    接口参数
	 * @param calHandler    回调
	 */
	public void entrucking(Activity activity, View view, String url, Map<String, String> params, Handler calHandler){
		new BasicRequest(context, activity).PostRequest_AESDecrypt(view, "装车确认", url, params, new EntruckingCallback(this, calHandler));
	}

	/**
	 * 任务签收
	 * @param params	    接口参数
	 * @param calHandler    回调
	 */
	public void signed(Activity activity, View view, String url, Map<String, String> params, Handler calHandler){
		new BasicRequest(context, activity).PostRequest_AESDecrypt(view, "任务签收", url, params, new SignTaskCallback(this, calHandler));
	}

	/**
	 * 任务详情
	 * @param params	    接口参数
	 * @param calHandler    回调
	 */
	public void taskDetails(Activity activity, View view, String url, Map<String, String> params, Handler calHandler){
		new BasicRequest(context, activity).GetRequest(view,"当前任务详情", url, params, new TaskDetailsCallback(this, calHandler));
	}
}
