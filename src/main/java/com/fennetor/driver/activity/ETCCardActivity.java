/*
 * Screen where a driver, after accepting an order, applies for an ETC card, an oil card or both,
 * chosen by the integer extra Apply_type (0, 1 or 2). initData sets the title, shows or hides the
 * form sections, pre-fills receiver names and phones from shared preferences, and fires a GET
 * about earlier applications. Choices made in ETCAboutsSelectActivity return through
 * onActivityResult into string fields, and the two CityAreaPicker popups fill the area texts. On
 * submit, the validator matching applyType stops at the first missing field with a toast, and only
 * a passing form reaches submitApply, which builds the parameter map and POSTs it.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.MyAutoLayoutActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.DialogUtils;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.view.CityAreaPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the getLayoutId, initViews, initData and initListeners hooks of MyAutoLayoutActivity;
 * initData writes into views, so it needs the lookups done in initViews first.
 */
public class ETCCardActivity extends MyAutoLayoutActivity {
	/** 选择卡类型 */
	private LinearLayout cardTypeLayout;
	private TextView cardTypeText;// 切换卡类型
	/** 选择油卡取卡方式 */
	private LinearLayout getCardLayout;
	private TextView cardMethodText;
	/** 申请ETC的控件 */
	/** 申请ETC方式的选择 */
	private LinearLayout etcWhetherReceiveLayout;// 选择是否可领取布局
	/**
	 * Shown when the ETC answer from request 2224 is "否" and hidden when it is "是".
	 */
	private EditText noReceivePromptInput;// 不满足条件的提示语
	private LinearLayout etcLayout;
	private TextView etcStatusText;
	/** ETC邮寄地区 */
	private LinearLayout etcAreaLayout;
	/**
	 * Package-private like etcCardOrg, oidAreaText and orderId, so classes in this package, such
	 * as the listener and callback objects built with this activity, can reach it.
	 */
	TextView etcAreaText;
	private EditText etcAddressInput;
	private EditText truckHeadColorInput;
	/** 申请收卡人信息 */
	private EditText etcReceiverNameInput;
	private EditText etcReceiverPhoneInput;
	/** 选择自取卡网点 */
	private LinearLayout networkCardLayout;
	private TextView networkText;
	private TextView distanceText;
	private TextView networkPhoneText;
	/** 申请简易油卡 */
	/** 油卡邮寄地址布局 */
	private LinearLayout oidMainAreaLayout;
	/** 选择邮寄的地址 */
	private LinearLayout oidAreaLayout;
	private EditText oidAddressInput;
	TextView oidAreaText;
	private EditText oilReceiverNameInput;
	private EditText oilReceiverPhoneInput;
	private Button submitButton;// 提交按钮

	/**
	 * Sent as apply_type: "etc_card", "oil_card" or "all"; stays empty when Apply_type is outside
	 * 0 to 2.
	 */
	private String applyTypeCode = "";// 申请类型的code
	private String oilCardOrg = "";// 油卡类型
	/**
	 * Switched by the request 2223 result; decides whether validation and submission use the
	 * mailing address or oilSubStoreId.
	 */
	private String oilPickupWay = "oneself";// 申请油卡方式（oneself：网点自取；express：快递邮寄）
	/**
	 * Required only when oilPickupWay is "oneself"; also handed back to the store picker as
	 * oil_sub_store_id.
	 */
	private String oilSubStoreId = "";// 自取油卡的网点id
	/**
	 * Every validator refuses to submit while this is empty; it is not assigned inside this class.
	 */
	String etcCardOrg = "";// ETC卡类型
	/**
	 * Not reassigned in this class, so ETC validation and submission both take the "express"
	 * branch.
	 */
	private String etcPickupWay = "express";// 申请ETC方式
	/**
	 * Both pickers are created on first tap and reused on later taps.
	 */
	private CityAreaPicker etcAreaPopup;// 选择地址的弹框
	private CityAreaPicker oidAreaPopup;// 选择地址的弹框
	private View dividerView;
	private LinearLayout oidApplyLayout;
	private LinearLayout etcApplyLayout;

	/**
	 * Read from the intent with default 3; request 2224 can move it between 1 and 2, which changes
	 * both the validator and the parameters used on submit.
	 */
	private int applyType;// 申请类型0：ETC申请，1：油卡申请，2：ETC和油卡申请
	List<String> itemList = new ArrayList<>();
	private RelativeLayout cardApplyLayout;
	private TextView titleText;//标题
	String orderId = "";
	private int fromSource = 0;
	private int status = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_etccard;
	}

	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		cardTypeLayout = (LinearLayout) findViewById(R.id.lay_card_type);
		cardTypeText = (TextView) findViewById(R.id.tv_card_type);
		// 选择取卡方式
		getCardLayout = (LinearLayout) findViewById(R.id.lay_get_card);
		cardMethodText = (TextView) findViewById(R.id.tv_Card_method);
		// 申请ETC
		etcWhetherReceiveLayout = (LinearLayout) findViewById(R.id.lay_etc_Whether_receive);
		noReceivePromptInput = (EditText) findViewById(R.id.etv_noreceive_Prompt);
		etcLayout = (LinearLayout) findViewById(R.id.lay_etc);
		etcStatusText = (TextView) findViewById(R.id.tv_etc_status);
		etcAreaLayout = (LinearLayout) findViewById(R.id.lay_etc_area);
		etcAreaText = (TextView) findViewById(R.id.tv_etc_area);
		etcAddressInput = (EditText) findViewById(R.id.etv_etc_address);
		truckHeadColorInput = (EditText) findViewById(R.id.etv_etc_carhead_color);
		etcReceiverNameInput = (EditText) findViewById(R.id.etv_etc_Card_Receiver);
		etcReceiverPhoneInput = (EditText) findViewById(R.id.etv_etc_Receiver_phone);// 申请收卡人信息
		networkCardLayout = (LinearLayout) findViewById(R.id.lay_Network_card);
		networkText = (TextView) findViewById(R.id.tv_Network);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		networkPhoneText = (TextView) findViewById(R.id.tv_Network_number);
		// 申请油卡
		oilReceiverNameInput = (EditText) findViewById(R.id.etv_Card_Receiver);
		oilReceiverPhoneInput = (EditText) findViewById(R.id.etv_Receiver_phone);
		oidMainAreaLayout = (LinearLayout) findViewById(R.id.lay_oid_main_area);
		oidAreaLayout = (LinearLayout) findViewById(R.id.lay_oid_area);
		oidAreaText = (TextView) findViewById(R.id.tv_oid_area);
		oidAddressInput = (EditText) findViewById(R.id.etv_oid_address);
		submitButton = (Button) findViewById(R.id.btn_submit);
		oidApplyLayout = (LinearLayout) findViewById(R.id.lay_apply_oid);
		etcApplyLayout = (LinearLayout) findViewById(R.id.lay_apply_ETC);
		// 油卡和ETC之间的分割线
		dividerView = findViewById(R.id.view_line);
		cardApplyLayout = (RelativeLayout) findViewById(R.id.card_apply);// 整个申请卡界面

	}

	@Override
	protected void initData() {
		// Records a behavior event each time initData runs.
		BehaviorLogger.behaviorLog(this, "func_apply_etcoil");
		titleText.setTextSize(16);
		orderId = getIntent().getStringExtra("orderId");
		status = getIntent().getIntExtra("status", 0);
		fromSource = getIntent().getIntExtra("from", 0);
		// With the default 3 no case matches, so the title, toast and section visibility are left
		// as laid out, applyTypeCode stays empty and the submit button does nothing.
		applyType = getIntent().getIntExtra("Apply_type", 3);
		switch (applyType) {
		case 0: {
			setTitle("已接单成功,请领取ETC");
			ToastUtil.showMsgShort(context, "恭喜您接单成功，请领取ETC");
			applyTypeCode = "etc_card";// 申请ETC
			etcApplyLayout.setVisibility(View.VISIBLE);
			oidApplyLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			// Hides the yes/no ETC selector, so in the ETC-only flow request 2224 cannot be
			// started from this screen and applyType stays 0.
			etcLayout.setVisibility(View.GONE);
			break;
		}
		case 1: {
			setTitle("已接单成功,请领取油卡");
			ToastUtil.showMsgShort(context, "恭喜您接单成功，请领取油卡");
			applyTypeCode = "oil_card";
			etcApplyLayout.setVisibility(View.GONE);
			oidApplyLayout.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.GONE);
			break;
		}
		case 2: {
			setTitle("已接单成功,请领取ETC和油卡");
			ToastUtil.showMsgShort(context, "恭喜您接单成功，请领取ETC/油卡");
			etcApplyLayout.setVisibility(View.VISIBLE);
			oidApplyLayout.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			// Case 2 keeps every section visible, including the divider between the oil and ETC
			// forms.
			applyTypeCode = "all";
			break;
		}
		default:
			break;
		}
		
		
		// 默认填入用户姓名和电话
		oilReceiverNameInput.setText((String) SharedPrefsHelper.get(context, "real_name", ""));
		oilReceiverPhoneInput.setText("" + SharedPrefsHelper.get(context, "mobile", ""));

		etcReceiverNameInput.setText((String) SharedPrefsHelper.get(context, "real_name", ""));
		etcReceiverPhoneInput.setText("" + SharedPrefsHelper.get(context, "mobile", ""));
				

		// URL is the check endpoint followed by the base parameters and the stored access token;
		// CardOrgCallback handles the reply.
		checkApplyStatus(ApiUrls.checkEtcOilCardUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""));

	}

	@Override
	protected void initListeners() {
		// Every clickable section uses this activity as its listener, and onClick dispatches on
		// the view id.
		cardTypeLayout.setOnClickListener(this);
		oidAreaLayout.setOnClickListener(this);
		networkCardLayout.setOnClickListener(this);// 选择网点
		etcAreaLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		etcLayout.setOnClickListener(this);
		getCardLayout.setOnClickListener(this);// 选择油卡取卡方式（邮寄， 或者网点自取）
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request codes pair with picker modes: 2221 with etc_type 1, 2222 with 2, 2223 with 3 and
		// 2224 with 4; onActivityResult uses the same codes.
		case R.id.lay_card_type: {// 选择卡类型
			Intent cardSelect = new Intent(this, ETCAboutsSelectActivity.class);
			cardSelect.putExtra("etc_type", 1);
			cardSelect.putExtra("oid_card_type", oilCardOrg);
			startActivityForResult(cardSelect, 2221);
			break;
		}
		case R.id.lay_get_card: {// 选择油卡取卡方式
			Intent cardSelect = new Intent(this, ETCAboutsSelectActivity.class);
			cardSelect.putExtra("etc_type", 3);
			cardSelect.putExtra("Take_the_way", oilPickupWay);
			startActivityForResult(cardSelect, 2223);
			break;
		}
		case R.id.lay_oid_area: {// 邮寄的地址
			// Cancel and confirm listeners are attached again on every open, and the popup is
			// shown full width from the bottom.
			if (oidAreaPopup == null) {
				oidAreaPopup = new CityAreaPicker(this);
			}
			oidAreaPopup.view.findViewById(R.id.tv_bill_dateCancel).setOnClickListener(new DialogCloseListener(this));
			oidAreaPopup.view.findViewById(R.id.tv_bill_dateOk).setOnClickListener(new SetSecondAddressAndDismissListener(this));
			DialogUtils.setPopWidthMatchParent(this, 0.5f, oidAreaPopup.view, Gravity.BOTTOM);
			break;
		}
		case R.id.lay_Network_card: {// 选择自取网点
			// The store picker is sent the oil card type as oid_type, so it is blocked with a
			// toast until request 2221 has set oilCardOrg.
			if (!TextUtils.isEmpty(oilCardOrg)) {
				Intent cardSelect = new Intent(this, ETCAboutsSelectActivity.class);
				cardSelect.putExtra("etc_type", 2);
				cardSelect.putExtra("oid_type", oilCardOrg);
				cardSelect.putExtra("oil_sub_store_id", oilSubStoreId);
				startActivityForResult(cardSelect, 2222);
			} else {
				ToastUtil.showMsgShort(this, "请先选择油卡类型");
			}
			break;
		}
		case R.id.lay_etc: {//选择是否可领取
			Intent cardSelect = new Intent(this, ETCAboutsSelectActivity.class);
			cardSelect.putExtra("etc_type", 4);
			startActivityForResult(cardSelect, 2224);
			break;
		}
		case R.id.lay_etc_area: {// 选择ETC邮寄地区
			if (etcAreaPopup == null) {
				etcAreaPopup = new CityAreaPicker(this);
			}
			etcAreaPopup.view.findViewById(R.id.tv_bill_dateCancel).setOnClickListener(new DismissClickListener(this));
			etcAreaPopup.view.findViewById(R.id.tv_bill_dateOk).setOnClickListener(new SetAddressAndDismissListener(this));
			DialogUtils.setPopWidthMatchParent(this, 0.5f, etcAreaPopup.view, Gravity.BOTTOM);
			break;
		}
		case R.id.btn_submit: {//提交申请
			// All three branches post to the same applyCardUrl with the token; the branches differ
			// only in validator and in the keys submitApply puts in the map.
			switch (applyType) {
			case 0: {
				if (validateEtcCard()) {
					// 申请ETC
					submitApply(ApiUrls.applyCardUrl
							+ ParamsBuilder.getInstance().BaseParameter()
							+ SharedPrefsHelper.get(this, "access_token", ""));
				}
				break;
			}
			case 1: {
				if (validateOilCard()) {
					// 申请油卡
					submitApply(ApiUrls.applyCardUrl + ParamsBuilder.getInstance().BaseParameter()
							+ SharedPrefsHelper.get(this, "access_token", ""));
				}
				break;
			}
			case 2: {
				if (validateCombinedCards()) {
					// 申请ETC和油卡
					submitApply(ApiUrls.applyCardUrl + ParamsBuilder.getInstance().BaseParameter()
							+ SharedPrefsHelper.get(this, "access_token", ""));
				}
				break;
			}
			}
			break;
		}
		default:
			break;
		}
	}
	/**
	 * 校验ETC和油卡
	 */
	private boolean validateCombinedCards() {
		// Checks the oil half first and then the ETC half, showing one toast for the first
		// failure; every early return yields false.
		boolean validate = false;
		if (TextUtils.isEmpty(oilCardOrg)) {
			ToastUtil.showMsgShort(this, "请选择油卡类型");
		} else if (TextUtils.isEmpty(oilReceiverNameInput.getText().toString().trim())) {
			ToastUtil.showMsgShort(this, "油卡收卡人名称不能为空");
		} else if (TextUtils.isEmpty(oilReceiverPhoneInput.getText().toString().trim())) {
			ToastUtil.showMsgShort(this, "油卡收卡人电话不能为空");
		} else {
			// For example, with "express", an area chosen and an empty detail address, this shows
			// the detailed-address toast and returns false.
			if ("express".equals(oilPickupWay)) {
				if (TextUtils.isEmpty(oidAreaText.getText().toString().trim())) {
					ToastUtil.showMsgShort(this, "请选择油卡收卡人地区");
					return validate;
				}
				if (TextUtils.isEmpty(oidAddressInput.getText().toString().trim())) {
					ToastUtil.showMsgShort(this, "请填写油卡收卡人详细地址");
					return validate;
				}
			}
			// On the express path this test is false, so control goes straight to the ETC checks.
			if ("oneself".equals(oilPickupWay) && TextUtils.isEmpty(oilSubStoreId)) {
				ToastUtil.showMsgShort(this, "请选择油卡取卡网点");
			} else {
				if (TextUtils.isEmpty(etcCardOrg)) {
					ToastUtil.showMsgShort(this, "请选择ETC类型");
				} else if (TextUtils.isEmpty(etcReceiverNameInput.getText().toString().trim())) {
					ToastUtil.showMsgShort(this, "ETC收卡人名称不能为空");
				} else if (TextUtils.isEmpty(etcReceiverPhoneInput.getText().toString().trim())) {
					ToastUtil.showMsgShort(this, "ETC收卡人电话不能为空");
				} else if (TextUtils.isEmpty(truckHeadColorInput.getText().toString().trim())) {
					ToastUtil.showMsgShort(this, "车头颜色不能为空");
				} else {
					if ("express".equals(etcPickupWay)) {
						if (TextUtils.isEmpty(etcAreaText.getText().toString().trim())) {
							ToastUtil.showMsgShort(this, "请选择ETC收卡人地区");
							return validate;
						}
						if (TextUtils.isEmpty(etcAddressInput.getText().toString().trim())) {
							ToastUtil.showMsgShort(this, "请填写ETC收卡人详细地址");
							return validate;
						}
					}
					validate = true;
				}
			}
		}
		return validate;
	}

	/**
	 * Same checks as the oil half of validateCombinedCards, without the ETC fields.
	 */
	private boolean validateOilCard() {
		boolean validate = false;
		if (TextUtils.isEmpty(oilCardOrg)) {
			ToastUtil.showMsgShort(this, "请选择油卡类型");
		} else if (TextUtils.isEmpty(oilReceiverNameInput.getText().toString().trim())) {
			ToastUtil.showMsgShort(this, "油卡收卡人名称不能为空");
		} else if (TextUtils.isEmpty(oilReceiverPhoneInput.getText().toString().trim())) {
			ToastUtil.showMsgShort(this, "油卡收卡人电话不能为空");
		} else {
			if ("express".equals(oilPickupWay)) {
				if (TextUtils.isEmpty(oidAreaText.getText().toString().trim())) {
					ToastUtil.showMsgShort(this, "请选择油卡收卡人地区");
					return validate;
				}
				if (TextUtils.isEmpty(oidAddressInput.getText().toString().trim())) {
					ToastUtil.showMsgShort(this, "请填写油卡收卡人详细地址");
					return validate;
				}
			}
			if ("oneself".equals(oilPickupWay) && TextUtils.isEmpty(oilSubStoreId)) {
				ToastUtil.showMsgShort(this, "请选择油卡取卡网点");
			} else {
				validate = true;
			}
		}
		return validate;
	}

	/**
	 * Same checks as the ETC half of validateCombinedCards; truck head color is mandatory here as
	 * well.
	 */
	private boolean validateEtcCard() {
		boolean validate = false;
		if (TextUtils.isEmpty(etcCardOrg)) {
			ToastUtil.showMsgShort(this, "请选择ETC类型");
		} else if (TextUtils.isEmpty(etcReceiverNameInput.getText().toString().trim())) {
			ToastUtil.showMsgShort(this, "ETC收卡人名称不能为空");
		} else if (TextUtils.isEmpty(etcReceiverPhoneInput.getText().toString().trim())) {
			ToastUtil.showMsgShort(this, "ETC收卡人电话不能为空");
		} else if (TextUtils.isEmpty(truckHeadColorInput.getText().toString().trim())) {
			ToastUtil.showMsgShort(this, "车头颜色不能为空");
		} else {
			if ("express".equals(etcPickupWay)) {
				if (TextUtils.isEmpty(etcAreaText.getText().toString().trim())) {
					ToastUtil.showMsgShort(this, "请选择ETC收卡人地区");
					return validate;
				}
				if (TextUtils.isEmpty(etcAddressInput.getText().toString().trim())) {
					ToastUtil.showMsgShort(this, "请填写ETC收卡人详细地址");
					return validate;
				}
			}
			validate = true;
		}
		return validate;
	}
	// 申请ETC或油卡接口
	private void submitApply(String url) {
		// Only the keys of the chosen type are added, so an oil-only request carries no etc_ keys,
		// and an ETC-only request carries no oil_ keys.
		Map<String, String> params = new HashMap<>();
		switch (applyType) {
		case 0: {// 申请ETC
			params.put("apply_type", applyTypeCode);
			params.put("etc_card_org", etcCardOrg);// ETC卡类型
			// 领取卡方式（oneself：网点自取；express：快递邮寄）
			params.put("etc_pickup_way", etcPickupWay);
			// The address is the area text joined directly to the detail text with no separator,
			// so area "X" plus detail "Y" is sent as "XY".
			if ("express".equals(etcPickupWay)) {
				params.put("etc_address", etcAreaText.getText().toString().trim()
						+ etcAddressInput.getText().toString().trim());// 快递邮寄地址
			} else {
				params.put("etc_sub_store_id", "");// 网点id
			}
			params.put("etc_name", etcReceiverNameInput.getText().toString().trim());// ETC收卡人姓名
			params.put("etc_mobile", etcReceiverPhoneInput.getText().toString().trim());// ETC收卡人电话
			params.put("etc_truck_head_color", truckHeadColorInput.getText().toString().trim());// 车头颜色
			break;
		}
		case 1: {// 申请油卡
			params.put("apply_type", applyTypeCode);
			params.put("oil_card_org", oilCardOrg);// 油卡类型
			params.put("oil_pickup_way", oilPickupWay);// 领取卡方式（oneself：网点自取；express：快递邮寄）
			params.put("oil_name", oilReceiverNameInput.getText().toString().trim());// 油卡收卡人姓名
			params.put("oil_mobile", oilReceiverPhoneInput.getText().toString().trim());// 油卡收卡人电话
			if ("express".equals(oilPickupWay)) {
				params.put("oil_address", oidAreaText.getText().toString().trim()
						+ oidAddressInput.getText().toString().trim());// 快递邮寄地址
			} else {
				// Express requests send oil_address and self-pickup requests send
				// oil_sub_store_id, so the request holds only one of the two keys.
				params.put("oil_sub_store_id", oilSubStoreId);// 网点id
			}
			break;
		}
		case 2: {// 申请ETC和油卡
			// Case 2 puts the same oil keys as case 1 and the same ETC keys as case 0, with
			// apply_type "all".
			params.put("apply_type", applyTypeCode);
			params.put("oil_card_org", oilCardOrg);// 油卡类型
			params.put("oil_pickup_way", oilPickupWay);// 领取卡方式（oneself：网点自取；express：快递邮寄）
			params.put("oil_name", oilReceiverNameInput.getText().toString().trim());// 油卡收卡人姓名
			params.put("oil_mobile", oilReceiverPhoneInput.getText().toString().trim());// 油卡收卡人电话
			if ("express".equals(oilPickupWay)) {
				params.put("oil_address", oidAreaText.getText().toString().trim()
						+ oidAddressInput.getText().toString().trim());// 快递邮寄地址
			} else {
				params.put("oil_sub_store_id", oilSubStoreId);// 网点id
			}
			params.put("etc_card_org", etcCardOrg);
			params.put("etc_pickup_way", etcPickupWay);
			if ("express".equals(etcPickupWay)) {
				params.put("etc_address", etcAreaText.getText().toString().trim()
						+ etcAddressInput.getText().toString().trim());// 快递邮寄地址
			} else {
				params.put("etc_sub_store_id", "");// 网点id
			}
			params.put("etc_name", etcReceiverNameInput.getText().toString().trim());// ETC收卡人姓名
			params.put("etc_mobile", etcReceiverPhoneInput.getText().toString().trim());// ETC收卡人电话
			params.put("etc_truck_head_color", truckHeadColorInput.getText().toString().trim());// 车头颜色
			break;
		}
		}
		// Posts the map through BasicRequest with cardApplyLayout and a label; ETCApplyCallback
		// receives the response.
		new BasicRequest(this, this).PostRequest_AESDecrypt(cardApplyLayout, "申请油卡/ETC", url, params,
				new ETCApplyCallback(this));
	}

	/**
	 * 查看是否已申请过油卡/ETC接口
	 */
	private void checkApplyStatus (String url) {
		// Sends no parameter map because the token is already in the URL, and shows no progress
		// indicator.
		new BasicRequest(this, this).GetRequestNoProgress("用户是否申请过油卡/ETC", url, null,
				new CardOrgCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled picker leaves the current fields and labels
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2221: {// oid卡类型
				// The returned oid_type value is stored as the card type sent to the server and
				// also shown as the label.
				oilCardOrg = data.getStringExtra("oid_type");
				cardTypeText.setText(oilCardOrg);
				break;
			}
			case 2222: {// oid选择自取网点
				oilSubStoreId = data.getStringExtra("network_id");// 可以领取的网点
				LogUtil.e("自取网点的id为：" + oilSubStoreId);
				networkText.setText(data.getStringExtra("address"));
				// The distance text gets the suffix "米" appended.
				distanceText.setText(data.getStringExtra("distances") + "米");
				networkPhoneText.setText("联系电话：" + data.getStringExtra("phone"));
				break;
			}
			case 2223: {// oid选择取卡方式
				String getCardMethodText = data.getStringExtra("oid_receive_type");
				cardMethodText.setText(getCardMethodText);
				// The switch compares display strings; any other value changes the label but
				// leaves oilPickupWay and the visible sections as they were.
				switch (getCardMethodText) {
				case "网点取卡": {
					oidMainAreaLayout.setVisibility(View.GONE);
					networkCardLayout.setVisibility(View.VISIBLE);
					oilPickupWay = "oneself";
					break;
				}
				case "邮寄": {
					oidMainAreaLayout.setVisibility(View.VISIBLE);
					networkCardLayout.setVisibility(View.GONE);
					oilPickupWay = "express";
					break;
				}
				}
				break;
			}

			case 2224: {// 选择是否可领取
				String etcReceiveStatus = data.getStringExtra("etc_whether_receive");
				etcStatusText.setText(etcReceiveStatus);
				// "是" makes the next submit use the combined flow (applyType 2, "all"), while "否"
				// drops to the oil-only flow (applyType 1, "oil_card") and shows the prompt input.
				switch (etcReceiveStatus) {
				case "是": {
					etcWhetherReceiveLayout.setVisibility(View.VISIBLE);
					noReceivePromptInput.setVisibility(View.GONE);
					applyType = 2;// ETC和油卡申请
					applyTypeCode = "all";
					break;
				}
				case "否": {
					etcWhetherReceiveLayout.setVisibility(View.GONE);
					noReceivePromptInput.setVisibility(View.VISIBLE);
					applyType = 1;// 油卡申请
					applyTypeCode = "oil_card";
					break;
				}
				}
				break;
			}
			}
		}
	}

}
