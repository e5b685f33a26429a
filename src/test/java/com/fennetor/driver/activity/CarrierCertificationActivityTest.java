/*
 * Drives the carrier certification screen through its seven photos under Robolectric. Each tap
 * opens the sample-picture screen and then the crop screen, and the tests hand each screen's
 * result back by hand with answer. The activity then uploads the file to the test server and
 * stores the returned URL in SharedPrefsHelper. The four arrays below are indexed by the same
 * photo position, so toCrop and takePhoto take an index rather than a view. The tests cover the
 * full path to the vehicle form, late and failed uploads, a start where the server's state cannot
 * be fetched, and photos whose state the server already holds.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.AppTestSupport.waitForReplies;
import static com.fennetor.driver.activity.CertTests.RECORD_PHOTOS;
import static com.fennetor.driver.activity.CertTests.answer;
import static com.fennetor.AppTestSupport.offline;
import static com.fennetor.driver.DriverTestSupport.newDriver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.driver.activity.CertTests.photo;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.activity.CertTests.started;
import static com.fennetor.driver.DriverTestSupport.text;
import static com.fennetor.driver.activity.CertTests.uploaded;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CarrierCertificationActivityTest extends AppTestSupport {
    /** The seven photos: view, sample-picture code, the pref the uploaded URL goes to, loading overlay. */
    static final int[] PHOTOS = {R.id.iv_idcard_front, R.id.iv_idcard_back, R.id.iv_hand_idcard, R.id.iv_Driver_license,
            R.id.iv_qualification_certificate, R.id.iv_Driving_license, R.id.iv_operation_permit};
    /**
     * For each photo index, the tips screen must receive this code as img_type_code, and the crop
     * request must use it as its request code. The arrays must keep the same length and order as
     * PHOTOS.
     */
    static final int[] CODES = {1, 2, 3, 4, 5, 9, 11};
    /**
     * SharedPrefsHelper keys. Reading a key with an empty default and getting an empty string
     * means no URL is kept, which is how these tests tell that a photo is not uploaded.
     */
    static final String[] PREFS = {"IMG_IDCARD_FRONT", "IMG_IDCARD_BACK", "IMG_IDCARD_HAND", "IMG_DRIVING_LICENCE",
            "IMG_DRIVING_QUALIFICATION", "IMG_DRIVING_PERMIT_FIRST", "IMG_TRUCK_OPERATION_PERMIT"};
    /**
     * The tests expect each overlay to be GONE once the URL for its photo is stored.
     */
    static final int[] LOADING = {R.id.idcard_front_loading, R.id.idcard_back_loading, R.id.hand_idcard_loading,
            R.id.Driver_license_loading, R.id.qualification_certificate_loading, R.id.Driving_license_loading,
            R.id.operation_permit_loading};

    /**
     * The intent carries no extras, so the screen runs on whatever the signed-in driver and the
     * preferences give it.
     */
    static CarrierCertificationActivity openCertification() {
        return start(CarrierCertificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarrierCertificationActivity.class));
    }

    /** Taps the photo and confirms the sample picture; the crop screen is then asked for the photo. */
    static ShadowActivity.IntentForResult toCrop(CarrierCertificationActivity cert, int i) throws Exception {
        // The screen starts the tips screen for a result. started waits for it and fails if
        // another screen was started.
        cert.findViewById(PHOTOS[i]).performClick();
        ShadowActivity.IntentForResult tipsRequest = started(cert, PictureTipsActivity.class);
        // Checks the index-to-code mapping before going on, so a swapped entry in CODES fails here
        // rather than later at upload.
        assertEquals(CODES[i], tipsRequest.intent.getIntExtra("img_type_code", 0));
        PictureTipsActivity tips = start(PictureTipsActivity.class, tipsRequest.intent);
        // btn_yes confirms the sample. answer then passes the tips screen's result back, and the
        // test expects the activity to go on to the crop screen after that.
        tips.findViewById(R.id.btn_yes).performClick();
        answer(cert, tipsRequest, tips);

        ShadowActivity.IntentForResult cropRequest = started(cert, CropImageActivity.class);
        // The crop screen is asked under the photo's own code, so each photo's result arrives with
        // a distinct request code.
        assertEquals(CODES[i], cropRequest.requestCode);
        return cropRequest;
    }

    /** Takes the photo through the sample picture and the crop screen's gallery choice; the path the crop screen wrote. */
    static String takePhoto(CarrierCertificationActivity cert, int i, File picture) throws Exception {
        ShadowActivity.IntentForResult cropRequest = toCrop(cert, i);
        CropImageActivity crop = start(CropImageActivity.class, cropRequest.intent);
        // idleFor moves the main looper's clock ahead by 200 ms and runs anything posted in that
        // span. This makes the crop screen's choice dialog present before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Chooses the gallery option. The idle that follows runs the click, so the pick intent has
        // been started before it is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the gallery pick with a file URI for the given picture. The crop screen then
        // writes its own file, whose path it returns.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop screen finishes with result code 100, the same code the other tests pass when
        // they skip it and call receiveResult directly.
        assertEquals(100, shadowOf(crop).getResultCode());
        answer(cert, cropRequest, crop);
        // Read after answer, so the caller can compare the uploaded bytes with this very file.
        return shadowOf(crop).getResultIntent().getStringExtra("image_path");
    }

    @Test
    public void theSevenPhotosArePickedUploadedAndKeptThenTheFormFollows() throws Exception {
        signIn(newDriver());
        CarrierCertificationActivity cert = openCertification();
        assertEquals("资料认证", text(cert, R.id.tv_title));

        // Keeps each cropped file's path so the second loop can compare the upload byte for byte.
        String[] paths = new String[PHOTOS.length];
        // Photos are taken back to back without waiting, so earlier uploads may still be running
        // at the next tap. The second loop waits for each one.
        for (int i = 0; i < PHOTOS.length; i++) {
            paths[i] = takePhoto(cert, i, photo("photo" + i));
        }
        for (int i = 0; i < PHOTOS.length; i++) {
            String pref = PREFS[i];
            // pref is copied to a local because a lambda can only capture effectively final
            // variables, which the loop index i is not. The poll ends once the key holds a
            // non-empty URL.
            waitFor(() -> !"".equals(SharedPrefsHelper.get(cert, pref, "")));
            assertEquals(View.GONE, cert.findViewById(LOADING[i]).getVisibility());
            // Once the URL is stored, the photo must be tappable again.
            assertTrue(cert.findViewById(PHOTOS[i]).isClickable());
            // The stand-in keeps the very file the crop screen wrote and serves it back under the URL.
            String name = Uri.parse((String) SharedPrefsHelper.get(cert, pref, "")).getQueryParameter("name");
            // The server keeps images as Base64 text. Decoding it with android.util.Base64 DEFAULT
            // must give back exactly the bytes of the cropped file.
            assertArrayEquals(Files.readAllBytes(new File(paths[i]).toPath()),
                    Base64.decode(server().data.getJSONObject("images").getString(name), Base64.DEFAULT));
        }

        // With all seven URLs stored, next opens the vehicle form under request code 3333.
        cert.findViewById(R.id.btn_next).performClick();
        ShadowActivity.IntentForResult form = started(cert, VehicleInformationActivity.class);
        assertEquals(3333, form.requestCode);
        // A RESULT_OK answer from the form, even with null data, makes the certification screen
        // finish.
        shadowOf(cert).receiveResult(form.intent, Activity.RESULT_OK, null);
        assertTrue(cert.isFinishing());
    }

    @Test
    public void aFailedUploadIsTriedAgainAndGivenUpAfterTheThird() throws Exception {
        signIn(newDriver());
        CarrierCertificationActivity cert = openCertification();
        // Both files use fixed names in the cache dir. Deleting them first ensures neither exists
        // when the first upload is tried, whatever an earlier run left behind.
        File front = new File(cert.getCacheDir(), "front-later.jpg");
        File back = new File(cert.getCacheDir(), "back-never.jpg");
        front.delete();
        back.delete();

        // The front photo is unreadable on the first send (the stand-in refuses an empty picture), then
        // readable for the retry; the back one never becomes readable.
        shadowOf(cert).receiveResult(toCrop(cert, 0).intent, 100,
                new Intent().putExtra("result", true).putExtra("image_path", front.getPath()));
        // The front file is created only after its result has been delivered, so the first send
        // has nothing to read. The wait below can only end through a later attempt that finds the
        // file.
        Files.copy(photo("front").toPath(), front.toPath());
        waitFor(() -> !"".equals(SharedPrefsHelper.get(cert, "IMG_IDCARD_FRONT", "")));
        assertEquals(View.GONE, cert.findViewById(R.id.idcard_front_loading).getVisibility());

        // The back result also skips the crop screen, but names a file that is never created, so
        // every attempt fails.
        shadowOf(cert).receiveResult(toCrop(cert, 1).intent, 100,
                new Intent().putExtra("result", true).putExtra("image_path", back.getPath()));
        // Once the attempts end, the label under the back photo reads img_upload_fail.
        waitFor(() -> cert.getString(R.string.img_upload_fail).equals(text(cert, R.id.tv_idcard_back)));
        // The failed photo falls back to the authentication_caar image and stays tappable so it
        // can be taken again. No URL is stored for it.
        assertEquals(R.mipmap.authentication_caar, shadowOf(((ImageView) cert.findViewById(R.id.iv_idcard_back)).getDrawable()).getCreatedFromResId());
        assertTrue(cert.findViewById(R.id.iv_idcard_back).isClickable());
        assertEquals("", SharedPrefsHelper.get(cert, "IMG_IDCARD_BACK", ""));

        // With the front stored and the back missing, next does not open the form. It toasts
        // driver_idcard_back instead.
        cert.findViewById(R.id.btn_next).performClick();
        assertEquals(cert.getString(R.string.driver_idcard_back), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryFileThatIsNoPictureEndsAsAFailedUpload() throws Exception {
        signIn(newDriver());
        CarrierCertificationActivity cert = openCertification();
        File note = new File(cert.getCacheDir(), "note.jpg");
        // The file holds text rather than image data, under a .jpg name.
        Files.write(note.toPath(), "no picture".getBytes());
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // the decoder answers null, as a device's does

        // The file goes through the whole crop path. The upload then ends as failed and no URL is
        // stored for the front.
        takePhoto(cert, 0, note);
        waitFor(() -> cert.getString(R.string.img_upload_fail).equals(text(cert, R.id.tv_idcard_front)));
        assertEquals("", SharedPrefsHelper.get(cert, "IMG_IDCARD_FRONT", ""));
    }

    @Test
    public void aPhotoTappedWhenTheServersStateCouldNotBeHadOpensNothing() throws Exception {
        signIn(newDriver());
        // Both status prefs are set to 0, and offline() is called before the screen opens.
        // waitForReplies lets the screen's requests finish before the tap.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "idcard_status", "0");
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "truck_status", "0");
        offline();
        CarrierCertificationActivity cert = openCertification();
        waitForReplies();

        cert.findViewById(R.id.iv_idcard_front).performClick();
        // The tap starts no screen of any kind, neither the tips screen nor the full-screen view.
        assertNull(shadowOf(cert).getNextStartedActivity());
    }

    @Test
    public void theServersStateOfEachPhotoIsShownAndDecidesWhatATapDoes() throws Exception {
        JSONObject driver = newDriver();
        JSONObject record = new JSONObject();
        // Per-photo server states in RECORD_PHOTOS order. Only the first three are checked: -1
        // shows img_not_pass, 0 shows before_pass and 1 shows img_pass.
        int[] states = {-1, 0, 1, 1, 1, 0, 0};
        for (int i = 0; i < RECORD_PHOTOS.length; i++) {
            // Each field gets its own URL from uploaded(), so the image really exists on the
            // server, alongside a matching _status field.
            record.put(RECORD_PHOTOS[i], uploaded());
            record.put(RECORD_PHOTOS[i] + "_status", states[i]);
        }
        // The record is filed under the driver's id in cert_records before the screen opens, so it
        // is in place when the screen asks for it.
        server().data.getJSONObject("cert_records").put(driver.getString("id"), record);
        signIn(driver);
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "idcard_status", "-1");
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "truck_status", "0");
        CarrierCertificationActivity cert = openCertification();

        // Waiting for the back photo's URL to be copied into prefs shows that the record has been
        // applied.
        waitFor(() -> record.getString("idcard_back").equals(SharedPrefsHelper.get(cert, "IMG_IDCARD_BACK", "")));
        int[] prompts = {R.id.iv_idcard_front_Prompt, R.id.iv_idcard_back_Prompt, R.id.iv_hand_idcard_Prompt};
        int[] icons = {R.mipmap.img_not_pass, R.mipmap.before_pass, R.mipmap.img_pass};
        for (int i = 0; i < prompts.length; i++) {
            assertEquals(icons[i], shadowOf(((ImageView) cert.findViewById(prompts[i])).getDrawable()).getCreatedFromResId());
        }
        // The rejected front photo's URL is not kept, so that photo counts as missing.
        assertEquals("", SharedPrefsHelper.get(cert, "IMG_IDCARD_FRONT", ""));

        // A photo under review opens full screen; a rejected one is taken again.
        cert.findViewById(R.id.iv_idcard_back).performClick();
        // A photo in state 0 opens ShowImageActivity with the stored URL as its image extra,
        // rather than the tips screen.
        Intent show = shadowOf(cert).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(record.getString("idcard_back"), show.getStringExtra("image"));
        cert.findViewById(R.id.iv_idcard_front).performClick();
        // The rejected front photo goes back to the tips screen with code 1, like a photo never
        // taken.
        assertEquals(1, started(cert, PictureTipsActivity.class).intent.getIntExtra("img_type_code", 0));
        // The front photo's URL is missing, so next toasts driver_idcard_front.
        cert.findViewById(R.id.btn_next).performClick();
        assertEquals(cert.getString(R.string.driver_idcard_front), ShadowToast.getTextOfLatestToast());
    }
}
