/*
 * Tests the message board of store 101: paging posts with their replies, writing a post, replying
 * and the real-name gate. Tokens for test members are saved in SpUtil, screens are opened from
 * intents, and lists are waited on until their adapters hold an exact row count. Rows are read
 * through the adapter's own views. Sends go through the confirm dialog's 确定 button, and some
 * replies are posted straight over HTTP to fill a post before its screen opens. The posts table is
 * checked afterwards.
 */
package com.gallatro.ui.home;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.type;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.mine.VerifiedActivity;
import com.gallatro.ui.near.MessageBoardDetailActivity;
import com.gallatro.ui.near.NearTest;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class MessageBoardTest {
    private final BackendServer backend = BackendServer.current();

    private void logIn(String phone) {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken(phone));
    }

    /**
     * Waits for exactly the given row count, not a minimum, so a list that overshoots also times
     * out.
     */
    private static ListView list(Activity a, int id, int rows) {
        ListView list = a.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** The texts of one list row as drawn. */
    private static List<String> row(ListView list, int i) {
        // Renders the row with a fresh getView, so rows past the visible ones can be read too.
        return visibleTexts(list.getAdapter().getView(i, null, list));
    }

    private static MessageListActivity board(String branchId) {
        return open(new Intent(BaseApplication.getInstance(), MessageListActivity.class).putExtra("id", branchId));
    }

    /** Types the text on a message / reply screen, sends it and confirms the dialog. */
    private static void send(Activity write, String text) {
        // Types the text, presses the top-right send, then clicks 确定 on the latest dialog and
        // idles the main looper so the request is started.
        type(write, R.id.editTxt, text);
        click(write, R.id.text_top_right);
        View ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ok.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View v, String text) {
        // Compares toString() of the text; for plain text this gives the same result as HomeTest's
        // finder.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Opens the post (the list's row i) as the board does and returns its detail screen. */
    private static MessageBoardDetailActivity openPost(MessageListActivity board, ListView list, int i) {
        // The position is passed as the row id too; the detail intent must carry branch_id 101
        // before it is opened.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Intent detail = waitForStarted(board);
        assertEquals("101", detail.getStringExtra("branch_id"));
        return open(detail);
    }

    /**
     * Adds n replies under the given parent post by POSTing straight to the backend, with the
     * parameters in the query string. The contents are 补充1 to 补充n, URL-encoded as UTF-8, and each
     * request must answer 200.
     */
    private void replyOverHttp(String phone, String parent, int n) throws Exception {
        String token = backend.issueToken(phone);
        for (int i = 1; i <= n; i++) {
            URL url = new URL(backend.baseUrl() + "appmsg/addMsg.do?TOKEN=" + token + "&BRANCH_ID=101&BOOK_PARENT=" + parent
                    + "&BOOK_CONTENT=" + URLEncoder.encode("补充" + i, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        }
    }

    @Test
    public void boardPagesPostsWithTheirRepliesAndAPostShowsAllReplies() {
        logIn("13800000001");
        // a pull before the first page has come stops at once and leaves the first page to come
        backend.delay("appmsg/msgList.do", "BRANCH_ID", "101", 800);
        MessageListActivity board = board("101");
        PullToRefreshLayout early = board.findViewById(R.id.pullToRefreshLayout);
        NearTest.pull(early).onLoadMore(early);
        // The delay is set back to 0, so later page requests answer at once.
        backend.delay("appmsg/msgList.do", "BRANCH_ID", "101", 0);
        // The board holds 11 posts, newest first. The first page shows 10, with row 0 being the
        // eleventh post; one pull adds the oldest as row 10, and the next pull finds nothing more.
        ListView list = list(board, R.id.demo_listview, 10);
        assertEquals(List.of("阿明", "环境很好，第11次来了"), row(list, 0).subList(0, 2));
        PullToRefreshLayout refresh = board.findViewById(R.id.pullToRefreshLayout);
        NearTest.pull(refresh).onLoadMore(refresh);
        waitFor(() -> list.getAdapter().getCount() == 11);
        // A post's row in the list also shows its replies.
        assertTrue(row(list, 10).containsAll(List.of("环境很好，第1次来了", "推广员:", "同感，回复1", "同感，回复3")));
        NearTest.pull(refresh).onLoadMore(refresh);
        waitForToast("已无更多");

        MessageBoardDetailActivity post = openPost(board, list, 10);
        // The oldest post has three replies; its detail screen shows the author, the sort, the
        // count 评论(3) and each reply.
        ListView replies = list(post, R.id.my_PullListView, 3);
        assertEquals("阿明", ((TextView) post.findViewById(R.id.name)).getText().toString());
        assertEquals("其他问题", ((TextView) post.findViewById(R.id.message_type)).getText().toString());
        assertEquals("评论(3)", ((TextView) post.findViewById(R.id.plNum)).getText().toString());
        assertTrue(row(replies, 2).contains("同感，回复3"));
    }

    @Test
    public void writingAMessageShowsItFirstOnTheBoard() {
        logIn("13800000001");
        MessageActivity write = open(new Intent(BaseApplication.getInstance(), MessageActivity.class).putExtra("id", "101"));
        // Sending with an empty box gives a toast and no dialog.
        click(write, R.id.text_top_right);
        waitForToast("内容不能为空!");
        send(write, "空调有点冷");
        waitForToast("留言成功");
        assertTrue(write.isFinishing());
        // The screen finishes with result code 1 after a successful post.
        assertEquals(1, Shadows.shadowOf(write).getResultCode());
        Map<String, Object> added = backend.table("posts").get(backend.table("posts").size() - 1);
        assertEquals("空调有点冷", added.get("book_content"));
        // A new post has book_parent "0", unlike a reply, whose book_parent is its post's id; its
        // sort defaults to 其他问题.
        assertEquals("0", added.get("book_parent"));
        assertEquals("其他问题", added.get("book_sort"));

        // Reopening the board shows the new post as row 0.
        ListView list = list(board("101"), R.id.demo_listview, 10);
        assertEquals(List.of("阿明", "空调有点冷"), row(list, 0).subList(0, 2));
    }

    @Test
    public void replyingReloadsThePostFromItsFirstPage() throws Exception {
        // The 13 replies give the post more than one page: 10 replies first, then 3 more on a
        // pull.
        replyOverHttp("19900000000", "1011", 13);
        logIn("13800000001");
        MessageListActivity board = board("101");
        MessageBoardDetailActivity post = openPost(board, list(board, R.id.demo_listview, 10), 0);
        ListView replies = list(post, R.id.my_PullListView, 10);
        assertEquals("评论(13)", ((TextView) post.findViewById(R.id.plNum)).getText().toString());
        PullToRefreshLayout refresh = post.findViewById(R.id.my_PullToRefreshLayout);
        NearTest.pull(refresh).onLoadMore(refresh);
        // Advances the looper clock by one second, so any delayed work the pull posted runs.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> replies.getAdapter().getCount() == 13);

        click(post, R.id.text_top_right);
        Intent reply = waitForStarted(post);
        assertEquals(MessageHfActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("101", reply.getStringExtra("id"));
        MessageHfActivity write = open(reply);
        send(write, "谢谢大家");
        waitForToast("留言成功");
        // The reply screen's result code is fed back to the post screen by hand. The post then
        // reloads: the count becomes 评论(14), and the list is back to a first page of 10 that
        // starts with 补充1.
        Shadows.shadowOf(post).receiveResult(reply, Shadows.shadowOf(write).getResultCode(), null);
        waitFor(() -> ((TextView) post.findViewById(R.id.plNum)).getText().toString().equals("评论(14)"));
        ListView reloaded = list(post, R.id.my_PullListView, 10);
        // Concatenating with "" turns whatever type the table stores into text before comparing.
        assertEquals("1011", "" + backend.table("posts").get(backend.table("posts").size() - 1).get("book_parent"));
        assertTrue(row(reloaded, 0).contains("补充1"));
    }

    @Test
    public void replyingNeedsARealName() {
        // For this member, the reply button opens VerifiedActivity instead of the reply screen.
        logIn("13800000002");
        MessageListActivity board = board("101");
        MessageBoardDetailActivity post = openPost(board, list(board, R.id.demo_listview, 10), 0);
        click(post, R.id.text_top_right);
        assertEquals(VerifiedActivity.class.getName(), waitForStarted(post).getComponent().getClassName());
    }
}
