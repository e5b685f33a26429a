/*
 * Shows the driver's current order and carries it through two steps. Loading covers statuses 0 to
 * 2 and is confirmed with a pickup code. Signing covers statuses 3 and 4 and is confirmed with a
 * delivery code, plus an optional exception note and two photos. Details are requested once, on
 * the first window focus, and their response goes to detailHandler, as do the responses to the
 * loading and signing submissions. Photos come back from CropImageActivity through
 * startActivityForResult with request codes 1 and 2 and are uploaded on new threads as base64 data
 * URIs. Every request URL is the endpoint plus the base parameters and the stored access token.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.OrderDetails;
import com.fennetor.driver.dialog.MapChooserDialog;
import com.fennetor.driver.order.OrderApi;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.DateUtils;
import com.fennetor.utils.ImageUtils;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.view.ProgressPopupWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前任务页
 * 
 */
public class CurrentTaskActivity extends BaseActivity {

	private LinearLayout backLayout;
	private Button navigateButton;
	Button departButton;
	private TextView startCityText; // 始发地城市
	private TextView endCityText; // 目的地城市
	private TextView timeText; // 装车/卸货时间
	private TextView goodsTitleText;// 货物类型

	private TextView priceText;// 标准价
	private TextView senderNameText;// 发货人
	private TextView receiverNameText;// 收货人
	private TextView receiverAreaText;// 收货地址

	private ImageView receiverCallImage;// 收货人电话图标
	private ImageView senderCallImage;// 发货人电话图标
	/**
	 * Read from the "orderId" extra on the first focus and sent as order_id in every request.
	 */
	String orderId;

	private TextView commitmentText;// 运输时效
	private TextView senderAddressText;// 发货人地址
	private TextView titleText;
	private RelativeLayout rootLayout;
	private ToggleButton addressToggle;
	private LinearLayout exceptionLayout;
	private View signView;
	private TextView sendCompanyText;
	private TextView receiveCompanyText;

	private EditText receiveCodeEdit;// 提货码输入框
	private EditText signCodeEdit;// 收货码输入框
	Button receiveCodeButton;// 获取提货码按钮
	Button signCodeButton;// 获取收货码按钮
	private TextView codePromptText;
	private EditText exceptionEdit;// 异常说明输入框

	ImageView exceptionImage1;// 异常说明图片1
	ImageView exceptionImage2;// 异常说明图片2

	private LinearLayout signLayout;// 签收布局
	private ImageView hotlineImage;// 客服电话图标

	/**
	 * Parsed from the order's logistics_status. Values 0 to 2 mean the loading step and 3 to 4 the
	 * signing step; checkCodeInput and submitStatus both branch on it.
	 */
	private int logisticsStatus;// 订单状态
	OrderDetails orderDetails;

	/**
	 * Set on the first focus so the details are fetched once, not each time the window regains
	 * focus.
	 */
	private boolean loaded = false;
	boolean firstFocus = true;

	private MapChooserDialog navigationDialog;

	/**
	 * The codes are copied from the inputs when the depart button is tapped, then sent as captcha.
	 */
	private String receiveCaptcha = "";
	private String signCaptcha = "";
	/**
	 * Sent as is_exception: "0" for normal signing, "1" while the exception section is shown.
	 */
	private String exceptionFlag = "0";// 是否有异常，0为正常签收

	/**
	 * Both paths start empty and are joined into the exception_images field on signing.
	 */
	String exceptionImage1Path = "";
	String exceptionImage2Path = "";
	int selectedIndex;
	ProgressPopupWindow imagePopup;

	Handler handler = new Handler();
	Runnable enableDepartRunnable = new PickupCodeTimer(this);
	Runnable hideRunnable = new DeliveryCodeTimer(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_current_task;
	}

	@Override
	protected void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		navigateButton = (Button) findViewById(R.id.btn_navigation);
		departButton = (Button) findViewById(R.id.btn_depart);
		startCityText = (TextView) findViewById(R.id.tv_start_city);
		endCityText = (TextView) findViewById(R.id.tv_end_city);
		timeText = (TextView) findViewById(R.id.tv_standard_time);
		goodsTitleText = (TextView) findViewById(R.id.tv_name);
		priceText = (TextView) findViewById(R.id.tv_price);

		senderNameText = (TextView) findViewById(R.id.tv_sender_name);
		receiverNameText = (TextView) findViewById(R.id.tv_receivere_name);
		senderAddressText = (TextView) findViewById(R.id.tv_sender_address);
		receiverAreaText = (TextView) findViewById(R.id.tv_receiver_area);

		receiverCallImage = (ImageView) findViewById(R.id.iv_rec_send);
		senderCallImage = (ImageView) findViewById(R.id.iv_call_send);

		commitmentText = (TextView) findViewById(R.id.tv_task_commitment);
		titleText = (TextView) findViewById(R.id.tv_title);

		rootLayout = (RelativeLayout) findViewById(R.id.current_task);
		addressToggle = (ToggleButton) findViewById(R.id.mTogBtn_address);
		exceptionLayout = (LinearLayout) findViewById(R.id.layout_exception);
		signView = (View) findViewById(R.id.view_sign);
		sendCompanyText = (TextView) findViewById(R.id.tv_send_company);
		receiveCompanyText = (TextView) findViewById(R.id.tv_receive_company);
		receiveCodeEdit = (EditText) findViewById(R.id.etv_receive_code);
		signCodeEdit = (EditText) findViewById(R.id.etv_sign_code);
		receiveCodeButton = (Button) findViewById(R.id.btn_receive_code);
		codePromptText = (TextView) findViewById(R.id.tv_code_promt);
		signCodeButton = (Button) findViewById(R.id.btn_sign_code);

		exceptionEdit = (EditText) findViewById(R.id.etv_exception_message);

		exceptionImage1 = (ImageView) findViewById(R.id.iv_exception_img1);
		exceptionImage2 = (ImageView) findViewById(R.id.iv_exception_img2);

		signLayout = (LinearLayout) findViewById(R.id.lay_sign);

		hotlineImage = (ImageView) findViewById(R.id.iv_service_hotline);

	}

	@Override
	protected void initData() {

		titleText.setTextSize(14);
		// A single progress popup, created here, is shown during either photo upload and closed in
		// finish().
		imagePopup = new ProgressPopupWindow(CurrentTaskActivity.this,
				CurrentTaskActivity.this);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Window focus can come and go many times, so the loaded flag limits the detail request to
		// the first gain.
		if (hasFocus && !loaded) {
			loaded = true;
			Intent intent = getIntent();
			orderId = intent.getStringExtra("orderId");
			setTitle("订单号:" + orderId);
			getDatails(orderId);
		}
	}

	@Override
	protected void initListeners() {
		navigateButton.setOnClickListener(this);

		departButton.setOnClickListener(this);
		receiverCallImage.setOnClickListener(this);
		senderCallImage.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		addressToggle.setOnClickListener(this);
		receiveCodeButton.setOnClickListener(this);
		signCodeButton.setOnClickListener(this);
		exceptionImage1.setOnClickListener(this);
		exceptionImage2.setOnClickListener(this);
		hotlineImage.setOnClickListener(this);
		addressToggle.setOnCheckedChangeListener(new CurrentTaskCheckedListener(
				this));

	}

	/**
	 * 刷新视图
	 * 
	 * @param order
	 */
	void updateView(OrderDetails order) {
		// Integer.valueOf throws NumberFormatException for a non-numeric status. Statuses outside
		// 0 to 4 leave the button text, the prompt and the signing layout unchanged.
		logisticsStatus = Integer.valueOf(order.getLogistics_status());
		String scheduledTime = "";
		// schedule_time is in seconds, and the long multiplication converts it to milliseconds for
		// DateUtils.
		long timeLong = 1000 * Long.valueOf(order.getSchedule_time());
		switch (logisticsStatus) {
		case 0:
		case 1:
		case 2:
			scheduledTime = "要求用车时间:" + DateUtils.getDateByLongtime(timeLong);
			departButton.setText("确认装车");
			codePromptText
					.setText(getResources().getString(R.string.task_getpick_promt));// 提示信息
			signLayout.setVisibility(View.GONE);
			break;

		case 3:
		case 4:
			scheduledTime = "要求用车时间:" + DateUtils.getDateByLongtime(timeLong);
			departButton.setText("确认签收");
			codePromptText
					.setText(getResources().getString(R.string.task_getsign_promt));// 提示信息
			signLayout.setVisibility(View.VISIBLE);
			receiveCodeButton.setVisibility(View.INVISIBLE);
			// In the signing step the pickup code from the order is shown read-only and its
			// request button is hidden, because loading is already done.
			receiveCodeEdit.setText(order.getOrder_pickup_code());
			receiveCodeEdit.setEnabled(false);
			// Only the signing step gates the button on the arrival interval.
			refreshDepartButton();
			break;

		default:
			break;
		}

		// 设置公司名称
		// 发件单位
		if (TextUtils.isEmpty(order.getSender_company_name())) {
			// The company line is hidden when empty, and nothing in this class makes it visible
			// again.
			sendCompanyText.setVisibility(View.GONE);
		}
		sendCompanyText.setText(order.getSender_company_name());
		// 收件单位
		if (TextUtils.isEmpty(order.getReceiver_company_name())) {
			receiveCompanyText.setVisibility(View.GONE);
		}
		receiveCompanyText.setText(order.getReceiver_company_name());
		// 运输时效
		String standTime = order.getStandard_time();

		// The standard time is inserted as a number of hours into the fixed lateness notice.
		commitmentText.setText("平台承诺运输时间" + standTime
				+ "小时，迟到超过1小时，每增加1小时扣除运费200元，迟到超过6小时，平台将不支付运费");
		// 设置装车，卸货地点，标准价等
		startCityText.setText(order.getStart_city());
		endCityText.setText(order.getEnd_city());
		timeText.setText(scheduledTime);
		goodsTitleText.setText(order.getGoods_title());
		priceText.setText(order.getStandard_price());
		// 设置发货人名称、地址
		senderNameText.setText(order.getSender_name());
		receiverNameText.setText(order.getReceiver_name());
		order.getActual_amount();// 实际运费

		senderAddressText.setText(order.getSender_address());

		receiverAreaText.setText(order.getReceiver_address());

	}

	/**
	 * 获取详情
	 * 
	 * @param orderId
	 */
	public void getDatails(String orderId) {

		Map<String, String> param = new HashMap<String, String>();
		param.put("order_id", orderId);
		// The base parameters and the stored access_token, which defaults to empty, are appended
		// straight to the endpoint URL. The other URLs in this class are built the same way.
		String URL = ApiUrls.taskDetailUrl
				+ ParamsBuilder.getInstance().BaseParameter()
				+ SharedPrefsHelper.get(context, "access_token", "");
		OrderApi api = new OrderApi(context, CurrentTaskActivity.this);
		// The response goes to detailHandler, which is shared with the loading and signing
		// submissions.
		api.taskDetails(CurrentTaskActivity.this, rootLayout, URL, param,
				detailHandler);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_navigation:// 导航
			// orderDetails stays null until the detail response arrives, so a tap before that does
			// nothing. The two call buttons use the same guard.
			if (orderDetails == null) {
				break;
			}
			navigationDialog = new MapChooserDialog(CurrentTaskActivity.this,
					R.style.add_dialog, orderDetails.getReceiver_lat(),
					orderDetails.getReceiver_lng(),
					orderDetails.getReceiver_address());
			Window window = navigationDialog.getWindow();
			window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			window.setWindowAnimations(R.style.PopupAnimation);
			navigationDialog.show();
			break;
		case R.id.btn_depart:// 确认装车或签收
			// Both codes are read on every tap, but only the one for the current step is checked
			// and sent.
			receiveCaptcha = receiveCodeEdit.getText().toString().trim();
			signCaptcha = signCodeEdit.getText().toString().trim();
			if (checkCodeInput(logisticsStatus)) {
				submitStatus(logisticsStatus);
			}
			break;
		case R.id.iv_rec_send:// 拨打卸货电话
			if (orderDetails == null) {
				break;
			}
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent receiverCallIntent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + orderDetails.getReceiver_mobile()));
			receiverCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(receiverCallIntent);
			break;
		case R.id.iv_call_send:// 拨打装车电话
			if (orderDetails == null) {
				break;
			}
			Intent senderCallIntent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + orderDetails.getSender_mobile()));
			senderCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(senderCallIntent);
			break;
		case R.id.layout_back:
			setResult(1);
			finish();
			break;
		case R.id.iv_service_hotline:// 拨打客服电话
			// active is false once the activity is finishing.
			boolean active = isFinishing() ? false : true;
			DriverUtils.CallCustomerService(CurrentTaskActivity.this, active);
			break;
		case R.id.btn_receive_code:// 获取提货码
			requestReceiveCode();
			break;
		case R.id.btn_sign_code:// 获取收货码
			requestSignCode();
			break;
		case R.id.iv_exception_img2:// 获取第2张照片
			Intent secondImageIntent = new Intent(this, CropImageActivity.class);
			// Request code 2 selects SealImageUploadTask in onActivityResult. No "purpose" extra is
			// passed, so the picker opens with purpose 0.
			startActivityForResult(secondImageIntent, 2);
			break;
		case R.id.iv_exception_img1:// 获取第1张照片
			Intent intentFont = new Intent(this, CropImageActivity.class);
			// Request code 1 selects LoadedImageUploadTask in onActivityResult.
			startActivityForResult(intentFont, 1);
			break;

		default:
			break;
		}
	}

	/** 获取提货码 */
	private void requestReceiveCode() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", orderId);
		String URL = ApiUrls.pickupCaptchaUrl
				+ ParamsBuilder.getInstance().BaseParameter()
				+ SharedPrefsHelper.get(context, "access_token", "");
		BasicRequest basicRequest = new BasicRequest(CurrentTaskActivity.this,
				this);
		basicRequest.PostRequest_AESDecrypt(rootLayout, "获取提货码", URL, map,
				new PickupCodeRequestCallback(this));

	}

	/**
	 * 获取收货码
	 */
	private void requestSignCode() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("order_id", orderId);
		String URL = ApiUrls.signedCaptchaUrl
				+ ParamsBuilder.getInstance().BaseParameter()
				+ SharedPrefsHelper.get(context, "access_token", "");
		BasicRequest basicRequest = new BasicRequest(CurrentTaskActivity.this,
				this);
		basicRequest.PostRequest_AESDecrypt(rootLayout, "获取收货码", URL, map,
				new SendCodeCallback(this));

	}

	/**
	 * 检查输入
	 * 
	 * @return
	 */
	private Boolean checkCodeInput(int change) {

		switch (change) {
		case 0:
		case 1:
		case 2:
			// Status 0 to 2 requires a pickup code and 3 to 4 a delivery code. Any other status
			// passes without a check.
			if (TextUtils.isEmpty(receiveCodeEdit.getText().toString().trim())) {
				ToastUtil.showMsgShort(CurrentTaskActivity.this, "请填写提货码");
				return false;
			}

			break;
		case 3:// 签收
		case 4:
			if (TextUtils.isEmpty(signCodeEdit.getText().toString().trim())) {
				ToastUtil.showMsgShort(CurrentTaskActivity.this, "请填写收货码");
				return false;
			}
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * 提交任务状态
	 */
	private void submitStatus(int change) {
		switch (change) {
		case 0:
		case 1:
		case 2:
			// 更新提货码到服务器
			Map<String, String> map = new HashMap<String, String>();
			map.put("order_id", orderId);
			// This sends the value captured in onClick, not a fresh read of the input.
			map.put("captcha", receiveCaptcha);
			OrderApi api = new OrderApi(context, CurrentTaskActivity.this);
			api.entrucking(CurrentTaskActivity.this, rootLayout,
					ApiUrls.entruckingUrl
							+ ParamsBuilder.getInstance().BaseParameter()
							+ SharedPrefsHelper.get(context, "access_token",
									""), map, detailHandler);

			break;
		case 3:
		case 4:
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("order_id", orderId);
			map1.put("captcha", signCaptcha);
			map1.put("is_exception", exceptionFlag);
			map1.put("explain", exceptionEdit.getText().toString().trim());
			// Each path is followed by a comma, so two paths give "a.jpg,b.jpg," and no paths give
			// ",,".
			map1.put("exception_images", exceptionImage1Path + ","
					+ exceptionImage2Path + ",");

			OrderApi api1 = new OrderApi(context, CurrentTaskActivity.this);
			api1.signed(CurrentTaskActivity.this, rootLayout,
					ApiUrls.signedUrl
							+ ParamsBuilder.getInstance().BaseParameter()
							+ SharedPrefsHelper.get(context, "access_token",
									""), map1, detailHandler);

			break;

		default:
			break;
		}

	}

	/**
	 * 设置异常按钮
	 * 
	 * @param visible
	 */
	void setExceptionVisible(boolean visible) {
		// An argument of true hides the exception section and marks the order normal ("0"). False
		// shows the section and marks an exception ("1"), which submitStatus sends as
		// is_exception.
		if (visible) {
			exceptionFlag = "0";
			exceptionLayout.setVisibility(View.GONE);
			signView.setVisibility(View.GONE);
		} else {
			exceptionFlag = "1";
			exceptionLayout.setVisibility(View.VISIBLE);
			signView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 实例化Handler
	 */
	Handler detailHandler = new CurrentTaskHandler(this);

	/** 刷新“到达到卸货点”按钮的状态 */
	final void refreshDepartButton() {
		// entrucking_time is in milliseconds and arrive_interval_time is in minutes. Both default
		// to 0, which makes the delay negative and enables the button at once.
		long ntTask = (Long) SharedPrefsHelper.get(CurrentTaskActivity.this,
				"entrucking_time", 0L);
		int currentIntervalTime = (Integer) SharedPrefsHelper.get(
				CurrentTaskActivity.this, "arrive_interval_time", 0);

		// ntTask单位是毫秒

		long enableTime = ntTask + currentIntervalTime * 60 * 1000;

		// Example: an interval of 30 gives enableTime = entrucking_time + 1,800,000 ms. If 600,000
		// ms have passed, delayTime is 1,200,000, and EnableButtonTask runs after that delay.
		long delayTime = enableTime - DateUtils.timeStamp();
		if (delayTime > 0) {

			departButton.setEnabled(false);
			departButton.setBackgroundResource(R.drawable.layout_bg_grey);
			departButton
					.setTextColor(getResources().getColor(R.color.white));
			new Handler().postDelayed(new EnableButtonTask(this), delayTime);
		} else {
			departButton.setEnabled(true);
			departButton
					.setBackgroundResource(R.drawable.round_button_white);
			departButton
					.setTextColor(getResources().getColor(R.color.white));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 100, which CropImageActivity.result sets, is handled. A "result" of
		// false means no image came back, and nothing is uploaded.
		switch (resultCode) {
		case 100:
			boolean result = data.getBooleanExtra("result", false);
			if (result) {
				String imagePath = data.getStringExtra("image_path");

				switch (requestCode) {
				case 1:// 上传第1张图片
					// The popup is skipped while the activity is finishing, but the upload still
					// starts.
					if (!isFinishing()) {

						imagePopup.showPopupWindow(rootLayout);
					}
					// LoadedImageUploadTask runs on a new thread, off the main thread.
					new Thread(new LoadedImageUploadTask(CurrentTaskActivity.this,
							imagePath)).start();
					break;
				case 2:// 上传第2张图片
					if (!isFinishing()) {

						imagePopup.showPopupWindow(rootLayout);
					}
					new Thread(new SealImageUploadTask(CurrentTaskActivity.this,
							imagePath)).start();
					break;

				default:
					break;
				}

			}

			break;

		default:
			break;
		}
	}

	/**
	 * 上传装货图片
	 */
	final void uploadLoadedImage(String url, String imagePath) {
		// The image file is base64-encoded and prefixed as a JPEG data URI, then posted in the
		// "data" field. The callback keeps imagePath.
		String tmp = "data:image/jpeg;base64,"
				+ ImageUtils.imgToBase64(imagePath);
		Map<String, String> map = new HashMap<String, String>();
		map.put("data", tmp);

		BasicRequest basicRequest = new BasicRequest(CurrentTaskActivity.this,
				this);
		basicRequest.PostRequest("装满货物图片", url, map,
				new LoadedImageUploadCallback(this, imagePath));

	}

	/**
	 * 上传封条图片
	 */
	final void uploadSealImage(String url, String imagePath) {
		// Uses the same encoding as uploadLoadedImage, but with a different request label and
		// SealImageUploadCallback.
		String tmp = "data:image/jpeg;base64,"
				+ ImageUtils.imgToBase64(imagePath);
		Map<String, String> map = new HashMap<String, String>();
		map.put("data", tmp);

		BasicRequest basicRequest = new BasicRequest(CurrentTaskActivity.this,
				this);
		basicRequest.PostRequest("贴好封条图片", url, map,
				new SealImageUploadCallback(this, imagePath));
	}

	@Override
	public void finish() {
		super.finish();
		// The progress popup is dismissed here so it closes with the activity, even in the middle
		// of an upload.
		if (imagePopup != null) {
			imagePopup.dismiss();
		}

	}

}
