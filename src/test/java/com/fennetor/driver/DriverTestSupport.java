/*
 * Static helpers over the StubServer's in-memory JSON data and over Robolectric screens. Lookups
 * find the seed driver and orders by field. Mutators edit that data in place, so the next request
 * sees the change. View helpers read texts, build rows, find prompts and tap picker entries.
 * Lookups fail with AssertionError instead of returning null, except showing.
 */
package com.fennetor.driver;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.driver.view.CityPopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import de.greenrobot.event.EventBus;

/** Shared by the tests of the driver screens: the seed driver signed in, the seed orders, screens and their rows, a fresh event bus. */
public final class DriverTestSupport {
    public static final String MOBILE = "13800138000";

    /** The seed driver's account on the server. */
    public static JSONObject driver() throws Exception {
        // Linear search of the live users array; the object returned is the stored one, so
        // changing it changes the server's data.
        for (Object o : server().data.getJSONArray("users")) {
            if (MOBILE.equals(((JSONObject) o).getString("mobile"))) return (JSONObject) o;
        }
        throw new AssertionError("no seed driver");
    }

    /** Puts the seed orders back and forgets the driver's reported position, as on a fresh server. */
    public static void resetOrders() throws Exception {
        // The path resolves against the working directory. Only the orders are replaced, so other
        // collections keep changes made by earlier tests.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed-freight.json")), StandardCharsets.UTF_8));
        server().data.put("orders", seed.getJSONArray("orders"));
        driver().remove("lat");
        driver().remove("lng");
    }

    /** A new driver, a copy of the seed driver with its wallet and credit score, so a test may change it freely. */
    public static JSONObject newDriver() throws Exception {
        JSONObject data = server().data;
        JSONArray users = data.getJSONArray("users");
        // Clones users[0], not the user that driver() finds by mobile. The clone is shallow, so
        // nested objects stay shared with it.
        JSONObject user = (JSONObject) users.getJSONObject(0).clone();
        // Id and mobile derive from the list size, so each call gives new ones: with 3 users the
        // new id is 40003 and the mobile ends in 1003.
        user.put("id", String.valueOf(40000 + users.size()));
        user.put("mobile", "1370000" + (1000 + users.size()));
        users.add(user);
        // The new id gets the very same wallet and credit-score objects as user "1", so a change
        // to one shows in both.
        data.getJSONObject("wallets").put(user.getString("id"), data.getJSONObject("wallets").get("1"));
        data.getJSONObject("credit_scores").put(user.getString("id"), data.getJSONObject("credit_scores").get("1"));
        return user;
    }

    public static JSONObject order(String id) throws Exception {
        for (Object o : server().data.getJSONArray("orders")) {
            if (id.equals(((JSONObject) o).getString("order_id"))) return (JSONObject) o;
        }
        throw new AssertionError("no order " + id);
    }

    /** Makes the order the seed driver's in the given logistics status, as taking (and loading) it would. */
    public static JSONObject taken(String id, String status) throws Exception {
        JSONObject order = order(id);
        order.put("driver_id", driver().getString("id"));
        order.put("logistics_status", status);
        order.put("accept_time", String.valueOf(System.currentTimeMillis() / 1000));
        // Status "0" gets no pickup code; every other status gets the fixed code.
        if (!"0".equals(status)) order.put("order_pickup_code", "246810");
        return order;
    }

    /** Starts the screen with the intent its caller built, as the system would, and gives it the window focus. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the activity up to resumed and visible. Window focus is added because
        // screens such as the order details ask for their data only once focused.
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** The row the list shows at position (counting headers). */
    public static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so it
        // works before layout and for rows off screen.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The shown prompt whose content is the text, or null (other dialogs, such as the index ad, may show too). */
    public static Dialog showing(String content) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View text = dialog.findViewById(R.id.tv_content);
            // Dialogs without a tv_content TextView, and hidden ones, are passed over.
            if (dialog.isShowing() && text instanceof TextView && content.equals(((TextView) text).getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    /** The child of the group (laid out on a phone-sized screen if needed) that shows the text. */
    public static View childShowing(ViewGroup group, int textId, String text) {
        // An empty group is first measured and laid out at 1080 by 1920, as a RecyclerView adds
        // its children only during layout.
        if (group.getChildCount() == 0) {
            group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            group.layout(0, 0, 1080, 1920);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(text(group.getChildAt(i), textId))) return group.getChildAt(i);
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Taps the entry that shows the name in the city, length or type picker, once it is open. */
    public static void choose(String name) throws Exception {
        // The picker counts as open once the newest popup window is a CityPopupWindow that is
        // showing.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CityPopupWindow
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = (RecyclerView) popup.getContentView().findViewById(R.id.city_view);
        childShowing(grid, R.id.tv_city, name).performClick();
    }

    /**
     * A bus of this test's own: the screens of earlier tests are never destroyed, so they would
     * still answer its events.
     */
    public static void freshEventBus() throws Exception {
        // Clears EventBus's private static default instance by reflection, so the next
        // getDefault() builds a new bus with none of the old subscribers.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
