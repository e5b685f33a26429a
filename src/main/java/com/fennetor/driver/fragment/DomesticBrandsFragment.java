/*
 * Shows domestic car brands in a three-column grid. The brand list is requested once, when
 * listeners are set up, with is_domestic=1. The result goes to DomesticBrandCallback, which
 * receives this fragment.
 */
package com.fennetor.driver.fragment;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.AreaSelectAdapter;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseFragment;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.BasicRequest;

import java.util.HashMap;
import java.util.Map;

public class DomesticBrandsFragment extends BaseFragment {

    RecyclerView brandList;
    AreaSelectAdapter brandAdapter;
    String brandKeyword = "";

    /**
     * Built with this fragment, so messages sent to it can reach the fragment's fields.
     */
    Handler handler = new DomesticBrandHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_domestic_brand;
    }

    @Override
    protected void initViews(View view) {
        brandList = (RecyclerView) view.findViewById(R.id.select_view);
    }

    @Override
    protected void initListeners() {
        // The layout manager is set before the request is sent, so the grid is ready when results
        // arrive.
        brandList.setLayoutManager(new GridLayoutManager(context, 3));
        String requestAddress = ApiUrls.carBrandUrl + ParamsBuilder.getInstance().CommonParameter();
        loadBrands(requestAddress);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    private void loadBrands(String requestAddress) {
        Map<String, String> params = new HashMap<>();
        // The address already holds the common parameters; only this filter flag goes in the map.
        params.put("is_domestic", "1");
        new BasicRequest(context, getActivity()).GetRequestNoProgress("国内车辆品牌", requestAddress, params, new DomesticBrandCallback(this));
    }
}
