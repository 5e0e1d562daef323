/*
 * Checks the message centre, NewsAllActivity, and the three lists it opens: account notices,
 * system messages and activity messages. Each test saves a token and opens the centre, then reads
 * counts from its text views. Rows are tapped through performItemClick, and the next started
 * intent is opened or checked. Read state is then checked in the backend's mbmsgs table.
 */
package com.gallatro.ui.home;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.YhjActivity;
import com.gallatro.ui.near.NearTest;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class MessageCentreTest {
    private final BackendServer backend = BackendServer.current();

    /**
     * The token is saved before the screen opens, so its requests carry it; the stale-token test
     * passes a token that was never issued.
     */
    private NewsAllActivity centre(String token) {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", token);
        return open(new Intent(BaseApplication.getInstance(), NewsAllActivity.class));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView listOf(Activity a) {
        ListView list = a.findViewById(R.id.demo_listview);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String title(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
    }

    /**
     * The position doubles as the row id; returns the intent the tap started.
     */
    private static Intent tapRow(Activity a, ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return waitForStarted(a);
    }

    private long unread() {
        // Counts the first test member's mbmsgs rows whose READ is 0; the tests that tap a message
        // wait for this to reach 12.
        return backend.table("mbmsgs").stream().filter(m -> m.get("PHONE").equals("13800000001") && ((Number) m.get("READ")).intValue() == 0).count();
    }

    @Test
    public void accountNoticesArePagedAndATapOpensCouponsAndMarksItRead() {
        NewsAllActivity centre = centre(backend.issueToken("13800000001"));
        // All three count views must be filled before any is compared, so a screen that has only
        // partly answered does not fail the check.
        waitFor(() -> text(centre, R.id.hdNum).length() > 0 && text(centre, R.id.zhtzNum).length() > 0 && text(centre, R.id.xxtzNum).length() > 0);
        // Eleven account notices: the list below shows 10, a pull adds the eleventh, and the next
        // pull toasts 已无更多.
        assertEquals("11", text(centre, R.id.zhtzNum));
        assertEquals("2", text(centre, R.id.xxtzNum));
        assertEquals("2", text(centre, R.id.hdNum));

        click(centre, R.id.zhtzLay);
        NewsActivity notices = open(waitForStarted(centre));
        ListView list = listOf(notices);
        assertEquals(10, list.getAdapter().getCount());
        PullToRefreshLayout refresh = notices.findViewById(R.id.pullToRefreshLayout);
        NearTest.pull(refresh).onLoadMore(refresh);
        waitFor(() -> list.getAdapter().getCount() == 11);
        NearTest.pull(refresh).onLoadMore(refresh);
        waitForToast("已无更多");

        // the row passes on the coupon counts of the screen's other request (getTotals)
        waitFor(() -> ReflectionHelpers.getField(notices, "wsyNum") != null);
        Intent coupons = tapRow(notices, list, 0);
        assertEquals(YhjActivity.class.getName(), coupons.getComponent().getClassName());
        // Each count extra must be a whole number written in digits only.
        for (String count : new String[]{"wsyNum", "ysyNum", "ygqNum"}) {
            assertTrue(coupons.getStringExtra(count).matches("\\d+"));
        }
        waitFor(() -> unread() == 12);
    }

    @Test
    public void systemAndActivityMessagesListAndAnActivityMessageOpensItsActivity() {
        NewsAllActivity centre = centre(backend.issueToken("13800000001"));
        click(centre, R.id.xxtzLay);
        ListView system = listOf(open(waitForStarted(centre)));
        assertEquals("系统升级通知", title(system, 0));
        assertEquals("隐私政策更新", title(system, 1));

        click(centre, R.id.hdxxLay);
        NewsCampaignActivity activities = open(waitForStarted(centre));
        ListView list = listOf(activities);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("活动通知1", title(list, 0));
        Intent campaign = tapRow(activities, list, 0);
        assertEquals(WordCompaignActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("301", campaign.getStringExtra("id"));
        // Opening the activity message is expected to bring the unread count to 12, as the coupon
        // tap does.
        waitFor(() -> unread() == 12);
    }

    @Test
    public void noNoticesShowsThePlaceholder() {
        // This member has no notices, so zhtzNum reads "0" and the notice screen shows noCjq in
        // place of the refresh layout.
        NewsAllActivity centre = centre(backend.issueToken("19900000000"));
        waitFor(() -> text(centre, R.id.zhtzNum).equals("0"));
        click(centre, R.id.zhtzLay);
        NewsActivity notices = open(waitForStarted(centre));
        waitFor(() -> notices.findViewById(R.id.noCjq).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notices.findViewById(R.id.pullToRefreshLayout).getVisibility());
    }

    @Test
    public void staleTokenLogsOut() {
        BaseApplication.getInstance().getSpUtil().putString("login_phone", "13800000001");
        NewsAllActivity centre = centre("stale-token");
        waitForToast("账号没有登录或在其它地方登录");
        Intent login = waitForStarted(centre);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags are compared exactly, so the login intent must carry NEW_TASK and CLEAR_TASK
        // and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
        assertEquals("2", BaseApplication.getInstance().getSpUtil().getString("is_auto_login"));
    }
}
