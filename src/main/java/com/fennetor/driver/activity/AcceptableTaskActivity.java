/*
 * Shows a task the driver can take and lets them accept or refuse it. The first time the window
 * gains focus, it reads the order id, status and choice type from the intent, enables or greys the
 * two buttons to match, and fetches the task details through OrderApi with the activity's handler.
 * fillData writes the returned OrderDetails into the views. Accepting posts to the accept endpoint
 * only when the agreement box is ticked, and refusing posts to the deny endpoint through
 * BasicRequest.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.OrderDetails;
import com.fennetor.driver.order.OrderApi;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.DateUtils;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 可接任务界面：可接任务的接任务和拒接任务
 */
public class AcceptableTaskActivity extends BaseActivity {
    Handler handler;
    private LinearLayout backLayout;
    private TextView userServiceView;
    private TextView userRulesView;
    private CheckBox readCheckBox;

    private TextView startCityView;//开始城市
    private TextView endCityView;//结束城市
    private TextView standardTimeView;//要求用车时间
    private TextView goodsNameView;//货物名称
    private TextView priceView;//价格
    private TextView senderNameView;//发货人姓名
    private TextView receiverNameView;//收货人姓名
    private TextView receiverAreaView;
    private ImageView recSendIcon, callSendIcon;
    private TextView senderAddressView;//发货人地址
    private String orderId;//订单id
    /**
     * Starts as "0", but on the first focus gain it is replaced by the intent extra, which may be
     * null.
     */
    private String chooseType = "0";
    private Button acceptButton, refuseButton;
    private TextView titleView;
    //收、发货公司
    private TextView sendCompanyView;
    private TextView receiveCompanyView;
    private RelativeLayout rootLayout;
    /**
     * Read from the "isStatus" extra, with -1 when the extra is absent. Only the value 1 leaves
     * the accept button enabled.
     */
    private int status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acceptable_task;
    }


    public AcceptableTaskActivity() {
        // Built in the constructor so it already exists when getDatails or accept hands it to
        // OrderApi.
        handler = new AcceptableTaskHandler(this);
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.layout_back);
        userServiceView = (TextView) findViewById(R.id.tv_user_service);
        userRulesView = (TextView) findViewById(R.id.tv_user_rules);

        startCityView = (TextView) findViewById(R.id.tv_start_city);
        endCityView = (TextView) findViewById(R.id.tv_end_city);
        standardTimeView = (TextView) findViewById(R.id.tv_standard_time);
        goodsNameView = (TextView) findViewById(R.id.tv_name);
        priceView = (TextView) findViewById(R.id.tv_price);
        senderNameView = (TextView) findViewById(R.id.tv_sender_name);
        receiverNameView = (TextView) findViewById(R.id.tv_receivere_name);
        senderAddressView = (TextView) findViewById(R.id.tv_sender_address);
        receiverAreaView = (TextView) findViewById(R.id.tv_receiver_area);
        recSendIcon = (ImageView) findViewById(R.id.iv_rec_send);
        callSendIcon = (ImageView) findViewById(R.id.iv_call_send);
        acceptButton = (Button) findViewById(R.id.btn_accept_task);
        refuseButton = (Button) findViewById(R.id.btn_refuse_task);
        titleView = (TextView) findViewById(R.id.tv_title);

        readCheckBox = (CheckBox) findViewById(R.id.checkbox_read);
        rootLayout = (RelativeLayout) findViewById(R.id.acceptable_task);
        sendCompanyView = (TextView) findViewById(R.id.tv_send_company);
        receiveCompanyView = (TextView) findViewById(R.id.tv_receive_company);

    }

    @Override
    protected void initData() {
        // 设置任务编号的字体大小
        titleView.setTextSize(14);
    }

    /**
     * Limits the intent reading and the detail request to the first focus gain. Later focus
     * changes, such as coming back from the dialer, do nothing.
     */
    private boolean hasLoaded = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !hasLoaded) {
            hasLoaded = true;
            orderId = getIntent().getStringExtra("orderId");
            setTitle("订单号:" + orderId);
            status = getIntent().getIntExtra("isStatus", -1);
            chooseType = getIntent().getStringExtra("choose_type");
            // Any status other than 1, including the default -1, disables both buttons and applies
            // the grey backgrounds and the disabled text colour.
            if (status != 1) {
                acceptButton.setEnabled(false);
                acceptButton.setBackgroundResource(R.drawable.round_button_gray);
                refuseButton.setEnabled(false);
                refuseButton.setBackgroundResource(R.drawable.round_blue_button2);
                refuseButton.setTextColor(getResources().getColor(R.color.enable_gray));
            } else {
                // With status 1, a choice type of "0" disables only the refuse button. A null or
                // any other choice type leaves both buttons enabled, since "0".equals(null) is
                // false.
                if ("0".equals(chooseType)) {
                    refuseButton.setEnabled(false);
                    refuseButton.setBackgroundResource(R.drawable.round_blue_button2);
                    refuseButton.setTextColor(getResources().getColor(R.color.enable_gray));
                }
            }
            getDatails(orderId);
        }
    }


    @Override
    protected void initListeners() {
        acceptButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        recSendIcon.setOnClickListener(this);
        callSendIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        userServiceView.setOnClickListener(this);
        userRulesView.setOnClickListener(this);
    }

    /**
     * The schedule string is in seconds and is multiplied by 1000 to get milliseconds, so "60"
     * becomes 60000; a non-numeric value throws NumberFormatException before any view is filled.
     */
    final void fillData(OrderDetails order) {
        String standardTitle = "要求用车时间:";
        String standarDetailTitle = DateUtils.getDateByLongtime(Long.valueOf(order.getSchedule_time()) * 1000);
        String standardTime = standardTitle + standarDetailTitle;
        startCityView.setText(order.getStart_city());
        endCityView.setText(order.getEnd_city());
        standardTimeView.setText(standardTime);
        goodsNameView.setText(order.getGoods_title());
        priceView.setText(order.getStandard_price());
        senderNameView.setText(order.getSender_name());
        receiverNameView.setText(order.getReceiver_name());


        // An empty or null company name hides the view. The text is set either way.
        if (TextUtils.isEmpty(order.getSender_company_name())) {
            sendCompanyView.setVisibility(View.GONE);
        }
        sendCompanyView.setText(order.getSender_company_name());

        if (TextUtils.isEmpty(order.getReceiver_company_name())) {
            receiveCompanyView.setVisibility(View.GONE);
        }
        receiveCompanyView.setText(order.getReceiver_company_name());

        order.getActual_amount();
        senderAddressView.setText(order.getSender_address());
        receiverAreaView.setText(order.getReceiver_address());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept_task:
                // Accepting requires the agreement checkbox to be ticked; otherwise only a toast
                // appears and no request is sent.
                if (readCheckBox.isChecked()) {
                    accept();
                } else {
                    ToastUtil.showMsgShort(context, "需同意货通平台服务协议");
                }
                break;
            case R.id.btn_refuse_task:
                initTitleBar();
                break;
            case R.id.iv_rec_send:
                // Until orderDetails is assigned, both dial icons do nothing.
                if (orderDetails == null) {
                    break;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent receiverCallIntent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + orderDetails.getReceiver_mobile()));
                receiverCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(receiverCallIntent);
                break;
            case R.id.iv_call_send:
                if (orderDetails == null) {
                    break;
                }
                Intent senderCallIntent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + orderDetails.getSender_mobile()));
                senderCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(senderCallIntent);
                break;
            case R.id.layout_back:
                // Sets result code 1 before finishing, which a caller that started this screen for
                // a result will receive.
                this.setResult(1);
                finish();
                break;
            case R.id.tv_user_service:
                skipWebview();
                break;
            case R.id.tv_user_rules:
                Intent intent = new Intent(AcceptableTaskActivity.this, WebViewActivity.class);
                // This link passes attr "2" to WebViewActivity, while skipWebview passes "1".
                intent.putExtra("attr", "2");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Package-private and null until assigned. In this class it is read only by the two dial
     * cases.
     */
    OrderDetails orderDetails;

    /**
     * 拒绝系统推荐订单
     */
    private void initTitleBar() {
        // Posts only order_id to the deny endpoint, with the base parameters and access token
        // appended to the URL as in the other requests. The response goes to an AcceptTaskCallback
        // bound to this activity.
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        String url = ApiUrls.denyUrl
                + ParamsBuilder.getInstance().BaseParameter()
                + SharedPrefsHelper.get(context, "access_token", "");
        BasicRequest request = new BasicRequest(this, this);
        request.PostRequest_AESDecrypt(rootLayout, "拒绝系统推荐订单", url, params,
                new AcceptTaskCallback(this));
    }

    /**
     * Uses the same order_id parameter and URL pattern as the deny request, but goes through
     * OrderApi.accept with the activity's handler. It is reached only from the accept button,
     * after the agreement check.
     */
    public void accept() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        OrderApi loginApi = new OrderApi(context,this);
        loginApi.accept(rootLayout,
                ApiUrls.acceptUrl
                        + ParamsBuilder.getInstance().BaseParameter()
                        + SharedPrefsHelper.get(context, "access_token", ""),
                params, handler);
    }

    /**
     * Called once, from the first focus gain; order_id is the only parameter.
     */
    public void getDatails(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        OrderApi loginApi = new OrderApi(context, this);
        loginApi.taskDetails(this, rootLayout,
                ApiUrls.taskDetailUrl + ParamsBuilder.getInstance().BaseParameter()
                        + SharedPrefsHelper.get(context, "access_token", ""),
                map, handler);
    }

    /**
     * 跳转用户服务
     */
    public void skipWebview() {
        Intent intent = new Intent(AcceptableTaskActivity.this, WebViewActivity.class);
        intent.putExtra("attr", "1");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
