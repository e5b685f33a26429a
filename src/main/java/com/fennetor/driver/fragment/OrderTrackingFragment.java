/*
 * Lists tasks with keyword search, pull-to-refresh and load-more, five tasks per page. search
 * sends keyword, page and page size to the all-tasks URL with the stored access token through
 * TaskListApi, which is also given orderLayout and handler. initListeners marks the fragment
 * initialized. After that, showing the fragment logs a behavior event, clears the list and resets
 * page, then either fetches advertisement data or, when showAdvert is set and the user is logged
 * in, searches. onResume searches only when showAdvert is set, and load-more relies on
 * taskListInfo for the page count.
 */
package com.fennetor.driver.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.TaskTraceAdapter;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseApplication;
import com.fennetor.driver.base.BaseFragment;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.TaskListInfo;
import com.fennetor.driver.order.TaskListApi;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.view.BannerView;
import com.fennetor.driver.view.SearchEditText;
import com.fennetor.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTrackingFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_tracking;
    }

    /**
     * 无数据布局
     */
    RelativeLayout noDataLayout;

    ListView listView;

    TaskTraceAdapter adapter;

    SearchEditText searchEdit;

    BGARefreshLayout refreshLayout;

    /**
     * Cleared on refresh and when the fragment is shown. onResume swaps in a new empty list only
     * when one already exists.
     */
    List<TaskListInfo.ItemsBean> taskList;

    /**
     * Page info that load-more reads for total_page; load-more does nothing while this is null.
     */
    TaskListInfo taskListInfo;

    TaskListInfo.ItemsBean currentTask;

    RelativeLayout orderLayout;

    LinearLayout orderContent;


    BannerView banner;


    @Override
    protected void initViews(View v) {

        listView = (ListView) v.findViewById(R.id.lv_task_trace);

        //输入框
        searchEdit= (SearchEditText) v.findViewById(R.id.activity_main_input_edittext);

        refreshLayout = (BGARefreshLayout)v.findViewById(R.id.refreshL_freight);

        noDataLayout = (RelativeLayout)v.findViewById(R.id.lay_no_data);

        orderLayout = (RelativeLayout)v.findViewById(R.id.lay_order_tracking);
        orderContent = (LinearLayout)v.findViewById(R.id.lay_order_content);
    }

    /**
     * 页数
     */
    int page = 1;
    /**
     * 关键字
     */
    String keyword = "";

    /**
     * 数据是否加载
     */
    boolean loaded = false;

    @Override
    protected void initListeners() {
        // taskList is created here, so refresh and onHiddenChanged, which clear it, depend on
        // initListeners having run; initialized records that.
        taskList = new ArrayList<>();

        initialized =true;

        initRefresh();
        adapter = new TaskTraceAdapter(BaseApplication.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the current keyword only when showAdvert is true.
        if (showAdvert){
            if (taskList != null){
                taskList = null;
                taskList = new ArrayList<TaskListInfo.ItemsBean>();
            }
            page = 1;
            search(page,keyword);
        }
    }

    @Override
    protected void initData() {
        // Item clicks, the keyboard search action and text changes all go to helper listeners that
        // hold this fragment.
        listView.setOnItemClickListener(new OrderItemClickListener(OrderTrackingFragment.this));

        searchEdit.setOnEditorActionListener(new OrderEditorActionListener(OrderTrackingFragment.this));


        searchEdit.addTextChangedListener(new OrderSearchWatcher(OrderTrackingFragment.this));
    }

    /**
     * Created with the fragment instance and passed to every search and advertisement request.
     */
    Handler handler = new OrderTrackingHandler(OrderTrackingFragment.this);

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void search(int page, String keyword){
        Map<String, String> map = new HashMap<String, String>();
        map.put("keyword", keyword);
        map.put("page", ""+ page);
        // Page size is fixed at 5 for every search.
        map.put("pageSize", "5");
        (new TaskListApi(context, getActivity())).allTasks(orderLayout, ApiUrls.allTasksUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", ""), map, handler);
    }


    private void initRefresh() {
        refreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Clears the list and restarts at page 1 with the same keyword.
        taskList.clear();
        page = 1;
        search(page,keyword);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Incremented before the check, once a page has come back. With total_page 3, a pull from
        // page 3 moves page to 4 and returns false without a request.
        if (taskListInfo != null){
            page ++;
            if (page > taskListInfo.getPagination().getTotal_page()){
                return false;
            }else {
                search(page,keyword);
                return true;
            }
        }
        // No page has come back yet: nothing is asked for.
        return false;
    }

    /**
     * Keeps onHiddenChanged from acting until initListeners has created taskList.
     */
    private Boolean initialized = false;

    /**
     * Decides what showing the fragment does. False fetches advertisement data, while true
     * searches for logged-in users and also lets onResume search.
     */
    Boolean showAdvert = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (initialized){
                //记录用户行为
                BehaviorLogger.behaviorLog(context,"func_followtask");
                taskList.clear();
                page = 1;
                if (!showAdvert){
                    DriverUtils.GetAdvertisementData(ApiUrls.adUrl + ParamsBuilder.getInstance().CommonParameter(), context,handler,"track");
                }else {
                    // Search runs here only when DriverUtils reports a login; otherwise the list
                    // stays cleared.
                    if (DriverUtils.whether_Logined(context)){
                        search(page,keyword);
                    }
                }
            }
        }
    }
}
