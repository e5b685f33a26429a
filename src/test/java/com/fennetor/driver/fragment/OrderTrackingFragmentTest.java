package com.fennetor.driver.fragment;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.DriverTestSupport.nextStarted;
import static com.fennetor.driver.DriverTestSupport.resetOrders;
import static com.fennetor.driver.DriverTestSupport.row;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.DriverTestSupport.driver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.driver.DriverTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.fennetor.driver.R;
import com.fennetor.driver.activity.AbnormalSignActivity;
import com.fennetor.driver.activity.MainActivity;
import com.fennetor.driver.activity.MyIntegralActivity;
import com.fennetor.driver.activity.UnliquidatedActivity;
import com.fennetor.driver.view.SearchEditText;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tab 1 of the main screen: the driver's tasks under the banner ads, searched and opened by state. */
@RunWith(RobolectricTestRunner.class)
public class OrderTrackingFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    @Before
    public void setUp() throws Exception {
        resetOrders();
        signIn(driver());
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "isFirst", "1"); // the first-run guide has been seen
    }

    @Test
    public void listsMyTasksFindsThemByKeywordAndOpensThemByState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_order).performClick();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_Order).getView();
        ListView list = (ListView) tab.findViewById(R.id.lv_task_trace);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(1, list.getHeaderViewsCount()); // the banner
        assertEquals("订单号:1612200001", text(row(list, 1), R.id.tv_order_num));
        assertEquals("已签收", text(row(list, 1), R.id.tv_shipment_status));

        SearchEditText search = (SearchEditText) tab.findViewById(R.id.activity_main_input_edittext);
        shadowOf(main).setCurrentFocus(search); // the driver taps the search box
        search.setText("杭州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("订单号:1612100003", text(row(list, 1), R.id.tv_order_num));
        list.performItemClick(row(list, 1), 1, 1);
        Intent abnormal = nextStarted(main);
        assertEquals(AbnormalSignActivity.class.getName(), abnormal.getComponent().getClassName());
        assertEquals("1612100003", abnormal.getStringExtra("orderId"));

        search.setText(""); // cleared: all tasks again
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(UnliquidatedActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals(MyIntegralActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
