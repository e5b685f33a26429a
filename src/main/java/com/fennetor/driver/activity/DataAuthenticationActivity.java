/*
 * Shows a driver's submitted identity and vehicle records for viewing only. initViews binds the
 * widgets, and initData sets the title and reads two stored status strings. The first time the
 * window gains focus, one GET request is sent and its response goes to DriverInfoCallback.
 * showDriverData fills the text fields, loads the seven document photos through ImageLoader and
 * sets a review badge over each photo from its status. The DataBean it stores in driverData is
 * shared with onClick, which passes the tapped photo's URL to ShowImageActivity.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BaseActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.DriverInfo;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;

public class DataAuthenticationActivity extends BaseActivity {
    /**
     * Handed to BasicRequest.GetRequest in requestAuthInfo together with the request.
     */
    private RelativeLayout rootLayout;
    // 认证的图片
    private ImageView idcardFrontView, idcardBackView, handIdcardView, driverLicenseView, qualificationView, drivingLicenseView, operationPermitView;

    // 审核标示的图片
    private ImageView idcardFrontPrompt, idcardBackPrompt, handIdcardPrompt, driverLicensePrompt, qualificationPrompt, drivingLicensePrompt, operationPermitPrompt;

    // 个人相关信息
    private TextView realNameView, idcardNumView, drivingAgeView;

    /**
     * Read from shared preferences in initData; the badges in showDriverData take their state from
     * the response rather than from these.
     */
    private String idcardStatus, truckStatus;

    // 车辆信息
    private TextView brandView, carLengthNameView, carModelsView, factoryDateView, plateNumberView;

    /**
     * Holds the cargo-box length, width and height fields; showDriverData shows it only when the
     * vehicle type name equals 厢式 and hides it for every other type.
     */
    private LinearLayout carSizeLayout;

    private TextView carLengthView, carWidthView, carHeightView, carLoadView;

    // 选择车牌的按钮
    private Button chepaiButton;

    /**
     * Null until showDriverData runs; onClick returns early while it is still null, so taps before
     * the response do nothing.
     */
    private DriverInfo.DataBean driverData;

    /**
     * Set before the first request so that later focus gains, such as coming back from
     * ShowImageActivity, do not fetch the data again for this activity instance.
     */
    private boolean authorized = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_authentication;
    }

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_data_authentication);
        idcardFrontView = (ImageView) findViewById(R.id.iv_idcard_front);
        idcardBackView = (ImageView) findViewById(R.id.iv_idcard_back);
        handIdcardView = (ImageView) findViewById(R.id.iv_hand_idcard);
        driverLicenseView = (ImageView) findViewById(R.id.iv_Driver_license);
        qualificationView = (ImageView) findViewById(R.id.iv_qualification_certificate);
        drivingLicenseView = (ImageView) findViewById(R.id.iv_Driving_license);
        operationPermitView = (ImageView) findViewById(R.id.iv_operation_permit);
        idcardFrontPrompt = (ImageView) findViewById(R.id.iv_idcard_front_Prompt);
        idcardBackPrompt = (ImageView) findViewById(R.id.iv_idcard_back_Prompt);
        handIdcardPrompt = (ImageView) findViewById(R.id.iv_hand_idcard_Prompt);
        driverLicensePrompt = (ImageView) findViewById(R.id.iv_Driver_license_Prompt);
        qualificationPrompt = (ImageView) findViewById(R.id.iv_qualification_certificate_Prompt);
        drivingLicensePrompt = (ImageView) findViewById(R.id.iv_Driving_license_Prompt);
        operationPermitPrompt = (ImageView) findViewById(R.id.iv_operation_permit_Prompt);

        chepaiButton = (Button) findViewById(R.id.btn_select_chepai);
        carLoadView = (TextView) findViewById(R.id.etv_car_load);
        plateNumberView = (TextView) findViewById(R.id.etv_chepai_number);
        carLengthNameView = (TextView) findViewById(R.id.tv_car_length);
        carModelsView = (TextView) findViewById(R.id.tv_car_models);
        factoryDateView = (TextView) findViewById(R.id.tv_factory_Date);
        carLengthView = (TextView) findViewById(R.id.etv_car_length);
        carWidthView = (TextView) findViewById(R.id.etv_car_width);
        carHeightView = (TextView) findViewById(R.id.etv_car_height);
        brandView = (TextView) findViewById(R.id.tv_vehicle_brand);
        drivingAgeView = (TextView) findViewById(R.id.etv_Driving);

        realNameView = (TextView) findViewById(R.id.etv_real_name);
        idcardNumView = (TextView) findViewById(R.id.etv_idicard_num);

        carSizeLayout = (LinearLayout) findViewById(R.id.llay_chexiang);

    }

    @Override
    protected void initData() {
        setBack();
        setTitle(getResources().getString(R.string.data_view));

        // Both keys fall back to "2" when nothing has been stored under them.
        idcardStatus = (String) SharedPrefsHelper.get(this, "idcard_status", "2");
        truckStatus = (String) SharedPrefsHelper.get(this, "truck_status", "2");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus arrives after the layout is attached, and the flag limits this to one
        // request per instance.
        if (hasFocus && !authorized) {
            authorized = true;
            // The URL is the endpoint, then BaseParameter(), then the stored access token (or ""
            // if none), joined directly with no separators added here.
            requestAuthInfo(ApiUrls.viewIdcardTruckUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", ""));
        }
    }

    @Override
    protected void initListeners() {
        // Only the seven photo views get the listener; the badge images and text fields are not
        // clickable.
        idcardFrontView.setOnClickListener(this);
        idcardBackView.setOnClickListener(this);
        handIdcardView.setOnClickListener(this);
        driverLicenseView.setOnClickListener(this);
        qualificationView.setOnClickListener(this);
        drivingLicenseView.setOnClickListener(this);
        operationPermitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // driverData is assigned only in showDriverData, so these cases depend on the info
        // response having arrived; before it a tap opens nothing. Every case sends the same
        // type 2; only the image URL differs.
        if (driverData == null) {
            return;
        }
        Intent intent = null;
        // The view id picks which DataBean URL goes into the "image" extra; for example, tapping
        // iv_Driving_license sends getDriving_permit_first(), not a separate driving-licence
        // field.
        switch (v.getId()) {
            case R.id.iv_idcard_front://查看身份证正面
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("image", driverData.getIdcard_front());
                intent.putExtra("type", 2);
                break;
            case R.id.iv_idcard_back://查看身份证背面照
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("image", driverData.getIdcard_back());
                intent.putExtra("type", 2);
                break;
            case R.id.iv_hand_idcard://查看手持身份证照
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("image", driverData.getIdcard_hand());
                intent.putExtra("type", 2);
                break;
            case R.id.iv_Driver_license://查看驾驶证
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("image", driverData.getDriving_licence());
                intent.putExtra("type", 2);
                break;
            case R.id.iv_qualification_certificate://查看从业资格证
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("image", driverData.getQualification());
                intent.putExtra("type", 2);
                break;
            case R.id.iv_Driving_license://查看行驶证
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("image", driverData.getDriving_permit_first());
                intent.putExtra("type", 2);
                break;
            case R.id.iv_operation_permit://查看营运证
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("image", driverData.getOperation_permit());
                intent.putExtra("type", 2);
                break;
        }
        startActivity(intent);
    }

    /**
     * 查看认证信息
     */
    private void requestAuthInfo(String url) {
        // This call is given rootLayout, unlike the GetRequestNoProgress used on other screens.
        // The response is handled by DriverInfoCallback, which receives this activity.
        new BasicRequest(this, this).GetRequest(rootLayout, "查看司机身份证和车辆信息", url, null, new DriverInfoCallback(this));
    }

    /**
     * 显示司机信息和车辆信息
     */
    void showDriverData(DriverInfo.DataBean data) {
        // Kept so that onClick can read the same URLs that are loaded into the photo views below.
        this.driverData = data;
        realNameView.setText(data.getReal_name());
        idcardNumView.setText(data.getIdcard_no());
        // Appending "" turns the value into a String, so the CharSequence form of setText is used
        // instead of the int form that looks up a resource id.
        drivingAgeView.setText(data.getDriving_age() + "");
        brandView.setText(data.getBrand_name());
        chepaiButton.setText(data.getProvince_short_name());
        plateNumberView.setText(data.getPlate_number());
        carLengthNameView.setText(data.getLength_name());
        carModelsView.setText(data.getType_name());
        // The literal is placed first, so a null type name simply fails the test and the layout is
        // hidden.
        if ("厢式".equals(data.getType_name())) {
            carSizeLayout.setVisibility(View.VISIBLE);
            carLengthView.setText(data.getLength());
            carWidthView.setText(data.getWidth());
            carHeightView.setText(data.getHeight());
        } else {
            carSizeLayout.setVisibility(View.GONE);
        }
        // The load is shown for every vehicle type, unlike the box dimensions above.
        carLoadView.setText(data.getWeight());
        // The production year is shown with the character 年 appended after it.
        factoryDateView.setText(data.getProduction_year() + "年");

        // 加载图片
        ImageLoader.getInstance().displayImage(data.getIdcard_front(), idcardFrontView);
        ImageLoader.getInstance().displayImage(data.getIdcard_back(), idcardBackView);
        ImageLoader.getInstance().displayImage(data.getIdcard_hand(), handIdcardView);
        ImageLoader.getInstance().displayImage(data.getDriving_licence(), this.driverLicenseView);
        ImageLoader.getInstance().displayImage(data.getQualification(), qualificationView);
        ImageLoader.getInstance().displayImage(data.getDriving_permit_first(), drivingLicenseView);
        ImageLoader.getInstance().displayImage(data.getOperation_permit(), operationPermitView);

        // These are parallel arrays matched by index: the five identity badges pair with int
        // statuses, and the two vehicle badges pair with String statuses. For example, index 3
        // pairs driverLicensePrompt with getDriving_licence_status().
        ImageView[] imgviews = {idcardFrontPrompt, idcardBackPrompt, handIdcardPrompt, driverLicensePrompt, qualificationPrompt};
        ImageView[] truckImgviews = {drivingLicensePrompt, operationPermitPrompt};
        int[] idstatus = {data.getIdcard_front_status(), data.getIdcard_back_status(), data.getIdcard_hand_status(), data.getDriving_licence_status(), data.getQualification_status()};
        String[] truckstatus = {data.getDriving_permit_first_status(), data.getOperation_permit_status()};
        // Each badge is made visible. Status 0 shows before_pass and 1 shows img_pass; any other
        // value leaves the badge visible with whatever image it already had.
        for (int i = 0; i < imgviews.length; i++) {
            imgviews[i].setVisibility(View.VISIBLE);
            switch (idstatus[i]) {
                case 0:
                    imgviews[i].setImageResource(R.mipmap.before_pass);
                    break;
                case 1:
                    imgviews[i].setImageResource(R.mipmap.img_pass);
                    break;
            }
        }
        for (int i = 0; i < truckImgviews.length; i++) {
            truckImgviews[i].setVisibility(View.VISIBLE);
            // This uses the same mapping as above, but the statuses arrive as the strings "0" and
            // "1"; any other string leaves the image unchanged.
            switch (truckstatus[i]) {
                case "0":
                    truckImgviews[i].setImageResource(R.mipmap.before_pass);
                    // 审核中状态
                    break;
                case "1":
                    //审核通过
                    truckImgviews[i].setImageResource(R.mipmap.img_pass);
                    break;
            }
        }

    }
}
