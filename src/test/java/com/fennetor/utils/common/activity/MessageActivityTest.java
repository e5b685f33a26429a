/*
 * Checks MessageActivity's paged list and MessageDetailActivity against the signed-in seed
 * account's twelve messages, newest (id 12) first, five to a page. Tests drive refreshLayout's
 * pull-up and pull-down directly and read rows through the list's adapter and views. They compare
 * these with the server's messages array, which setUp restores before each test because tests
 * mark, pin and delete messages. Pages arrive after a delay, so tests use waitFor on adapter
 * counts.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.nextStarted;
import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.AppTestSupport;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.common.entity.MSG_List_Info;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zhy.http.okhttp.OkHttpUtils;

import java.time.Duration;

import okhttp3.OkHttpClient;

/** The message centre (MessageActivity, MessageDetailActivity) on the seed account's twelve messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends AppTestSupport {
    private static String seedMessages;
    private MessageActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // The seed list is saved as JSON text once, and each test gets a freshly parsed copy, so
        // changes made in one test are replaced before the next.
        if (seedMessages == null) seedMessages = server().data.getJSONArray("messages").toJSONString();
        server().data.put("messages", JSON.parseArray(seedMessages));
        AppTestSupport.signIn(AccountTests.user("13800138000"));
        activity = Robolectric.setupActivity(MessageActivity.class);
        list = activity.findViewById(R.id.messageActivity_ListView);
        waitFor(() -> count() == 5);
    }

    private int count() {
        return list.getAdapter().getCount();
    }

    private MSG_List_Info.DataBean.ListBean item(int position) {
        return (MSG_List_Info.DataBean.ListBean) list.getAdapter().getItem(position);
    }

    /** Pulls up at the foot of the list, a moment after the last page came in. */
    private void loadMore() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.refreshLayout.beginLoadingMore();
    }

    /** The row on screen, scrolled to. */
    private View row(int position) {
        list.setSelection(position);
        // Idling lets the list lay out after the scroll so the row's view exists. Child indexes
        // count from the first visible row, so position 3 with row 1 first visible is child 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Drags the row to the left, which shows its buttons. */
    private void swipeOpen(View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A press at x 300, a small move to 280 and a long one to 100, then release: a 200-pixel
        // drag to the left over 30 ms of event time.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 280, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y, 0));
    }

    private JSONObject serverMessage(String id) throws Exception {
        for (Object o : server().data.getJSONArray("messages")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void pagesToTheLastPageAndRefreshesFromTheFirst() throws Exception {
        assertEquals("12", item(0).getId());
        assertEquals("支付消息", ((TextView) row(0).findViewById(R.id.msgItem_txt_title)).getText().toString());

        loadMore();
        waitFor(() -> count() == 10);
        // The live client is kept so it can be restored after the offline page fails.
        OkHttpClient online = OkHttpUtils.getOkHttpClient();
        AppTestSupport.offline();
        loadMore();
        AppTestSupport.waitForReplies();
        // A failed page leaves the ten rows in place instead of clearing them.
        assertEquals(10, count());
        OkHttpUtils.initClient(online);
        loadMore();
        waitFor(() -> count() == 12);
        // Pages end at 5, 10 and 12 rows and hold ids 12 down to 1, so the last row is id 1.
        assertEquals("1", item(11).getId());
        loadMore();
        // With all twelve loaded, a further pull-up answers with the all-loaded toast.
        assertEquals("已经全部加载完成！", ShadowToast.getTextOfLatestToast());

        activity.refreshLayout.beginRefreshing();
        waitFor(() -> count() == 5);
        // Refreshing drops the later pages and reloads the first five.
        assertEquals("12", item(0).getId());
    }

    @Test
    public void pullingUpAfterTheFirstPageFailedLoadsNothing() throws Exception {
        // Set before a new screen is created, so that screen's first load uses this address.
        SharedPrefsHelper.put(RuntimeEnvironment.getApplication(), "URL", "http://127.0.0.1:1"); // no server answers: the first page fails
        activity = Robolectric.setupActivity(MessageActivity.class);
        waitFor(() -> "服务器连接失败，请检查您的网络状态或稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        activity.refreshLayout.beginLoadingMore();
        // With no first page, the pull-up is turned down and loading never starts.
        assertFalse(activity.refreshLayout.isLoadingMore());
    }

    @Test
    public void openingAMessageMarksItReadAndShowsIt() throws Exception {
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.msgItem_icon).getVisibility());
        row(0).findViewById(R.id.msgItem_content).performClick();
        Intent detail = nextStarted(activity);

        // Tapping the row sends the read status to the server and hides the unread icon.
        assertEquals(1, serverMessage("12").getIntValue("status"));
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.msgItem_icon).getVisibility());
        MessageDetailActivity detailActivity = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("支付消息", ((TextView) detailActivity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您获得运呗积分 20 分。",
                ((TextView) detailActivity.findViewById(R.id.msgDetail_txt_content)).getText().toString());
        detailActivity.findViewById(R.id.tv_back).performClick();
        assertTrue(detailActivity.isFinishing());
    }

    @Test
    public void pinsDeletesAndClears() throws Exception {
        loadMore();
        waitFor(() -> count() == 10);

        View row = row(3);
        swipeOpen(row);
        View content = row.findViewById(R.id.msgItem_content);
        // The open row slides its content left by twice the width of the pin button.
        assertEquals(-row.findViewById(R.id.item_right_txt_top).getWidth() * 2, content.getTranslationX(), 0.5);
        row.findViewById(R.id.item_right_txt_top).performClick();
        // Pinning reloads the first page with the pinned message, id 9, on top; row 3 held id 9
        // because rows run 12, 11, 10, 9.
        waitFor(() -> count() == 5 && "9".equals(item(0).getId()));
        assertEquals(0, content.getTranslationX(), 0.5);
        assertEquals(1, serverMessage("9").getIntValue("top"));

        row(0).findViewById(R.id.item_right_txt_del).performClick();
        // Deleting the pinned message reloads the first page, and the newest message, id 12, leads
        // again.
        waitFor(() -> count() == 5 && !"9".equals(item(0).getId()));
        assertNull(serverMessage("9"));
        assertEquals("12", item(0).getId());

        activity.findViewById(R.id.clear).performClick();
        // Clearing empties the server's list, and the screen replaces the list and the clear
        // button with the empty view.
        waitFor(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.clear).getVisibility());
        assertTrue(server().data.getJSONArray("messages").isEmpty());
    }
}
