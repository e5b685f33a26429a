/*
 * Shows a three-column grid and, once listeners are set up, requests the car brand list with
 * is_domestic 0. The reply goes to InternationalBrandCallback, and an InternationalBrandHandler is
 * created along with the fragment.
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

public class InternationalBrandFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_international_brand;
    }

    AreaSelectAdapter adapter;

    RecyclerView recyclerView;

    String selectedArea ="";

    @Override
    protected void initViews(View v) {
        recyclerView = (RecyclerView)v.findViewById(R.id.select_view);
    }

    @Override
    protected void initListeners() {

        // The grid layout manager is attached before the request is sent.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        requestBrands(ApiUrls.carBrandUrl + ParamsBuilder.getInstance().CommonParameter());
    }

    /**
     * Created when the fragment instance is constructed, before initViews runs.
     */
    Handler handler = new InternationalBrandHandler(this);

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 请求车辆品牌
     * @param url
     */
    private void requestBrands(String url) {
        Map<String, String> map = new HashMap<String, String>();

        // is_domestic "0" is the only query value. The common parameters ride on the URL built in
        // initListeners.
        map.put("is_domestic","0");

        (new BasicRequest(context, getActivity())).GetRequestNoProgress("国际车辆品牌",url, map, new InternationalBrandCallback(InternationalBrandFragment.this));
    }



}
