/*
 * Drives the profile screens under Robolectric against the test server from AppTestSupport: each
 * test signs in a fresh user with known profile fields, opens UserDataActivity and waits until the
 * loaded nickname shows. The tests then click rows, hand the started activity's result back by
 * hand with receiveResult, and check that the change reached the screen, the shared preferences
 * and the server's copy of the user. The avatar tests run CropImageActivity between the profile
 * and a simulated gallery, with a small JPEG in the cache directory as the picked file. openPicker
 * and pick split that flow so the failure cases can change files in between.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.dragUp;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.utils.DialogUtils;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Viewing and editing the profile (UserDataActivity, UserDataEditActivity, the pickers, the avatar). */
@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest extends AppTestSupport {
    private Application app;
    /**
     * The server's record of the signed-in user; the tests watch it change after a save, so it is
     * the object the server itself keeps.
     */
    private JSONObject user;
    /**
     * Reassigned by changesTheSexOfAUserWithNoAvatar, so text reads whichever profile screen was
     * built last.
     */
    private UserDataActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The number is 1391234 followed by 1000 plus the count of stored users, e.g. 13912341003
        // when three users exist.
        user = AccountTests.newUser("1391234" + (1000 + server().data.getJSONArray("users").size()));
        // The tests compare the screen against these values; "male" is expected to show as 男.
        user.put("nick_name", "李师傅");
        user.put("sex", "male");
        user.put("address", "朝阳区建国路88号");
        user.put("area", "北京 北京市 朝阳区");
        user.put("sign", "安全驾驶");
        AppTestSupport.signIn(user);
        // The focus change is sent after setup as on a device once the window appears; the profile
        // loads asynchronously, so the next line waits for it.
        activity = Robolectric.buildActivity(UserDataActivity.class).setup().windowFocusChanged(true).get();
        // The nickname appearing marks the end of the load; the tests read the other fields only
        // after it.
        waitFor(() -> "李师傅".equals(text(R.id.userDataActivity_txt_name)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheProfileAndChangesTheNickname() throws Exception {
        // The stored code "male" shows as 男, so the screen maps sex codes to labels.
        assertEquals("男", text(R.id.userDataActivity_txt_sex));
        assertEquals(user.getString("mobile"), text(R.id.userDataActivity_txt_tel));
        assertEquals("北京 北京市 朝阳区", text(R.id.userDataActivity_txt_area));
        assertEquals("安全驾驶", text(R.id.userDataActivity_txt_sign));

        activity.findViewById(R.id.userDataActivity_linear_name).performClick();
        // The row starts the editor; this same intent is handed back with receiveResult below so
        // the profile can match the answer to its request.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        UserDataEditActivity editActivity = Robolectric.buildActivity(UserDataEditActivity.class, edit).setup().get();
        assertEquals("昵称", ((TextView) editActivity.findViewById(R.id.tv_title)).getText().toString());
        EditText field = editActivity.findViewById(R.id.user_edit);
        assertEquals("李师傅", field.getText().toString());
        field.setText("王师傅");
        // Saving finishes the editor; Robolectric does not pass its result on, so the next step
        // delivers the code and intent by hand.
        editActivity.findViewById(R.id.tv_edit).performClick();
        assertTrue(editActivity.isFinishing());

        shadowOf(activity).receiveResult(edit, shadowOf(editActivity).getResultCode(), shadowOf(editActivity).getResultIntent());
        // Waits on both the server's copy and the label, because the save is asynchronous.
        waitFor(() -> "王师傅".equals(user.getString("nick_name")) && "王师傅".equals(text(R.id.userDataActivity_txt_name)));
        // The new nickname is also cached in shared preferences under nick_name.
        assertEquals("王师傅", SharedPrefsHelper.get(app, "nick_name", ""));
    }

    @Test
    public void picksTheSexAndTheAreaOnTheWheels() throws Exception {
        activity.findViewById(R.id.userDataActivity_linear_sex).performClick();
        assertTrue(DialogUtils.popupWindow.isShowing());
        View picker = DialogUtils.popupWindow.getContentView();
        // The sex row uses the shared wheel picker with only the first wheel; the city wheel is
        // hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.wl_city).getVisibility());
        // One step up moves the wheel from 男 to 女, as the asserts below show.
        dragUp(picker.findViewById(R.id.wl_province), 1);
        picker.findViewById(R.id.tv_bill_dateOk).performClick();
        assertFalse(DialogUtils.popupWindow.isShowing());
        // The label changes at once, but the save is asynchronous, hence the wait on preferences
        // before reading the server's copy.
        assertEquals("女", text(R.id.userDataActivity_txt_sex));
        waitFor(() -> "female".equals(SharedPrefsHelper.get(app, "sex", "")));
        assertEquals("female", user.getString("sex"));

        activity.findViewById(R.id.userDataActivity_linear_area).performClick();
        picker = DialogUtils.popupWindow.getContentView();
        // Two steps on the province wheel and one on the city wheel give 广东 深圳市 南山区; the third
        // part is left where the picker put it.
        dragUp(picker.findViewById(R.id.wl_province), 2);
        dragUp(picker.findViewById(R.id.wl_city), 1);
        picker.findViewById(R.id.tv_bill_dateOk).performClick();
        assertEquals("广东 深圳市 南山区", text(R.id.userDataActivity_txt_area));
        // userInfo is the profile's copy of the server's answer; waiting on it makes sure the save
        // came back before the server's user is read.
        waitFor(() -> "广东 深圳市 南山区".equals(activity.userInfo.getData().getArea()));
        assertEquals("广东 深圳市 南山区", user.getString("area"));
    }

    @Test
    public void uploadsAPickedPictureAsTheAvatar() throws Exception {
        // Set up here because this test reaches code that shows images through ImageLoader, which
        // needs a configuration first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        activity.findViewById(R.id.userDataActivity_linear_icon).performClick();
        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        // The icon row starts CropImageActivity, which shows a dialog on create to choose where
        // the picture comes from.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        // Idling the main looper runs the work the click posted, so the gallery intent has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(app.getCacheDir(), "truck.jpg");
        // A 40 by 30 all-black JPEG written with ImageIO, which runs on the test JVM.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        // The crop screen answers with code 100 rather than RESULT_OK, and the profile expects
        // that code.
        assertEquals(100, shadowOf(crop).getResultCode());

        // Handing the crop answer to the profile starts the upload; the avatar URL is saved only
        // after the server stores the image.
        shadowOf(activity).receiveResult(cropIntent, 100, result);
        // The server names stored images in URLs of the form url()/commons/image?name=..., and
        // that name is the key in its images map.
        waitFor(() -> ((String) SharedPrefsHelper.get(app, "avatar", "")).startsWith(server().url() + "/commons/image?name="));
        assertEquals(SharedPrefsHelper.get(app, "avatar", ""), user.getString("avatar"));
        String name = Uri.parse(user.getString("avatar")).getQueryParameter("name");
        // The Base64 bytes the server stored must equal the file the crop screen wrote at
        // image_path, so the upload sends that file unchanged.
        assertArrayEquals(Files.readAllBytes(new File(result.getStringExtra("image_path")).toPath()),
                Base64.decode(server().data.getJSONObject("images").getString(name), Base64.DEFAULT));
    }

    @Test
    public void changesTheSexOfAUserWithNoAvatar() throws Exception {
        user.put("avatar", null); // the server keeps no avatar for the account and sends none
        // A new profile screen is built after the change so it loads the user without an avatar.
        activity = Robolectric.buildActivity(UserDataActivity.class).setup().windowFocusChanged(true).get();
        // userInfo becoming non-null marks the end of this screen's load.
        waitFor(() -> activity.userInfo != null);
        activity.findViewById(R.id.userDataActivity_linear_sex).performClick();
        // Confirming without a drag keeps the wheel on 男, so the save must send male even though
        // the user has no avatar.
        DialogUtils.popupWindow.getContentView().findViewById(R.id.tv_bill_dateOk).performClick();
        waitFor(() -> "male".equals(SharedPrefsHelper.get(app, "sex", "")));
    }

    /** Opens the avatar picker from the profile and chooses "select photo" in its dialog. */
    private CropImageActivity openPicker() {
        activity.findViewById(R.id.userDataActivity_linear_icon).performClick();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        // Runs the click's posted work so the gallery intent exists before pick reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /** The picker's answer once the gallery hands it the file. */
    private Intent pick(CropImageActivity crop, File picture) {
        // The answer goes to the intent the crop screen started last, which must be the gallery
        // intent from openPicker.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Code 100 comes back on failure too; success or failure is in the boolean extra result.
        assertEquals(100, shadowOf(crop).getResultCode());
        return shadowOf(crop).getResultIntent();
    }

    @Test
    public void aPickedFileThatIsNoPictureGivesNoAvatar() throws Exception {
        File notes = new File(app.getCacheDir(), "notes.jpg");
        Files.write(notes.toPath(), "not a picture".getBytes());
        // Robolectric by default turns any bytes into a bitmap, so the failure path needs this
        // off.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, the decoder gives no bitmap for it
        // The default of true means a missing extra fails the test instead of passing it.
        assertFalse(pick(openPicker(), notes).getBooleanExtra("result", true));
    }

    @Test
    public void aPictureThatCannotBeWrittenGivesNoAvatar() throws Exception {
        File picture = new File(app.getCacheDir(), "truck.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        CropImageActivity crop = openPicker();
        // listFiles below would give null and throw if the folder did not exist, so opening the
        // picker must have made it.
        File folder = new File(crop.rootPath, "image"); // gone by the time the picture comes back
        // File.delete cannot remove a folder that still holds files, so they go first.
        for (File f : folder.listFiles()) f.delete();
        folder.delete();
        assertFalse(pick(crop, picture).getBooleanExtra("result", true));
    }
}
