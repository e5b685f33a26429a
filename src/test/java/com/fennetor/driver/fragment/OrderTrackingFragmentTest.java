/*
 * Robolectric tests for the main screen's task tab. Orders are reset both before and after each
 * test, because the tests change server orders: they drop a signed time, hand tasks to the driver
 * and give one to another driver. openTasks clicks rb_order and waits until the list reaches an
 * expected count. That count includes the banner header at position 0, so row 1 is the first task.
 * The tests search through the SearchEditText's IME search action, load more pages and check which
 * activity each task's state opens.
 */
package com.fennetor.driver.fragment;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.AppTestSupport.waitForReplies;
import static com.fennetor.driver.DriverTestSupport.order;
import static com.fennetor.driver.DriverTestSupport.resetOrders;
import static com.fennetor.driver.DriverTestSupport.row;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.DriverTestSupport.driver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.driver.DriverTestSupport.taken;
import static com.fennetor.driver.DriverTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.driver.activity.AbnormalSignActivity;
import com.fennetor.driver.activity.MainActivity;
import com.fennetor.driver.activity.MyIntegralActivity;
import com.fennetor.driver.activity.UnliquidatedActivity;
import com.fennetor.driver.view.SearchEditText;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** Tab 1 of the main screen: the driver's tasks under the banner ads, searched and opened by state. */
@RunWith(RobolectricTestRunner.class)
public class OrderTrackingFragmentTest extends AppTestSupport {
    /**
     * Set by openTasks and used for focus and nextStarted.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        resetOrders();
        signIn(driver());
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "isFirst", "1"); // the first-run guide has been seen
    }

    /** The tasks taken or changed here are put back for the tests that follow. */
    @After
    public void tearDown() throws Exception {
        resetOrders();
    }

    /** The main screen's task tab, opened, with its first page of tasks shown under the banner. */
    private View openTasks(int rows) throws Exception {
        // Starts MainActivity and switches to the task tab with a click. Then it waits for the
        // list.
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_order).performClick();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_Order).getView();
        ListView list = (ListView) tab.findViewById(R.id.lv_task_trace);
        // The adapter is checked for null first because the list may not have one yet when the tab
        // opens. rows counts the banner header too: 4 means the banner plus three tasks.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return tab;
    }

    @Test
    public void aTaskWithoutASignedTimeShowsNoTime() throws Exception {
        // The server's order loses its signed_time before the tab loads. Its row then shows an
        // empty time, not some placeholder text.
        order("1612100003").remove("signed_time");
        ListView list = (ListView) openTasks(4).findViewById(R.id.lv_task_trace);
        assertEquals("订单号:1612100003", text(row(list, 3), R.id.tv_order_num));
        assertEquals("", text(row(list, 3), R.id.tv_time));
    }

    @Test
    public void aLaterPageThatComesBackEmptyKeepsTheSearchedTasks() throws Exception {
        // Hands three more orders to the driver with "4" as the second argument, so the first page
        // fills to six rows.
        for (String id : new String[]{"1701010001", "1701010002", "1701010005"}) {
            taken(id, "4");
        }
        View tab = openTasks(6);
        ListView list = (ListView) tab.findViewById(R.id.lv_task_trace);
        SearchEditText search = (SearchEditText) tab.findViewById(R.id.activity_main_input_edittext);
        // As in the next test, the search box has focus before the search action fires.
        shadowOf(main).setCurrentFocus(search);
        search.setText("1");
        // Fires the keyboard's search action with "1" as the keyword. waitForReplies then lets the
        // search reply land.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForReplies();

        order("1701010005").put("driver_id", "2"); // one task is no longer the driver's: one page is left
        ((BGARefreshLayout) tab.findViewById(R.id.refreshL_freight)).beginLoadingMore();
        // There is no count change to poll for, so the test waits for the reply itself.
        waitForReplies();
        // The empty later page neither clears the searched rows nor repeats them.
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void listsMyTasksFindsThemByKeywordAndOpensThemByState() throws Exception {
        View tab = openTasks(4);
        ListView list = (ListView) tab.findViewById(R.id.lv_task_trace);
        assertEquals(1, list.getHeaderViewsCount()); // the banner
        // Row 1 is the first task because the banner takes position 0.
        assertEquals("订单号:1612200001", text(row(list, 1), R.id.tv_order_num));
        assertEquals("已签收", text(row(list, 1), R.id.tv_shipment_status));

        SearchEditText search = (SearchEditText) tab.findViewById(R.id.activity_main_input_edittext);
        shadowOf(main).setCurrentFocus(search); // the driver taps the search box
        search.setText("杭州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two rows: the banner and the one task matching 杭州.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("订单号:1612100003", text(row(list, 1), R.id.tv_order_num));
        // Clicks position 1 with id 1. This task's state opens AbnormalSignActivity, which gets
        // the task's id as "orderId".
        list.performItemClick(row(list, 1), 1, 1);
        Intent abnormal = nextStarted(main);
        assertEquals(AbnormalSignActivity.class.getName(), abnormal.getComponent().getClassName());
        assertEquals("1612100003", abnormal.getStringExtra("orderId"));

        search.setText(""); // cleared: all tasks again
        waitFor(() -> list.getAdapter().getCount() == 4);
        // With all tasks listed again, row 1's task opens UnliquidatedActivity and row 2's opens
        // MyIntegralActivity, each chosen by its state.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(UnliquidatedActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals(MyIntegralActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
