/*
 * Full-screen dropdown popup that lists areas, sub-areas, car types or car lengths in a
 * three-column grid and reports the user's pick through a Handler. Each constructor inflates the
 * same layout, sets up the window, then binds one list to an adapter that is given resultHandler.
 * CityResultHandler copies the adapter's list back into the matching field, sends the pick to
 * targetHandler, sets selected and dismisses. When the window closes without a pick,
 * CityPopupDismissListener sends a cancel message instead. showPopupWindow shows the window below
 * an anchor, or closes it if it is already showing.
 */
package com.fennetor.driver.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fennetor.driver.R;
import com.fennetor.driver.adapter.AreaSelectAdapter;
import com.fennetor.driver.adapter.CarLengthSelectAdapter;
import com.fennetor.driver.bean.CarLengthInfo;
import com.fennetor.driver.bean.CarTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class CityPopupWindow extends PopupWindow {
    /**
     * Picks the list the car-type constructor fills: 1 areas, 2 sub-areas, 4 car types. It is also
     * sent back in the cancel message.
     */
    int selectType;
    Handler targetHandler;
    private View contentView;
    private Context context;
    private RecyclerView cityView;
    AreaSelectAdapter areaAdapter;
    CarLengthSelectAdapter carLengthAdapter;
    List<CarTypeInfo> areaList = new ArrayList<>();
    List<CarTypeInfo> subAreaList = new ArrayList<>();
    List<CarLengthInfo> carLengthList = new ArrayList<>();
    List<CarTypeInfo> carTypeList = new ArrayList<>();
    Handler resultHandler = new CityResultHandler(this);
    /**
     * Stays false until CityResultHandler handles a pick, so the dismiss listener can tell a pick
     * from a cancel.
     */
    Boolean selected = false;

    public CityPopupWindow(Context context, Handler targetHandler, int selectType, List<CarTypeInfo> list) {
        this.context = context;
        this.targetHandler = targetHandler;
        this.selectType = selectType;

        contentView = LayoutInflater.from(context).inflate(R.layout.query_city_pop_window, null);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Fully transparent, so the window adds no visible backdrop of its own.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Must run before the data setter, which uses cityView.
        findViews();
        setCityData(list);
        setDismissListener();
        update();
    }

    // the extra String only tells this constructor apart from the one taking car types
    public CityPopupWindow(Context context, Handler targetHandler, int selectType, List<CarLengthInfo> list, String tag) {
        this.context = context;
        this.targetHandler = targetHandler;
        this.selectType = selectType;

        contentView = LayoutInflater.from(context).inflate(R.layout.query_city_pop_window, null);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        findViews();
        setCarLengthData(list);
        setDismissListener();
        update();
    }

    private void findViews() {
        cityView = (RecyclerView) contentView.findViewById(R.id.city_view);
    }

    /**
     * selectType plays no part here; the adapter reports picks to resultHandler, which reads them
     * back through carLengthAdapter.
     */
    private void setCarLengthData(List<CarLengthInfo> list) {
        this.carLengthList = list;
        cityView.setLayoutManager(new GridLayoutManager(context, 3));
        carLengthAdapter = new CarLengthSelectAdapter(context, carLengthList, resultHandler);
        cityView.setAdapter(carLengthAdapter);
    }

    private void setCityData(List<CarTypeInfo> list) {
        cityView.setLayoutManager(new GridLayoutManager(context, 3));
        // Any selectType other than 1, 2 or 4 leaves areaAdapter null, so the grid gets no adapter
        // and shows nothing.
        switch (selectType) {
            case 1:
                this.areaList = list;
                areaAdapter = new AreaSelectAdapter(context, areaList, resultHandler, selectType);
                break;
            case 2:
                subAreaList = list;
                areaAdapter = new AreaSelectAdapter(context, subAreaList, resultHandler, selectType);
                break;
            case 4:
                carTypeList = list;
                areaAdapter = new AreaSelectAdapter(context, carTypeList, resultHandler, selectType);
                break;
        }
        cityView.setAdapter(areaAdapter);


    }

    private void setDismissListener() {
        this.setOnDismissListener(new CityPopupDismissListener(this));
    }


    public void showPopupWindow(View v) {
        // A second call while the window is showing closes it, and the dismiss listener then sends
        // the cancel message.
        if (!this.isShowing()) {
            this.showAsDropDown(v, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
