/*
 * Robolectric tests that hand push payloads to the app through PushManager.sendPayload and then
 * run the main looper, so the handling finishes before any assertion. openMain builds MainActivity
 * and reports it as the top activity of the only running task. For a signed-in driver, an "order"
 * message shows the 您有新的任务 dialog and the unread hint, and the dialog's button opens the new-task
 * list and closes the dialog. A signed-out driver gets no dialog. "auth" messages only update
 * cached statuses in SharedPrefsHelper.
 */
package com.fennetor.driver.receiver;

import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.AppTestSupport.waitForReplies;
import static com.fennetor.driver.DriverTestSupport.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.fennetor.driver.DriverTestSupport;
import com.fennetor.AppTestSupport;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fennetor.driver.R;
import com.fennetor.driver.activity.MainActivity;
import com.fennetor.driver.activity.NewTaskListActivity;
import com.fennetor.utils.SharedPrefsHelper;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Push messages, delivered as the push service delivers them, on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiMessagesReceiverTest extends AppTestSupport {
    /**
     * The main screen built by openMain.
     */
    private MainActivity main;

    @Before
    public void noCoachMarks() throws Exception {
        // Runs before each test. The "isFirst" pref keeps the first-run guide off the main screen.
        DriverTestSupport.freshEventBus();
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "isFirst", "1");
    }

    /** Opens the main screen, the one on top of the task. */
    private void openMain() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The shadowed ActivityManager reports one task whose top activity is main, so the main
        // screen counts as the screen in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private static void push(String json) throws Exception {
        // The JSON goes in as UTF-8 bytes. Idling runs whatever the handling posted to the main
        // looper.
        PushManager.sendPayload(RuntimeEnvironment.getApplication(), json.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOrderMessageShowsTheNewTaskDialogWhichOpensTheNewTasks() throws Exception {
        AppTestSupport.signIn(DriverTestSupport.newDriver());
        openMain();
        waitForReplies(); // the main screen's own unread check has come back
        push("{\"type\":\"order\",\"detailTag\":\"driverConfirm\",\"data\":\"1701010001\"}");

        Dialog dialog = showing("您有新的任务");
        // The unread hint on the main screen shows as well as the dialog.
        waitFor(() -> main.findViewById(R.id.tv_message_hint).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.btn_I_know).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewTaskListActivity.class.getName(), next.getComponent().getClassName());
        // After its button is pressed, the dialog is no longer showing.
        assertNull(showing("您有新的任务"));
    }

    @Test
    public void aSignedOutDriverGetsNoDialog() throws Exception {
        // No signIn here, so the push arrives while the driver is signed out.
        openMain();
        push("{\"type\":\"order\",\"detailTag\":\"driverConfirm\",\"data\":\"1701010001\"}");
        assertNull(showing("您有新的任务"));
    }

    @Test
    public void anAuthMessageUpdatesTheCachedStatusWithoutADialog() throws Exception {
        AppTestSupport.signIn(DriverTestSupport.newDriver());
        openMain();
        // The main screen's own status request has come back.
        waitFor(() -> "0".equals(SharedPrefsHelper.get(main, "all_status", "")));
        // Each auth message stores its data under detailTag plus "_status": truck gives "1" in
        // truck_status, and idcard gives "-1" in idcard_status.
        push("{\"type\":\"auth\",\"detailTag\":\"truck\",\"data\":\"1\"}");
        push("{\"type\":\"auth\",\"detailTag\":\"idcard\",\"data\":\"-1\"}");

        assertEquals("1", SharedPrefsHelper.get(main, "truck_status", ""));
        assertEquals("-1", SharedPrefsHelper.get(main, "idcard_status", ""));
        assertNull(showing("您有新的任务"));
    }
}
