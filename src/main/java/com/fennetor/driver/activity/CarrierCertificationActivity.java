/*
 * Shows seven document photo slots for a driver's certification, and lets the user view, retake or
 * upload each one before moving on to a vehicle screen. On the first window focus it reads the
 * stored id-card and truck statuses. When both are set, it requests the carrier record.
 * showDriverInfo turns such a record into displayed images, slot paths and per-slot review icons.
 * A tap on a slot either shows the submitted image or starts PictureTipsActivity with that slot's
 * type code. Result code 200 leads on to CropImageActivity, and code 100 supplies a local path
 * that is displayed and uploaded through handler. The Next button proceeds only when all seven
 * path fields are non-empty, and a RESULT_OK from that screen finishes this one.
 */
package com.fennetor.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennetor.driver.R;
import com.fennetor.driver.api.ApiUrls;
import com.fennetor.driver.base.BehaviorLogger;
import com.fennetor.driver.base.MyAutoLayoutActivity;
import com.fennetor.driver.base.ParamsBuilder;
import com.fennetor.driver.bean.DriverInfo;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.driver.utils.LocalImageLoader;
import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 司机身份证和车辆信息主页面
 */
public class CarrierCertificationActivity extends MyAutoLayoutActivity {


    /**
     * Root layout, handed to BasicRequest.GetRequest when the carrier info is requested.
     */
    private RelativeLayout certificationLayout;
    private Button nextButton;   //下一步按钮
    /**
     * The seven slot images are package-private, so other classes in this package can reach them;
     * each is also the click target for its own slot in onClick.
     */
    ImageView idcardFrontImage;   //身份证正面
    ImageView idcardBackImage;   //身份证反面
    ImageView handIdcardImage;   //手持身份证
    ImageView driverLicenseImage;   //驾驶证
    ImageView qualificationImage;   //从业资格证
    ImageView drivingLicenseImage;   //行驶证
    ImageView operationPermitImage;   //营运证

    /**
     * Review-state icons drawn for each slot; showDriverInfo hides or swaps them by status, and a
     * newly chosen local photo hides the icon for its slot.
     */
    private ImageView idcardFrontPrompt;   //身份证正面
    private ImageView idcardBackPrompt;   //身份证反面
    private ImageView handIdcardPrompt;   //手持身份证
    private ImageView driverLicensePrompt;   //驾驶证
    private ImageView qualificationPrompt;   //从业资格证
    private ImageView drivingLicensePrompt;   //行驶证
    private ImageView operationPermitPrompt;   //营运证

    /**
     * Per-slot loading overlays, made visible when that slot's upload starts and hidden again
     * whenever that slot is tapped.
     */
    RelativeLayout idcardFrontLoading;
    RelativeLayout idcardBackLoading;
    RelativeLayout handIdcardLoading;
    RelativeLayout driverLicenseLoading;
    RelativeLayout qualificationCertificateLoading;
    RelativeLayout drivingLicenseLoading;
    RelativeLayout operationPermitLoading;
    /**
     * Carrier record kept by showDriverInfo; onClick reads each slot's status and image URL from
     * it, and skips that step while it is still null.
     */
    private DriverInfo.DataBean driverData;
    TextView idcardFrontText;
    TextView idcardBackText;
    TextView handIdcardText;
    TextView driverLicenseText;
    TextView qualificationText;
    TextView drivingLicenseText;
    TextView operationPermitText;

    /**
     * Current source for each slot, either a remote URL from the carrier record or a local path
     * from a new photo; an empty string marks the slot as still missing, which is what
     * checkRequiredImages tests.
     */
    String idcardFrontPath = "";   //身份证正面
    String idcardBackPath = "";   //身份证反面
    String handIdcardPath = "";   //手持身份证
    String driverLicensePath = "";   //驾驶证
    String qualificationPath = "";   //从业资格证
    String drivingLicensePath = "";   //行驶证
    String operationPermitPath = "";   //营运证
    /**
     * Sent to VehicleInformationActivity as the img_map extra when Next succeeds; created in
     * initData.
     */
    private Map<String, String> imageMap;
    /**
     * Stored id-card and truck statuses; "-2" is both the default for an absent preference and the
     * value that sends every slot tap straight to PictureTipsActivity.
     */
    private String idcardStatus;
    private String truckStatus;
    private boolean statusLoaded = false;    //状态是否加载完成

    //自定义Handler
    Handler handler = new CarrierImageHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carrier_certification;
    }

    @Override
    protected void initViews() {
        certificationLayout = (RelativeLayout) findViewById(R.id.carrier_certification);  //司机或车主身份证信息
        nextButton = (Button) findViewById(R.id.btn_next);   //下一步按钮
        idcardFrontImage = (ImageView) findViewById(R.id.iv_idcard_front);   //身份证正面
        idcardBackImage = (ImageView) findViewById(R.id.iv_idcard_back);   //身份证反面
        handIdcardImage = (ImageView) findViewById(R.id.iv_hand_idcard);   //手持身份证
        driverLicenseImage = (ImageView) findViewById(R.id.iv_Driver_license);   //驾驶证
        qualificationImage = (ImageView) findViewById(R.id.iv_qualification_certificate);   //从业资格证
        drivingLicenseImage = (ImageView) findViewById(R.id.iv_Driving_license);   //行驶证
        operationPermitImage = (ImageView) findViewById(R.id.iv_operation_permit);   //营运证

        idcardFrontPrompt = (ImageView) findViewById(R.id.iv_idcard_front_Prompt);   //身份证正面
        idcardBackPrompt = (ImageView) findViewById(R.id.iv_idcard_back_Prompt);   //身份证反面
        handIdcardPrompt = (ImageView) findViewById(R.id.iv_hand_idcard_Prompt);   //手持身份证
        driverLicensePrompt = (ImageView) findViewById(R.id.iv_Driver_license_Prompt);   //驾驶证
        qualificationPrompt = (ImageView) findViewById(R.id.iv_qualification_certificate_Prompt);   //从业资格证
        drivingLicensePrompt = (ImageView) findViewById(R.id.iv_Driving_license_Prompt);   //行驶证
        operationPermitPrompt = (ImageView) findViewById(R.id.iv_operation_permit_Prompt);   //营运证

        idcardFrontLoading = (RelativeLayout) findViewById(R.id.idcard_front_loading);
        idcardBackLoading = (RelativeLayout) findViewById(R.id.idcard_back_loading);
        handIdcardLoading = (RelativeLayout) findViewById(R.id.hand_idcard_loading);
        driverLicenseLoading = (RelativeLayout) findViewById(R.id.Driver_license_loading);
        qualificationCertificateLoading = (RelativeLayout) findViewById(R.id.qualification_certificate_loading);
        drivingLicenseLoading = (RelativeLayout) findViewById(R.id.Driving_license_loading);
        operationPermitLoading = (RelativeLayout) findViewById(R.id.operation_permit_loading);


        idcardFrontText = (TextView) findViewById(R.id.tv_idcard_front);
        idcardBackText = (TextView) findViewById(R.id.tv_idcard_back);
        handIdcardText = (TextView) findViewById(R.id.tv_hand_idcard);
        driverLicenseText = (TextView) findViewById(R.id.tv_Driver_license);
        qualificationText = (TextView) findViewById(R.id.tv_qualification_certificate);
        drivingLicenseText = (TextView) findViewById(R.id.tv_Driving_license);
        operationPermitText = (TextView) findViewById(R.id.tv_operation_permit);
    }

    @Override
    protected void initData() {
        BehaviorLogger.behaviorLog(CarrierCertificationActivity.this, "func_mine_identify");  //车主/车辆信息认证点击
        setBack();
        setTitle(getResources().getString(R.string.driver_certification_title));
        // Created here so the Next branch always has a map to pass as an extra.
        imageMap = new HashMap<>();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is true again on every return to this window, so statusLoaded, set before the
        // reads, limits the storage read and the request to the first focus gain of this instance.
        if (hasFocus && !statusLoaded) {
            statusLoaded = true;
            //从本地存储中获取车主/司机身份证状态，车辆信息状态
            idcardStatus = (String) SharedPrefsHelper.get(CarrierCertificationActivity.this, "idcard_status", "-2");
            truckStatus = (String) SharedPrefsHelper.get(CarrierCertificationActivity.this, "truck_status", "-2");
            // The carrier record is requested only when both statuses differ from "-2"; the access
            // token is concatenated straight after the base parameters, with no separator added
            // here.
            if (!"-2".equals(idcardStatus) && !"-2".equals(truckStatus)) {
                //获取车主信息
                requestCarrierInfo(ApiUrls.viewIdcardTruckUrl + ParamsBuilder.getInstance().BaseParameter() + SharedPrefsHelper.get(CarrierCertificationActivity.this, "access_token", ""));
            }
        }
    }

    @Override
    protected void initListeners() {
        // Every slot image and the Next button route to onClick below, which switches on the view
        // id.
        nextButton.setOnClickListener(this);
        idcardFrontImage.setOnClickListener(this);
        idcardBackImage.setOnClickListener(this);
        handIdcardImage.setOnClickListener(this);
        driverLicenseImage.setOnClickListener(this);
        qualificationImage.setOnClickListener(this);
        drivingLicenseImage.setOnClickListener(this);
        operationPermitImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each slot branch hides its loading overlay first, then picks a destination. It opens
        // ShowImageActivity with the record's image URL and type 2 when the slot status is 0 or 1.
        // It opens PictureTipsActivity with the slot's code (1, 2, 3, 4, 5, 9 or 11) when a stored
        // status is "-2" or the slot has any other status. For example, a qualification status of
        // -1 opens PictureTipsActivity with code 5.
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_idcard_front:    //身份证正面
                idcardFrontLoading.setVisibility(View.GONE);
                // A "-2" from local storage overrides the per-image status, so driverData is only
                // read when both stored statuses are set; until the carrier info has arrived the
                // tap opens nothing. Type code 1 is also the request code that onActivityResult
                // maps back to this image.
                if ("-2".equals(idcardStatus) || "-2".equals(truckStatus)) {
                    startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 1);
                } else if (driverData != null) {
                    switch (driverData.getIdcard_front_status()) {
                        case 0:
                        case 1:
                            intent = new Intent(context, ShowImageActivity.class);
                            //身份证正面待审核或者审核通过
                            intent.putExtra("image", driverData.getIdcard_front());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            break;
                        default:
                            startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 1);
                            break;
                    }
                }

                break;
            case R.id.iv_idcard_back:    //身份证反面
                idcardBackLoading.setVisibility(View.GONE);
                if ("-2".equals(idcardStatus) || "-2".equals(truckStatus)) {
                    startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 2);
                } else if (driverData != null) {
                    switch (driverData.getIdcard_back_status()) {
                        case 0:
                        case 1:
                            intent = new Intent(context, ShowImageActivity.class);
                            //身份证反面待审核或者审核通过
                            intent.putExtra("image", driverData.getIdcard_back());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            break;
                        default:
                            startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 2);
                            break;
                    }
                }
                break;
            case R.id.iv_hand_idcard:    //手持身份证
                handIdcardLoading.setVisibility(View.GONE);
                if ("-2".equals(idcardStatus) || "-2".equals(truckStatus)) {
                    startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 3);
                } else if (driverData != null) {
                    switch (driverData.getIdcard_hand_status()) {
                        case 0:
                        case 1:
                            intent = new Intent(context, ShowImageActivity.class);
                            //手持身份证待审核或者审核通过
                            intent.putExtra("image", driverData.getIdcard_hand());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            break;
                        default:
                            startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 3);
                            break;
                    }
                }
                break;
            case R.id.iv_Driver_license:    //驾驶证
                driverLicenseLoading.setVisibility(View.GONE);
                if ("-2".equals(idcardStatus) || "-2".equals(truckStatus)) {
                    startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 4);
                } else if (driverData != null) {
                    switch (driverData.getDriving_licence_status()) {
                        case 0:
                        case 1:
                            intent = new Intent(context, ShowImageActivity.class);
                            //驾驶证待审核或者审核通过
                            intent.putExtra("image", driverData.getDriving_licence());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            break;
                        default:
                            startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 4);
                            break;
                    }
                }
                break;
            case R.id.iv_qualification_certificate:    //从业资格证
                qualificationCertificateLoading.setVisibility(View.GONE);
                if ("-2".equals(idcardStatus) || "-2".equals(truckStatus)) {
                    startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 5);
                } else if (driverData != null) {
                    switch (driverData.getQualification_status()) {
                        case 0:
                        case 1:
                            intent = new Intent(context, ShowImageActivity.class);
                            //从业资格证待审核或者审核通过
                            intent.putExtra("image", driverData.getQualification());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            break;
                        default:
                            startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 5);
                            break;
                    }
                }
                break;
            case R.id.iv_Driving_license:    //行驶证
                drivingLicenseLoading.setVisibility(View.GONE);
                if ("-2".equals(idcardStatus) || "-2".equals(truckStatus)) {
                    startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 9);
                } else if (driverData != null) {
                    // These last two slots compare string labels "0" and "1", because the record
                    // returns these two statuses as String, unlike the int statuses of the first
                    // five slots.
                    switch (driverData.getDriving_permit_first_status()) {
                        case "0":
                        case "1":
                            intent = new Intent(context, ShowImageActivity.class);
                            //行驶证待审核或者审核通过
                            intent.putExtra("image", driverData.getDriving_permit_first());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            break;
                        default:
                            startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 9);
                            break;
                    }
                }
                break;
            case R.id.iv_operation_permit:    //营运证
                operationPermitLoading.setVisibility(View.GONE);
                if ("-2".equals(idcardStatus) || "-2".equals(truckStatus)) {
                    startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 11);
                } else if (driverData != null) {
                    switch (driverData.getOperation_permit_status()) {
                        case "0":
                        case "1":
                            intent = new Intent(context, ShowImageActivity.class);
                            //营运证待审核或者审核通过
                            intent.putExtra("image", driverData.getOperation_permit());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            break;
                        default:
                            startActivityWithTypeCode(CarrierCertificationActivity.this, PictureTipsActivity.class, 11);
                            break;
                    }
                }
                break;
            case R.id.btn_next:
                // checkRequiredImages shows a toast for the first missing slot and returns false,
                // so the screen stays put until all seven paths are set.
                boolean isComplete = checkRequiredImages();
                if (isComplete) {
                    intent = new Intent(CarrierCertificationActivity.this, VehicleInformationActivity.class);
                    // The cast selects the Serializable overload of putExtra; the declared Map
                    // type is not Serializable, while the HashMap created in initData is.
                    intent.putExtra("img_map", (Serializable) imageMap);
                    // Request code 3333 is matched in onActivityResult, where a RESULT_OK from
                    // this screen finishes the current one.
                    startActivityForResult(intent, 3333);
                }
                break;
        }
    }


    /**
     * Starts the target with no extras, for a result under the given code, so the answer comes
     * back tagged with the same slot code it was started with.
     */
    private void startActivityWithRequest(Activity activity, Class toActivityClass, int request) {
        Intent intent = new Intent(activity, toActivityClass);
        startActivityForResult(intent, request);
    }

    /**
     * The type code goes out both as the img_type_code extra and as the request code, so
     * onActivityResult can tell which slot a returned result belongs to.
     */
    private void startActivityWithTypeCode(Activity activity, Class activityClass, int typeCode) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("img_type_code", typeCode);
        startActivityForResult(intent, typeCode);
    }

    /**
     * Issues a GET through BasicRequest with a label string and a CarrierDriverInfoCallback bound
     * to this activity; the response goes to that callback rather than being read here.
     */
    private void requestCarrierInfo(String url) {
        BasicRequest basicRequest = new BasicRequest(CarrierCertificationActivity.this, CarrierCertificationActivity.this);
        basicRequest.GetRequest(certificationLayout, "查看司机身份证和车辆信息", url, null, new CarrierDriverInfoCallback(CarrierCertificationActivity.this));
    }

    /**
     * Package-private, so other classes in this package can call it. It replaces driverData and
     * loads every slot's remote image with ImageLoader. It then seeds all seven paths with the
     * record's URLs before the status pass below adjusts them.
     */
    void showDriverInfo(DriverInfo.DataBean data) {
        driverData = data;
        ImageLoader.getInstance().displayImage(data.getIdcard_front(), idcardFrontImage);
        ImageLoader.getInstance().displayImage(data.getIdcard_back(), idcardBackImage);
        ImageLoader.getInstance().displayImage(data.getIdcard_hand(), handIdcardImage);
        ImageLoader.getInstance().displayImage(data.getDriving_licence(), driverLicenseImage);
        ImageLoader.getInstance().displayImage(data.getQualification(), qualificationImage);
        ImageLoader.getInstance().displayImage(data.getDriving_permit_first(), drivingLicenseImage);
        ImageLoader.getInstance().displayImage(data.getOperation_permit(), operationPermitImage);
        idcardFrontPath = data.getIdcard_front();
        idcardBackPath = data.getIdcard_back();
        handIdcardPath = data.getIdcard_hand();
        driverLicensePath = data.getDriving_licence();
        qualificationPath = data.getQualification();
        drivingLicensePath = data.getDriving_permit_first();
        operationPermitPath = data.getOperation_permit();
        // The four arrays are indexed in parallel, slot 0 to 6, in the same order as the path
        // fields and the inner switch on i. Reordering one without the others would attach
        // statuses, preference keys and icons to the wrong slot.
        ImageView[] imagevViews = {idcardFrontPrompt, idcardBackPrompt, handIdcardPrompt, driverLicensePrompt, qualificationPrompt, drivingLicensePrompt, operationPermitPrompt};
        // The first five statuses are ints, turned into strings by appending an empty string, so
        // that all seven can go through one string switch.
        String[] status = {data.getIdcard_front_status() + "", data.getIdcard_back_status() + "", data.getIdcard_hand_status() + "", data.getDriving_licence_status() + "", data.getQualification_status() + "", data.getDriving_permit_first_status(), data.getOperation_permit_status()};
        String[] images = {data.getIdcard_front(), data.getIdcard_back(), data.getIdcard_hand(), data.getDriving_licence(), data.getQualification(), data.getDriving_permit_first(), data.getOperation_permit()};
        String[] imgType = {"IMG_IDCARD_FRONT", "IMG_IDCARD_BACK", "IMG_IDCARD_HAND", "IMG_DRIVING_LICENCE", "IMG_DRIVING_QUALIFICATION", "IMG_DRIVING_PERMIT_FIRST", "IMG_TRUCK_OPERATION_PERMIT"};
        for (int i = 0; i < imagevViews.length; i++) {
            // Each icon is made visible first; a status outside -2, -1, 0 and 1 leaves it visible
            // with whatever image it already had.
            imagevViews[i].setVisibility(View.VISIBLE);
            switch (status[i]) {
                case "-2":   //上传前
                    imagevViews[i].setVisibility(View.GONE);
                    break;
                // A rejected slot has its path cleared so that checkRequiredImages demands a new
                // photo. For example, status[5] = "-1" empties drivingLicensePath. If the first
                // five slots are filled, Next then shows the car_Driving_license toast.
                case "-1":    //审核未通过
                    switch (i) {
                        case 0:
                            idcardFrontPath = "";
                            break;
                        case 1:
                            idcardBackPath = "";
                            break;
                        case 2:
                            handIdcardPath = "";
                            break;
                        case 3:
                            driverLicensePath = "";
                            break;
                        case 4:
                            qualificationPath = "";
                            break;
                        case 5:
                            drivingLicensePath = "";
                            break;
                        case 6:
                            operationPermitPath = "";
                            break;
                    }
                    imagevViews[i].setImageResource(R.mipmap.img_not_pass);
                    break;
                case "0":   //待审核
                    // Pending and approved slots keep their URL as the path and also store it in
                    // preferences under the slot's imgType key.
                    SharedPrefsHelper.put(context, imgType[i], images[i]);
                    imagevViews[i].setImageResource(R.mipmap.before_pass);
                    break;
                case "1":   //审核通过
                    SharedPrefsHelper.put(context, imgType[i], images[i]);
                    imagevViews[i].setImageResource(R.mipmap.img_pass);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 3333:
                        finish();
                        break;
                }
                break;
            case 100:
                // A false or absent result extra leaves every slot untouched.
                Boolean isFromCamera = data.getBooleanExtra("result", false);
                if (isFromCamera) {
                    String imagePath = data.getStringExtra("image_path");
                    // requestCode is the slot code from startActivityWithTypeCode or
                    // startActivityWithRequest; codes outside the seven slots are ignored.
                    switch (requestCode) {
                        case 1:
                            // Keeping the local path makes checkRequiredImages count this slot.
                            // The photo is then shown from storage, the old review icon is hidden,
                            // the overlay is shown and taps on the image are blocked before the
                            // upload starts.
                            idcardFrontPath = imagePath;
                            LocalImageLoader.getInstance().displayFromSDCard(imagePath, idcardFrontImage);
                            idcardFrontPrompt.setVisibility(View.GONE);
                            idcardFrontLoading.setVisibility(View.VISIBLE);
                            idcardFrontImage.setClickable(false);
                            //图片上传
                            DriverUtils.uploadImg(this, "身份证正面", idcardFrontPath, handler, 8448, 1);
                            break;
                        case 2:
                            idcardBackPath = imagePath;
                            LocalImageLoader.getInstance().displayFromSDCard(imagePath, idcardBackImage);
                            idcardBackPrompt.setVisibility(View.GONE);
                            idcardBackLoading.setVisibility(View.VISIBLE);
                            idcardBackImage.setClickable(false);
                            DriverUtils.uploadImg(this, "身份证反面", idcardBackPath, handler, 8449, 1);
                            break;
                        case 3:
                            handIdcardPath = imagePath;
                            LocalImageLoader.getInstance().displayFromSDCard(imagePath, handIdcardImage);
                            handIdcardPrompt.setVisibility(View.GONE);
                            handIdcardLoading.setVisibility(View.VISIBLE);
                            handIdcardImage.setClickable(false);
                            DriverUtils.uploadImg(this, "手持身份证", handIdcardPath, handler, 8450, 1);
                            break;
                        case 4:
                            driverLicensePath = imagePath;
                            LocalImageLoader.getInstance().displayFromSDCard(imagePath, driverLicenseImage);
                            driverLicensePrompt.setVisibility(View.GONE);
                            driverLicenseImage.setClickable(false);
                            driverLicenseLoading.setVisibility(View.VISIBLE);
                            DriverUtils.uploadImg(this, "驾驶证", driverLicensePath, handler, 8451, 1);
                            break;
                        case 5:
                            qualificationPath = imagePath;
                            LocalImageLoader.getInstance().displayFromSDCard(imagePath, qualificationImage);
                            qualificationPrompt.setVisibility(View.GONE);
                            qualificationImage.setClickable(false);
                            qualificationCertificateLoading.setVisibility(View.VISIBLE);
                            DriverUtils.uploadImg(this, "从业资格证", qualificationPath, handler, 8452, 1);
                            break;
                        case 9:
                            drivingLicensePath = imagePath;
                            LocalImageLoader.getInstance().displayFromSDCard(imagePath, drivingLicenseImage);
                            drivingLicensePrompt.setVisibility(View.GONE);
                            drivingLicenseImage.setClickable(false);
                            drivingLicenseLoading.setVisibility(View.VISIBLE);
                            DriverUtils.uploadImg(this, "行驶证", drivingLicensePath, handler, 8453, 1);
                            break;
                        case 11:
                            operationPermitPath = imagePath;
                            LocalImageLoader.getInstance().displayFromSDCard(imagePath, operationPermitImage);
                            operationPermitPrompt.setVisibility(View.GONE);
                            operationPermitImage.setClickable(false);
                            operationPermitLoading.setVisibility(View.VISIBLE);
                            DriverUtils.uploadImg(this, "营运证", operationPermitPath, handler, 8454, 1);
                            break;
                    }
                }
                break;
            case 200:
                // Each slot code is passed on unchanged as CropImageActivity's request code, so
                // its later 100 result reaches the same slot in the branch above.
                switch (requestCode) {
                    case 1:
                        startActivityWithRequest(this, CropImageActivity.class, 1);
                        break;
                    case 2:
                        startActivityWithRequest(this, CropImageActivity.class, 2);
                        break;
                    case 3:
                        startActivityWithRequest(this, CropImageActivity.class, 3);
                        break;
                    case 4:
                        startActivityWithRequest(this, CropImageActivity.class, 4);
                        break;
                    case 5:
                        startActivityWithRequest(this, CropImageActivity.class, 5);
                        break;
                    case 9:
                        startActivityWithRequest(this, CropImageActivity.class, 9);
                        break;
                    case 11:
                        startActivityWithRequest(this, CropImageActivity.class, 11);
                        break;
                }
                break;
        }
    }

    //检查必填项图片是否齐全
    private boolean checkRequiredImages() {
        // Checks the paths in a fixed order and shows a toast only for the first empty one;
        // TextUtils.isEmpty also treats null as empty. For example, with front and back set but
        // handIdcardPath empty, it shows driver_hand_idcard and returns false. result becomes true
        // only when all seven are non-empty.
        boolean result = false;
        if (TextUtils.isEmpty(idcardFrontPath)) {
            ToastUtil.showMsgShort(CarrierCertificationActivity.this, getResources().getString(R.string.driver_idcard_front));
        } else if (TextUtils.isEmpty(idcardBackPath)) {
            ToastUtil.showMsgShort(CarrierCertificationActivity.this, getResources().getString(R.string.driver_idcard_back));
        } else if (TextUtils.isEmpty(handIdcardPath)) {
            ToastUtil.showMsgShort(CarrierCertificationActivity.this, getResources().getString(R.string.driver_hand_idcard));
        } else if (TextUtils.isEmpty(driverLicensePath)) {
            ToastUtil.showMsgShort(CarrierCertificationActivity.this, getResources().getString(R.string.driver_Driver_license));
        } else if (TextUtils.isEmpty(qualificationPath)) {
            ToastUtil.showMsgShort(CarrierCertificationActivity.this, getResources().getString(R.string.driver_qualification_certificate));
        } else if (TextUtils.isEmpty(drivingLicensePath)) {
            ToastUtil.showMsgShort(CarrierCertificationActivity.this, getResources().getString(R.string.car_Driving_license));
        } else if (TextUtils.isEmpty(operationPermitPath)) {
            ToastUtil.showMsgShort(CarrierCertificationActivity.this, getResources().getString(R.string.car_operation_permit));
        } else {
            result = true;
        }
        return result;
    }
}
