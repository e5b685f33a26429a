/*
 * Drives the WeChat sign-in entry screen with the answer intents the WeChat app would deliver,
 * then checks what reaches the driver's record on the server. Each answer carries an error code
 * and an authorisation code under the SendAuth.Resp keys. The screen must close at once whatever
 * the answer, and only an error code of 0 leads to the code being stored as wechat_code.
 * waitForReplies lets any request the screen sent finish before the record is read.
 */
package com.fennetor.driver.wxapi;

import static com.fennetor.AppTestSupport.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennetor.AppTestSupport;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fennetor.driver.DriverTestSupport;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppTestSupport {
    /** The intent the WeChat app starts the entry screen with, carrying its answer to the sign-in request. */
    private static Intent answerIntent(int errCode, String code) {
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(SendAuth.Resp.KEY_ERR_CODE, errCode).putExtra(SendAuth.Resp.KEY_CODE, code);
    }

    /** The entry screen, started with the answer. */
    private static WXEntryActivity answer(int errCode, String code) {
        // setup() takes the screen through create, start and resume, so the answer has already
        // been handled when the activity is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, answerIntent(errCode, code)).setup().get();
    }

    @Test
    public void anAnswerBindsWeChatToTheDriverAndACancelledOneSendsNothing() throws Exception {
        AppTestSupport.signIn(DriverTestSupport.driver());
        JSONObject driver = DriverTestSupport.driver();
        // Cleared first so the absence check below cannot pass on a code left by an earlier
        // answer; the assertions read this same object, so they expect driver() to hand back the
        // record the server updates.
        driver.remove("wechat_code");

        WXEntryActivity cancelled = answer(-2, null);
        waitForReplies();
        assertTrue(cancelled.isFinishing());
        assertTrue(answer(-4, null).isFinishing()); // denied
        assertFalse(driver.containsKey("wechat_code"));

        WXEntryActivity answered = answer(0, "071a2bWX");
        assertTrue(answered.isFinishing());
        waitForReplies();
        assertEquals("071a2bWX", driver.getString("wechat_code"));
    }

    @Test
    public void anAnswerToTheOpenEntryScreenIsTheOneSent() throws Exception {
        AppTestSupport.signIn(DriverTestSupport.driver());
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, opened).setup();
        // Delivers the answer through newIntent to a screen that is already open, instead of
        // starting a new one with it.
        entry.newIntent(answerIntent(0, "081c3dWX"));
        assertTrue(entry.get().isFinishing());
        waitForReplies();
        assertEquals("081c3dWX", DriverTestSupport.driver().getString("wechat_code"));
    }
}
