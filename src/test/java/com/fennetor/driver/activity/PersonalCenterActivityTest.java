/*
 * Covers the personal center for a certified driver: the credit score, the profile, the wallet,
 * the mall web app, signing out, and the credit page. The menu is built from config as a ListView
 * of groups, each holding a GridView of entries. menuEntry finds an entry by its icon, so the
 * tests do not depend on the entry's position in the menu. keepConfig runs before every test.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.keepConfig;
import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.activity.WalletTests.certifiedDriver;
import static com.fennetor.driver.activity.WalletTests.next;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.activity.WalletTests.started;
import static com.fennetor.driver.DriverTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.common.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest extends AppTestSupport {
    @Before
    public void configKept() throws Exception {
        keepConfig();
    }

    private PersonalCenterActivity openPersonalCenter() {
        Application app = RuntimeEnvironment.getApplication();
        return start(PersonalCenterActivity.class, new Intent(app, PersonalCenterActivity.class));
    }

    /** The menu entry of the config list that shows the icon. */
    static View menuEntry(PersonalCenterActivity a, int icon) {
        // Each group and entry view is built fresh through its adapter with no recycled view, so
        // entries that are not laid out are still found.
        ListView groups = (ListView) a.findViewById(R.id.firstConfig_data);
        for (int g = 0; g < groups.getAdapter().getCount(); g++) {
            GridView grid = (GridView) groups.getAdapter().getView(g, null, groups).findViewById(R.id.secondConfig_data);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View item = grid.getAdapter().getView(i, null, grid);
                ImageView image = (ImageView) item.findViewById(R.id.iv_config_img);
                // Matches on the resource the icon's drawable was created from. It returns
                // lay_module, the part of the entry that handles clicks.
                if (shadowOf(image.getDrawable()).getCreatedFromResId() == icon) return item.findViewById(R.id.lay_module);
            }
        }
        // Fails the test when no entry in any group uses that icon.
        throw new AssertionError("no menu entry with icon " + icon);
    }

    @Test
    public void showsTheProfileAndCreditScoreAndOpensTheWallet() throws Exception {
        JSONObject driver = certifiedDriver();
        signIn(driver);
        PersonalCenterActivity center = openPersonalCenter();
        // The score arrives asynchronously; 86 is the value the server holds for this driver.
        waitFor(() -> "86".equals(text(center, R.id.tv_score)));

        assertEquals("运呗信用", text(center, R.id.tv_credit_title));
        assertEquals(driver.getString("nick_name"), text(center, R.id.tv_username));
        menuEntry(center, R.mipmap.user_money).performClick();
        // Lets the start queued by the click go through before the wallet is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MyTreasureActivity wallet = next(center, MyTreasureActivity.class);
        // The balance 120.00 is the sum of 100.00 normal, 12.00 oil and 8.00 ETC, as the three
        // asserts below show.
        waitFor(() -> "120.00".equals(text(wallet, R.id.yunbei_balance)));
        assertEquals("100.00", text(wallet, R.id.yunbei_normal));
        assertEquals("12.00", text(wallet, R.id.yunbei_oil));
        assertEquals("8.00", text(wallet, R.id.yunbei_etc));
    }

    @Test
    public void theMallEntryShowsTheWebAppUntilTheScreenIsDestroyed() throws Exception {
        signIn(certifiedDriver());
        PersonalCenterActivity center = openPersonalCenter();
        menuEntry(center, R.mipmap.user_shop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mall is built from the intent the center started, so it receives the same extras.
        ActivityController<SDK_WebApp> mall = Robolectric.buildActivity(SDK_WebApp.class, started(center, SDK_WebApp.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();

        ViewGroup container = (ViewGroup) mall.get().findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) container.getChildAt(0);
        // The content root holds exactly one child, and that child is visible while the mall is
        // open.
        assertEquals(1, root.getChildCount());
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
        // The loading dialog reached 100/100 and is no longer showing, which means the page
        // finished loading.
        assertEquals("100/100", shadowOf(loading).getMessage().toString());
        assertFalse(loading.isShowing());
        // Destroying the activity clears the root, as the zero child count afterwards shows.
        mall.destroy();
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void signingOutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        signIn(certifiedDriver());
        // The token is read before signing out, so the test can check afterwards that the server
        // dropped that session.
        String token = (String) SharedPrefsHelper.get(RuntimeEnvironment.getApplication(), "access_token", "");
        PersonalCenterActivity center = openPersonalCenter();
        center.findViewById(R.id.tv_right).performClick();
        SetUpActivity settings = next(center, SetUpActivity.class);

        settings.findViewById(R.id.btn_exit).performClick();
        // Signing out asks for confirmation first; btn_I_know confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_I_know).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertFalse(server().sessions.containsKey(token));
        // The saved mobile number is cleared along with the session.
        assertEquals("", SharedPrefsHelper.get(settings, "mobile", ""));
        // Runs the main looper before checking that both screens are finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(center.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theStarRowOpensTheCreditPage() throws Exception {
        signIn(certifiedDriver());
        PersonalCenterActivity center = openPersonalCenter();
        center.findViewById(R.id.ll_star).performClick();

        Intent page = shadowOf(center).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String creditUrl = (String) SharedPrefsHelper.get(center, "credit_driver_url", "");
        // The URL is the saved credit_driver_url followed by a query string that ends with
        // urlDomain set to the server's URL plus "/".
        assertTrue(page.getStringExtra("url").startsWith(creditUrl + "?"));
        assertTrue(page.getStringExtra("url").endsWith("&urlDomain=" + server().url() + "/"));
    }
}
