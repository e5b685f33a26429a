/*
 * Receives the results of the certification-image uploads on the activity's handler, with one
 * message code for each of the seven document images: ID card front, ID card back, hand-held ID
 * card, driver's licence, qualification certificate, vehicle licence and operation permit. msg.obj
 * carries the uploaded URL and msg.arg1 the attempt count. A non-empty URL is saved in
 * SharedPrefsHelper under that image's key, its loading view is hidden and the image becomes
 * clickable again. An empty URL starts another upload with the same code and arg1+1 until arg1
 * reaches 3. After that a fallback picture and the failure text are shown and the local path is
 * cleared.
 */
package com.fennetor.driver.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.SharedPrefsHelper;

class CarrierImageHandler extends Handler {
    private final CarrierCertificationActivity activity;

    CarrierImageHandler(CarrierCertificationActivity carrierCertificationActivity) {
        activity = carrierCertificationActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast runs for every message. A null obj gives a null string, which TextUtils.isEmpty
        // treats as empty, so it counts as a failed upload.
        final String imageUrl = (String) msg.obj;
        // Codes not listed below are ignored.
        switch (msg.what) {
            // ID card front. The six cases after it repeat this flow, and only the label, the path
            // field, the prefs key and the views differ.
            case 8448:
                if (!TextUtils.isEmpty(imageUrl)) {
                    SharedPrefsHelper.put(activity.context, "IMG_IDCARD_FRONT", imageUrl);
                    activity.idcardFrontLoading.setVisibility(View.GONE);
                    activity.idcardFrontImage.setClickable(true);
                } else {
                    // If the first upload is sent with arg1 0, then the results carrying 0, 1 and
                    // 2 each start one more upload, and the one carrying 3 ends the retries, for
                    // at most four attempts.
                    if (msg.arg1 < 3) {
                        // The retry reports back through activity.handler under the same code, so
                        // its result comes to this handler again and the loop goes on here.
                        DriverUtils.uploadImg(activity, "身份证正面", activity.idcardFrontPath, activity.handler,
                                8448, msg.arg1 + 1);
                    } else {
                        activity.idcardFrontImage.setImageResource(R.mipmap.authentication_caar);
                        activity.idcardFrontText.setText(activity.getResources()
                                .getString(R.string.img_upload_fail));
                        activity.idcardFrontImage.setClickable(true);
                        // Clearing the path leaves this slot with no local file, and the image has
                        // just been made clickable so it can be tapped again.
                        activity.idcardFrontPath = "";
                    }
                }
                break;
            // ID card back, using the idcardBack* fields.
            case 8449:
                if (!TextUtils.isEmpty(imageUrl)) {
                    SharedPrefsHelper.put(activity.context, "IMG_IDCARD_BACK", imageUrl);
                    activity.idcardBackLoading.setVisibility(View.GONE);
                    activity.idcardBackImage.setClickable(true);
                } else {
                    if (msg.arg1 < 3) {
                        DriverUtils.uploadImg(activity, "身份证反面", activity.idcardBackPath, activity.handler,
                                8449, msg.arg1 + 1);
                    } else {
                        activity.idcardBackImage.setImageResource(R.mipmap.authentication_caar);
                        activity.idcardBackText
                                .setText(activity.getResources().getString(R.string.img_upload_fail));
                        activity.idcardBackImage.setClickable(true);
                        activity.idcardBackPath = "";
                    }
                }
                break;
            // Hand-held ID card, using the handIdcard* fields.
            case 8450:
                if (!TextUtils.isEmpty(imageUrl)) {
                    SharedPrefsHelper.put(activity.context, "IMG_IDCARD_HAND", imageUrl);
                    activity.handIdcardLoading.setVisibility(View.GONE);
                    activity.handIdcardImage.setClickable(true);
                } else {
                    if (msg.arg1 < 3) {
                        DriverUtils
                                .uploadImg(activity, "手持身份证", activity.handIdcardPath, activity.handler,
                                        8450, msg.arg1 + 1);
                    } else {
                        activity.handIdcardImage.setImageResource(R.mipmap.authentication_caar);
                        activity.handIdcardText.setText(activity.getResources().getString(R.string.img_upload_fail));
                        activity.handIdcardImage.setClickable(true);
                        activity.handIdcardPath = "";
                    }
                }
                break;
            // Driver's licence, using the driverLicense* fields.
            case 8451:
                if (!TextUtils.isEmpty(imageUrl)) {
                    SharedPrefsHelper.put(activity.context, "IMG_DRIVING_LICENCE", imageUrl);
                    activity.driverLicenseLoading.setVisibility(View.GONE);
                    activity.driverLicenseImage.setClickable(true);
                } else {
                    if (msg.arg1 < 3) {
                        DriverUtils.uploadImg(activity, "驾驶证", activity.driverLicensePath, activity.handler,
                                8451, msg.arg1 + 1);
                    } else {
                        activity.driverLicenseImage.setImageResource(R.mipmap.authentication_caar);
                        activity.driverLicenseText
                                .setText(activity.getResources().getString(R.string.img_upload_fail));
                        activity.driverLicenseImage.setClickable(true);
                        activity.driverLicensePath = "";
                    }
                }
                break;
            // Qualification certificate, using the qualification* fields.
            case 8452:
                if (!TextUtils.isEmpty(imageUrl)) {
                    SharedPrefsHelper
                            .put(activity.context, "IMG_DRIVING_QUALIFICATION", imageUrl);
                    activity.qualificationCertificateLoading.setVisibility(View.GONE);
                    activity.qualificationImage.setClickable(true);
                } else {
                    if (msg.arg1 < 3) {
                        DriverUtils.uploadImg(activity, "从业资格证", activity.qualificationPath, activity.handler,
                                8452, msg.arg1 + 1);
                    } else {
                        activity.qualificationImage.setImageResource(R.mipmap.authentication_caar);
                        activity.qualificationText.setText(activity.getResources().getString(R.string.img_upload_fail));
                        activity.qualificationImage.setClickable(true);
                        activity.qualificationPath = "";
                    }
                }
                break;
            // Vehicle licence, using the drivingLicense* fields.
            case 8453:
                if (!TextUtils.isEmpty(imageUrl)) {
                    SharedPrefsHelper
                            .put(activity.context, "IMG_DRIVING_PERMIT_FIRST", imageUrl);
                    activity.drivingLicenseLoading.setVisibility(View.GONE);
                    activity.drivingLicenseImage.setClickable(true);
                } else {
                    if (msg.arg1 < 3) {
                        DriverUtils.uploadImg(activity, "行驶证", activity.drivingLicensePath, activity.handler,
                                8453, msg.arg1 + 1);
                    } else {
                        activity.drivingLicenseImage.setImageResource(R.mipmap.authentication_caar);
                        activity.drivingLicenseText.setText(activity.getResources().getString(R.string.img_upload_fail));
                        activity.drivingLicenseImage.setClickable(true);
                        activity.drivingLicensePath = "";
                    }
                }
                break;
            // Operation permit, using the operationPermit* fields.
            case 8454:
                if (!TextUtils.isEmpty(imageUrl)) {
                    SharedPrefsHelper
                            .put(activity.context, "IMG_TRUCK_OPERATION_PERMIT", imageUrl);
                    activity.operationPermitLoading.setVisibility(View.GONE);
                    activity.operationPermitImage.setClickable(true);
                } else {
                    if (msg.arg1 < 3) {
                        DriverUtils.uploadImg(activity, "营运证", activity.operationPermitPath, activity.handler,
                                8454,
                                msg.arg1 + 1);
                    } else {
                        activity.operationPermitImage.setImageResource(R.mipmap.authentication_caar);
                        activity.operationPermitText.setText(activity.getResources().getString(R.string.img_upload_fail));
                        activity.operationPermitImage.setClickable(true);
                        activity.operationPermitPath = "";
                    }
                }
                break;
        }
    }
}
