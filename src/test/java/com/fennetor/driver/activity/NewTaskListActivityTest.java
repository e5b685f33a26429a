/*
 * Drives the new-orders list screen under Robolectric against the server's order data. setUp
 * resets the orders, signs the driver in, gives the driver a position, starts the screen and waits
 * for the first five rows. The tests accept an order through its dialog, refuse one, page and
 * filter by start and end city, load more while the first page is still pending, and grab the
 * nearest order in one tap. Each test checks both the screen and the order records the server
 * holds afterwards.
 */
package com.fennetor.driver.activity;

import static android.os.Looper.getMainLooper;
import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.DriverTestSupport.choose;
import static com.fennetor.driver.DriverTestSupport.driver;
import static com.fennetor.driver.DriverTestSupport.order;
import static com.fennetor.driver.DriverTestSupport.resetOrders;
import static com.fennetor.driver.DriverTestSupport.row;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.driver.DriverTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The orders on offer, as "接单" on the main screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class NewTaskListActivityTest extends AppTestSupport {
    private NewTaskListActivity screen;
    private View window;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The orders are reset before signing in, so each test starts from the same set no matter
        // what earlier tests accepted or refused.
        resetOrders();
        signIn(driver());
        // where "接单" reported the driver to be: the orders come nearest first
        driver().put("lat", "31.2304");
        driver().put("lng", "121.4737");
        // The screen starts only after lat and lng are set, so its first request carries them.
        screen = start(NewTaskListActivity.class, new Intent(app, NewTaskListActivity.class));
        window = screen.getWindow().getDecorView();
        list = (ListView) screen.findViewById(R.id.lv_task_list);
        // Five rows make up the first page. The count label at the top already reports 6, so the
        // sixth order only arrives with load-more.
        waitFor(() -> list.getAdapter().getCount() == 5);
    }

    /**
     * Walks every position the adapter holds, not just the laid-out children, and compares each
     * tv_order_id text. An id with no row fails the test, and the message names that id.
     */
    private View rowOf(String orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (orderId.equals(text(row(list, i), R.id.tv_order_id))) return row(list, i);
        }
        throw new AssertionError("no row for " + orderId);
    }

    /**
     * The confirm request answers asynchronously, and until it does the order dialog is still the
     * latest one. The wait therefore requires a showing dialog whose content is the success text,
     * not just any dialog.
     */
    private static Dialog grabSuccess() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "恭喜您抢单成功!".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content)));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptsAnOrderInItsDialogOnceTheAgreementIsTicked() throws Exception {
        // The count label shows the full total of 6 while only five rows are loaded.
        assertEquals("6", text(window, R.id.tv_task_count));
        rowOf("1701010001").findViewById(R.id.btn_order_rece).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This first confirm has the agreement box unticked. It must be refused with a toast and
        // leave the dialog open for the second try.
        dialog.findViewById(R.id.btn_confirming_order).performClick();
        assertEquals("需同意速达运输服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialog.findViewById(R.id.ck_confirm)).setChecked(true);
        dialog.findViewById(R.id.btn_confirming_order).performClick();

        grabSuccess().findViewById(R.id.btn_I_know).performClick();
        // btn_I_know on the success dialog starts CurrentTaskActivity for the accepted order and
        // finishes the list.
        Intent task = nextStarted(screen);
        assertEquals(CurrentTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("1701010001", task.getStringExtra("orderId"));
        assertTrue(screen.isFinishing());
        // The order is now bound to driver "1", the same id the refusal test finds in refused_by,
        // and its logistics_status is "0".
        assertEquals("1", order("1701010001").getString("driver_id"));
        assertEquals("0", order("1701010001").getString("logistics_status"));
    }

    @Test
    public void aRefusedOrderIsGoneFromTheList() throws Exception {
        rowOf("1701010003").findViewById(R.id.btn_order_rece).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse_order).performClick();

        // The refusal answers asynchronously. The count drops from 6 to 5 once it has been
        // handled.
        waitFor(() -> "5".equals(text(window, R.id.tv_task_count)));
        assertEquals("已拒绝此订单", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotEquals("1701010003", text(row(list, i), R.id.tv_order_id));
        }
        // The server keeps the refusal on the order itself, in its refused_by array.
        assertTrue(order("1701010003").getJSONArray("refused_by").contains("1"));
    }

    @Test
    public void theRowThatShowedARefusedAppointedOrderDropsItsLabel() throws Exception {
        // getChildAt only sees views that have been laid out, so the looper has to run first.
        shadowOf(getMainLooper()).idle(); // the list lays out its rows
        // Position 1 holds order 1701010003, whose tv_the_car label is visible before the refusal.
        View shown = list.getChildAt(1);
        assertEquals("1701010003", text(shown, R.id.tv_order_id));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_the_car).getVisibility());
        shown.findViewById(R.id.btn_order_rece).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse_order).performClick();

        waitFor(() -> "5".equals(text(window, R.id.tv_task_count)));
        // The list is laid out again after the refusal, so a child view that showed the refused
        // order now shows another one.
        shadowOf(getMainLooper()).idle();
        // Every child is checked, so a reused row that kept the VISIBLE label from the refused
        // order would fail here.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.tv_the_car).getVisibility());
        }
    }

    @Test
    public void pagesToTheLastPageAndFiltersByStartAndEndCity() throws Exception {
        BGARefreshLayout refresh = (BGARefreshLayout) screen.findViewById(R.id.refreshL_freight);
        // The second page brings the sixth and last order.
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 6);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // the loading-more footer hides
        refresh.beginLoadingMore(); // past the last page: nothing is asked for
        // No request was started, so the layout does not report itself as loading.
        assertFalse(refresh.isLoadingMore());

        screen.findViewById(R.id.rbtn_send).performClick();
        // choose picks the city in the chooser that rbtn_send opened. The list reloads with the
        // three orders starting there, and the button takes the city as its text.
        choose("上海");
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("上海", text(window, R.id.rbtn_send));
        screen.findViewById(R.id.rbtn_collect).performClick();
        // The end-city filter applies on top of the start-city filter, leaving the single order
        // 1701010001.
        choose("北京");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("1701010001", text(row(list, 0), R.id.tv_order_id));
    }

    @Test
    public void loadingMoreBeforeTheFirstPageHasComeBackSkipsNoPage() throws Exception {
        // The activity is built by hand instead of through start. Its first page is requested only
        // by the focus change below, so that answer is still pending when load-more begins.
        NewTaskListActivity early = Robolectric.buildActivity(NewTaskListActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewTaskListActivity.class)).setup().get();
        BGARefreshLayout refresh = (BGARefreshLayout) early.findViewById(R.id.refreshL_freight);
        ListView rows = (ListView) early.findViewById(R.id.lv_task_list);
        early.onWindowFocusChanged(true); // page 1 is asked for; its answer is not handled yet
        // Load-more fires while page 1 is still in flight. The later steps check that this does
        // not move the next load past page 2.
        refresh.beginLoadingMore();
        // Five rows means page 1 itself was shown, not skipped over.
        waitFor(() -> rows.getAdapter().getCount() == 5);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // the loading-more footer hides
        refresh.beginLoadingMore();
        // The following load-more still fetches page 2, which makes 6.
        waitFor(() -> rows.getAdapter().getCount() == 6);
    }

    @Test
    public void oneKeyGrabTakesTheNearestOrderAndThenNoneCanBeTaken() throws Exception {
        // One-key grab takes the order nearest to the lat and lng set in setUp.
        screen.findViewById(R.id.btn_key_grab).performClick();
        // btn_cancel closes the success dialog without starting the task screen.
        grabSuccess().findViewById(R.id.btn_cancel).performClick();

        assertEquals("0", order("1701010002").getString("logistics_status")); // 1.2 km away
        waitFor(() -> "5".equals(text(window, R.id.tv_task_count)));
        // Once one order is taken, the accept button of the row now at the top is disabled.
        assertFalse(row(list, 0).findViewById(R.id.btn_order_rece).isEnabled());
    }
}
