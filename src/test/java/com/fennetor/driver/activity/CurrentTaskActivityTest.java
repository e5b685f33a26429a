/*
 * Runs the current-task screen for one order against the test server. Each test resets the orders,
 * marks this one as taken, and opens the screen with its orderId. The same depart button first
 * loads with the pickup code and then signs with the receipt code, and its text tells which step
 * is current. Codes are read from the server's order record, so the tests type exactly what the
 * server sent, or a value sure to differ when checking a refusal.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.AppTestSupport.waitForReplies;
import static com.fennetor.driver.DriverTestSupport.order;
import static com.fennetor.driver.DriverTestSupport.resetOrders;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.DriverTestSupport.driver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.driver.DriverTestSupport.taken;
import static com.fennetor.driver.DriverTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.driver.dialog.MapChooserDialog;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The driver's current task, as the main screen's banner opens it: loading and signing with the codes. */
@RunWith(RobolectricTestRunner.class)
public class CurrentTaskActivityTest extends AppTestSupport {
    private Application app;
    private CurrentTaskActivity screen;
    /**
     * One button serves both steps. Its text moves from the loading label to the signing label.
     */
    private Button depart;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resetting before each test keeps status changes from one test out of the next.
        resetOrders();
        signIn(driver());
    }

    /**
     * Waits until the details reply has been applied: the sender name is non-empty and the button
     * shows the expected step.
     */
    private void open(String orderId, String button) throws Exception {
        screen = start(CurrentTaskActivity.class, new Intent(app, CurrentTaskActivity.class).putExtra("orderId", orderId));
        depart = (Button) screen.findViewById(R.id.btn_depart);
        // Reads through the decor view, so text checks reach views anywhere in the window.
        View window = screen.getWindow().getDecorView();
        waitFor(() -> !text(window, R.id.tv_sender_name).isEmpty() && button.equals(depart.getText().toString()));
    }

    private void type(int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** A photo as the crop screen leaves it: a JPEG file. */
    private static String photo() throws Exception {
        // A real file is needed because the screen takes this path for an upload. An 8 by 8 bitmap
        // keeps it small.
        File file = File.createTempFile("exception", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static void toasted(String text) throws Exception {
        // Polls because most toasts follow a server reply rather than the click itself.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadsAndSignsWithTheCodesTheServerSent() throws Exception {
        // The order is taken with status 0, so the screen opens at the loading step.
        taken("1701010001", "0");
        open("1701010001", "确认装车");
        View window = screen.getWindow().getDecorView();
        assertEquals("订单号:1701010001", text(window, R.id.tv_title));
        assertEquals("北京市朝阳区建国路88号", text(window, R.id.tv_receiver_area));
        assertEquals(screen.getString(R.string.task_getpick_promt), text(window, R.id.tv_code_promt));
        screen.findViewById(R.id.btn_navigation).performClick();
        // Navigation offers a MapChooserDialog. It is dismissed before the test goes on.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapChooserDialog);
        ShadowDialog.getLatestDialog().dismiss();

        Button pickupCode = (Button) screen.findViewById(R.id.btn_receive_code);
        pickupCode.performClick();
        toasted("提货码已发送，请注意查收");
        // Asking for a code starts a countdown, which shows 60s right after the toast.
        assertEquals("60s", pickupCode.getText().toString());
        type(R.id.etv_receive_code, order("1701010001").getString("pickup_captcha"));
        depart.performClick();
        // After loading, the status is 3, the sign section shows and the pickup field is locked.
        waitFor(() -> "确认签收".equals(depart.getText().toString()));
        assertEquals("3", order("1701010001").getString("logistics_status"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_sign).getVisibility());
        assertFalse(screen.findViewById(R.id.etv_receive_code).isEnabled());

        screen.findViewById(R.id.btn_sign_code).performClick();
        toasted("收货码已发送，请注意查收");
        type(R.id.etv_sign_code, order("1701010001").getString("sign_captcha"));
        depart.performClick();
        toasted("签收成功");
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Signing moves the order to status 5 with settlement_status 0 and a signed time, and
        // leads back to MainActivity.
        assertEquals("5", order("1701010001").getString("logistics_status"));
        assertEquals("0", order("1701010001").getString("settlement_status"));
        assertNotNull(order("1701010001").getString("signed_time"));
    }

    @Test
    public void theNavigationAndCallButtonsWaitForTheOrder() throws Exception {
        taken("1701010001", "0");
        // Built by hand instead of through open, so the taps happen before the details reply is
        // handled.
        screen = Robolectric.buildActivity(CurrentTaskActivity.class, new Intent(app, CurrentTaskActivity.class).putExtra("orderId", "1701010001")).setup().get();
        screen.onWindowFocusChanged(true); // the details are asked for; their answer is not handled yet
        screen.findViewById(R.id.btn_navigation).performClick();
        screen.findViewById(R.id.iv_call_send).performClick();
        // Neither tap starts a screen while the order's details are still missing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        waitForReplies(); // the details come back to this screen, not the next test's
    }

    @Test
    public void refusesAMissingOrWrongCodeAndTakesTheRightOne() throws Exception {
        taken("1701010001", "0");
        // Even with this flag, loading below succeeds with no photo taken.
        SharedPrefsHelper.put(app, "entrucking_img_flag", 1); // the config asks for loading photos
        open("1701010001", "确认装车");
        depart.performClick();
        // With the field empty, the toast is there at once, with no wait.
        assertEquals("请填写提货码", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_receive_code).performClick();
        toasted("提货码已发送，请注意查收");
        String code = order("1701010001").getString("pickup_captcha");
        // Picks a six-digit value sure to differ from the real code: 111111 when the code is
        // 000000, otherwise 000000.
        type(R.id.etv_receive_code, code.equals("000000") ? "111111" : "000000");
        depart.performClick();
        toasted("提货码错误");
        // A wrong code leaves the order at status 0.
        assertEquals("0", order("1701010001").getString("logistics_status"));

        type(R.id.etv_receive_code, code);
        depart.performClick();
        toasted("装车成功");
        waitFor(() -> "确认签收".equals(depart.getText().toString()));

        depart.performClick();
        assertEquals("请填写收货码", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_sign_code).performClick();
        toasted("收货码已发送，请注意查收");
        code = order("1701010001").getString("sign_captcha");
        type(R.id.etv_sign_code, code.equals("000000") ? "111111" : "000000");
        depart.performClick();
        toasted("收货码错误");
        // A wrong receipt code leaves the order at status 3.
        assertEquals("3", order("1701010001").getString("logistics_status"));
    }

    @Test
    public void signsAbnormallyWithTheExplanation() throws Exception {
        // Taken with status 3, so the screen opens at the signing step.
        taken("1701010001", "3");
        open("1701010001", "确认签收");
        assertEquals("246810", ((EditText) screen.findViewById(R.id.etv_receive_code)).getText().toString());
        // The toggle shows the exception section with its message field and photo slots.
        screen.findViewById(R.id.mTogBtn_address).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_exception).getVisibility());
        type(R.id.etv_exception_message, "两箱外包装破损");
        screen.findViewById(R.id.iv_exception_img1).performClick();
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // Answers the crop request the way the crop screen does, with result code 100, result true
        // and a real JPEG path.
        shadowOf(screen).receiveResult(crop, 100, new Intent().putExtra("result", true).putExtra("image_path", photo()));
        waitFor(() -> !screen.imagePopup.isShowing()); // uploaded
        screen.findViewById(R.id.btn_sign_code).performClick();
        toasted("收货码已发送，请注意查收");
        type(R.id.etv_sign_code, order("1701010001").getString("sign_captcha"));
        depart.performClick();

        toasted("签收成功");
        // An abnormal signing ends with status -1 and keeps the typed remark and one photo URL on
        // the test server.
        assertEquals("-1", order("1701010001").getString("logistics_status"));
        assertEquals("两箱外包装破损", order("1701010001").getString("signed_remark"));
        assertEquals(1, order("1701010001").getJSONArray("signed_exception_imgs").size());
        assertTrue(order("1701010001").getJSONArray("signed_exception_imgs").getString(0).startsWith(server().url()));
    }
}
