/*
 * Shows one month's income bill entries in a paged, pull-to-refresh list. Requests send direction
 * 1 with the month, page and page size to the incomes URL plus the stored access token.
 * initListeners sets the month, creates the adapter and loads the first page at once. After that,
 * becoming visible, a matching EventBus month string and pull-down each clear the adapter and
 * reload page 1. Load-more raises page until it passes totalPages. Replies go to
 * IncomeDetailCallback, and showIncomes replaces the list for page 1 and appends to it for later
 * pages.
 */
package com.fennetor.driver.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.IncomeBillAdapter;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseFragment;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.IncomesInfo;
import com.fennetor.driver.bean.PaymentsInfo;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.DateUtils;
import com.fennetor.utils.SharedPrefsHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RelativeLayout noDataLayout;

    BGARefreshLayout refreshLayout;

    //标题日期
    private TextView dateText;

    //标题总额
    private TextView moneyText;

    private String month = "";

    private IncomeBillAdapter adapter;

    private ListView listView;

    /**
     * initListeners sets this to true. Until then, visibility changes do nothing, since the
     * adapter does not exist yet.
     */
    private Boolean loadOnVisible = false;


    private int page = 1;

    /**
     * Upper page bound for load-more, starting at 1. It is package-visible, and showIncomes does
     * not change it.
     */
    int totalPages = 1;

    private int pageSize = 10;

    List<PaymentsInfo> list = new ArrayList<PaymentsInfo>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_income;
    }

    @Override
    protected void initViews(View v) {
        listView = (ListView) v.findViewById(R.id.lv_income);

        dateText = (TextView) v.findViewById(R.id.tv_income_date);

        moneyText = (TextView) v.findViewById(R.id.tv_income_money);

        noDataLayout = (RelativeLayout) v.findViewById(R.id.lay_no_data);

        bindCommonViews(v);
    }

    @Override
    protected void initListeners() {
        loadOnVisible = true;
        // The month is set before the request below, so the first load is never sent with an empty
        // month.
        month = DateUtils.getCurrentToDate("yyyy-MM");

        adapter = new IncomeBillAdapter(getActivity());

        listView.setAdapter(adapter);

        // Loads page 1 right away, whether or not the page is visible.
        requestList(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(),"access_token", ""));
    }

    private void bindCommonViews(View v){
        // Connects the pull-to-refresh layout to this fragment's delegate methods and turns on the
        // load-more footer.
        refreshLayout = (BGARefreshLayout)v.findViewById(R.id.refreshL_freight);
        refreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean visible){
        super .setUserVisibleHint(visible);
        // Reloads from page 1, only after initListeners has run.
        if (visible && loadOnVisible){
            page = 1;
            adapter.CleanList();
            requestList(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(),"access_token", ""));
        }
    }






    /**
     * 请求列表信息
     * @param url
     */
    private void requestList(String url) {
        Map<String, String> map = new HashMap<String, String>();
        // Direction is always "1" in this class. The map is rebuilt on each call from the current
        // month, page and pageSize.
        map.put("direction", "1");
        map.put("month", month);
        map.put("pageSize", "" + pageSize);
        map.put("page", "" + page);
        (new BasicRequest(context, getActivity())).GetRequestNoProgress("账单收入信息", url, map, new IncomeDetailCallback(IncomeFragment.this));
    }



    /**
     * 显示收入数据
     * @param data
     */
    void showIncomes(IncomesInfo data){
        // An empty result ends the refresh and shows the no-data layout. The date and total labels
        // are left unchanged.
        if (data.getItems().size() <= 0){
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            dateText.setText(month);
            moneyText.setText("总额："+data.getTotal());
            // page decides which animation ends and whether the adapter data is replaced (page 1)
            // or extended.
            if (page == 1){ //首页加载完成
                refreshLayout.endRefreshing();//结束刷新动画效果
                adapter.addNewData(data.getItems());
            }else {  //加载更多数据
                refreshLayout.endLoadingMore();//结束刷新动画效果
                adapter.addMoreData(data.getItems());
            }
        }
    }

    /**
     * Receives String events on the main thread. Any String not shaped as four digits, a dash and
     * one or two digits is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void EventBusGetDate(String msg){
        //只接收所选的月份
        if (!msg.matches("\\d{4}-\\d{1,2}")) {
            return;
        }
        //当前的页面被选择，时刷新
        month = msg;
        // The month is stored even when the page is hidden, and the reload on becoming visible
        // picks it up. Only a visible page reloads now.
        if (getUserVisibleHint()){
            page = 1;
            adapter.CleanList();
            requestList(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(),"access_token", ""));
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down clears the adapter immediately, before the reply arrives.
        page = 1;
        adapter.CleanList();
        requestList(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(),"access_token", ""));//下拉刷新
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // page is raised before the check. With totalPages 1 and page 1, page becomes 2, the
        // footer is closed and false is returned without a request.
        page++;
        if (page > totalPages) {
            refreshLayout.endLoadingMore();
            return false;
        } else {
            requestList(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(),"access_token", ""));
            return true;
        }
    }

}
