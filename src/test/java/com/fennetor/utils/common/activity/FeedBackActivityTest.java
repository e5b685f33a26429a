/*
 * Checks FeedBackActivity's validation and submission for the signed-in seed account. Text made
 * only of spaces is refused with a toast and the screen stays open. Real text is sent, trimmed,
 * under the user's id, after which the screen shows a success toast and closes.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.utils.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback (FeedBackActivity). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends AppTestSupport {
    private FeedBackActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.signIn(AccountTests.user("13800138000"));
        activity = Robolectric.setupActivity(FeedBackActivity.class);
    }

    @Test
    public void sendsTheFeedbackAndCloses() throws Exception {
        JSONArray feedbacks = server().data.getJSONArray("feedbacks");
        // The size before sending is the index the new entry takes, because the assertion below
        // reads it at that position.
        int before = feedbacks.size();
        ((EditText) activity.findViewById(R.id.feedbackActivity_edit)).setText("   ");
        activity.findViewById(R.id.feedbackActivity_btn).performClick();
        assertEquals("意见反馈不能为空！", ShadowToast.getTextOfLatestToast());
        // Refused locally, so the screen stays open and nothing is added.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feedbackActivity_edit)).setText("  货源再多一些就好了  ");
        activity.findViewById(R.id.feedbackActivity_btn).performClick();
        waitFor(() -> activity.isFinishing());

        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JSONObject sent = feedbacks.getJSONObject(before);
        assertEquals("货源再多一些就好了", sent.getString("content"));
        // "1" is the id of the seed account with mobile 13800138000 that setUp signs in.
        assertEquals("1", sent.getString("user_id"));
    }
}
