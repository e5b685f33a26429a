/*
 * Lists the driver's tasks sent with is_settlement "0", five per request, in a pull-to-refresh
 * list with load-more. getDataList builds the query and hands TaskListApi the handler that
 * receives the result. Pull-down refresh empties items, sets currentPage back to 1 and asks for
 * page 1. Load-more advances currentPage and stops once it passes the total page count from the
 * last response held in taskListInfo.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.NotSettledTaskAdapter;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.TaskListInfo;
import com.fennetor.driver.order.TaskListApi;
import com.fennetor.utils.AppUtils;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotSettledActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    ListView listView;
    BGARefreshLayout refreshLayout;
    TaskListInfo taskListInfo;//每个订单的列表
    /**
     * Page number sent by both refresh and load-more; refresh resets it to 1.
     */
    int currentPage = 1;//当前请求处于第几页
    NotSettledTaskAdapter adapter;
    boolean isLoadingMore = false;
    RelativeLayout noDataLayout;
    /**
     * Emptied on every pull-down refresh before page 1 is requested again, so rows from earlier
     * pages do not stay behind.
     */
    List<TaskListInfo.ItemsBean> items = new ArrayList<>();
    private String accessToken;
    //处理任务列表请求的结果
    Handler handler = new NotSettledHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_settled;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_not_settled);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshL_freight);
        noDataLayout = (RelativeLayout) findViewById(R.id.lay_no_data);
    }

    @Override
    protected void initData() {
        setBack();
        setTitle("未结算运呗");
        // Runs before the first request so the refresh layout already has this activity as its
        // delegate and has its header view.
        initTitleBar();//初始化加载更多和下拉刷新的框架
        // Page 1 is requested directly here, not through the refresh callback, so items is not
        // cleared and currentPage keeps its initial 1.
        getDataList(1);
        AppUtils.ADS_Check(this,"kD_NotClean_Ads");
    }

    @Override
    protected void initListeners() {
        //列表项结算项目
        listView.setOnItemClickListener(new NotSettledItemClickListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Example: page 2 sends page "2", pageSize "5" and is_settlement "0". The token is read into
     * accessToken but is read again from SharedPrefsHelper for the URL; an absent token gives "".
     */
    public void getDataList(int page) {
        System.out.println("============serch========");
        Map<String, String> args = new HashMap<>();
        accessToken = (String) SharedPrefsHelper.get(NotSettledActivity.this, "access_token", "");
        System.out.println("====token:" + accessToken);
        args.put("page", "" + page);
        args.put("pageSize", "5");
        args.put("is_settlement", "0");
        TaskListApi task = new TaskListApi(context, this);
        // The access token is appended last, after the base parameter string; the result is
        // delivered to handler, not returned.
        task.allTasks(null,
                ApiUrls.allTasksUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context, "access_token", ""),
                args, handler);
    }

    private void initTitleBar() {
        refreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which is what makes the load-more
        // callback fire.
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        //设置下拉刷新和加载更多的风格
        refreshLayout.setIsShowLoadingMoreView(true);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clearing before the request means the list source is empty until the page 1 response
        // arrives.
        items.clear();
        currentPage = 1;
        getDataList(currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the check. With total_page 3 and currentPage now 4, a toast
        // is shown and false stops the load-more view.
        // Until a response has set taskListInfo, the page stays, no request is sent and false is
        // returned.
        if (taskListInfo != null) {
            currentPage++;
            if (currentPage > taskListInfo.getPagination().getTotal_page()) {
                ToastUtil.showMsgShort(context, "没有更多数据了");
                return false;
            }
            getDataList(currentPage);
        }
        return taskListInfo != null;
    }
}
