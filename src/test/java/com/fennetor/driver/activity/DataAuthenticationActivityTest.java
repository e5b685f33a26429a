/*
 * Checks that the data screen shows the certification record the server holds for the signed-in
 * driver, and that its photos open the full-screen viewer only when that record has loaded. The
 * first test stores a record under the driver's id before the screen starts. It then waits for the
 * asynchronous load and checks the text fields, the status icons and the path from photo tap to
 * viewer to close. The second test goes offline, so no record arrives and a photo tap must start
 * nothing.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.AppTestSupport.waitForReplies;
import static com.fennetor.driver.DriverTestSupport.newDriver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.AppTestSupport.offline;
import static com.fennetor.driver.DriverTestSupport.text;
import static com.fennetor.driver.activity.CertTests.RECORD_PHOTOS;
import static com.fennetor.driver.activity.CertTests.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class DataAuthenticationActivityTest extends AppTestSupport {
    @Test
    public void theSubmittedDataIsShownAndEachPhotoOpensFullScreen() throws Exception {
        JSONObject driver = newDriver();
        JSONObject record = JSONObject.parseObject("{real_name:'张伟', idcard_no:'11010519491231002X', driving_age:'8',"
                + " brand_id:'9', short_province_id:'3', plate_number:'A12345', length_id:'3', type_id:'1', length:'9.6',"
                + " width:'2.3', height:'2.5', weight:'18', production_year:'2015'}");
        // Every photo in RECORD_PHOTOS gets an uploaded image and a status. Only idcard_front and
        // operation_permit get 1 and the rest get 0, which is what the prompt icons checked below
        // depend on.
        for (String photo : RECORD_PHOTOS) {
            record.put(photo, uploaded());
            record.put(photo + "_status", "idcard_front".equals(photo) || "operation_permit".equals(photo) ? 1 : 0);
        }
        // The record is stored before sign-in and start because the screen asks for it while
        // opening.
        server().data.getJSONObject("cert_records").put(driver.getString("id"), record);
        signIn(driver);

        DataAuthenticationActivity data = start(DataAuthenticationActivity.class, new Intent(RuntimeEnvironment.getApplication(), DataAuthenticationActivity.class));
        // The fields fill only after the server's reply, so asserting at once would read empty
        // text.
        waitFor(() -> "张伟".equals(text(data, R.id.etv_real_name)));
        assertEquals("资料查看", text(data, R.id.tv_title));
        assertEquals("11010519491231002X", text(data, R.id.etv_idicard_num));
        assertEquals("8", text(data, R.id.etv_Driving));
        // Brand, province plate prefix, length and type are sent as ids, so these four checks
        // depend on the lookup data the fake server answers with.
        assertEquals("奔驰", text(data, R.id.tv_vehicle_brand));
        assertEquals("沪", text(data, R.id.btn_select_chepai));
        assertEquals("A12345", text(data, R.id.etv_chepai_number));
        // Length and factory year are shown with a unit suffix added to the stored value.
        assertEquals("9.6米", text(data, R.id.tv_car_length));
        assertEquals("厢式", text(data, R.id.tv_car_models));
        assertEquals(View.VISIBLE, data.findViewById(R.id.llay_chexiang).getVisibility());
        assertEquals("2.3", text(data, R.id.etv_car_width));
        assertEquals("18", text(data, R.id.etv_car_load));
        assertEquals("2015年", text(data, R.id.tv_factory_Date));
        // Each pair is a prompt view and the drawable it must be created from: status 1 shows
        // img_pass and status 0 shows before_pass.
        int[][] prompts = {{R.id.iv_idcard_front_Prompt, R.mipmap.img_pass}, {R.id.iv_idcard_back_Prompt, R.mipmap.before_pass},
                {R.id.iv_Driving_license_Prompt, R.mipmap.before_pass}, {R.id.iv_operation_permit_Prompt, R.mipmap.img_pass}};
        for (int[] p : prompts) {
            assertEquals(p[1], shadowOf(((ImageView) data.findViewById(p[0])).getDrawable()).getCreatedFromResId());
        }

        // The driving license tap passes the photo's URL as "image" and 2 as "type" to the viewer.
        data.findViewById(R.id.iv_Driving_license).performClick();
        Intent show = shadowOf(data).getNextStartedActivity();
        assertEquals(record.getString("driving_permit_first"), show.getStringExtra("image"));
        assertEquals(2, show.getIntExtra("type", 0));
        ShowImageActivity image = start(ShowImageActivity.class, show);
        // The delete button is hidden when the viewer is opened from this read-only screen.
        assertEquals(View.GONE, image.findViewById(R.id.i_btn_delete).getVisibility());
        ViewPager pager = (ViewPager) image.findViewById(R.id.vp_show_img);
        assertEquals(1, pager.getAdapter().getCount());
        // The pager builds its pages only after layout, so its child count is polled rather than
        // read at once.
        waitFor(() -> pager.getChildCount() == 1);
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        // Tapping the photo closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(image.isFinishing());
    }

    @Test
    public void aPhotoTappedWhenTheDataCouldNotBeHadOpensNothing() throws Exception {
        signIn(newDriver());
        // Going offline before the start makes the record request fail, and waitForReplies lets
        // that failure be handled before the tap.
        offline();
        DataAuthenticationActivity data = start(DataAuthenticationActivity.class, new Intent(RuntimeEnvironment.getApplication(), DataAuthenticationActivity.class));
        waitForReplies();

        data.findViewById(R.id.iv_idcard_front).performClick();
        // Without a loaded record there is no image to show, so no activity is started.
        assertNull(shadowOf(data).getNextStartedActivity());
    }
}
