/*
 * Drives the ETC and oil card application screen as a new driver would, from opening it with a
 * given Apply_type to the cards the fake server stores on submit. Option rows go through the
 * ETCAboutsSelectActivity list and its result, and area rows go through the wheel dialog held in
 * DialogUtils.dialog. Tests then read the stored cards through cards(). That works only after
 * openApplication has set the driver field, because the cards are keyed by the driver's id. One
 * test empties the server's shared oil organisation list and restores it in finally so later tests
 * still see it.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.dragUp;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static com.fennetor.driver.activity.CertTests.answer;
import static com.fennetor.driver.activity.CertTests.ask;
import static com.fennetor.driver.DriverTestSupport.newDriver;
import static com.fennetor.driver.DriverTestSupport.start;
import static com.fennetor.AppTestSupport.signIn;
import static com.fennetor.driver.activity.CertTests.started;
import static com.fennetor.driver.DriverTestSupport.text;
import static com.fennetor.driver.DriverTestSupport.type;
import static com.fennetor.driver.activity.CertTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.driver.R;
import com.fennetor.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ETCCardActivityTest extends AppTestSupport {
    /**
     * Set by openApplication and read by cards(), so each test must open the screen before reading
     * stored cards.
     */
    private JSONObject driver;

    /** The application screen as the card check opens it for a new driver: Apply_type is the check's type. */
    private ETCCardActivity openApplication(int applyType) throws Exception {
        driver = newDriver();
        signIn(driver);
        return start(ETCCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), ETCCardActivity.class).putExtra("Apply_type", applyType));
    }

    /** Opens the option list the row starts, taps the row showing the choice and hands it back. */
    private static void choose(ETCCardActivity card, int row, String choice) throws Exception {
        // started() returns the request the tap made, which answer() later completes with the
        // list's result.
        card.findViewById(row).performClick();
        ShadowActivity.IntentForResult request = started(card, ETCAboutsSelectActivity.class);
        ETCAboutsSelectActivity list = start(ETCAboutsSelectActivity.class, request.intent);
        ListView rows = (ListView) list.findViewById(R.id.lv_etc);
        // The list fills from the server asynchronously, so the test waits until a row with the
        // choice exists and then looks the position up again.
        waitFor(() -> position(rows, choice) >= 0);
        int position = position(rows, choice);
        // The row view is built from the adapter because performItemClick needs a view for the
        // listener to receive.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        answer(card, request, list);
    }

    private static int position(ListView rows, String text) {
        // A null adapter is checked on every pass, so an unloaded list yields -1 and waitFor keeps
        // polling.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (withText(rows.getAdapter().getView(i, null, rows), text) != null) return i;
        }
        return -1;
    }

    /** Opens the address picker of the row, turns its province wheel by some rows and confirms; the address shown. */
    private static String pickArea(ETCCardActivity card, int row, int areaText, int rowsDown) {
        card.findViewById(row).performClick();
        // The dialog is shown through the main looper, so it is idled before DialogUtils.dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = DialogUtils.dialog.getContentView();
        // rowsDown 0 leaves the wheel where it opens, which is how a later call reads back an
        // earlier choice.
        dragUp(picker.findViewById(R.id.wl_province), rowsDown);
        picker.findViewById(R.id.tv_bill_dateOk).performClick();
        assertFalse(DialogUtils.dialog.isShowing());
        // Callers compare only the text before its last space, e.g. "广东 广州市" when the wheel is
        // moved 2 rows.
        return text(card, areaText);
    }

    private JSONObject cards() throws Exception {
        // Throws if nothing was stored for the driver, so callers use it only after a submit.
        return server().data.getJSONObject("cert_cards").getJSONObject(driver.getString("id"));
    }

    @Test
    public void bothCardsAreAppliedForThroughTheOptionListsAndThePickers() throws Exception {
        // Apply_type 2 asks for both cards; the title and a toast say so, and the receiver fields
        // start filled from the driver.
        ETCCardActivity card = openApplication(2);
        assertEquals("已接单成功,请领取ETC和油卡", text(card, R.id.tv_title));
        assertEquals("恭喜您接单成功，请领取ETC/油卡", ShadowToast.getTextOfLatestToast());
        assertEquals("张伟", text(card, R.id.etv_Card_Receiver));
        assertEquals(driver.getString("mobile"), text(card, R.id.etv_etc_Receiver_phone));

        // The network row refuses to open its list until a card type is chosen, and shows a toast
        // instead.
        card.findViewById(R.id.lay_Network_card).performClick();
        assertEquals("请先选择油卡类型", ShadowToast.getTextOfLatestToast());
        choose(card, R.id.lay_card_type, "中国石化");
        assertEquals("中国石化", text(card, R.id.tv_card_type));
        // The chosen station row is split on the screen into its address and a contact-phone line.
        choose(card, R.id.lay_Network_card, "北京市朝阳区东三环中路12号 中国石化东三环加油站");
        assertEquals("北京市朝阳区东三环中路12号", text(card, R.id.tv_Network));
        assertEquals("联系电话：010-65001002", text(card, R.id.tv_Network_number));
        choose(card, R.id.lay_etc, "是");
        type(card, R.id.etv_etc_carhead_color, "蓝色");
        String area = pickArea(card, R.id.lay_etc_area, R.id.tv_etc_area, 2);
        assertEquals("广东 广州市", area.substring(0, area.lastIndexOf(' ')));
        type(card, R.id.etv_etc_address, "天河路1号");

        card.findViewById(R.id.btn_submit).performClick();
        waitFor(card::isFinishing);
        assertEquals("ETC/油卡申请已成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        JSONObject oil = cards().getJSONObject("oil_card");
        assertEquals("applying", oil.getString("state"));
        assertEquals("中国石化", oil.getString("card_org"));
        // Picking up at the chosen station is stored as "oneself", along with that station's store
        // id.
        assertEquals("oneself", oil.getString("pickup_way"));
        assertEquals("2", oil.getString("sub_store_id"));
        assertEquals("张伟", oil.getString("name"));
        JSONObject etc = cards().getJSONObject("etc_card");
        assertEquals("速通卡", etc.getString("card_org"));
        // The stored address joins the picker's text and the typed street with nothing in between.
        assertEquals(area + "天河路1号", etc.getString("address"));
        assertEquals("蓝色", etc.getString("truck_head_color"));

        // The card check now finds nothing left to apply for.
        assertEquals(3, ask("/malls/check_etc_oild_card").getJSONObject("data").getIntValue("type"));
    }

    @Test
    public void anEtcOnlyApplicationTakesTheEtcOrganisationWhenThereAreNoOilCards() throws Exception {
        // The oil organisations live in the server's shared data, so they are kept and put back in
        // finally.
        JSONObject orgs = server().data.getJSONObject("cert_card_orgs");
        JSONArray oilOrgs = orgs.getJSONArray("oil_card");
        orgs.put("oil_card", new JSONArray());
        try {
            // Apply_type 0 asks for ETC only: the title names only ETC and the whole oil section
            // is hidden.
            ETCCardActivity card = openApplication(0);
            assertEquals("已接单成功,请领取ETC", text(card, R.id.tv_title));
            assertEquals(View.GONE, card.findViewById(R.id.lay_apply_oid).getVisibility());
            type(card, R.id.etv_etc_carhead_color, "黄色");
            String area = pickArea(card, R.id.lay_etc_area, R.id.tv_etc_area, 0);
            type(card, R.id.etv_etc_address, "建国路88号");
            // etcCardOrg arrives from the server on its own, and the submitted card_org comes from
            // it, so the test waits before submitting.
            waitFor(() -> !card.etcCardOrg.isEmpty());

            card.findViewById(R.id.btn_submit).performClick();
            waitFor(card::isFinishing);
            assertEquals("速通卡", cards().getJSONObject("etc_card").getString("card_org"));
            assertEquals(area + "建国路88号", cards().getJSONObject("etc_card").getString("address"));
            // An ETC-only application stores no oil card at all.
            assertFalse(cards().containsKey("oil_card"));
        } finally {
            orgs.put("oil_card", oilOrgs);
        }
    }

    @Test
    public void eachAddressPickerKeepsItsOwnChoice() throws Exception {
        ETCCardActivity card = openApplication(2);
        // Choosing the mail option shows the oil mailing area and hides the network station row.
        choose(card, R.id.lay_get_card, "邮寄");
        assertEquals(View.VISIBLE, card.findViewById(R.id.lay_oid_main_area).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.lay_Network_card).getVisibility());

        String oilArea = pickArea(card, R.id.lay_oid_area, R.id.tv_oid_area, 1);
        String etcArea = pickArea(card, R.id.lay_etc_area, R.id.tv_etc_area, 2);
        assertEquals("上海 上海市", oilArea.substring(0, oilArea.lastIndexOf(' ')));
        assertEquals("广东 广州市", etcArea.substring(0, etcArea.lastIndexOf(' ')));
        // Reopening each picker without turning it returns that picker's earlier choice, so the
        // two pickers keep separate positions.
        assertEquals(oilArea, pickArea(card, R.id.lay_oid_area, R.id.tv_oid_area, 0));
        assertEquals(etcArea, pickArea(card, R.id.lay_etc_area, R.id.tv_etc_area, 0));
    }
}
