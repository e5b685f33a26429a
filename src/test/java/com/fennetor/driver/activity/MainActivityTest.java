/*
 * Exercises the main screen's own behaviour against the fake server, each test opening a fresh
 * MainActivity through a full lifecycle. Before every test the event bus is replaced, the SD card
 * is mounted and the coach-mark flag is set, so only the coach-mark test sees the guide. Update
 * tests publish a version into the server's shared app_versions list and always remove it in
 * finally, because a leftover version would show an update dialog in every later test. Started
 * screens are read with getNextStartedActivity, which consumes each intent, so assertOpened checks
 * starts in the order they happened.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.AppTestSupport.waitForReplies;
import static com.fennetor.driver.DriverTestSupport.newDriver;
import static com.fennetor.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.DriverTestSupport;
import com.fennetor.driver.R;
import com.fennetor.driver.api.AppConstants;
import com.fennetor.driver.dialog.UpdateDialog;
import com.fennetor.driver.view.GuideView;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.common.activity.LoginActivity;
import com.fennetor.utils.common.activity.MessageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

/** The main screen's own jobs: tabs, top bar, coach marks, leaving, update check, index ad, unread dot, auth status. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
    @BeforeClass
    public static void sdCardInFromTheStart() {
        // A device with its SD card in, from the app's start on (the download folder lies there).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Before
    public void sdCardIn() throws Exception {
        // A fresh bus per test keeps activities from earlier tests from receiving this test's
        // events.
        DriverTestSupport.freshEventBus();
        // Set again before every test so each one starts with the card mounted, whatever an
        // earlier test changed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The coach marks have been seen, unless a test says otherwise.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "isFirst", "1");
    }

    static MainActivity openMain() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs the lifecycle up to a resumed, visible screen, so fragments and views exist
        // when the test reads them.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    static void assertOpened(Class<?> screen, MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A missing start compares null with the expected name, so the test fails with a message
        // instead of a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /** The shown dialog holding the view id, or null. */
    static Dialog shownDialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list can still hold dialogs already dismissed, hence the isShowing
            // check.
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** A published version newer than the app's. */
    static JSONObject publish(String version, boolean force, byte[] apk) throws Exception {
        JSONObject v = new JSONObject();
        v.put("version", version);
        v.put("info", "修复了一些问题");
        v.put("force", force);
        // A null apk is published as an empty string, which the app treats as having no package to
        // download.
        v.put("apk", apk == null ? "" : Base64.getEncoder().encodeToString(apk));
        // Callers must remove the returned object from app_versions when done; it is also returned
        // so a test can change it mid-flow.
        server().data.getJSONArray("app_versions").add(v);
        return v;
    }

    @Test
    public void tabsSwitchTheListsAndTheTopBarOpensTheDriversScreens() throws Exception {
        signIn(newDriver());
        MainActivity main = openMain();
        View list = main.getSupportFragmentManager().findFragmentById(R.id.fragment_CheckList).getView();
        View orders = main.getSupportFragmentManager().findFragmentById(R.id.fragment_Order).getView();
        // The checklist fragment is visible at start and the order fragment hidden.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, orders.getVisibility());

        main.findViewById(R.id.rb_order).performClick();
        // Idling runs the work the tab click posted before the visibilities are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, orders.getVisibility());
        // The top bar hides on the order tab and shows again on the list tab.
        assertEquals(View.GONE, main.findViewById(R.id.rlay_app_title).getVisibility());
        main.findViewById(R.id.rb_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlay_app_title).getVisibility());

        main.findViewById(R.id.iv_user).performClick();
        assertOpened(PersonalCenterActivity.class, main);
        main.findViewById(R.id.iv_message).performClick();
        assertOpened(MessageActivity.class, main);
        // Opening the messages screen also hides the unread dot.
        assertEquals(View.GONE, main.findViewById(R.id.tv_message_hint).getVisibility());
    }

    @Test
    public void theOrderTabAsksASignedOutDriverToSignIn() throws Exception {
        // No sign-in here, so the order tab sends the driver to sign in and leaves the list tab
        // checked with orders hidden.
        MainActivity main = openMain();
        main.findViewById(R.id.rb_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertOpened(LoginActivity.class, main);
        assertEquals(R.id.rb_list, ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
        assertEquals(View.GONE, main.getSupportFragmentManager().findFragmentById(R.id.fragment_Order).getView().getVisibility());
        // A signed-out driver gets no ad.
        waitForReplies();
        assertNull(shownDialogWith(R.id.iv_ad));
    }

    @Test
    public void theFirstRunCoachMarksStepThroughFourTargets() {
        // Removing the flag makes the screen show its coach marks on open.
        SharedPrefsHelper.remove(RuntimeEnvironment.getApplication(), "isFirst");
        MainActivity main = openMain();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int step = 0; step < 4; step++) {
            // Each guide is added as the last child of the decor view, and a tap moves it to the
            // next target.
            View guide = decor.getChildAt(decor.getChildCount() - 1);
            assertTrue("step " + step, guide instanceof GuideView);
            guide.performClick();
        }
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof GuideView);
        // After the fourth tap no guide is left and the flag is saved as "1".
        assertEquals("1", SharedPrefsHelper.get(main, "isFirst", ""));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = openMain();
        // The first back press only warns with a toast; the screen keeps running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Two seconds of looper time are run after the second press, after which the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aForcedUpdateDownloadsThePackageAndClosesTheApp() throws Exception {
        // The bytes are plain text, not an installable package, so the download must succeed but
        // nothing goes to the installer.
        byte[] apk = "a package that is not this app's".getBytes(StandardCharsets.UTF_8);
        JSONObject version = publish("9.0", true, apk);
        File file = new File(AppConstants.downloadDir, "yunbei_driver_release.apk");
        try {
            MainActivity main = openMain();
            // The version check runs after the screen opens, so the test waits for the update
            // dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("修复了一些问题", ((TextView) update.findViewById(R.id.dialog_remind_content_tv)).getText().toString());
            // A forced update offers no cancel button.
            assertEquals(View.GONE, update.findViewById(R.id.dialog_cancel_btn).getVisibility());

            update.findViewById(R.id.dialog_remind_commit_btn).performClick();
            waitFor(main::isFinishing);
            assertEquals("下载进度:100%", ((TextView) update.findViewById(R.id.current_progress)).getText().toString());
            // The downloaded file must hold exactly the served bytes, and progress must read 100%.
            assertEquals(new String(apk, StandardCharsets.UTF_8), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // Not this app's package: nothing is handed to the installer.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server().data.getJSONArray("app_versions").remove(version);
            // Deleting the file keeps a later test from finding an old download.
            file.delete();
        }
    }

    @Test
    public void aForcedUpdateWhoseDownloadFailsSaysSoBeforeClosingTheApp() throws Exception {
        JSONObject version = publish("9.2", true, "a package".getBytes(StandardCharsets.UTF_8));
        try {
            MainActivity main = openMain();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            // The package is withdrawn before the download.
            version.put("apk", "");
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_commit_btn).performClick();
            waitFor(main::isFinishing);
            assertEquals("安装包下载失败，请检查您的网络状态或稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            server().data.getJSONArray("app_versions").remove(version);
        }
    }

    @Test
    public void anUpdateThatIsNotForcedCanBePutOff() throws Exception {
        // Not forced and with no package: the dialog keeps its cancel button and a toast points to
        // the app stores.
        JSONObject version = publish("9.1", false, null);
        try {
            MainActivity main = openMain();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            // No package here: the app sends the driver to the stores.
            assertEquals("请到各大应用市场下载最新版本！", ShadowToast.getTextOfLatestToast());
            update.findViewById(R.id.dialog_cancel_btn).performClick();
            // Cancelling closes only the dialog; the app stays open.
            assertFalse(update.isShowing());
            assertFalse(main.isFinishing());
        } finally {
            server().data.getJSONArray("app_versions").remove(version);
        }
    }

    @Test
    public void withNoUpdateASignedInDriverGetsTheIndexAd() throws Exception {
        signIn(newDriver());
        MainActivity main = openMain();
        waitFor(() -> {
            // The ad dialog shows after a delay, so each poll runs half a second of main-looper
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shownDialogWith(R.id.iv_ad) != null;
        });
        shownDialogWith(R.id.iv_ad).findViewById(R.id.iv_ad).performClick();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The ad opens the web page with attr "3" and the server's activity page URL, and the ad
        // dialog closes.
        assertEquals("3", page.getStringExtra("attr"));
        assertEquals(server().url() + "/app/activity", page.getStringExtra("url"));
        assertNull(shownDialogWith(R.id.iv_ad));
    }

    @Test
    public void unreadMessagesShowTheDotAndTheCertificationStatusIsKept() throws Exception {
        JSONObject user = newDriver();
        JSONObject message = new JSONObject();
        // Prefixing "9" to the driver's id gives a message id tied to this driver.
        message.put("id", "9" + user.getString("id"));
        message.put("user_id", user.getString("id"));
        message.put("msg_type", 0);
        message.put("content", "您有一条新消息");
        // create_time is stored in seconds.
        message.put("create_time", System.currentTimeMillis() / 1000);
        message.put("status", 0);
        // The unread message goes into the shared server list and is removed in finally.
        server().data.getJSONArray("messages").add(message);
        try {
            signIn(user);
            MainActivity main = openMain();
            // A new driver has sent no certification yet.
            waitFor(() -> main.findViewById(R.id.tv_message_hint).getVisibility() == View.VISIBLE
                    && "0".equals(SharedPrefsHelper.get(main, "all_status", "")));
            // Both the id card and truck statuses are stored as "-2" for this driver.
            assertEquals("-2", SharedPrefsHelper.get(main, "idcard_status", ""));
            assertEquals("-2", SharedPrefsHelper.get(main, "truck_status", ""));
        } finally {
            server().data.getJSONArray("messages").remove(message);
        }
    }
}
