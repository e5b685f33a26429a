package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetor.AppTestSupport;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.driver.R;
import com.fennetor.driver.utils.DriverUtils;
import com.fennetor.utils.SharedPrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the personal-centre and wallet tests share: a driver of their own on the stand-in, signed in, and the screens the app opens. */
final class WalletTests {
    /** A new certified driver with the seed driver's wallet and credit score, so a test may change them freely. */
    static JSONObject newDriver() throws Exception {
        JSONObject data = server().data;
        JSONArray users = data.getJSONArray("users");
        JSONObject user = (JSONObject) users.getJSONObject(0).clone();
        user.put("id", String.valueOf(700 + users.size()));
        user.put("mobile", "1390000" + (1000 + users.size()));
        user.put("yunbei_normal", "100.00");
        user.put("idcard_status", 1);
        users.add(user);
        data.getJSONObject("wallets").put(user.getString("id"), data.getJSONObject("wallets").get("1"));
        data.getJSONObject("credit_scores").put(user.getString("id"), data.getJSONObject("credit_scores").get("1"));
        return user;
    }

    /** The bills of the driver on the stand-in, of a direction ("1" income, "0" payments). */
    static JSONArray records(JSONObject user, String direction) throws Exception {
        JSONArray list = new JSONArray();
        for (Object o : server().data.getJSONArray("wallet_records")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("uid").equals(user.getString("id")) && r.getString("direction").equals(direction)) list.add(r);
        }
        return list;
    }

    /** Signs the driver in on the stand-in and keeps the prefs the login screen writes; the config as the splash screen keeps it. */
    static void signIn(JSONObject user) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(c, user);
        SharedPrefsHelper.put(c, "nick_name", user.getString("nick_name"));
        SharedPrefsHelper.put(c, "avatar", user.getString("avatar"));
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server().url() + "/commons/app_config?"
                + SharedPrefsHelper.get(c, "COMMON_PARAMS", "")).build()).execute().body().string();
        DriverUtils.SaveConfigData(c, JSON.parseObject(reply).getJSONObject("result").toJSONString());
    }

    /** Opens a screen from the intent the app started, as the system would, and gives it the window focus. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** The intent of the screen the activity started last, which must be of that type. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
        return intent;
    }

    /** Opens the screen the activity started last, which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** The wallet, opened as the personal centre's wallet entry does, with its balances shown. */
    static MyTreasureActivity openWallet() throws Exception {
        MyTreasureActivity wallet = open(MyTreasureActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTreasureActivity.class));
        waitFor(() -> !text(wallet, R.id.yunbei_balance).isEmpty());
        return wallet;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The first view under root showing exactly that text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
