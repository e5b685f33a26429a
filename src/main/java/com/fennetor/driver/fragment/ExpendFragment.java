/*
 * Shows one month's expense bill entries in a paged, pull-to-refresh list. requestList sends
 * direction 0 with the month, page and page size to the incomes URL plus the stored access token,
 * and ExpendCallback receives the reply. showIncomes renders one page of results. Refresh,
 * becoming visible and a matching EventBus month string each reset page to 1 and clear the adapter
 * before asking again. Load-more raises page until it passes totalPages, and page 1 replaces the
 * adapter data while later pages append to it.
 */
package com.fennetor.driver.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.ExpenseBillAdapter;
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

public class ExpendFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{



    private RelativeLayout noDataLayout;

    BGARefreshLayout refreshLayout;

    //标题日期
    private TextView dateText;

    //标题总额
    private TextView moneyText;

    /**
     * Month sent with every request. initListeners sets it to the current month in yyyy-MM form,
     * and matching EventBus strings replace it.
     */
    private String month = "";

    private ExpenseBillAdapter adapter;

    private ListView listView;

    /**
     * 1-based page sent with each request. Refresh, a month change and showing the page again
     * reset it to 1.
     */
    private int page = 1;

    /**
     * Last page count from the most recent non-empty reply, starting at 1. Load-more stops once
     * page would pass it.
     */
    private int totalPages = 1;

    private int pageSize = 10;

    List<PaymentsInfo> list = new ArrayList<PaymentsInfo>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expend;
    }

    @Override
    protected void initViews(View v) {
        listView = (ListView) v.findViewById(R.id.lv_expend);

        dateText = (TextView) v.findViewById(R.id.tv_income_date);

        moneyText = (TextView) v.findViewById(R.id.tv_income_money);

        noDataLayout = (RelativeLayout) v.findViewById(R.id.lay_no_data);

        bindCommonViews(v);
    }

    @Override
    protected void initListeners() {
        // The month is set before the adapter is created. Once setUserVisibleHint sees a non-null
        // adapter, the month is therefore already filled.
        month = DateUtils.getCurrentToDate("yyyy-MM");

        adapter = new ExpenseBillAdapter(getActivity());

        listView.setAdapter(adapter);
    }

    private void bindCommonViews(View v) {
        // Connects the pull-to-refresh layout to this fragment's delegate methods and turns on the
        // load-more footer.
        refreshLayout = (BGARefreshLayout) v.findViewById(R.id.refreshL_freight);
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
        // Clears and reloads from page 1 every time the page becomes visible, once initListeners
        // has created the adapter.
        if (visible && adapter != null){
            page = 1;
            adapter.CleanList();
            requestList(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(), "access_token", ""));
        }
    }

    /**
     * 请求列表信息
     * @param url
     */
    private void requestList(String url) {
        // Builds the query map anew on each call from the current month, page and pageSize.
        // Direction is always "0" in this class.
        Map<String, String> map = new HashMap<String, String>();
        map.put("direction", "0");
        map.put("month", month);
        map.put("pageSize", "" + pageSize);
        map.put("page", "" + page);
        (new BasicRequest(context, getActivity())).GetRequestNoProgress("账单支出信息", url, map, new ExpendCallback(ExpendFragment.this));
    }

    /**
     * 显示支出账单数据
     * @param data
     */
    void showIncomes(IncomesInfo data) {
        // An empty result ends the refresh and shows the no-data layout instead of the list. The
        // date and total labels keep their old text.
        if (data.getItems().size() <= 0) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            // totalPages is refreshed only from non-empty replies; an empty reply leaves the old
            // bound in place.
            totalPages = data.getPages();
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            dateText.setText(month);
            moneyText.setText("总额：" + data.getTotal());
            // page decides which animation ends and whether the adapter data is replaced (page 1)
            // or extended.
            if (page == 1) { //首页加载完成
                refreshLayout.endRefreshing();//结束刷新动画效果
                adapter.addNewData(data.getItems());
            } else { //加载更多数据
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
        // The month is stored even when the page is hidden, so the next reload on becoming visible
        // uses it; only a visible page reloads at once.
        if (getUserVisibleHint()){
            page = 1;
            adapter.CleanList();
            requestList(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(), "access_token", ""));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down clears the adapter immediately, before the reply arrives.
        page = 1;
        adapter.CleanList();
        requestList(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(), "access_token", ""));//下拉刷新
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // page is raised before the check. With totalPages 2 and page 2, page becomes 3, the
        // footer is closed and false tells the layout there is nothing more to load. page stays 3
        // until the next reset.
        page++;
        if (page > totalPages) {
            refreshLayout.endLoadingMore();
            return false;
        } else {
            requestList(ApiUrls.incomesUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(context.getApplicationContext(), "access_token", ""));
            return true;
        }
    }
}
