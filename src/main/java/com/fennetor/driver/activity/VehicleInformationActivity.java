/*
 * Collects a driver's identity and truck details, checks them, and posts them together with seven
 * cached document image values to the save URL. On the first window focus it either rebuilds the
 * form from a local draft kept under material_* preference keys and passes it to fillData, or it
 * queries the server. Picker screens are opened with startActivityForResult. onActivityResult
 * writes each choice into an id field, its view and the draft preferences. brandId,
 * shortProvinceId, carLengthId, carTypeId and productionYear are the state shared by onClick,
 * validateInput and postVehicleInfo.
 */
package com.fennetor.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.MyAutoLayoutActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.DriverInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.utils.IdCardValidator;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;
import com.fennetor.utils.view.ProgressPopupWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆信息
 */
public class VehicleInformationActivity extends MyAutoLayoutActivity {
    /**
     * Created in initData and dismissed in finish when it exists.
     */
    private ProgressPopupWindow loadingDialog;

    private RelativeLayout rootLayout;

    private Button submitButton; // 提交

    /**
     * Package-private edits; the three size edits are only shown, required and posted when the
     * vehicle type is "厢式".
     */
    EditText carLoadEdit, // 载重
            carLengthEdit, carWidthEdit, carHeightEdit; // 长, 宽, 高

    /**
     * Filled from the edits only when submit is pressed, right before validateInput and
     * postVehicleInfo read them.
     */
    private String realName = "", // 真实姓名
            idCardNo = "", // 身份证号码
            drivingAge = ""; // 驾龄
    /**
     * Ids of the picked items, set by fillData and onActivityResult. shortProvinceId starts at
     * "1", the same default used for the draft key and for "city_id", so the plate province has an
     * id before one is picked.
     */
    private String brandId = "", shortProvinceId = "1", carLengthId = "", carTypeId = "", productionYear = ""; // 车辆品牌id//车牌简称
    private EditText drivingYearsEdit, // 驾龄
            realNameEdit, // 真实姓名
            idCardEdit; // 身份证号码

    /**
     * Last bean passed to fillData.
     */
    private DriverInfo.DataBean vehicleData; // 车辆数据

    /**
     * Set on the first focus gain, so the form is loaded once and not reloaded each time focus
     * returns from a picker screen.
     */
    private boolean dataLoaded = false;

    private RelativeLayout brandLayout, // 车辆品牌
            carLengthLayout, // 车辆车长
            carModelsLayout, // 车辆车型
            factoryDateLayout; // 出厂日期

    /**
     * Holds the cargo box size edits; visible only for type "厢式".
     */
    private LinearLayout cargoShapeLayout; // 货厢形状

    private TextView brandText; // 车辆品牌

    /**
     * Shows the plate province short name and opens the province picker.
     */
    private Button selectChepaiButton; // 选择车牌

    private EditText chepaiNumberEdit;

    private TextView carLengthText, // 车辆车长
            carModelsText, // 车辆车型
            factoryDateText; // 出厂日期

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_information;
    }

    @Override
    protected void initViews() {
        submitButton = (Button) findViewById(R.id.btn_Submit);

        brandLayout = (RelativeLayout) findViewById(R.id.lay_vehicle_brand);
        carLengthLayout = (RelativeLayout) findViewById(R.id.lay_car_length);
        carModelsLayout = (RelativeLayout) findViewById(R.id.lay_car_models);
        factoryDateLayout = (RelativeLayout) findViewById(R.id.lay_factory_Date);

        cargoShapeLayout = (LinearLayout) findViewById(R.id.llay_chexiang); // 货厢形状

        selectChepaiButton = (Button) findViewById(R.id.btn_select_chepai); // 选择车牌
        carLoadEdit = (EditText) findViewById(R.id.etv_car_load);
        chepaiNumberEdit = (EditText) findViewById(R.id.etv_chepai_number);

        carLengthText = (TextView) findViewById(R.id.tv_car_length);
        carModelsText = (TextView) findViewById(R.id.tv_car_models);
        factoryDateText = (TextView) findViewById(R.id.tv_factory_Date);

        carLengthEdit = (EditText) findViewById(R.id.etv_car_length);
        carWidthEdit = (EditText) findViewById(R.id.etv_car_width);
        carHeightEdit = (EditText) findViewById(R.id.etv_car_height);

        brandText = (TextView) findViewById(R.id.tv_vehicle_brand);

        rootLayout = (RelativeLayout) findViewById(R.id.vehicle_information);

        drivingYearsEdit = (EditText) findViewById(R.id.etv_Driving); // 驾龄
        realNameEdit = (EditText) findViewById(R.id.etv_real_name); // 真实姓名
        idCardEdit = (EditText) findViewById(R.id.etv_idicard_num); // 身份证号码
    }

    @Override
    protected void initData() {
        BehaviorLogger.behaviorLog(this, "func_mine_caridentify");
        loadingDialog = new ProgressPopupWindow(this, this);
        setBack();
        setTitle(getResources().getString(R.string.car_certification_title));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!dataLoaded) {
                dataLoaded = true;
                // "-2" is the default returned when a key is absent. If either status is "-2", the
                // form is rebuilt from the local draft; otherwise it is fetched from the server.
                String idcardStatus = (String) SharedPrefsHelper.get(this, "idcard_status", "-2");
                String truckStatus = (String) SharedPrefsHelper.get(this, "truck_status", "-2");
                if ("-2".equals(idcardStatus) || "-2".equals(truckStatus)) {
                    DriverInfo.DataBean bean = new DriverInfo.DataBean();
                    bean.setReal_name((String) SharedPrefsHelper.get(this, "material_name", ""));
                    bean.setIdcard_no((String) SharedPrefsHelper.get(this, "material_idicard_num", ""));
                    // Driving years is cached as an int and zero counts as unset, so the bean
                    // keeps its default and fillData leaves the edit empty.
                    if (((int) SharedPrefsHelper.get(this, "material_driving_years", 0)) != 0)
                        bean.setDriving_age((int) SharedPrefsHelper.get(this, "material_driving_years", 0));
                    bean.setBrand_name((String) SharedPrefsHelper.get(this, "material_brand_name", ""));
                    bean.setBrand_id((String) SharedPrefsHelper.get(this, "material_brand_id", ""));
                    // The defaults "京" and "1" are a matching name and id pair, so an empty draft
                    // still shows a province together with its id.
                    bean.setProvince_short_name((String) SharedPrefsHelper.get(this, "material_province_short_name", "京"));
                    bean.setShort_province_id((String) SharedPrefsHelper.get(this, "material_short_province_id", "1"));
                    bean.setPlate_number((String) SharedPrefsHelper.get(this, "material_plate_number", ""));
                    bean.setLength_name((String) SharedPrefsHelper.get(this, "material_length_name", ""));
                    bean.setLength_id((String) SharedPrefsHelper.get(this, "material_length_id", ""));
                    bean.setType_name((String) SharedPrefsHelper.get(this, "material_type_name", ""));
                    bean.setType_id((String) SharedPrefsHelper.get(this, "material_type_id", ""));
                    bean.setLength((String) SharedPrefsHelper.get(this, "material_length", ""));
                    bean.setWidth((String) SharedPrefsHelper.get(this, "material_width", ""));
                    bean.setHeight((String) SharedPrefsHelper.get(this, "material_height", ""));
                    bean.setWeight((String) SharedPrefsHelper.get(this, "material_weight", ""));
                    bean.setProduction_year((String) SharedPrefsHelper.get(this, "material_production_year", ""));
                    fillData(bean);
                }
                else {
                    // Built by concatenating the URL, the base parameters and the stored access
                    // token, in that order.
                    String url = ApiUrls.viewIdcardTruckUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", "");
                    queryVehicleInfo(url);
                }
            }
        }
    }

    /**
     * 填充司机和车辆数据
     *
     * @param bean 车辆数据
     */
    void fillData(DriverInfo.DataBean bean) {
        // Copies one bean into the views and into the id fields that later drive picker
        // preselection and submission.
        vehicleData = bean;

        realNameEdit.setText(bean.getReal_name());
        idCardEdit.setText(bean.getIdcard_no());
        if (bean.getDriving_age() != 0) drivingYearsEdit.setText(bean.getDriving_age() + "");
        brandText.setText(bean.getBrand_name());
        selectChepaiButton.setText(bean.getProvince_short_name());
        chepaiNumberEdit.setText(bean.getPlate_number());
        carLengthText.setText(bean.getLength_name());
        carModelsText.setText(bean.getType_name());
        carLoadEdit.setText(bean.getWeight());
        // The "年" suffix is added only to a non-empty year, so an empty draft leaves the field
        // blank.
        if (!TextUtils.isEmpty(bean.getProduction_year()))
            factoryDateText.setText(bean.getProduction_year() + "年");
        // Only the type name "厢式" shows the box size row and fills its three edits; any other name
        // hides the row without clearing it.
        if ("厢式".equals(bean.getType_name())) {
            cargoShapeLayout.setVisibility(View.VISIBLE);
            carLengthEdit.setText(bean.getLength());
            carWidthEdit.setText(bean.getWidth());
            carHeightEdit.setText(bean.getHeight());
        }
        else {
            cargoShapeLayout.setVisibility(View.GONE);
        }

        // These overwrite the field defaults, including shortProvinceId's "1", with whatever the
        // bean holds.
        brandId = bean.getBrand_id();
        shortProvinceId = bean.getShort_province_id();
        carLengthId = bean.getLength_id();
        carTypeId = bean.getType_id();
        productionYear = bean.getProduction_year();
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
        selectChepaiButton.setOnClickListener(this); // 选择车牌
        carLengthLayout.setOnClickListener(this); // 车长
        carModelsLayout.setOnClickListener(this); // 车型
        factoryDateLayout.setOnClickListener(this); // 出厂日期
        brandLayout.setOnClickListener(this); // 车辆品牌

        // Each edit gets its own watcher built with this activity.
        realNameEdit.addTextChangedListener(new NameTextWatcher(this)); // 真实姓名
        idCardEdit.addTextChangedListener(new IdCardTextWatcher(this)); // 身份证号码
        drivingYearsEdit.addTextChangedListener(new DrivingYearsTextWatcher(this)); // 驾龄
        chepaiNumberEdit.addTextChangedListener(new PlateNumberTextWatcher(this)); // 车牌号
        carLoadEdit.addTextChangedListener(new WeightTextWatcher(this)); // 车辆载重
        carLengthEdit.addTextChangedListener(new LengthTextWatcher(this)); // 车辆车长
        carWidthEdit.addTextChangedListener(new WidthTextWatcher(this)); // 车辆车宽
        carHeightEdit.addTextChangedListener(new HeightTextWatcher(this)); // 车辆高度
    }

    @Override
    public void onClick(View v) {
        // Each picker receives the currently selected id so it can preselect it. The request codes
        // 1 to 4 equal the picker's selection type, and brand uses 5 with a separate screen.
        // onActivityResult switches on these same codes.
        switch (v.getId()) {
            case R.id.lay_vehicle_brand: // 车辆品牌
                Intent brandIntent = new Intent(this, VehiclebrandActivity.class);
                brandIntent.putExtra("car_brand_id", brandId);
                startActivityForResult(brandIntent, 5);
                break;

            case R.id.btn_select_chepai: // 选择车牌
                Intent plateIntent = new Intent(this, VehicleRelatedSelectionActivity.class);
                plateIntent.putExtra("Vehicle_Selection_type", 1);
                plateIntent.putExtra("chepai_id", shortProvinceId);
                startActivityForResult(plateIntent, 1);
                break;

            case R.id.lay_car_length: // 车辆车长
                Intent lengthIntent = new Intent(this, VehicleRelatedSelectionActivity.class);
                lengthIntent.putExtra("Vehicle_Selection_type", 2);
                lengthIntent.putExtra("car_length_id", carLengthId);
                startActivityForResult(lengthIntent, 2);
                break;

            case R.id.lay_car_models: // 车辆车型
                Intent modelIntent = new Intent(this, VehicleRelatedSelectionActivity.class);
                modelIntent.putExtra("Vehicle_Selection_type", 3);
                modelIntent.putExtra("car_model_id", carTypeId);
                startActivityForResult(modelIntent, 3);
                break;

            case R.id.lay_factory_Date: // 车辆出厂日期
                Intent yearIntent = new Intent(this, VehicleRelatedSelectionActivity.class);
                yearIntent.putExtra("Vehicle_Selection_type", 4);
                yearIntent.putExtra("car_outtime_id", productionYear);
                startActivityForResult(yearIntent, 4);
                break;

            case R.id.btn_Submit: // 提交
                // The trimmed text is copied into fields first, because validateInput and
                // postVehicleInfo read these fields rather than the edits.
                realName = realNameEdit.getText().toString().trim();
                idCardNo = idCardEdit.getText().toString().trim();
                drivingAge = drivingYearsEdit.getText().toString().trim();
                if (validateInput()) {
                    // Submission happens only when every check in validateInput passes.
                    String url = ApiUrls.saveIdcardTruckUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(this, "access_token", "");
                    postVehicleInfo(url);
                }
                break;
        }
    }

    /**
     * 校验
     *
     * @return boolean
     */
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, which shows one message and
        // returns false. For example, an empty name reports only the name, even when everything
        // else is also empty.
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.showMsgShort(this, getResources().getString(R.string.driver_real_name));
            return false;
        }
        else if (TextUtils.isEmpty(idCardNo)) {
            ToastUtil.showMsgShort(this, getResources().getString(R.string.driver_idicard_num));
            return false;
        }
        else if (!IdCardValidator.isIDCard(idCardNo)) {
            ToastUtil.showMsgShort(this, getResources().getString(R.string.driver_idicard_num2));
            return false;
        }
        else if (TextUtils.isEmpty(drivingAge)) {
            ToastUtil.showMsgShort(this, "驾龄不能为空");
            return false;
        }
        else if (TextUtils.isEmpty(brandId)) {
            ToastUtil.showMsgShort(this, "车辆品牌不能为空");
            return false;
        }
        else if (TextUtils.isEmpty(chepaiNumberEdit.getText().toString().trim())) {
            ToastUtil.showMsgShort(this, getResources().getString(R.string.car_chepai_number));
            return false;
        }
        else if (TextUtils.isEmpty(carLengthId)) {
            ToastUtil.showMsgShort(this, getResources().getString(R.string.car_car_length_id));
            return false;
        }
        else if (TextUtils.isEmpty(carTypeId)) {
            ToastUtil.showMsgShort(this, getResources().getString(R.string.car_car_model_id));
            return false;
        }
        // The box size check depends on the displayed type text, not on carTypeId. Picking "厢式"
        // sets that text in onActivityResult, which makes length, width and height required.
        if ("厢式".equals(carModelsText.getText().toString().trim())) {
            if (TextUtils.isEmpty(carLengthEdit.getText().toString().trim())) {
                ToastUtil.showMsgShort(this, getResources().getString(R.string.car_car_length));
                return false;
            }
            else if (TextUtils.isEmpty(carWidthEdit.getText().toString().trim())) {
                ToastUtil.showMsgShort(this, getResources().getString(R.string.car_car_width));
                return false;
            }
            else if (TextUtils.isEmpty(carHeightEdit.getText().toString().trim())) {
                ToastUtil.showMsgShort(this, getResources().getString(R.string.car_car_height));
                return false;
            }
        }
        if (TextUtils.isEmpty(carLoadEdit.getText().toString().trim())) {
            ToastUtil.showMsgShort(this, getResources().getString(R.string.car_car_load));
            return false;
        }
        else if (TextUtils.isEmpty(productionYear)) {
            ToastUtil.showMsgShort(this, getResources().getString(R.string.car_outtime_id));
            return false;
        }
        else if (TextUtils.isEmpty((String) SharedPrefsHelper.get(context, "IMG_IDCARD_FRONT", ""))) {
            DriverUtils.DialogPrompt(this, getResources().getString(R.string.img_upload_prompt));
            return false;
        }
        else if (TextUtils.isEmpty((String) SharedPrefsHelper.get(context, "IMG_IDCARD_BACK", ""))) {
            DriverUtils.DialogPrompt(this, getResources().getString(R.string.img_upload_prompt));
            return false;
        }
        else if (TextUtils.isEmpty((String) SharedPrefsHelper.get(context, "IMG_IDCARD_HAND", ""))) {
            DriverUtils.DialogPrompt(this, getResources().getString(R.string.img_upload_prompt));
            return false;
        }
        else if (TextUtils.isEmpty((String) SharedPrefsHelper.get(context, "IMG_DRIVING_LICENCE", ""))) {
            DriverUtils.DialogPrompt(this, getResources().getString(R.string.img_upload_prompt));
            return false;
        }
        else if (TextUtils.isEmpty((String) SharedPrefsHelper.get(context, "IMG_DRIVING_QUALIFICATION", ""))) {
            DriverUtils.DialogPrompt(this, getResources().getString(R.string.img_upload_prompt));
            return false;
        }
        else if (TextUtils.isEmpty((String) SharedPrefsHelper.get(context, "IMG_DRIVING_PERMIT_FIRST", ""))) {
            DriverUtils.DialogPrompt(this, getResources().getString(R.string.img_upload_prompt));
            return false;
        }
        else if (TextUtils.isEmpty((String) SharedPrefsHelper.get(context, "IMG_TRUCK_OPERATION_PERMIT", ""))) {
            DriverUtils.DialogPrompt(this, getResources().getString(R.string.img_upload_prompt));
            return false;
        }
        return true;
    }

    /**
     * 提交车辆信息到服务器
     *
     * @param url url
     */
    private void postVehicleInfo(String url) {
        // Keys are the request parameter names. Ids come from the fields, and free text is read
        // fresh from the edits.
        Map<String, String> map = new HashMap<>();
        map.put("real_name", realName); // 真实姓名
        map.put("idcard_no", idCardNo); // 身份证号码
        map.put("driving_age", drivingAge);
        map.put("brand_id", brandId); // 车辆品牌id
        map.put("short_province_id", shortProvinceId); // 车牌id
        map.put("plate_number", chepaiNumberEdit.getText().toString().trim()); // 车牌号码
        map.put("length_id", carLengthId); // 车长id
        map.put("type_id", carTypeId);
        // For any type other than "厢式", "0" is sent for all three sizes, whatever the hidden edits
        // contain.
        if ("厢式".equals(carModelsText.getText().toString().trim())) {
            map.put("length", carLengthEdit.getText().toString().trim());
            map.put("width", carWidthEdit.getText().toString().trim());
            map.put("height", carHeightEdit.getText().toString().trim());
        }
        else {
            map.put("length", "0");
            map.put("width", "0");
            map.put("height", "0");
        }
        map.put("weight", carLoadEdit.getText().toString().trim());
        map.put("production_year", productionYear);
        // Sent unchanged from the preferences that validateInput has just checked are non-empty.
        map.put("idcard_front", (String) SharedPrefsHelper.get(context, "IMG_IDCARD_FRONT", ""));
        map.put("idcard_back", (String) SharedPrefsHelper.get(context, "IMG_IDCARD_BACK", ""));
        map.put("idcard_hand", (String) SharedPrefsHelper.get(context, "IMG_IDCARD_HAND", ""));
        map.put("driving_licence", (String) SharedPrefsHelper.get(context, "IMG_DRIVING_LICENCE", ""));
        map.put("qualification", (String) SharedPrefsHelper.get(context, "IMG_DRIVING_QUALIFICATION", ""));
        map.put("driving_permit_first", (String) SharedPrefsHelper.get(context, "IMG_DRIVING_PERMIT_FIRST", ""));
        map.put("operation_permit", (String) SharedPrefsHelper.get(context, "IMG_TRUCK_OPERATION_PERMIT", ""));

        // The root layout, a label and the VehicleSubmitCallback built with this activity are
        // handed to BasicRequest.
        new BasicRequest(this, this).PostRequest_AESDecrypt(rootLayout, "保存司机身份和车辆信息", url, map, new VehicleSubmitCallback(this));
    }

    /**
     * 清除缓存的材料
     */
    final void clearMaterialCache() {
        // 图片
        SharedPrefsHelper.remove(context, "IMG_IDCARD_FRONT"); // 身份证正面照
        // Removes the seven image keys that validateInput requires.
        SharedPrefsHelper.remove(context, "IMG_IDCARD_BACK"); // 身份证反面照
        SharedPrefsHelper.remove(context, "IMG_IDCARD_HAND"); // 手持身份证照
        SharedPrefsHelper.remove(context, "IMG_DRIVING_LICENCE");
        SharedPrefsHelper.remove(context, "IMG_DRIVING_QUALIFICATION");
        SharedPrefsHelper.remove(context, "IMG_DRIVING_PERMIT_FIRST");
        SharedPrefsHelper.remove(context, "IMG_TRUCK_OPERATION_PERMIT"); // 运营证

        // 数据
        SharedPrefsHelper.remove(this, "material_name"); // 司机姓名
        // Removes every draft key that the local branch of onWindowFocusChanged reads. A later
        // local restore would then build a bean from the defaults alone, such as "京" with id "1".
        SharedPrefsHelper.remove(this, "material_idicard_num"); // 身份证号码
        SharedPrefsHelper.remove(this, "material_driving_years"); // 驾龄
        SharedPrefsHelper.remove(this, "material_brand_name"); // 品牌名称
        SharedPrefsHelper.remove(this, "material_brand_id"); // 品牌id
        SharedPrefsHelper.remove(this, "material_province_short_name"); // 车牌省份
        SharedPrefsHelper.remove(this, "material_short_province_id"); // 车牌省份id
        SharedPrefsHelper.remove(this, "material_plate_number"); // 车牌
        SharedPrefsHelper.remove(this, "material_length_name"); // 车长名
        SharedPrefsHelper.remove(this, "material_length_id"); // 车长
        SharedPrefsHelper.remove(this, "material_type_name"); // 车型名
        SharedPrefsHelper.remove(this, "material_type_id"); // 车型
        SharedPrefsHelper.remove(this, "material_length"); // 货厢长
        SharedPrefsHelper.remove(this, "material_width"); // 货厢宽
        SharedPrefsHelper.remove(this, "material_height"); // 货厢高
        SharedPrefsHelper.remove(this, "material_weight"); // 载重
        SharedPrefsHelper.remove(this, "material_production_year"); // 出厂日期
    }

    /**
     * 查看司机身份证和车辆信息
     *
     * @param url url
     */
    private void queryVehicleInfo(String url) {
        // Uses the request form that takes rootLayout, unlike the picker lists, which load without
        // a progress view.
        new BasicRequest(this, this).GetRequest(rootLayout, "查看司机身份证和车辆信息", url, null, new VehicleInfoCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 is handled, so any other result leaves the form unchanged. Every
        // picker, including the brand screen, returns its choice under "city_name" and an int
        // "city_id", and the id is turned into a string with a default of 1.
        switch (resultCode) {
            case 300: // city select
                String cityname = data.getStringExtra("city_name");
                String cityid = data.getIntExtra("city_id", 1) + "";
                switch (requestCode) {
                    // Each case updates the view, the id field and the draft preferences, so a
                    // later local restore shows the same choice.
                    case 1:
                        selectChepaiButton.setText(cityname);
                        shortProvinceId = cityid;
                        SharedPrefsHelper.put(this, "material_province_short_name", cityname);
                        SharedPrefsHelper.put(this, "material_short_province_id", shortProvinceId);
                        break;

                    case 2:
                        carLengthText.setText(cityname);
                        carLengthId = cityid;
                        SharedPrefsHelper.put(this, "material_length_name", cityname);
                        SharedPrefsHelper.put(this, "material_length_id", carLengthId);
                        break;

                    case 3:
                        carModelsText.setText(cityname);
                        carTypeId = cityid;
                        SharedPrefsHelper.put(this, "material_type_name", cityname);
                        SharedPrefsHelper.put(this, "material_type_id", carTypeId);

                        // Only visibility changes here; values already typed into the size edits
                        // are kept.
                        if ("厢式".equals(cityname)) {
                            cargoShapeLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            cargoShapeLayout.setVisibility(View.GONE);
                        }
                        break;

                    // Only the id is persisted for the year. On restore, fillData shows that id
                    // with a "年" suffix instead of the picked label.
                    case 4:
                        factoryDateText.setText(cityname);
                        productionYear = cityid;
                        SharedPrefsHelper.put(this, "material_production_year", productionYear);
                        break;

                    // Result from VehiclebrandActivity, opened with request code 5 in onClick.
                    case 5:
                        brandText.setText(cityname);
                        brandId = cityid;
                        SharedPrefsHelper.put(this, "material_brand_name", cityname);
                        SharedPrefsHelper.put(this, "material_brand_id", brandId);
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        // The popup is dismissed after the activity has been told to finish, and only when
        // initData created it.
        super.finish();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
