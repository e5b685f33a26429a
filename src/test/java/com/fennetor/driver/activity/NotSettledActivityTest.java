/*
 * Exercises the list of signed but unsettled orders and the detail screens it opens. setUp resets
 * the orders and signs the driver in. One test makes six unsettled orders, which is two pages, and
 * checks that a load-more started before page 1 is handled still reaches page 2. The other checks
 * the two-row list, the end-of-data toast, and that each row opens a different detail screen
 * depending on its signing state.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static android.os.Looper.getMainLooper;
import static com.fennetor.driver.DriverTestSupport.order;
import static com.fennetor.driver.DriverTestSupport.resetOrders;
import static com.fennetor.driver.DriverTestSupport.row;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.DriverTestSupport.driver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.driver.DriverTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The signed orders not settled yet, as the wallet opens them, and each of them. */
@RunWith(RobolectricTestRunner.class)
public class NotSettledActivityTest extends AppTestSupport {
    @Before
    public void setUp() throws Exception {
        resetOrders();
        signIn(driver());
    }

    @Test
    public void loadingMoreBeforeTheFirstPageHasComeBackSkipsNoPage() throws Exception {
        for (int i = 0; i < 4; i++) { // six unsettled orders: two pages
            // Each copy of order 1612200001 gets a new id, 1612200100 to 1612200103. Together with
            // the two existing unsettled orders that makes six.
            server().data.getJSONArray("orders").add(((JSONObject) order("1612200001").clone()).fluentPut("order_id", "161220010" + i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotSettledActivity.class);
        // The activity is only created, so no list request has gone out yet. The load-more below
        // is the first request.
        NotSettledActivity screen = Robolectric.buildActivity(NotSettledActivity.class, intent).create().get();
        BGARefreshLayout refresh = (BGARefreshLayout) screen.findViewById(R.id.refreshL_freight);
        ListView list = (ListView) screen.findViewById(R.id.lv_not_settled);
        refresh.beginLoadingMore(); // page 1 is asked for; its answer is not handled yet
        // The adapter may still be null until the first answer is bound, hence the null check.
        // Five rows is one full page.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // the loading-more footer hides
        refresh.beginLoadingMore();
        // The second load-more fetches page 2, giving 6, rather than skipping to a page with
        // nothing on it.
        waitFor(() -> list.getAdapter().getCount() == 6);
    }

    @Test
    public void listsTheUnsettledOrdersAndOpensEachByItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotSettledActivity screen = start(NotSettledActivity.class, new Intent(app, NotSettledActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.lv_not_settled);
        // The reset data holds two unsettled orders, the normally signed one first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("订单号:1612200001", text(row(list, 0), R.id.tv_order_num));
        assertEquals("已签收", text(row(list, 0), R.id.tv_shipment_status));
        assertEquals("异常签收", text(row(list, 1), R.id.tv_shipment_status));
        ((BGARefreshLayout) screen.findViewById(R.id.refreshL_freight)).beginLoadingMore();
        // Two rows are fewer than a page, so load-more shows this toast at once, without any
        // waiting.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // The normally signed order opens UnliquidatedActivity.
        list.performItemClick(row(list, 0), 0, 0);
        // Built by hand, so the details request goes out only on the focus change below.
        UnliquidatedActivity signed = Robolectric.buildActivity(UnliquidatedActivity.class, nextStarted(screen)).setup().get();
        signed.onWindowFocusChanged(true); // the details are asked for; their answer is not handled yet
        signed.findViewById(R.id.iv_call_send).performClick(); // nothing to dial yet
        View details = signed.getWindow().getDecorView();
        // The settlement status is filled in once the details answer has been handled.
        waitFor(() -> "未结算".equals(text(details, R.id.tv_settlement_status)));
        assertEquals("运单号:1612200001", text(details, R.id.tv_title));
        assertEquals("准时", text(details, R.id.tv_logistics_status));
        // Only the label prefix is checked; the unload time itself varies.
        assertTrue(text(details, R.id.tv_arrive_time).startsWith("卸货时间："));

        // The abnormally signed order opens AbnormalSignActivity instead.
        list.performItemClick(row(list, 1), 1, 1);
        AbnormalSignActivity abnormal = start(AbnormalSignActivity.class, nextStarted(screen));
        View rejected = abnormal.getWindow().getDecorView();
        waitFor(() -> "到货时外包装破损，收货人拒收两箱".equals(text(rejected, R.id.etv_exception_message)));
        assertEquals("未结算", text(rejected, R.id.tv_settlement_status));
        // This order has no exception images, and their area stays hidden.
        assertEquals(View.GONE, abnormal.findViewById(R.id.lay_exception_imgs).getVisibility());
    }
}
