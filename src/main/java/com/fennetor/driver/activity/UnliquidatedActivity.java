/*
 * Shows the details of one order, identified by the orderId intent extra, and lets the driver dial
 * its sender or receiver. initData puts the order number in the title. The first time the window
 * gains focus, OrderApi.taskDetails sends the detail request with taskLayout and a handler built
 * around this activity. showOrderDetails fills the detail views from an OrderDetails. The phone
 * icons read the package-visible orderDetails field, which nothing in this class assigns.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.OrderDetails;
import com.fennetor.driver.order.OrderApi;
import com.fennetor.utils.DateUtils;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class UnliquidatedActivity extends BaseActivity {

    private String orderId;
    private TextView titleView;
    private TextView startCityView;
    private TextView endCityView;
    private TextView goodsTitleView;
    private TextView priceView;
    private TextView logisticsStatusView;
    private TextView settlementStatusView;
    private TextView senderNameView;
    private TextView senderAddressView;
    private TextView receiverNameView;
    private TextView receiverAddressView;
    private TextView senderCompanyView;
    private TextView receiverCompanyView;
    private TextView arriveTimeView;

    OrderDetails orderDetails;
    private LinearLayout taskLayout;
    private ImageView receiverCallView;
    private ImageView senderCallView;
    /**
     * Set before the request is sent, so the detail request goes out at most once per activity
     * instance, even if it fails and focus returns later.
     */
    private boolean loaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_unliquidated;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);

        startCityView = (TextView) findViewById(R.id.tv_start_city);
        endCityView = (TextView) findViewById(R.id.tv_end_city);
        goodsTitleView = (TextView) findViewById(R.id.tv_name);
        priceView = (TextView) findViewById(R.id.tv_price);
        logisticsStatusView = (TextView) findViewById(R.id.tv_logistics_status);
        settlementStatusView = (TextView) findViewById(R.id.tv_settlement_status);
        senderNameView = (TextView) findViewById(R.id.tv_sender_name);
        receiverNameView = (TextView) findViewById(R.id.tv_receivere_name);
        senderAddressView = (TextView) findViewById(R.id.tv_sender_address);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_area);
        taskLayout = (LinearLayout) findViewById(R.id.task_unliquidated);
        receiverCallView = (ImageView) findViewById(R.id.iv_rec_send);
        senderCallView = (ImageView) findViewById(R.id.iv_call_send);
        senderCompanyView = (TextView) findViewById(R.id.tv_send_company);
        receiverCompanyView = (TextView) findViewById(R.id.tv_receive_company);
        arriveTimeView = (TextView) findViewById(R.id.tv_arrive_time);
    }

    @Override
    protected void initData() {
        // If the extra is missing, orderId is null and the title shows the label followed by
        // "null".
        orderId = getIntent().getStringExtra("orderId");
        // A bare float size is taken as sp, so the title text is 14sp.
        titleView.setTextSize(14);
        setTitle("运单号:"+orderId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && !loaded){
            loaded = true;
            //设置请求参数
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("order_id", orderId);
            OrderApi orderApi = new OrderApi(context,this);
            // order_id travels in paramsMap, while the access token read from preferences is
            // appended directly after the base parameters in the URL.
            orderApi.taskDetails(this,taskLayout,ApiUrls.taskDetailUrl + ParamsBuilder.getInstance().BaseParameter()+ SharedPrefsHelper.get(context, "access_token", ""),paramsMap,handler);
        }
    }

    /**
     * Field initializers run at construction, so the handler exists before onWindowFocusChanged
     * passes it to taskDetails.
     */
    Handler handler = new UnliquidatedHandler(this);
    @Override
    protected void initListeners() {
        receiverCallView.setOnClickListener(this);
        senderCallView.setOnClickListener(this);
    }

    /**
     * A phone icon does nothing until orderDetails is set. ACTION_DIAL only fills in
     * the number in the dialer, so no call permission is needed.
     */
    @Override
    public void onClick(View view) {
        Intent smsIntent;
        switch (view.getId()) {
            case R.id.iv_rec_send:
                if (orderDetails == null) {
                    break;
                }
                // iv_rec_send dials the receiver's mobile, and iv_call_send below dials the
                // sender's.
                smsIntent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetails.getReceiver_mobile()));
                // NEW_TASK lets the dialer open in its own task.
                smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(smsIntent);
                break;
            case R.id.iv_call_send:
                if (orderDetails == null) {
                    break;
                }
                smsIntent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetails.getSender_mobile()));
                smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(smsIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Touches views, so it must run on the UI thread. is_overtime and arrive_time must parse as
     * numbers; otherwise a NumberFormatException is thrown before the later views are filled.
     */
    final void showOrderDetails(OrderDetails orderDetail){
        startCityView.setText(orderDetail.getStart_city());
        endCityView.setText(orderDetail.getEnd_city());
        goodsTitleView.setText(orderDetail.getGoods_title());
        priceView.setText(orderDetail.getStandard_price());
        logisticsStatusView.setText(orderDetail.getLogistics_status());
        int is_overtime = Integer.valueOf(orderDetail.getIs_overtime());
        // Only the exact string "1" counts as settled; "0", "2" or any other value shows the
        // unsettled label.
        if (orderDetail.getSettlement_status().equals("1"))
            settlementStatusView.setText("已结算");
        else
            settlementStatusView.setText("未结算");
        // The status text set above is always replaced here. For example, is_overtime "2" gives 2
        // > 0, a red badge and the overtime label, while "0" gives the white badge and the on-time
        // label.
        if(is_overtime>0) {
            logisticsStatusView.setBackgroundResource(R.drawable.round_button_bg_red);
            logisticsStatusView.setText("超时");
        }
        else {
            logisticsStatusView.setText("准时");
            logisticsStatusView.setBackgroundResource(R.drawable.round_button_white);
        }
        senderNameView.setText(orderDetail.getSender_name());
        receiverNameView.setText(orderDetail.getReceiver_name());
        senderAddressView.setText(orderDetail.getSender_address());
        receiverAddressView.setText(orderDetail.getReceiver_address());
        // An empty or null company name hides the view, but its text is still set, and nothing
        // here makes a hidden view visible again.
        if (TextUtils.isEmpty(orderDetail.getSender_company_name()))
            senderCompanyView.setVisibility(View.GONE);
        senderCompanyView.setText(orderDetail.getSender_company_name());
        if (TextUtils.isEmpty(orderDetail.getReceiver_company_name()))
            receiverCompanyView.setVisibility(View.GONE);
        receiverCompanyView.setText(orderDetail.getReceiver_company_name());
        // arrive_time is in seconds; append "000" to get milliseconds
        String arrive_time_str = DateUtils.getCurrentPrettyDateTime(Long.valueOf(orderDetail.getArrive_time() + "000"), "yyyy-MM-dd HH:mm");
        arriveTimeView.setText("卸货时间："+arrive_time_str);
    }
}
