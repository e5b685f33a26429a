/*
 * Lists orders waiting to be taken, page by page with pull-to-refresh and load-more, and lets the
 * driver grab all of them at once or ask for the start or end city lists. Pages of five are
 * requested through OrderApi together with a NewTaskHandler. showOrders appends each page to
 * taskList and hands it to the adapter, clearing the list first on page 1. The page counter and
 * the start and end city filters are fields shared by loadOrders, the refresh callbacks and
 * grabAllOrders. Page 1 is loaded on the first window focus, on pull-to-refresh, and when a screen
 * started with request code 0 returns RESULT_OK.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.NewTaskAdapter;
import com.fennetor.driver.order.OrderApi;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.CarTypeInfo;
import com.fennetor.driver.bean.NewOrderInfo;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.dialog.NormalDialog;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTaskListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView taskListView;
    BGARefreshLayout refreshLayout;
    private NewTaskAdapter taskAdapter;

    NewOrderInfo orderInfo;

    LinearLayout taskListLayout;
    private TextView taskCountText;
    RadioButton collectRadio;
    RadioButton sendRadio;
    LinearLayout selectCityLayout;
    private RelativeLayout noDataLayout;
    private Button keyGrabButton;

    int page = 1;
    /**
     * Holds every loaded page in order and is passed to the adapter after each append.
     */
    List<NewOrderInfo.DataBean.ListBean> taskList = new ArrayList<>();

    private boolean initialLoaded = false;

    /**
     * Sent as start_city and end_city_id by both loadOrders and grabAllOrders, so a list request
     * and a one-key grab use the same filters. Both start as "0".
     */
    String startCity = "0";
    String endCity = "0";

    List<CarTypeInfo> startCarTypes = new ArrayList<>();
    List<CarTypeInfo> endCarTypes = new ArrayList<>();

    Boolean isCollectMode = true;

    /**
     * Created with this activity and handed to OrderApi on every loadOrders call.
     */
    Handler handler = new NewTaskHandler(NewTaskListActivity.this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_task_list;
    }

    @Override
    protected void initViews() {
        taskListView = (ListView) findViewById(R.id.lv_task_list);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshL_freight);
        taskListLayout = (LinearLayout) findViewById(R.id.new_task_list);
        taskCountText = (TextView) findViewById(R.id.tv_task_count);
        collectRadio = (RadioButton) findViewById(R.id.rbtn_collect);
        selectCityLayout = (LinearLayout) findViewById(R.id.lay_select_city);
        keyGrabButton = (Button) findViewById(R.id.btn_key_grab);
        noDataLayout = (RelativeLayout) findViewById(R.id.lay_no_data);
        sendRadio = (RadioButton) findViewById(R.id.rbtn_send);
    }

    private void initTitleBar() {
        // Registering this activity as the delegate sends pull-to-refresh and load-more to the two
        // onBGARefreshLayout methods below.
        refreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder modelHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(modelHolder);
        refreshLayout.setIsShowLoadingMoreView(true);

    }

    @Override
    protected void initData() {
        BehaviorLogger.behaviorLog(NewTaskListActivity.this, "func_acceptorder");
        setTitle("新任务单");
        initTitleBar();
        // The adapter is set up here, ahead of the focus-triggered first load, because showOrders
        // hands the list to it.
        taskAdapter = new NewTaskAdapter(this, new TaskButtonClickListener(this));
        taskListView.setAdapter(taskAdapter);
        AppUtils.ADS_Check(this,"kD_NewTaskList_Ads");
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !this.initialLoaded) {
            // The flag is set before loading, so later focus gains, such as after a dialog closes,
            // do not reload page 1.
            this.initialLoaded = true;
            loadOrders(1);
        }
    }

    @Override
    protected void initListeners() {
        sendRadio.setOnClickListener(this);
        collectRadio.setOnClickListener(this);
        keyGrabButton.setOnClickListener(this);
        taskListView.setOnItemClickListener(new TaskItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbtn_collect:
                collectRadio.setChecked(true);
                if (!collectRadio.isSelected()) {
                    collectRadio.setSelected(false);
                }
                // The collect radio asks for the end-city list and the send radio for the
                // start-city list. Both send only the common parameters with no access token, and
                // their results go to different callbacks.
                requestCollectAddress(ApiUrls.endCityListUrl+ParamsBuilder.getInstance().CommonParameter());
                break;
            case R.id.rbtn_send:
                isCollectMode = false;
                sendRadio.setChecked(true);
                if (!sendRadio.isSelected()) {
                    sendRadio.setSelected(false);
                }
                requestSendAddress(ApiUrls.startCityListUrl+ParamsBuilder.getInstance().CommonParameter());
                break;
            case R.id.btn_key_grab:
                // Grabbing all orders uses the same start and end city filters as the list, plus
                // sleep "0", and its response goes to NewTaskCallback.
                grabAllOrders(ApiUrls.onekeyCatchOrderUrl+ParamsBuilder.getInstance().BaseParameter()
                        +SharedPrefsHelper.get(context, "access_token", ""));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 0 with RESULT_OK reloads, and it fetches page 1 again.
                case 0:
                    loadOrders(1);
                    break;
                default:
                    break;
            }
        }
    }

    public void showAlertDialog(NewOrderInfo.DataBean.ListBean bean) {
        // The accept listener gets the builder as well as the order bean, while the decline
        // listener gets only the bean.
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(context);
        builder.setMessage(bean);
        builder.setPositiveButton("确认接单", new AcceptOrderClickListener(this, builder, bean));
        builder.setNegativeButton("无法接单", new DenyOrderClickListener(this, bean));
        builder.create().show();
    }


    @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clears the list and resets page before loading, so a refresh drops every earlier page
        // and showOrders refills from page 1.
        taskList.clear();
        this.page = 1;
        loadOrders(page);
    }

    @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // allPage is read from orderInfo, so until a response has set it the page stays, no request
        // is sent and false is returned. With allPage 3 and page 3, page becomes 4, and 4 > 3
        // returns false to tell the layout there is nothing more to load.
        if (orderInfo != null) {
            page++;
            if (page > orderInfo.getData().getAllPage()) {
                return false;
            } else {
                loadOrders(page);
            }
        }
        return orderInfo != null;
    }

    void showOrders(NewOrderInfo orderInfo) {
        // The count comes from getAllNum, not from the size of the loaded list, so it can exceed
        // the number of rows shown.
        taskCountText.setText(orderInfo.getData().getAllNum() + "");
        if (orderInfo.getData().getList().size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            keyGrabButton.setEnabled(true);
            keyGrabButton.setBackgroundResource(R.drawable.round_button_white);
            keyGrabButton.setTextColor(getResources().getColor(R.color.white));
            // Only page 1 replaces the list, and each later page is appended. For example, pages 1
            // and 2 with five orders each leave ten rows.
            if (page == 1) {
                taskList.clear();
            }
            taskList.addAll(orderInfo.getData().getList());
            taskAdapter.setmList(taskList);
        } else {
            // An empty list in the response hides the refresh layout, shows the no-data view and
            // disables the one-key grab button.
            refreshLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            keyGrabButton.setEnabled(false);
            keyGrabButton.setBackgroundResource(R.drawable.layout_bg_grey);
        }
    }

    private void grabAllOrders(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("start_city", startCity);
        params.put("end_city_id", endCity);
        params.put("sleep", "0");
        new BasicRequest(this, this).GetRequestSpecial(taskListLayout, "一键抢单", url, params,new NewTaskCallback(NewTaskListActivity.this));
    }

    void loadOrders(int pageNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("start_city", startCity);
        params.put("end_city_id", endCity);
        params.put("page", pageNumber + "");
        // Each request asks for five orders. Load-more stops once the page counter passes allPage.
        params.put("pageSize", "5");
        String url = ApiUrls.waitCatchListUrl+ParamsBuilder.getInstance().BaseParameter()
                +SharedPrefsHelper.get(context, "access_token", "");
        new OrderApi(context,this).recommendedOrders(this,taskListLayout,url,params,handler);
    }

    private void requestSendAddress(String url) {
        BasicRequest mBasicRequest = new BasicRequest(this, this);
        mBasicRequest.GetRequestNoProgress("获取发货地信息", url, null,new CarTypeFilterCallback(NewTaskListActivity.this));
    }

    private void requestCollectAddress(String url) {
        BasicRequest mBasicRequest = new BasicRequest(this, this);
        mBasicRequest.GetRequestNoProgress("获取卸货地信息", url, null,new CarTypePopupCallback(NewTaskListActivity.this));
    }

}
