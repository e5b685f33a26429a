/*
 * Drives the bill screen, reached from the wallet, against StubServer data. Test drivers get
 * copied wallet records or a settled order, and a month is picked on the two wheels. The income
 * and expense pages are then checked for totals, rows, detail screens, empty months, refreshes
 * ending online and offline, and paging that restarts. Waiting goes through waitFor and
 * waitForReplies, as each page updates on the main looper after its request returns.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.keepConfig;
import static com.fennetor.AppTestSupport.offline;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.AppTestSupport.waitForReplies;
import static com.fennetor.driver.DriverTestSupport.text;
import static com.fennetor.driver.activity.WalletTests.certifiedDriver;
import static com.fennetor.driver.activity.WalletTests.next;
import static com.fennetor.driver.activity.WalletTests.started;
import static com.fennetor.driver.activity.WalletTests.openWallet;
import static com.fennetor.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.driver.fragment.ExpendFragment;
import com.fennetor.driver.fragment.IncomeFragment;
import com.fennetor.utils.DialogUtils;
import com.fennetor.utils.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout.RefreshStatus;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest extends AppTestSupport {
    @Before
    public void configKept() throws Exception {
        // Kept before each test as the splash screen would keep it, since the bill screens are
        // reached without passing through it.
        keepConfig();
    }

    /** A new driver holding the seed driver's bills of March 2017. */
    private static JSONObject driverWithBills() throws Exception {
        JSONObject driver = certifiedDriver();
        JSONArray records = server().data.getJSONArray("wallet_records");
        // toArray() takes a snapshot, so copies added to records during the loop are not visited
        // again.
        for (Object o : records.toArray()) {
            JSONObject r = (JSONObject) o;
            // Only records of user "1" are copied; each copy keeps its other fields and gets the
            // new driver's uid.
            if (!"1".equals(r.getString("uid"))) continue;
            JSONObject copy = (JSONObject) r.clone();
            copy.put("uid", driver.getString("id"));
            records.add(copy);
        }
        return driver;
    }

    private static BillActivity openBills(JSONObject driver) throws Exception {
        signIn(driver);
        MyTreasureActivity wallet = openWallet();
        wallet.findViewById(R.id.rl_my_bill).performClick();
        return next(wallet, BillActivity.class);
    }

    /** Turns the wheel to the item with a touch, as a finger would. */
    private static void turn(WheelView wheel, int item) {
        // setCurrentItem picks the item. The touch that follows moves nothing, since every event
        // is at the same spot, but it makes the wheel report a finished scroll to its listeners as
        // a real turn would.
        wheel.setCurrentItem(item);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move and up share one time and one position, so the accumulated offset stays
            // 0.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        }
    }

    /** Picks the month in the bill screen's month picker. */
    private static void pickMonth(BillActivity bill, int year, int month) {
        bill.findViewById(R.id.iv_right_icon).performClick();
        // The picker's view is read from DialogUtils' static popupWindow, which the icon click has
        // just opened.
        View picker = DialogUtils.popupWindow.getContentView();
        // The year wheel's item index is the year minus the first year it offers; the month
        // wheel's index is the month minus 1, so month 3 is item 2.
        turn((WheelView) picker.findViewById(R.id.wl_bill_year), year - 2016);
        turn((WheelView) picker.findViewById(R.id.wl_bill_month), month - 1);
        picker.findViewById(R.id.tv_bill_dateOk).performClick();
    }

    private static View page(BillActivity bill, Class<?> type) {
        // Finds the pager's fragment by its class among those the support fragment manager holds,
        // and returns its root view.
        for (Fragment f : bill.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps the bill row at the position of the page's list. */
    private static void tapRow(View page, int list, int position) {
        ListView rows = (ListView) page.findViewById(list);
        // The row is built afresh from the adapter and its lay_bill child is clicked, which
        // reaches the click handler without any layout.
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.lay_bill).performClick();
    }

    @Test
    public void showsAMonthsBillsAndOpensTheirDetails() throws Exception {
        BillActivity bill = openBills(driverWithBills());
        pickMonth(bill, 2017, 3);
        View income = page(bill, IncomeFragment.class);
        // The income total changes only after the reply for the picked month is handled.
        waitFor(() -> "总额：50.00".equals(text(income, R.id.tv_income_money)));

        tapRow(income, R.id.lv_income, 0);
        RechargeDetailsActivity recharge = next(bill, RechargeDetailsActivity.class);
        waitFor(() -> "50.00".equals(text(recharge, R.id.tv_income_money)));
        assertEquals("100001", text(recharge, R.id.tv_numbers));
        assertEquals("微信充值", text(recharge, R.id.tv_Remarks));

        ((ViewPager) bill.findViewById(R.id.pager)).setCurrentItem(1);
        // With the pager switched to page 1, the expense page is found by its class.
        View expense = page(bill, ExpendFragment.class);
        waitFor(() -> "总额：50.00".equals(text(expense, R.id.tv_income_money)));
        tapRow(expense, R.id.lv_expend, 0);
        WithdrawDetailsActivity bank = next(bill, WithdrawDetailsActivity.class);
        waitFor(() -> "20.00".equals(text(bank, R.id.tv_out_money)));
        assertEquals("***************3445", text(bank, R.id.tv_withdraw_number));
        // The second expense row opens a second details screen from the same bill screen.
        tapRow(expense, R.id.lv_expend, 1);
        WithdrawDetailsActivity alipay = next(bill, WithdrawDetailsActivity.class);
        waitFor(() -> "30.00".equals(text(alipay, R.id.tv_out_money)));
        assertEquals("支付宝", text(alipay, R.id.tv_withdraw_mode));
        assertEquals("zhangwei@example.com", text(alipay, R.id.tv_withdraw_number));
        assertEquals("已到账", text(alipay, R.id.tv_status));
    }

    @Test
    public void aMonthWithNoBillsShowsNoData() throws Exception {
        BillActivity bill = openBills(driverWithBills());
        pickMonth(bill, 2016, 1);
        View income = page(bill, IncomeFragment.class);

        // An empty month hides the list and shows lay_no_data instead.
        waitFor(() -> income.findViewById(R.id.lay_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, income.findViewById(R.id.lv_income).getVisibility());

        // pulled again, each page ends its refresh
        BGARefreshLayout incomeRefresh = (BGARefreshLayout) income.findViewById(R.id.refreshL_freight);
        // A pull-down refresh that finds no rows must still return the layout to IDLE once its
        // reply is handled.
        incomeRefresh.beginRefreshing();
        waitForReplies();
        assertEquals(RefreshStatus.IDLE, incomeRefresh.getCurrentRefreshStatus());
        ((ViewPager) bill.findViewById(R.id.pager)).setCurrentItem(1);
        View expense = page(bill, ExpendFragment.class);
        waitFor(() -> expense.findViewById(R.id.lay_no_data).getVisibility() == View.VISIBLE);
        BGARefreshLayout expenseRefresh = (BGARefreshLayout) expense.findViewById(R.id.refreshL_freight);
        expenseRefresh.beginRefreshing();
        waitForReplies();
        assertEquals(RefreshStatus.IDLE, expenseRefresh.getCurrentRefreshStatus());
    }

    @Test
    public void aPullThatCannotReachTheServerEndsItsRefresh() throws Exception {
        BillActivity bill = openBills(driverWithBills());
        View income = page(bill, IncomeFragment.class);
        // The first load finishes while still online, so only the refresh below meets the failing
        // client.
        waitForReplies();
        offline();
        BGARefreshLayout refresh = (BGARefreshLayout) income.findViewById(R.id.refreshL_freight);
        refresh.beginRefreshing();
        waitForReplies();
        assertEquals(RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
    }

    @Test
    public void aPageShownAgainListsItsMonthFromTheFirstPage() throws Exception {
        JSONObject driver = certifiedDriver();
        JSONArray records = server().data.getJSONArray("wallet_records");
        for (int i = 0; i < 24; i++) { // twelve seed top-ups and twelve seed withdrawals in April
            // i % 2 alternates between records 0 and 1, one top-up and one withdrawal; every copy
            // is moved into the month picked below.
            JSONObject copy = (JSONObject) records.getJSONObject(i % 2).clone();
            copy.put("uid", driver.getString("id"));
            copy.put("create_datetime", "2017-04-10 10:00:00");
            records.add(copy);
        }
        BillActivity bill = openBills(driver);
        pickMonth(bill, 2017, 4);
        ViewPager pager = (ViewPager) bill.findViewById(R.id.pager);
        View income = page(bill, IncomeFragment.class);
        ListView incomes = (ListView) income.findViewById(R.id.lv_income);
        // Ten rows make the first page; loading more adds the other two.
        waitFor(() -> incomes.getAdapter().getCount() == 10);
        ((BGARefreshLayout) income.findViewById(R.id.refreshL_freight)).beginLoadingMore();
        waitFor(() -> incomes.getAdapter().getCount() == 12);
        pager.setCurrentItem(1);
        View expense = page(bill, ExpendFragment.class);
        ListView expenses = (ListView) expense.findViewById(R.id.lv_expend);
        waitFor(() -> expenses.getAdapter().getCount() == 10);
        ((BGARefreshLayout) expense.findViewById(R.id.refreshL_freight)).beginLoadingMore();
        waitFor(() -> expenses.getAdapter().getCount() == 12);

        // When a page is shown again it must reload from its first page, dropping the two extra
        // rows.
        pager.setCurrentItem(0);
        waitForReplies();
        assertEquals(10, incomes.getAdapter().getCount());
        pager.setCurrentItem(1);
        waitForReplies();
        assertEquals(10, expenses.getAdapter().getCount());
    }

    @Test
    public void aSettledWaybillShowsItsBreakdownAndCallsTheSender() throws Exception {
        JSONObject driver = certifiedDriver();
        JSONArray orders = server().data.getJSONArray("orders");
        // The first stored order with settlement_status "1"; get() throws if there is none.
        JSONObject settled = (JSONObject) orders.stream().filter(o -> "1".equals(((JSONObject) o).getString("settlement_status")))
                .findFirst().get();
        // Cloned so the seed order keeps its id and driver; the copy's id is "17" plus the
        // driver's id, unique for each new driver.
        JSONObject order = (JSONObject) settled.clone();
        order.put("order_id", "17" + driver.getString("id"));
        order.put("driver_id", driver.getString("id"));
        order.put("signed_time", "1764892800");
        order.put("yunbei_special", "1000.00");
        order.put("yunbei_normal", "4000.00");
        order.put("yunbei_fine", "100.00");
        order.put("service_fee", "100.00");
        orders.add(order);
        BillActivity bill = openBills(driver);
        pickMonth(bill, 2025, 12);
        View income = page(bill, IncomeFragment.class);
        // The expected total is the stored actual_amount scaled to two decimals, so a stored 5000
        // is expected as 5000.00.
        waitFor(() -> ("总额：" + order.getBigDecimal("actual_amount").setScale(2)).equals(text(income, R.id.tv_income_money)));

        tapRow(income, R.id.lv_income, 0);
        // The waybill screen is built by hand from the started intent, without start()'s focus
        // step, so the test controls when its details are requested.
        MyIntegralActivity waybill = Robolectric.buildActivity(MyIntegralActivity.class, started(bill, MyIntegralActivity.class)).setup().get();
        waybill.onWindowFocusChanged(true); // the details are asked for; their answer is not handled yet
        waybill.findViewById(R.id.iv_rec_send).performClick(); // nothing to dial yet
        // The settlement status is filled from the reply, so its text shows that the details have
        // been handled.
        waitFor(() -> "已结算".equals(text(waybill, R.id.tv_settlement_status)));
        assertEquals("运单号:" + order.getString("order_id"), text(waybill, R.id.tv_title));
        // Rewards show with a + sign and deductions with a - sign, each taken straight from the
        // order's stored strings.
        assertEquals("+1000.00", text(waybill, R.id.tv_yunbei_special));
        assertEquals("+4000.00", text(waybill, R.id.tv_special_integral));
        assertEquals("-100.00", text(waybill, R.id.tv_penalty));
        assertEquals("-100.00", text(waybill, R.id.tv_service_price));
        assertEquals(View.VISIBLE, waybill.findViewById(R.id.roundProgressBar1).getVisibility());
        waybill.findViewById(R.id.iv_call_send).performClick();
        Intent dial = shadowOf(waybill).getNextStartedActivity();
        // The call button dials rather than calls: an ACTION_DIAL intent carrying the sender's
        // number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + order.getString("sender_mobile"), dial.getDataString());
    }
}
