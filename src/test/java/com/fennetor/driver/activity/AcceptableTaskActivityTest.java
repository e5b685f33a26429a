/*
 * Robolectric tests of the order details screen against the StubServer. Each test resets the seed
 * orders, signs the seed driver in and sets its position. The screen is then reached either by
 * tapping a row of the new task list or by starting it directly with its extras. Assertions check
 * the shown fields, the toasts, the next screen, and the order as the server now stores it.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.DriverTestSupport.driver;
import static com.fennetor.driver.DriverTestSupport.order;
import static com.fennetor.driver.DriverTestSupport.resetOrders;
import static com.fennetor.driver.DriverTestSupport.row;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.driver.DriverTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An order's details, opened from the new task list, where it is accepted or refused. */
@RunWith(RobolectricTestRunner.class)
public class AcceptableTaskActivityTest extends AppTestSupport {
    /**
     * Runs before each test, so orders accepted or refused by earlier tests change neither the
     * list nor its order.
     */
    @Before
    public void setUp() throws Exception {
        resetOrders();
        signIn(driver());
        // where "接单" reported the driver to be: the orders come nearest first
        driver().put("lat", "31.2304");
        driver().put("lng", "121.4737");
    }

    /** Taps the order's row in the new task list and opens what that starts. */
    private static AcceptableTaskActivity openFromTheList(String orderId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewTaskListActivity tasks = start(NewTaskListActivity.class, new Intent(app, NewTaskListActivity.class));
        ListView list = (ListView) tasks.findViewById(R.id.lv_task_list);
        // Waits until the list reply has filled the adapter with its expected five rows.
        waitFor(() -> list.getAdapter().getCount() == 5);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks every row whose order id matches; row() builds each row afresh, so positions
            // count headers.
            if (orderId.equals(text(row(list, i), R.id.tv_order_id))) list.performItemClick(row(list, i), i, i);
        }
        // Robolectric records the started intent without launching it, so the details screen is
        // built from that intent by hand.
        AcceptableTaskActivity details = start(AcceptableTaskActivity.class, nextStarted(tasks));
        // The sender name is filled only once the details reply is handled, so a non-empty name
        // shows that the screen has loaded.
        waitFor(() -> !text(details.getWindow().getDecorView(), R.id.tv_sender_name).isEmpty());
        return details;
    }

    @Test
    public void acceptsTheOrderOnceTheAgreementIsTicked() throws Exception {
        AcceptableTaskActivity screen = openFromTheList("1701010001");
        View window = screen.getWindow().getDecorView();
        assertEquals("订单号:1701010001", text(window, R.id.tv_title));
        assertEquals("北京", text(window, R.id.tv_end_city));
        assertEquals("日用百货", text(window, R.id.tv_name));
        assertEquals("王经理", text(window, R.id.tv_sender_name));
        assertFalse(screen.findViewById(R.id.btn_refuse_task).isEnabled()); // an order up for grabs cannot be refused

        screen.findViewById(R.id.btn_accept_task).performClick();
        // Without the agreement ticked, the first click only shows this toast and leaves the
        // screen open.
        assertEquals("需同意货通平台服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.checkbox_read)).setChecked(true);
        screen.findViewById(R.id.btn_accept_task).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The server's stored order now carries the seed driver's id "1".
        assertEquals("1", order("1701010001").getString("driver_id"));
    }

    @Test
    public void theCallButtonsWaitForTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceptableTaskActivity.class).putExtra("orderId", "1701010001");
        // Built with isStatus 1 and without start()'s focus step, so the test decides when the
        // details are requested.
        AcceptableTaskActivity screen = Robolectric.buildActivity(AcceptableTaskActivity.class, intent.putExtra("isStatus", 1)).setup().get();
        screen.onWindowFocusChanged(true); // the details are asked for; their answer is not handled yet
        screen.findViewById(R.id.iv_rec_send).performClick();
        // A tap on iv_rec_send before the reply is handled starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        waitFor(() -> !text(screen.getWindow().getDecorView(), R.id.tv_sender_name).isEmpty());
        screen.findViewById(R.id.iv_call_send).performClick();
        // After the reply, iv_call_send starts a tel: intent with the sender's mobile as stored on
        // the server.
        assertEquals("tel:" + order("1701010001").getString("sender_mobile"), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void refusesTheOrderAndTellsTheListToReload() throws Exception {
        AcceptableTaskActivity screen = openFromTheList("1701010003");
        screen.findViewById(R.id.btn_refuse_task).performClick();

        // Refusing sends a request, so the screen finishes only once its reply is handled.
        waitFor(screen::isFinishing);
        assertEquals("已拒绝此订单", ShadowToast.getTextOfLatestToast());
        // The RESULT_OK result is what the list reloads on, and the server records the refusal
        // under the driver's id.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(order("1701010003").getJSONArray("refused_by").contains("1"));
    }
}
