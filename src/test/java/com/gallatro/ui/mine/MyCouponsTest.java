/*
 * Robolectric tests for the coupon list YhjActivity with its three tabs (unused, used, expired),
 * the per-group list CouponMyActivity, the detail screens, and the discard action. The checks
 * compare these screens against the backend's mycoupons table. Every test starts logged in as
 * 13800000001, and myCoupons opens the list with all three counts passed as "0", so the counts
 * asserted in the tab titles come from what the screen loads. Rows are found by the NAME key of
 * their adapter map, tapped, and judged by the intent that starts next.
 */
package com.gallatro.ui.mine;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForAnswers;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static com.gallatro.ui.word_compaign.WordCampaignTest.pressInDialog;
import static com.gallatro.ui.word_compaign.WordCampaignTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.coupon.CouponDetailAbleActivity;
import com.gallatro.ui.coupon.CouponDetailNoneActivity;
import com.gallatro.ui.home.YhqDetailMyActivity;
import com.gallatro.ui.home.YhqDetailMyGaginActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.stream.IntStream;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class MyCouponsTest {
    private final BackendServer backend = BackendServer.current();

    /**
     * Runs before each test, so each one starts with a valid token; the logged-out test overwrites
     * it.
     */
    @Before
    public void logIn() {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("13800000001"));
    }

    private static YhjActivity myCoupons() {
        return open(new Intent(BaseApplication.getInstance(), YhjActivity.class)
                .putExtra("wsyNum", "0").putExtra("ysyNum", "0").putExtra("ygqNum", "0"));
    }

    /** The list of the tab now shown. */
    private static ListView tabList(YhjActivity yhj, int tab) {
        // The pager is switched to the tab and idled. The page's fragment is then taken from the
        // adapter's getItem for that position, and its view holds the list.
        ViewPager pager = yhj.findViewById(R.id.destination_viewpager);
        pager.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page.findViewById(R.id.demo_listview);
    }

    static int rowNamed(ListView list, String name) {
        // Waits until the adapter exists, has rows and its first item is non-null, then returns
        // the first row whose NAME equals the name. If the name is missing, the test fails with
        // the name in the message.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("NAME"))) return i;
        throw new AssertionError(name + " not listed");
    }

    static void loadMore(View layout) throws Exception {
        // The layout must be a PullToRefreshLayout; its listener's onLoadMore is called directly.
        com.gallatro.Ui.pull(layout).onLoadMore((PullToRefreshLayout) layout);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Counts the mycoupons rows whose P_KEY equals pKey; for example, discarding one of 12 P1002
     * coupons leaves 11.
     */
    private int held(String pKey) {
        int n = 0;
        for (Map<String, Object> c : backend.table("mycoupons")) if (pKey.equals(c.get("P_KEY"))) n++;
        return n;
    }

    /**
     * The tab titles carry the counts 17, 2 and 2. A single-coupon row opens its detail with its M
     * key, and a grouped row opens CouponMyActivity for its P key.
     */
    @Test
    public void unusedTabCountsGroupsAndOpensACouponOrItsGroup() throws Exception {
        YhjActivity yhj = myCoupons();
        TabLayout tabs = yhj.findViewById(R.id.destination_tab_layout);
        // The first title is waited for because the counts arrive with the load; the other two are
        // checked right after.
        waitFor(() -> String.valueOf(tabs.getTabAt(0).getText()).equals("未使用(17)"));
        assertEquals("已使用(2)", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("已过期(2)", String.valueOf(tabs.getTabAt(2).getText()));

        ListView unused = tabList(yhj, 0);
        tapRow(unused, rowNamed(unused, "10元网费券"));
        Intent one = waitForStarted(yhj);
        assertEquals(CouponDetailAbleActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("M2001", one.getStringExtra("id"));

        tapRow(unused, rowNamed(unused, "5元水吧券"));
        Intent group = waitForStarted(yhj);
        assertEquals("P1002", group.getStringExtra("P_KEY"));
        CouponMyActivity groupScreen = open(group);
        ListView coupons = groupScreen.findViewById(R.id.demo_listview);
        waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 10);
        assertTrue(visibleTexts(coupons.getAdapter().getView(0, null, coupons)).contains("可用门店: 星辰网咖(西湖店)"));
        // The group lists 10 per page: the first pull adds 2 to reach 12, and the next finds
        // nothing more, shows the toast and leaves the count at 12.
        loadMore(groupScreen.findViewById(R.id.pullToRefreshLayout));
        waitFor(() -> coupons.getAdapter().getCount() == 12);
        loadMore(groupScreen.findViewById(R.id.pullToRefreshLayout));
        waitForToast("已无更多");
        assertEquals(12, coupons.getAdapter().getCount());
    }

    @Test
    public void discardingACouponRemovesItFromTheAccount() throws Exception {
        // P1002 starts with 12 coupons in the account, shown as 10 on page 1 and 2 more after a
        // pull.
        CouponMyActivity group = open(new Intent(BaseApplication.getInstance(), CouponMyActivity.class).putExtra("P_KEY", "P1002"));
        ListView coupons = group.findViewById(R.id.demo_listview);
        waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 10);
        // after a pull-up the list shows page 1 again, without the discarded coupon
        loadMore(group.findViewById(R.id.pullToRefreshLayout));
        waitFor(() -> coupons.getAdapter().getCount() == 12);
        // The long-click listener is called directly for position 0 with a null view.
        coupons.getOnItemLongClickListener().onItemLongClick(coupons, null, 0, 0);
        pressInDialog("确定");
        // Both conditions are checked in one wait: the account drops from 12 to 11 P1002 coupons,
        // and the list is back to one page of 10.
        waitFor(() -> held("P1002") == 11 && coupons.getAdapter().getCount() == 10);
        // the unused tab, pulled up past its last page: the discarded coupon leaves the list
        ListView unused = tabList(myCoupons(), 0);
        waitForAnswers(); // the tab loads page 1 twice (created, resumed); a late one would undo the reload
        // The row index is taken before the pull; it stays valid because a pull adds rows after
        // the ones already shown.
        int row = rowNamed(unused, "10元网费券");
        // The list's parent is passed as the pull layout, so it must be the PullToRefreshLayout.
        loadMore((View) unused.getParent());
        waitForToast("已无更多");
        unused.getOnItemLongClickListener().onItemLongClick(unused, null, row, 0);
        pressInDialog("确定");
        // Only the absence of rows named 10元网费券 is required; other rows can remain.
        waitFor(() -> IntStream.range(0, unused.getAdapter().getCount()).noneMatch(i -> "10元网费券".equals(((Map<?, ?>) unused.getAdapter().getItem(i)).get("NAME"))));
    }

    /**
     * Used and expired rows open CouponDetailNoneActivity with their state in the zt extra. A used
     * row also shows its use time, and its button opens the coupon card and its store list.
     */
    @Test
    public void usedAndExpiredCouponsOpenTheirDetails() {
        YhjActivity yhj = myCoupons();
        ListView used = tabList(yhj, 1);
        int row = rowNamed(used, "10元网费券");
        tapRow(used, row);
        Intent none = waitForStarted(yhj);
        assertEquals(CouponDetailNoneActivity.class.getName(), none.getComponent().getClassName());
        assertEquals("已使用", none.getStringExtra("zt"));
        CouponDetailNoneActivity detail = open(none);
        waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains("网费券(已使用)"));
        detail.findViewById(R.id.qwmdBtn).performClick();
        // The detail's store button starts an activity carrying the store id "101".
        assertEquals("101", waitForStarted(detail).getStringExtra("id"));

        // the row shows when it was used, on the 24-hour clock
        long usedAt = 0;
        // Takes USED_TIME from the M4001 row; usedAt stays 0 if no row matches.
        for (Map<String, Object> c : backend.table("mycoupons")) if ("M4001".equals(c.get("M_KEY"))) usedAt = ((Number) c.get("USED_TIME")).longValue();
        // Integer division drops the milliseconds, for example 1234567 becomes 1234000. HH gives
        // the 24-hour clock in the default time zone.
        String shown = "使用时间：" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(usedAt / 1000 * 1000));
        assertTrue(shown, visibleTexts(used.getAdapter().getView(row, null, used)).contains(shown));

        // the row's button opens the coupon card with the row's fields
        View rowView = used.getAdapter().getView(row, null, used);
        rowView.findViewById(R.id.ljlq_wf).performClick();
        Intent card = waitForStarted(yhj);
        assertEquals(YhqDetailMyActivity.class.getName(), card.getComponent().getClassName());
        YhqDetailMyActivity cardScreen = open(card);
        assertTrue(visibleTexts(cardScreen.getWindow().getDecorView()).contains("优惠金额:10元(消费满50元可用)"));
        click(cardScreen, R.id.ABLE_BRANCH_NAME);
        YhqDetailMyGaginActivity where = open(waitForStarted(cardScreen));
        // All usable stores are shown in one text, joined by commas.
        assertEquals("星辰网咖(西湖店),星辰网咖(滨江店)", ((TextView) where.findViewById(R.id.symd)).getText().toString());

        ListView expired = tabList(yhj, 2);
        tapRow(expired, rowNamed(expired, "8元网费券(已过期)"));
        assertEquals("已过期", waitForStarted(yhj).getStringExtra("zt"));
    }

    @Test
    public void loggedOutListGoesBackToLogin() {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "stale");
        YhjActivity yhj = myCoupons();
        Intent login = waitForStarted(yhj);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        waitForToast("账号没有登录或在其它地方登录");
    }
}
