/*
 * Shows one grid list of vehicle options, with the kind chosen by the "Vehicle_Selection_type"
 * extra. initData sets a title, stores the caller's current id for that kind and starts a GET
 * without a progress view. Each kind gets its own URL and callback class built with this activity.
 * Year requests use the base parameters plus the stored access token, and the other kinds use the
 * common parameters.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.AreaSelectAdapter;
import com.fennetor.driver.adapter.CarLengthSelectAdapter;
import com.fennetor.driver.adapter.ProvinceSelectAdapter;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;

/**
 * 车辆相关选择
 */
public class VehicleRelatedSelectionActivity extends BaseActivity {
    RecyclerView recyclerView; // 选择列表
    // adapter
    ProvinceSelectAdapter provinceAdapter;
    CarLengthSelectAdapter carLengthAdapter;
    AreaSelectAdapter areaAdapter;

    private int selectionType; // 选择的信息类型:1车牌简称  2车长  3车型  4出厂年份 5车辆品牌
    /**
     * Only the id matching selectionType is read from the intent; the rest stay "".
     * Intent.getStringExtra returns null when the caller sent no such extra.
     */
    String chepaiId = "", carLengthId = "", carModelId = "", carOuttimeId = "", carBrandId = "";

    Handler handler = new CitySelectHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_related_selection;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.select_view);
    }

    @Override
    protected void initData() {
        setBack();

        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // A missing extra falls back to 1, the plate province list. VehicleInformationActivity
        // sends types 1 to 4 and opens a separate screen for brands.
        selectionType = getIntent().getIntExtra("Vehicle_Selection_type", 1);
        switch (selectionType) {
            case 1: // 车牌省份
                setTitle("车牌省份");
                chepaiId = getIntent().getStringExtra("chepai_id");
                loadProvinces(ApiUrls.shortProvinceUrl + ParamsBuilder.getInstance().CommonParameter());
                break;

            case 2: // 车长
                setTitle("选择车长");
                carLengthId = getIntent().getStringExtra("car_length_id");
                loadCarLengths(ApiUrls.carLengthUrl + ParamsBuilder.getInstance().CommonParameter());
                break;

            case 3: // 车型
                setTitle("选择车型");
                carModelId = getIntent().getStringExtra("car_model_id");
                loadCarModels(ApiUrls.carTypeUrl + ParamsBuilder.getInstance().CommonParameter());
                break;

            case 4: // 出厂年份
                setTitle("选择出厂年份");
                carOuttimeId = getIntent().getStringExtra("car_outtime_id");
                // Unlike the other lists, the year URL carries the base parameters followed by the
                // stored access token.
                String yearUrl = ApiUrls.productYearUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", "");
                loadProductionYears(yearUrl);
                break;

            case 5: // 车辆品牌
                setTitle("选择车辆品牌");
                carBrandId = getIntent().getStringExtra("car_brand_id");
                String brandUrl = ApiUrls.carBrandUrl + ParamsBuilder.getInstance().CommonParameter();
                loadBrands(brandUrl);
                break;

            default:
                break;
        }
    }

    /**
     * 获取车辆品牌，不显示加载框
     *
     * @param url url
     */
    private void loadBrands(String url) {
        // Like the other loaders, this passes only a label, the URL, null and a callback; the
        // label names what is loaded.
        new BasicRequest(this, this).GetRequestNoProgress("车辆品牌", url, null, new CarTypeListCallback(this));
    }

    /**
     * 获取车牌省份，不显示加载框
     *
     * @param url url
     */
    private void loadProvinces(String url) {
        new BasicRequest(this, this).GetRequestNoProgress("省份简称", url, null, new ProvinceListCallback(this));
    }

    /**
     * 获取车辆车长列表
     *
     * @param url url
     */
    private void loadCarLengths(String url) {
        new BasicRequest(this, this).GetRequestNoProgress("获取车长", url, null, new CarLengthListCallback(this));
    }

    /**
     * 获取车型列表
     *
     * @param url url
     */
    private void loadCarModels(String url) {
        new BasicRequest(this, this).GetRequestNoProgress("获取车型", url, null, new CarTypeAltListCallback(this));
    }

    /**
     * 获取出厂日期列表
     *
     * @param url url
     */
    private void loadProductionYears(String url) {
        new BasicRequest(this, this).GetRequestNoProgress("出厂日期", url, null, new CarTypeOtherListCallback(this));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
