/*
 * Lets the user pick a navigation app for a destination given as latitude and longitude strings.
 * Each click first checks the coordinates. The Baidu row passes the destination name along with
 * them, while the Gaode row sends only the coordinates. Both rows close the dialog whether or not
 * the app is installed.
 */
package com.fennetor.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.utils.MapNavigator;
import com.fennetor.utils.ToastUtil;

/**
 *  选择地图的弹窗
 */
public class MapChooserDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout mapBaiduLayout;
    private TextView gaodeMapView, cancelView;
    /**
     * Both default to empty and are replaced by the constructor. onClick treats empty and "0" as
     * missing.
     */
    private String latitude = "", longitude = "";
    private String destination;

    public MapChooserDialog(Context context, int theme, String latitude, String longitude, String destination) {
        super(context, theme);
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.destination = destination;
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_select_map, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        mapBaiduLayout = (RelativeLayout) view.findViewById(R.id.rlay_baidu_map);
        gaodeMapView = (TextView) view.findViewById(R.id.tv_gaode_map);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        mapBaiduLayout.setOnClickListener(this);
        gaodeMapView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //未能获取到经纬度地址
        if ((TextUtils.isEmpty(latitude) || "0".equals(latitude))
                && (TextUtils.isEmpty(longitude) || "0".equals(longitude))) {
            // Reached only when both values are missing: latitude "0" with longitude "116.3" goes
            // on to the switch. The check runs before the switch, so tapping cancel with no
            // coordinates also shows this toast.
            ToastUtil.showMsgShort(context, "未获取到导航地的地理位置,请联系电话人!");
            cancel();
            return;
        }
        switch (v.getId()) {
            case R.id.rlay_baidu_map:
                // If MapNavigator does not report the package as installed, the user gets only a
                // toast and the dialog still closes below.
                if (MapNavigator.isInstallByRead("com.baidu.BaiduMap")) {
                    MapNavigator.goToBaiduMapActivity(context, latitude + "", longitude + "", destination);
                } else {
                    ToastUtil.showMsgShort(context, "请先安装百度地图客户端");
                }
                // dismiss is used after a map choice and cancel on the cancel view. Of the two,
                // only cancel notifies an OnCancelListener if one is set.
                dismiss();
                break;
            case R.id.tv_gaode_map:
                if (MapNavigator.isInstallByRead("com.autonavi.minimap")) {
                    MapNavigator.goToNaviActivity(context, latitude + "", longitude + "");
                } else {
                    ToastUtil.showMsgShort(context, "请先安装高德地图客户端");
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                cancel();
                break;
        }
    }
}
