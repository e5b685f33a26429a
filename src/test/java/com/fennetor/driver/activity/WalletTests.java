/*
 * Helpers the wallet tests share. certifiedDriver makes a fresh driver with a known balance, and
 * records filters the test server's wallet_records by driver and direction. started and next check
 * the type of the screen an activity opened, with next also starting it. openWallet starts the
 * wallet and waits for its balances.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.DriverTestSupport.text;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.driver.DriverTestSupport;
import com.fennetor.driver.R;

import org.robolectric.RuntimeEnvironment;


/** What the personal-centre and wallet tests share: a certified driver of their own, its bills, and the screens the app opens. */
final class WalletTests {
    /** A new certified driver with 100.00 yunbei, so a test may change its wallet freely. */
    static JSONObject certifiedDriver() throws Exception {
        JSONObject user = DriverTestSupport.newDriver();
        // Balances are kept as two-decimal strings, so the tests compare them as text, for example
        // 100.00 minus 30 gives 70.00.
        user.put("yunbei_normal", "100.00");
        // idcard_status 1 is what this helper sets for a certified driver.
        user.put("idcard_status", 1);
        return user;
    }

    /** The bills of the driver on the stand-in, of a direction ("1" income, "0" payments). */
    static JSONArray records(JSONObject user, String direction) throws Exception {
        JSONArray list = new JSONArray();
        for (Object o : server().data.getJSONArray("wallet_records")) {
            JSONObject r = (JSONObject) o;
            // Keeps only this driver's entries of the given direction; the result is empty when
            // none match.
            if (r.getString("uid").equals(user.getString("id")) && r.getString("direction").equals(direction)) list.add(r);
        }
        return list;
    }

    /** The intent of the next screen the activity starts, which must be of that type. */
    static Intent started(Activity from, Class<?> type) throws Exception {
        Intent intent = nextStarted(from);
        // Fails with the class actually started, so a wrong screen is named in the error.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Opens the next screen the activity starts, which must be of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return DriverTestSupport.start(type, started(from, type));
    }

    /** The wallet, opened as the personal centre's wallet entry does, with its balances shown. */
    static MyTreasureActivity openWallet() throws Exception {
        MyTreasureActivity wallet = DriverTestSupport.start(MyTreasureActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTreasureActivity.class));
        // The balances arrive after opening, so the wait ends only once yunbei_balance shows some
        // text.
        waitFor(() -> !text(wallet, R.id.yunbei_balance).isEmpty());
        return wallet;
    }
}
