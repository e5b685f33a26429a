/*
 * Robolectric tests for the main screen's first tab, run against the server data from
 * AppTestSupport. setUp gets each test ready in a fixed order: it resets the orders, signs the
 * driver in and records all certification photos as passed. It also marks the first-run guide as
 * seen, grants location permissions and gives GPS a last-known fix in Shanghai. ShanghaiGeocoder
 * turns every reverse lookup into 上海市, so the tab opens with 上海 as the start city. Replies arrive
 * asynchronously, so the tests poll adapter counts or views with waitFor. tearDown lets the
 * three-second "接单" guard run out so it cannot leak into the next test.
 */
package com.fennetor.driver.fragment;

import static android.os.Looper.getMainLooper;
import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.AppTestSupport.waitForReplies;
import static com.fennetor.driver.DriverTestSupport.choose;
import static com.fennetor.driver.DriverTestSupport.driver;
import static com.fennetor.driver.DriverTestSupport.resetOrders;
import static com.fennetor.driver.DriverTestSupport.row;
import static com.fennetor.driver.DriverTestSupport.showing;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.driver.DriverTestSupport.taken;
import static com.fennetor.driver.DriverTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.driver.activity.CarrierCertificationActivity;
import com.fennetor.driver.activity.CurrentTaskActivity;
import com.fennetor.driver.activity.MainActivity;
import com.fennetor.driver.activity.NewTaskListActivity;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** Tab 0 of the main screen: the freight price list, the current-task banner and "接单". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckListFragmentTest.ShanghaiGeocoder.class)
public class CheckListFragmentTest extends AppTestSupport {
    /** The device's reverse geocoding: every fix lies in 上海市. */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        /**
         * Replaces Geocoder.getFromLocation for every test in this class. It ignores the
         * coordinates and maxResults and always returns one Address whose locality is 上海市. The
         * tests then expect the start-city button and the first row to read 上海.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("上海市");
            return Collections.singletonList(address);
        }
    }

    /**
     * The Robolectric application, set again in each setUp.
     */
    private Application app;
    /**
     * Holds the shadowed provider state and last fix, so one test can turn GPS off before the tab
     * opens.
     */
    private LocationManager locations;
    /**
     * Set by openTab; nextStarted reads from it the intents the screen has started.
     */
    private MainActivity main;

    /**
     * Runs before each test. With certify(1) every photo is passed, so "接单" goes straight to the
     * task list unless a test calls certify again.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetOrders();
        signIn(driver());
        certify(1);
        SharedPrefsHelper.put(app, "isFirst", "1"); // the first-run guide has been seen
        // The shadow grants both location permissions, so the app's location reads are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates come back later as the strings "31.2304" and "121.4737" on the
        // driver's server record after "接单".
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // Stamped with the current time, as a fresh fix would be.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** "接单" guards itself for three seconds; let them pass so the next test starts unguarded. */
    @After
    public void tearDown() {
        // idleFor moves the paused main looper clock forward three seconds and runs every message
        // that falls due in that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The driver's certification record on the server: every photo in the state (1 passed, 0 under review), or none. */
    private static void certify(Integer photoState) throws Exception {
        // Any earlier record is removed first, so null leaves the driver with no record and a
        // number replaces the record. Example: certify(0) after setUp's certify(1) drops the
        // passed record and puts one with all seven statuses at 0.
        JSONObject records = server().data.getJSONObject("cert_records");
        records.remove(driver().getString("id"));
        if (photoState == null) return;
        JSONObject record = new JSONObject();
        for (String photo : new String[]{"idcard_front", "idcard_back", "idcard_hand", "driving_licence", "qualification",
                "driving_permit_first", "operation_permit"}) {
            // Each key is the photo name plus "_status", for example "idcard_front_status" mapped
            // to photoState.
            record.put(photo + "_status", photoState);
        }
        records.put(driver().getString("id"), record);
    }

    /**
     * Starts MainActivity and returns the view of the fragment held in fragment_CheckList. It
     * stores the activity in main for later nextStarted calls.
     */
    private View openTab() {
        main = start(MainActivity.class, new Intent(app, MainActivity.class));
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_CheckList).getView();
    }

    /** The prompt showing the content, once it shows. */
    private static Dialog dialogSaying(String content) throws Exception {
        // Polls until a dialog with this content exists, then looks it up again, because the
        // lambda cannot hand the dialog back.
        waitFor(() -> showing(content) != null);
        return showing(content);
    }

    @Test
    public void theFirstFixListsTheCitysFreightThenPagesAndFilters() throws Exception {
        // Expected counts: the first page has 10 rows, and loading more appends a second page of
        // 3, for 13. A third load stops at once. Refreshing replaces the list with the first page,
        // back to 10. The filters then narrow it from 10 to 3 (北京), to 1 (13米) and to none (平板).
        View tab = openTab();
        ListView list = (ListView) tab.findViewById(R.id.lv_freight);
        BGARefreshLayout refresh = (BGARefreshLayout) tab.findViewById(R.id.refreshL_freight);
        // The freight list only fills once the first page's reply has arrived.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("上海", text(tab, R.id.rbtn_freight_send));
        assertEquals("上海", text(row(list, 0), R.id.tv_freightItem_send));

        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 13);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // the loading-more footer hides
        refresh.beginLoadingMore(); // there is no third page
        assertFalse(refresh.isLoadingMore());
        // Refreshing replaces the rows instead of appending them, so the count drops from 13 to
        // 10.
        refresh.beginRefreshing();
        waitFor(() -> list.getAdapter().getCount() == 10);

        tab.findViewById(R.id.rbtn_freight_destination).performClick();
        // choose picks the option in the picker that the click opened. Each filter narrows the
        // previous result, so they add up.
        choose("北京");
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("北京", text(tab, R.id.rbtn_freight_destination));
        tab.findViewById(R.id.rbtn_freight_carLength).performClick();
        choose("13米");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("13米", text(tab, R.id.rbtn_freight_carLength));
        assertEquals("6200", text(row(list, 0), R.id.tv_price));
        tab.findViewById(R.id.rbtn_freight_carType).performClick();
        choose("平板");
        // When the filters match no freight, the no-data layout is shown and the refresh layout is
        // hidden. Compare the empty later page in the next test.
        waitFor(() -> tab.findViewById(R.id.lay_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void aLaterPageThatComesBackEmptyKeepsTheFreightShown() throws Exception {
        // Empties the server's freight prices between the first page and loading more. The finally
        // block restores the array even if the wait fails, so later tests see the shared data
        // intact.
        View tab = openTab();
        ListView list = (ListView) tab.findViewById(R.id.lv_freight);
        BGARefreshLayout refresh = (BGARefreshLayout) tab.findViewById(R.id.refreshL_freight);
        waitFor(() -> list.getAdapter().getCount() == 10);
        JSONArray prices = server().data.getJSONArray("freight_prices");
        server().data.put("freight_prices", new JSONArray()); // the prices are withdrawn meanwhile
        try {
            refresh.beginLoadingMore();
            // There is no visible change to poll for, so the test waits for the outstanding reply
            // itself.
            waitForReplies();
        } finally {
            server().data.put("freight_prices", prices);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // the loading-more footer hides
        assertFalse(refresh.isLoadingMore());
        // An empty later page leaves the refresh layout and its rows on screen, unlike an empty
        // filtered first page.
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    @Test
    public void theBannerShowsTheCurrentTaskAndTodaysCountAndOpensTheTask() throws Exception {
        // taken gives order 1701010001 to the driver, so the banner has a current task to show and
        // to open.
        taken("1701010001", "0");
        // GPS is switched off before the tab opens, so the tab raises the location prompt. Its
        // button sends the driver to the system location settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        View tab = openTab();
        waitFor(() -> tab.findViewById(R.id.lay_current_task).getVisibility() == View.VISIBLE);
        assertEquals("上海", text(tab, R.id.tv_start_city));
        assertEquals("北京", text(tab, R.id.tv_end_city));
        assertEquals("2", text(tab, R.id.tv_task_count)); // one order put to the driver, one from the platform

        dialogSaying("定位功能未打开,会影响到app的功能使用。请到【设置】 > 【定位】中打开GPS").findViewById(R.id.btn_I_know).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(main).getAction());

        // Tapping the banner starts CurrentTaskActivity and passes the task's id as the "orderId"
        // extra.
        tab.findViewById(R.id.lay_current_task).performClick();
        Intent task = nextStarted(main);
        assertEquals(CurrentTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("1701010001", task.getStringExtra("orderId"));
    }

    @Test
    public void takingOrdersReportsThePositionAndOpensTheNewTaskList() throws Exception {
        // The driver is certified and has the setUp fix. "接单" stores the fix's coordinates on the
        // driver's server record as strings, then opens the new-task list.
        View tab = openTab();
        tab.findViewById(R.id.iv_Orders).performClick();

        assertEquals(NewTaskListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("31.2304", driver().getString("lat"));
        assertEquals("121.4737", driver().getString("lng"));
    }

    @Test
    public void takingOrdersUncertifiedPromptsForCertificationOnceTheGuardHasPassed() throws Exception {
        // With every photo under review, "接单" shows the under-review prompt instead of opening the
        // task list.
        certify(0);
        View tab = openTab();
        tab.findViewById(R.id.iv_Orders).performClick();
        Dialog underReview = dialogSaying("资料正在审核中,请您耐心等待！");
        underReview.dismiss();

        // With no record at all, the prompt changes to the one offering certification, but only
        // once the guard has run out.
        certify(null);
        tab.findViewById(R.id.iv_Orders).performClick(); // within three seconds: ignored
        // idle runs everything already posted, so a prompt from that click would show now. The
        // null check therefore proves the click was ignored.
        shadowOf(getMainLooper()).idle();
        assertNull(showing("您尚未完善资料认证，去认证？"));
        // Three seconds pass, the guard lifts, and the next click is handled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        tab.findViewById(R.id.iv_Orders).performClick();
        dialogSaying("您尚未完善资料认证，去认证？").findViewById(R.id.btn_I_know).performClick();
        assertEquals(CarrierCertificationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
