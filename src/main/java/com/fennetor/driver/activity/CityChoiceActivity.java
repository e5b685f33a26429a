/*
 * Shows a three-column grid of area choices that the caller passes in as a serialized CarTypeInfo
 * list. The car_report_type extra picks which of four list fields receives the data, and the
 * adapter is built from that list together with handler.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.AreaSelectAdapter;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.bean.CarTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class CityChoiceActivity extends BaseActivity {
    private RecyclerView cityRecyclerView;
    List<CarTypeInfo> cityListType1 = new ArrayList<>();
    List<CarTypeInfo> cityListType2 = new ArrayList<>();
    List<CarTypeInfo> cityListType3 = new ArrayList<>();
    List<CarTypeInfo> cityListType4 = new ArrayList<>();
    AreaSelectAdapter areaAdapter;
    /**
     * Read from car_report_type with a default of 1; only the values 1 to 4 create an adapter.
     */
    int carReportType;

    Handler handler = new CityChoiceHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_choice;
    }

    @Override
    protected void initViews() {
        cityRecyclerView = (RecyclerView) findViewById(R.id.city_view);
    }

    @Override
    protected void initData() {
        setBack();
        setTitle("选择城市");
        carReportType=getIntent().getIntExtra("car_report_type",1);
        cityRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // For any other type areaAdapter stays null, so setAdapter below receives null and the
        // grid shows nothing.
        switch (carReportType){
            case 1:
                // Unchecked cast of the city_data extra; it replaces this field's initial empty
                // ArrayList, while the other three fields keep theirs.
                cityListType1= (List<CarTypeInfo>) getIntent().getSerializableExtra("city_data");
                areaAdapter = new AreaSelectAdapter(this, cityListType1, handler, 1);
                break;
            case 2:
                cityListType2= (List<CarTypeInfo>) getIntent().getSerializableExtra("city_data");
                areaAdapter = new AreaSelectAdapter(this, cityListType2, handler, 1);
                break;
            case 3:
                cityListType3= (List<CarTypeInfo>) getIntent().getSerializableExtra("city_data");
                areaAdapter = new AreaSelectAdapter(this, cityListType3, handler, 1);
                break;
            case 4:
                cityListType4= (List<CarTypeInfo>) getIntent().getSerializableExtra("city_data");
                areaAdapter = new AreaSelectAdapter(this, cityListType4, handler, 1);
                break;
        }

        cityRecyclerView.setAdapter(areaAdapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
