/*
 * Tests for the vehicle-information form. Before each test a new driver signs in and an uploaded
 * photo url is saved under every PREFS key. openForm starts the form, and pick drives one picker
 * round trip: row click, picker started for a result, entry tapped, result handed back. draft
 * pre-fills the saved draft keys the form reads on opening. The tests check the record the test
 * server stores on submit, that the draft survives closing, and that local validation stops bad
 * input before any record exists.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.activity.CertTests.RECORD_PHOTOS;
import static com.fennetor.driver.activity.CertTests.answer;
import static com.fennetor.driver.DriverTestSupport.newDriver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.activity.CertTests.started;
import static com.fennetor.driver.DriverTestSupport.text;
import static com.fennetor.driver.DriverTestSupport.type;
import static com.fennetor.driver.activity.CertTests.uploaded;
import static com.fennetor.driver.activity.CertTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleInformationActivityTest extends AppTestSupport {
    /**
     * The same keys CarrierCertificationActivityTest uses, so the form finds the photos as the
     * certification screen left them.
     */
    static final String[] PREFS = CarrierCertificationActivityTest.PREFS;
    private JSONObject driver;
    private Context app;
    /**
     * urls[i] is the url saved under PREFS[i]. The submit test compares it with RECORD_PHOTOS[i],
     * so both arrays must list the photos in the same order.
     */
    private final String[] urls = new String[PREFS.length];

    /** A new driver who has just uploaded the seven photos on the certification screen. */
    @Before
    public void photosUploaded() throws Exception {
        app = RuntimeEnvironment.getApplication();
        driver = newDriver();
        signIn(driver);
        for (int i = 0; i < PREFS.length; i++) {
            // Each uploaded() call gives its own url, so a photo stored under the wrong record
            // field fails the comparison.
            urls[i] = uploaded();
            SharedPrefsHelper.put(app, PREFS[i], urls[i]);
        }
    }

    static VehicleInformationActivity openForm() {
        return start(VehicleInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), VehicleInformationActivity.class));
    }

    /** Opens the picker the row starts, taps the entry showing the choice and hands it back to the form. */
    static void pick(VehicleInformationActivity form, int row, Class<? extends Activity> type, String choice) throws Exception {
        form.findViewById(row).performClick();
        // started checks that the row opened a picker of the expected type and gives back the
        // request, whose intent and request code answer needs.
        ShadowActivity.IntentForResult request = started(form, type);
        // Robolectric does not launch the started activity, so the picker is built here from the
        // request's intent.
        Activity picker = start(type, request.intent);
        // Waits both for the list view to exist and for an entry showing the choice, since the
        // entries may arrive after the picker opens.
        waitFor(() -> picker.findViewById(R.id.select_view) != null && withText(picker.findViewById(R.id.select_view), choice) != null);
        ((View) withText(picker.findViewById(R.id.select_view), choice).getParent()).performClick();
        // Finishing shows the picker has set its result; answer then delivers that result to the
        // form.
        waitFor(picker::isFinishing);
        answer(form, request, picker);
    }

    @Test
    public void theFormIsFilledThroughThePickersAndSubmittedForReview() throws Exception {
        VehicleInformationActivity form = openForm();
        assertEquals("车辆信息", text(form, R.id.tv_title));
        type(form, R.id.etv_real_name, "张伟");
        type(form, R.id.etv_idicard_num, "11010519491231002X");
        type(form, R.id.etv_Driving, "8");
        pick(form, R.id.lay_vehicle_brand, VehiclebrandActivity.class, "解放");
        pick(form, R.id.btn_select_chepai, VehicleRelatedSelectionActivity.class, "沪");
        type(form, R.id.etv_chepai_number, "A12345");
        pick(form, R.id.lay_car_length, VehicleRelatedSelectionActivity.class, "9.6米");
        pick(form, R.id.lay_car_models, VehicleRelatedSelectionActivity.class, "厢式");
        // Choosing 厢式 reveals the box-dimension block; theDraftIsKeptAndFilledInAgain shows 平板
        // leaves it hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.llay_chexiang).getVisibility());
        type(form, R.id.etv_car_length, "9.6");
        type(form, R.id.etv_car_width, "2.3");
        type(form, R.id.etv_car_height, "2.5");
        type(form, R.id.etv_car_load, "18");
        pick(form, R.id.lay_factory_Date, VehicleRelatedSelectionActivity.class, "2015年");
        assertEquals("沪", text(form, R.id.btn_select_chepai));
        assertEquals("2015年", text(form, R.id.tv_factory_Date));

        form.findViewById(R.id.btn_Submit).performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JSONObject record = server().data.getJSONObject("cert_records").getJSONObject(driver.getString("id"));
        assertEquals("张伟", record.getString("real_name"));
        assertEquals("11010519491231002X", record.getString("idcard_no"));
        // The form sends the ids of the picked entries, not their labels: 解放 is brand 1, 沪
        // province 3, 9.6米 length 3, 厢式 type 1.
        assertEquals("1", record.getString("brand_id"));
        assertEquals("3", record.getString("short_province_id"));
        assertEquals("A12345", record.getString("plate_number"));
        assertEquals("3", record.getString("length_id"));
        assertEquals("1", record.getString("type_id"));
        assertEquals("2.3", record.getString("width"));
        // The picker shows 2015年, but the record gets the bare year 2015.
        assertEquals("2015", record.getString("production_year"));
        for (int i = 0; i < RECORD_PHOTOS.length; i++) {
            assertEquals(urls[i], record.getString(RECORD_PHOTOS[i]));
            // Each photo is stored with status 0.
            assertEquals(0, record.getIntValue(RECORD_PHOTOS[i] + "_status"));
        }
        // A successful submit clears both the text draft and the photo urls.
        assertEquals("", SharedPrefsHelper.get(app, "material_name", ""));
        assertEquals("", SharedPrefsHelper.get(app, PREFS[0], ""));

        // The documents-submitted page follows and takes the status now under review.
        Intent next = shadowOf(form).getNextStartedActivity();
        while (!DataSubmissionActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(form).getNextStartedActivity();
        // The loop above drops the other screens the form started until the documents-submitted
        // one; if none is found, next becomes null and the loop fails.
        DataSubmissionActivity submitted = start(DataSubmissionActivity.class, next);
        // That screen fetches the status and stores it: all_status 1, with the identity and truck
        // parts each 0.
        waitFor(() -> "1".equals(SharedPrefsHelper.get(app, "all_status", "")));
        assertEquals("0", SharedPrefsHelper.get(app, "idcard_status", ""));
        assertEquals("0", SharedPrefsHelper.get(app, "truck_status", ""));
        submitted.findViewById(R.id.btn_back_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(submitted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDraftIsKeptAndFilledInAgain() throws Exception {
        VehicleInformationActivity form = openForm();
        type(form, R.id.etv_real_name, "张伟");
        type(form, R.id.etv_idicard_num, "11010519491231002X");
        type(form, R.id.etv_Driving, "8");
        pick(form, R.id.lay_car_models, VehicleRelatedSelectionActivity.class, "平板");
        // Closing without submitting keeps the values as a draft, which the reopened form reads
        // back.
        form.finish();

        VehicleInformationActivity again = openForm();
        assertEquals("张伟", text(again, R.id.etv_real_name));
        assertEquals("11010519491231002X", text(again, R.id.etv_idicard_num));
        assertEquals("8", text(again, R.id.etv_Driving));
        assertEquals("平板", text(again, R.id.tv_car_models));
        assertEquals(View.GONE, again.findViewById(R.id.llay_chexiang).getVisibility());
    }

    /** A complete draft, as a driver leaves it: the form opens filled in with it. */
    private void draft() {
        // Keys and values of a full draft; the ids match those the pickers give in the submit
        // test.
        String[][] values = {{"material_name", "张伟"}, {"material_idicard_num", "11010519491231002X"},
                {"material_brand_name", "解放"}, {"material_brand_id", "1"}, {"material_plate_number", "A12345"},
                {"material_length_name", "9.6"}, {"material_length_id", "3"}, {"material_type_name", "厢式"},
                {"material_type_id", "1"}, {"material_length", "9.6"}, {"material_width", "2.3"},
                {"material_height", "2.5"}, {"material_weight", "18"}, {"material_production_year", "2015"}};
        for (String[] v : values) SharedPrefsHelper.put(app, v[0], v[1]);
        // Driving years is stored as an int, unlike the string values above.
        SharedPrefsHelper.put(app, "material_driving_years", 8);
    }

    @Test
    public void aBadIdCardNumberOrAnEmptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        draft();
        VehicleInformationActivity form = openForm();
        // A wrong check character, a birthday that doesn't exist, too few digits.
        for (String number : new String[]{"11010519491231002Y", "110105194913310021", "1101051949123"}) {
            type(form, R.id.etv_idicard_num, number);
            form.findViewById(R.id.btn_Submit).performClick();
            assertEquals(form.getString(R.string.driver_idicard_num2), ShadowToast.getTextOfLatestToast());
        }
        type(form, R.id.etv_idicard_num, "11010519491231002X");
        int[][] fields = {{R.id.etv_real_name, R.string.driver_real_name}, {R.id.etv_idicard_num, R.string.driver_idicard_num},
                {R.id.etv_chepai_number, R.string.car_chepai_number}, {R.id.etv_car_width, R.string.car_car_width},
                {R.id.etv_car_load, R.string.car_car_load}};
        // Each field is emptied, submitted and then restored, so only that one field is empty when
        // its toast is checked.
        for (int[] f : fields) {
            String kept = text(form, f[0]);
            type(form, f[0], "");
            form.findViewById(R.id.btn_Submit).performClick();
            assertEquals(form.getString(f[1]), ShadowToast.getTextOfLatestToast());
            type(form, f[0], kept);
        }
        // Driving years has its own fixed message rather than a string resource.
        type(form, R.id.etv_Driving, "");
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals("驾龄不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etv_Driving, "8");

        // With every text field valid, one missing photo url makes submit show the upload prompt
        // dialog instead of sending.
        SharedPrefsHelper.remove(app, "IMG_DRIVING_PERMIT_FIRST");
        form.findViewById(R.id.btn_Submit).performClick();
        assertEquals(form.getString(R.string.img_upload_prompt),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertTrue(!form.isFinishing());
        // No record exists for the driver, so nothing reached the server.
        assertNull(server().data.getJSONObject("cert_records").get(driver.getString("id")));
    }
}
