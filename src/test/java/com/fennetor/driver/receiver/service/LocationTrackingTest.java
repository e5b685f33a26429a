/*
 * Robolectric tests for LocationSaveService and PositionReportService against the server's
 * track_points. driverWithATask makes a new signed-in driver who owns a cloned order and sets the
 * "orderId" pref; the @After removes that clone. gpsFix sets and delivers a GPS fix, and network
 * sets or clears the active network, then broadcasts the connectivity change. Offline, an open
 * SetUpActivity starts the saver, which writes JSON lines to location_info.txt. Back online, the
 * log is uploaded with source "log", deleted, and PositionReportService is started. The other
 * tests check that a refused upload or an unreadable reply keeps the log, that starting twice adds
 * nothing, and that the reporter stops itself on an unreadable reply.
 */
package com.fennetor.driver.receiver.service;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fennetor.driver.DriverTestSupport;
import com.fennetor.AppTestSupport;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.driver.activity.SetUpActivity;
import com.fennetor.utils.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The track of a current task: logged while offline, uploaded back online, then reported while it lasts. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest extends AppTestSupport {
    /**
     * Runs before each test, since several tests build services and screens afresh.
     */
    @Before
    public void freshEventBus() throws Exception {
        DriverTestSupport.freshEventBus();
    }

    private JSONObject order;

    @After
    public void removeTheTask() throws Exception {
        // Takes the clone out again, so the shared orders array is back to its first state.
        server().data.getJSONArray("orders").remove(order);
    }

    /** A signed-in driver with a task under way, as the freight list leaves it (pref orderId). */
    private String driverWithATask() throws Exception {
        JSONObject user = DriverTestSupport.newDriver();
        JSONArray orders = server().data.getJSONArray("orders");
        // The clone keeps the first order's other fields without touching that order.
        order = (JSONObject) orders.getJSONObject(0).clone();
        // Example: a nanoTime of 12345678901234 gives 678901234, so the id is "9678901234". This
        // keeps ids apart across tests.
        order.put("order_id", "9" + System.nanoTime() % 1000000000L);
        order.put("driver_id", user.getString("id"));
        // The clone belongs to the new driver with logistics_status "1".
        order.put("logistics_status", "1");
        orders.add(order);
        AppTestSupport.signIn(user);
        // This pref is what a sticky restart falls back on, as one test below shows.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "orderId", order.getString("order_id"));
        return order.getString("order_id");
    }

    /** The device's GPS has a fix. */
    private static void gpsFix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The provider is enabled and the last-known location set, so a fresh read finds the fix.
        // simulateLocation hands it to registered listeners, and idle runs their callbacks.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The network goes (null) or comes back, as the system tells the screens. */
    private static void network(NetworkInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        // A null info leaves no active network. The broadcast is what open screens react to.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static NetworkInfo online() {
        // A connected Wi-Fi network marked available.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    private static File locationLog() {
        // The same file the saver writes, in the app's external files directory.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "location_info.txt");
    }

    /** The log's lines so far. */
    private static List<String> logLines() throws Exception {
        return Files.readAllLines(locationLog().toPath(), StandardCharsets.UTF_8);
    }

    /** Offline: the fix is logged with its order. */
    private static ServiceController<LocationSaveService> logOffline(String orderId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An open SetUpActivity reacts to the offline broadcast by starting LocationSaveService
        // with the order's id as "order_id".
        Robolectric.buildActivity(SetUpActivity.class, new Intent(app, SetUpActivity.class)).setup();
        network(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationSaveService.class.getName(), started.getComponent().getClassName());
        assertEquals(orderId, started.getStringExtra("order_id"));
        // The shadow only records the start, so the test builds the service itself from the
        // captured intent.
        ServiceController<LocationSaveService> saver = Robolectric.buildService(LocationSaveService.class, started).create().startCommand(0, 1);
        // Polls until the log file exists and mentions the order.
        waitFor(() -> locationLog().exists() && new String(Files.readAllBytes(locationLog().toPath()), StandardCharsets.UTF_8).contains(orderId));
        return saver;
    }

    @Test
    public void fixesLoggedOfflineAreUploadedWithTheirOrderBackOnline() throws Exception {
        String orderId = driverWithATask();
        gpsFix(31.2304, 121.4737);
        ServiceController<LocationSaveService> saver = logOffline(orderId);
        // The log stores the latitude as a JSON number.
        assertTrue(new String(Files.readAllBytes(locationLog().toPath()), StandardCharsets.UTF_8).contains("\"lat\":31.2304"));

        network(online());
        // The log file is deleted once its upload succeeds.
        waitFor(() -> !locationLog().exists());
        JSONObject point = server().data.getJSONObject("track_points").getJSONArray(orderId).getJSONObject(0);
        assertEquals("log", point.getString("source"));
        // Uploaded log points are compared as doubles within 1e-9. Reported points later in this
        // class are compared as the strings "39.9042" and "116.4074".
        assertEquals(31.2304, point.getDoubleValue("lat"), 1e-9);
        assertEquals(121.4737, point.getDoubleValue("lng"), 1e-9);
        // Reporting goes on.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PositionReportService.class.getName(), report.getComponent().getClassName());
        assertEquals(orderId, report.getStringExtra("order_id"));
        // Destroying the saver keeps it from outliving the test.
        saver.destroy();
    }

    @Test
    public void theLogIsKeptWhenTheServerRefusesIt() throws Exception {
        String orderId = driverWithATask();
        gpsFix(30.5728, 104.0668);
        ServiceController<LocationSaveService> saver = logOffline(orderId);
        // The order is no longer the driver's.
        order.put("driver_id", "someone-else");

        // There is nothing to poll for on failure, so a fixed sleep followed by an idle gives the
        // refused upload time to finish.
        network(online());
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(locationLog().exists());
        assertFalse(server().data.getJSONObject("track_points").containsKey(orderId));
        // With no accepted upload, no reporter is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        saver.destroy();
        // Deleted so the next test starts with no log.
        locationLog().delete();
    }

    @Test
    public void thePositionIsReportedDuringTheTask() throws Exception {
        String orderId = driverWithATask();
        gpsFix(39.9042, 116.4074);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionReportService.class).putExtra("order_id", orderId);
        // The reporter is started directly, with the order's id as "order_id".
        ServiceController<PositionReportService> reporter = Robolectric.buildService(PositionReportService.class, intent).create().startCommand(0, 1);

        waitFor(() -> server().data.getJSONObject("track_points").containsKey(orderId));
        JSONObject point = server().data.getJSONObject("track_points").getJSONArray(orderId).getJSONObject(0);
        assertEquals("report", point.getString("source"));
        // Reported coordinates are stored as the strings taken from the fix.
        assertEquals("39.9042", point.getString("lat"));
        assertEquals("116.4074", point.getString("lng"));
        reporter.destroy();
    }

    @Test
    public void theNextSaveLogsWhereTheDriverHasMovedTo() throws Exception {
        String orderId = driverWithATask();
        gpsFix(31.2304, 121.4737);
        ServiceController<LocationSaveService> saver = logOffline(orderId);
        // The driver moves. Calling LocationSave directly stands in for the save the loop would
        // make five minutes later.
        gpsFix(31.9, 120.9);
        // The loop's save, five minutes on.
        saver.get().LocationSave();
        assertTrue(logLines().get(1), logLines().get(1).contains("\"lat\":31.9"));
        saver.destroy();
        locationLog().delete();
    }

    @Test
    public void twoOpenScreensGiveEachFixOneLine() throws Exception {
        String orderId = driverWithATask();
        gpsFix(31.2304, 121.4737);
        Application app = RuntimeEnvironment.getApplication();
        // A second screen is opened before logOffline opens its own, so two screens get the
        // offline broadcast.
        Robolectric.buildActivity(SetUpActivity.class, new Intent(app, SetUpActivity.class)).setup();
        ServiceController<LocationSaveService> saver = logOffline(orderId);
        // Each screen starts the logger.
        saver.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        Thread.sleep(500);
        // After both starts the log holds only one line.
        assertEquals(1, logLines().size());
        saver.destroy();
        locationLog().delete();
    }

    @Test
    public void aLoggerRestartedByTheSystemLogsForTheTask() throws Exception {
        String orderId = driverWithATask();
        gpsFix(31.2304, 121.4737);
        // Killed and restarted, the sticky service gets no intent.
        ServiceController<LocationSaveService> saver = Robolectric.buildService(LocationSaveService.class).create();
        saver.get().onStartCommand(null, 0, 1);
        waitFor(() -> locationLog().exists());
        assertTrue(logLines().get(0), logLines().get(0).contains("\"order_id\":\"" + orderId + "\""));
        saver.destroy();
        locationLog().delete();
    }

    @Test
    public void aReplyTheAppCannotReadKeepsTheLog() throws Exception {
        String orderId = driverWithATask();
        gpsFix(30.5728, 104.0668);
        ServiceController<LocationSaveService> saver = logOffline(orderId);
        // A wrong "dynamic_key" leaves the app unable to read the server's reply.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "dynamic_key", "not-the-key");

        network(online());
        // The server still stores the points, but the app cannot read its answer.
        waitFor(() -> server().data.getJSONObject("track_points").containsKey(orderId));
        // Waits until the app has handled that reply before checking that the log is still there.
        AppTestSupport.waitForReplies();
        assertTrue(locationLog().exists());
        saver.destroy();
        locationLog().delete();
    }

    @Test
    public void aReporterStartedAgainReportsEachPositionOnce() throws Exception {
        String orderId = driverWithATask();
        gpsFix(39.9042, 116.4074);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionReportService.class).putExtra("order_id", orderId);
        // Two start commands, ids 1 and 2, reach the same reporter.
        ServiceController<PositionReportService> reporter = Robolectric.buildService(PositionReportService.class, intent).create().startCommand(0, 1).startCommand(0, 2);

        waitFor(() -> server().data.getJSONObject("track_points").containsKey(orderId));
        // The sleep gives any second report time to arrive. The count then proves there was only
        // one.
        Thread.sleep(1500);
        AppTestSupport.waitForReplies();
        assertEquals(1, server().data.getJSONObject("track_points").getJSONArray(orderId).size());
        reporter.destroy();
    }

    @Test
    public void reportingStopsOnAReplyTheAppCannotRead() throws Exception {
        String orderId = driverWithATask();
        // The key is wrong before the reporter starts, so even its first reply cannot be read.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "dynamic_key", "not-the-key");
        gpsFix(39.9042, 116.4074);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionReportService.class).putExtra("order_id", orderId);
        ServiceController<PositionReportService> reporter = Robolectric.buildService(PositionReportService.class, intent).create().startCommand(0, 1);

        // The shadow records stopSelf, so the test polls until the reporter has stopped itself.
        waitFor(() -> shadowOf(reporter.get()).isStoppedBySelf());
        reporter.destroy();
    }
}
