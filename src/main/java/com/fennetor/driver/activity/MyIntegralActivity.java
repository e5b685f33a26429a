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
import com.fennetor.driver.order.OrderApi;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.OrderDetails;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.view.DoughnutView;
import com.fennetor.utils.DateUtils;
import com.fennetor.utils.LogUtil;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class MyIntegralActivity extends BaseActivity {

    private DoughnutView doughnutView;
    private TextView startCityText;
    private TextView endCityText;
    private TextView goodsNameText;
    private TextView priceText;
    private TextView logisticsStatusText;
    private TextView settlementText;
    private TextView senderNameText;
    private TextView receiverNameText;
    private TextView senderAddressText;
    private TextView receiverAreaText;
    private TextView arriveTimeText;
    private TextView receivableAmountText;
    private TextView actualAmountText;

    private TextView yunbeiSpecialText;
    private TextView specialIntegralText;
    private TextView penaltyText;

    private ImageView receiverCallIcon;
    private ImageView senderCallIcon;
    private TextView titleText;
    private LinearLayout contentLayout;

    private TextView sendCompanyText;
    private TextView receiveCompanyText;
    private TextView servicePriceText;

    private String orderId;
    OrderDetails orderDetails;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initViews() {
        doughnutView = (DoughnutView) findViewById(R.id.roundProgressBar1);
        startCityText = (TextView) findViewById(R.id.tv_start_city);
        endCityText = (TextView) findViewById(R.id.tv_end_city);
        goodsNameText = (TextView) findViewById(R.id.tv_name);
        priceText = (TextView) findViewById(R.id.tv_price);
        logisticsStatusText = (TextView) findViewById(R.id.tv_logistics_status);
        settlementText = (TextView) findViewById(R.id.tv_settlement_status);
        senderNameText = (TextView) findViewById(R.id.tv_sender_name);
        receiverNameText = (TextView) findViewById(R.id.tv_receivere_name);
        senderAddressText = (TextView) findViewById(R.id.tv_sender_address);
        receiverAreaText = (TextView) findViewById(R.id.tv_receiver_area);
        arriveTimeText = (TextView) findViewById(R.id.tv_arrive_time);
        receivableAmountText = (TextView) findViewById(R.id.tv_receivable_amount);
        actualAmountText = (TextView) findViewById(R.id.tv_actual_amount);
        yunbeiSpecialText = (TextView) findViewById(R.id.tv_yunbei_special);
        specialIntegralText = (TextView) findViewById(R.id.tv_special_integral);
        penaltyText= (TextView) findViewById(R.id.tv_penalty);
        receiverCallIcon = (ImageView) findViewById(R.id.iv_rec_send);
        senderCallIcon = (ImageView) findViewById(R.id.iv_call_send);
        titleText= (TextView) findViewById(R.id.tv_title);
        contentLayout= (LinearLayout) findViewById(R.id.my_integral);
        sendCompanyText=(TextView) findViewById(R.id.tv_send_company);
        receiveCompanyText=(TextView) findViewById(R.id.tv_receive_company);
        servicePriceText=(TextView)findViewById(R.id.tv_service_price);
    }

    @Override
    protected void initData() {
        orderId=getIntent().getStringExtra("orderId");
        titleText.setTextSize(14);
        setTitle("运单号:" + orderId);
    }

    private boolean dataLoaded=false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 首次获得焦点时加载运单详情
        if(hasFocus&&!dataLoaded){
            dataLoaded=true;
            Map<String,String> params =new HashMap<>();
            params.put("order_id",orderId);
            final OrderApi orderApi=new OrderApi(context,this);
            orderApi.taskDetails(this,contentLayout, ApiUrls.taskDetailUrl+ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", ""),params,resultHandler);
        }
    }

    @Override
    protected void initListeners() {
        receiverCallIcon.setOnClickListener(this);
        senderCallIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rec_send://收货
                // The phone numbers come from orderDetails. The dial buttons depend on that field
                // being filled in.
                if (orderDetails == null) {
                    break;
                }
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetails.getReceiver_mobile()));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(call);
                break;
            case R.id.iv_call_send://发货
                if (orderDetails == null) {
                    break;
                }
                Intent call2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetails.getSender_mobile()));
                call2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(call2);
                break;
        }
    }
    Handler resultHandler=new OrderDetailsHandler(this);
    
    final void showOrderDetails(OrderDetails order){
        String finePrice=order.getYunbei_fine();//罚款
        String yunbeiSpecial = order.getYunbei_special();
        String yunbeiNormal = order.getYunbei_normal();
        String servicePrice=order.getService_fee();//服务费
        startCityText.setText(order.getStart_city());//起始城市
        endCityText.setText(order.getEnd_city());//目的地
        goodsNameText.setText(order.getGoods_title());//货品
        priceText.setText(order.getStandard_price());//运单价
        logisticsStatusText.setText(order.getLogistics_status());//运输状态
        // Only the exact string "1" counts as settled. Any other value is shown as unsettled.
        if(order.getSettlement_status().equals("1")){
            settlementText.setText("已结算");
        }else{
            settlementText.setText("未结算");
        }
        // Any positive count is shown as overtime, and zero or less as on time. This replaces the
        // status text set just above.
        if (Integer.valueOf(order.getIs_overtime()) > 0) {//是否超时
            logisticsStatusText.setBackgroundResource(R.drawable.round_button_bg_red);
            logisticsStatusText.setText("超时");
        } else {
            logisticsStatusText.setText("准时");
            logisticsStatusText.setBackgroundResource(R.drawable.round_button_white);
        }
        senderNameText.setText(order.getSender_name());//发货方
        receiverNameText.setText(order.getReceiver_name());//收货方
        senderAddressText.setText(order.getSender_address());//发货方地址
        receiverAreaText.setText(order.getReceiver_address());//收货方地址
        // An empty company name hides its view. The text is still set afterwards.
        if (TextUtils.isEmpty(order.getSender_company_name()))sendCompanyText.setVisibility(View.GONE);
        sendCompanyText.setText(order.getSender_company_name());//发货方公司
        if (TextUtils.isEmpty(order.getReceiver_company_name()))receiveCompanyText.setVisibility(View.GONE);
        receiveCompanyText.setText(order.getReceiver_company_name());//收货方公司
        //时间为秒，补"000"转为毫秒
        String theTime = DateUtils.getCurrentPrettyDateTime(Long.valueOf(order.getArrive_time()+"000"), "yyyy-MM-dd HH:mm");
        arriveTimeText.setText("卸货时间：" + theTime);//卸货时间
        receivableAmountText.setText(order.getReceivable_amount());//运费
        actualAmountText.setText(order.getActual_amount());//实付运费
        yunbeiSpecialText.setText("+" + yunbeiSpecial + "");
        specialIntegralText.setText("+" + yunbeiNormal+ "");
        // Only the exact string "0.00" is shown without a minus sign. Any other value, "0"
        // included, gets a leading "-".
        if ("0.00".equals(finePrice)) {
            penaltyText.setText(finePrice + "");
        } else {
            penaltyText.setText("-" + finePrice + "");
        }
        if ("0.00".equals(servicePrice)) {
            servicePriceText.setText(servicePrice + "");
        } else {
            servicePriceText.setText("-" + servicePrice + "");
        }

        // A null or non-numeric field throws here and is caught, which leaves the doughnut
        // unchanged.
        try {
            float num1 = Float.valueOf(yunbeiSpecial);
            float num2 = Float.valueOf(yunbeiNormal);
            float num4 = Float.valueOf(finePrice);
            float num5 = Float.valueOf(servicePrice);
            // The total is special + normal + fine + service fee, so the four shares add up to 100.
            // For example, 10, 20, 10 and a fee of 0 give 40, so p1 = 25, p2 = 50 and p4 = 25.
            float total = num1 + num2 + num4 + num5;
            float p1 = num1 / total * 100;
            float p2 = num2 / total * 100;
            float p3 = num5 / total * 100;
            float p4 = num4 / total * 100;
            LogUtil.e("四个数字的百分比分别是：" + p1 + "," + p2 + "," + p3 + "," + p4);
            // The chart is hidden when the total is 0, which makes the shares NaN, or when all four
            // shares are exactly 0.
            if (total == 0 || (0f == p1 && 0f == p2 && p3 == 0 && p4 == 0)) {
                doughnutView.setVisibility(View.GONE);
            } else {
                doughnutView.setVisibility(View.VISIBLE);
            }
            // The order p1, p2, p3, p4 is special, normal, service fee, fine. It is passed to the
            // chart in this order.
            float[] data = {p1,p2,p3,p4};
            doughnutView.setPercent(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
