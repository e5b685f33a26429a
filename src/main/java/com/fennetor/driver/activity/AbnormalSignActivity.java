/*
 * Shows the details of an order that was signed for with an exception. The first time the window
 * gains focus, it reads the order id from the launching intent and requests the task details
 * through OrderApi, passing the activity's handler. fillData then writes the returned OrderDetails
 * into the views in one pass: route, schedule, goods, companies, the exception remark, a
 * settlement badge and up to two exception photos. initViews must run before initData and
 * fillData, because both use the view fields it binds.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.OrderDetails;
import com.fennetor.driver.order.OrderApi;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.DateUtils;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常签收页面
 */
public class AbnormalSignActivity extends BaseActivity {
    Handler handler;
    OrderDetails orderDetails;
    private RelativeLayout rootLayout;
    private LinearLayout backLayout;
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
    private TextView logisticsStatusView, settlementStatusView;
    private TextView titleView;
    private TextView sendCompanyView;
    private TextView receiveCompanyView;
    private TextView exceptionMessageView;
    private ImageView exceptionImg1;
    private ImageView exceptionImg2;
    private LinearLayout exceptionImgsLayout;
    private ImageView serviceHotlineBtn;

    public AbnormalSignActivity() {
        // Created in the constructor, so the handler already exists when getDatails later passes
        // it to OrderApi.
        handler = new AbnormalSignHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abnormal_sign;
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.layout_back);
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

        titleView = (TextView) findViewById(R.id.tv_title);
        rootLayout = (RelativeLayout) findViewById(R.id.abnormal_sign);
        sendCompanyView = (TextView) findViewById(R.id.tv_send_company);
        receiveCompanyView = (TextView) findViewById(R.id.tv_receive_company);
        exceptionMessageView = (TextView) findViewById(R.id.etv_exception_message);
        exceptionImg1 = (ImageView) findViewById(R.id.iv_exception_img1);
        exceptionImg2 = (ImageView) findViewById(R.id.iv_exception_img2);
        serviceHotlineBtn = (ImageView) findViewById(R.id.iv_service_hotline);
        logisticsStatusView = (TextView) findViewById(R.id.tv_logistics_status);
        settlementStatusView = (TextView) findViewById(R.id.tv_settlement_status);
        exceptionImgsLayout = (LinearLayout) findViewById(R.id.lay_exception_imgs);
    }

    @Override
    protected void initData() {
        // 设置任务编号的字体大小
        titleView.setTextSize(14);
    }

    /**
     * Guards the one-time load. The window regains focus every time the user comes back to this
     * screen, and without this flag each return would fetch the details again.
     */
    private boolean hasLoaded = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !hasLoaded) {
            hasLoaded = true;
            // If the extra is missing, this is null, and the title then shows the text "null"
            // after the prefix, because Java string concatenation prints null that way.
            orderId = getIntent().getStringExtra("orderId");
            setTitle("订单号:" + orderId);
            getDatails(orderId);
        }
    }


    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        serviceHotlineBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.iv_service_hotline:
                // The second argument is true while the activity is not finishing.
                DriverUtils.CallCustomerService(this, !this.isFinishing());
                break;
            default:
                break;
        }
    }


    /**
     * Sends order_id as the only parameter. The URL is the task-detail endpoint, which already
     * ends in "?", followed by the shared base parameters and then the stored access token, or an
     * empty string when no token is saved.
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
     * The schedule time and settlement status are dereferenced directly, so both must be non-null
     * here.
     */
    final void fillData(OrderDetails orderDetails) {
        String standardTitle = "要求用车时间:";
        // The schedule time arrives as a string of seconds. It is parsed to a long and multiplied
        // by 1000 to get milliseconds, so "60" becomes 60000; a non-numeric value throws
        // NumberFormatException.
        String standarDetailTitle = DateUtils.getDateByLongtime(Long.valueOf(orderDetails.getSchedule_time()) * 1000);
        String standardTime = standardTitle + standarDetailTitle;

        // 设置发货公司
        if (TextUtils.isEmpty(orderDetails.getSender_company_name())) {
            // An empty or null company name hides the view. The text is still set on the next
            // line, which leaves the hidden view blank.
            sendCompanyView.setVisibility(View.GONE);
        }
        sendCompanyView.setText(orderDetails.getSender_company_name());
        // 设置收货公司
        if (TextUtils.isEmpty(orderDetails.getReceiver_company_name())) {
            receiveCompanyView.setVisibility(View.GONE);
        }
        receiveCompanyView.setText(orderDetails.getReceiver_company_name());

        startCityView.setText(orderDetails.getStart_city());
        endCityView.setText(orderDetails.getEnd_city());
        standardTimeView.setText(standardTime);
        goodsNameView.setText(orderDetails.getGoods_title());
        priceView.setText(orderDetails.getStandard_price());
        senderNameView.setText(orderDetails.getSender_name());
        receiverNameView.setText(orderDetails.getReceiver_name());
        orderDetails.getActual_amount();
        senderAddressView.setText(orderDetails.getSender_address());
        receiverAreaView.setText(orderDetails.getReceiver_address());
        exceptionMessageView.setText(orderDetails.getSigned_remark());

        // 结算状态
        if (orderDetails.getSettlement_status().equals("1")) {
            // Only the exact string "1" counts as settled. Any other value, such as "0" or "2",
            // shows the unsettled text on a red background.
            settlementStatusView.setText("已结算");
            settlementStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_white));
        } else {
            settlementStatusView.setText("未结算");
            settlementStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_button_bg_red));
        }

        // Fills at most two image views, in order. With one URL only the first view is loaded and
        // shown; with three URLs the third is ignored. With no URLs the whole photo row is hidden
        // instead.
        if (orderDetails.getSigned_exception_imgs().size() > 0) {
            int i = 0;
            ImageView[] imageViews = new ImageView[]{exceptionImg1, exceptionImg2};
            for (ImageView view : imageViews) {
                // 图片数量可能少于控件数量
                if (i >= orderDetails.getSigned_exception_imgs().size()) {
                    break;
                }
                ImageLoader.getInstance().displayImage(orderDetails.getSigned_exception_imgs().get(i), view);
                // Each view is made visible only after its image load starts, so a view without a
                // photo keeps the visibility set in its layout.
                view.setVisibility(View.VISIBLE);
                i++;
            }
        } else {
            exceptionImgsLayout.setVisibility(View.GONE);
        }
    }
}
