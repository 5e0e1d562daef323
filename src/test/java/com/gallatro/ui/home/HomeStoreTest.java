/*
 * Robolectric tests for the home-area store screens, run against the stub backend: search with
 * saved history, the franchisee list, and the WbDetailActivity store page with its tabs, follow
 * button, phone call and map chooser. Before each test the phone permission is granted, a token
 * for 13800000001 is stored and the city is set. Dialog, preference, row-tap and started-screen
 * helpers are shared from HomeTest. Some screens are built with buildActivity().setup() instead of
 * through an intent.
 */
package com.gallatro.ui.home;

import static com.gallatro.Ui.open;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForAnswers;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static com.gallatro.ui.home.HomeTest.dialogText;
import static com.gallatro.ui.home.HomeTest.pref;
import static com.gallatro.ui.home.HomeTest.press;
import static com.gallatro.ui.home.HomeTest.started;
import static com.gallatro.ui.home.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.mine.VerifiedActivity;
import com.gallatro.ui.near.MessageBoardDetailActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class HomeStoreTest {
    private final BackendServer backend = BackendServer.current();

    @Before
    public void login() {
        // With the phone permission granted, tapping the phone row can send an ACTION_CALL intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("13800000001"));
        BaseApplication.getInstance().getSpUtil().putString("CITY", "杭州");
    }

    private static void enter(Activity search, String term) {
        TextView edit = search.findViewById(R.id.search_edit);
        edit.setText(term);
        // Both the down and the up halves of the enter key are dispatched, as a real key press
        // delivers them, so a listener reacting to either one sees it.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Pulls the list up as far as it goes, as a person asking for the next page. */
    static void loadMore(Activity screen) throws Exception {
        PullToRefreshLayout layout = screen.findViewById(R.id.pullToRefreshLayout);
        com.gallatro.Ui.pull(layout).onLoadMore(layout);
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next intent the screen sent, also one without a component (another program's screen). */
    private static Intent sent(Activity from) {
        // peek waits without consuming the intent, then getNext consumes it, so the next call sees
        // the following intent even when it names no component.
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    private static boolean follows(Map<String, Object> f) {
        // BRANCH_ID is compared through String.valueOf so the match works whether the stored value
        // is a number or a string.
        return "13800000001".equals(f.get("PHONE")) && "101".equals(String.valueOf(f.get("BRANCH_ID")));
    }

    @Test
    public void searchKeepsHistoryAndPagesResultsThatOpenStoresByKind() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        enter(search, "网咖");
        assertEquals("网咖", waitForStarted(search).getStringExtra("key"));
        enter(search, "电竞");
        Intent results = waitForStarted(search);
        // The history keeps the newest term first, comma-joined: searching 网咖 and then 电竞 gives
        // "电竞,网咖".
        assertEquals("电竞,网咖", pref("search_history"));
        SearchResultActivity list = open(results);
        AdapterView<?> rows = list.findViewById(R.id.demo_listview);
        waitFor(() -> rows.getAdapter() != null);
        // The first page has 10 results, one load more brings the count to 12, and the next load
        // only shows the end-of-list toast.
        assertEquals(10, rows.getAdapter().getCount());
        loadMore(list);
        waitFor(() -> rows.getAdapter().getCount() == 12);
        loadMore(list);
        waitForToast("已无更多");
        tapRow(rows, 2);
        assertEquals(StoreHotelActivity.class.getName(), started(list));
        assertEquals("103", pref("HOTEL_ID"));
        tapRow(rows, 3);
        assertEquals(BookingActivity.class.getName(), started(list));
        tapRow(rows, 0);
        assertEquals(StoreCofeActivity.class.getName(), started(list));
        // After row 0 is tapped last, HOTEL_NAME holds that store's name.
        assertEquals("星辰网咖(西湖店)", pref("HOTEL_NAME"));
        // a new search screen shows the saved history; the clear button empties it
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A new search screen builds its history list from the saved preference, so both earlier
        // terms appear.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) again.findViewById(R.id.search_list)).getAdapter().getItemCount());
        again.findViewById(R.id.qingkong).performClick();
        assertEquals("", pref("search_history"));
        enter(again, "");
        // An empty term starts nothing and only shows a toast.
        waitForToast("请输入关键字！");
    }

    @Test
    public void franchiseesOfTheCityAndOneWithItsStores() throws Exception {
        MoreZdActivity more = Robolectric.buildActivity(MoreZdActivity.class).setup().get();
        AdapterView<?> grid = more.findViewById(R.id.demo_listview);
        waitFor(() -> grid.getAdapter() != null);
        // This city has two franchisees, all on the first page, so load more only shows the
        // end-of-list toast.
        assertEquals(2, grid.getAdapter().getCount());
        loadMore(more);
        waitForToast("已无更多");
        tapRow(grid, 0);
        ZdDetailActivity zd = open(waitForStarted(more));
        waitFor(() -> text(zd.getWindow().getDecorView(), R.id.name).equals("星辰连锁"));
        assertEquals("星辰连锁在杭州拥有多家门店。", text(zd.getWindow().getDecorView(), R.id.content));
        AdapterView<?> stores = zd.findViewById(R.id.demo_listview);
        waitFor(() -> stores.getAdapter() != null);
        // The count label and the list agree at three stores.
        assertEquals("3家门店", text(zd.getWindow().getDecorView(), R.id.total));
        assertEquals(3, stores.getAdapter().getCount());
        tapRow(stores, 0);
        Intent page = waitForStarted(zd);
        assertEquals(WbDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("101", page.getStringExtra("id"));
        // A store opened from a franchisee gets an empty DISTANCE extra.
        assertEquals("", page.getStringExtra("DISTANCE"));
    }

    private WbDetailActivity storePage(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WbDetailActivity.class)
                .putExtra("id", id).putExtra("DISTANCE", "350");
        WbDetailActivity page = open(intent);
        // A non-empty name means the store has loaded, so callers can read the page synchronously.
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.name).length() > 0);
        return page;
    }

    private static int icon(WbDetailActivity page) {
        // The follow icon is identified by the resource id its drawable was created from.
        return Shadows.shadowOf(((ImageView) page.findViewById(R.id.btn_top_right)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storePageShowsTheStoreAndFollowsAndUnfollows() {
        WbDetailActivity page = storePage("101");
        // The DISTANCE extra "350" appears on the page as ">350m".
        assertTrue(visibleTexts(page.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "星辰网咖(西湖店)", "杭州市西湖区文三路100号", "人均5元/小时", "电竞", "包间", "水吧", ">350m")));
        // This phone already follows store 101, so the page starts with the followed icon and the
        // first click offers to unfollow.
        assertEquals(R.mipmap.gz_yes, icon(page));
        page.findViewById(R.id.btn_top_right).performClick();
        assertTrue(dialogText().contains("确定取消关注吗？"));
        press("确定");
        waitForToast("取消关注成功！");
        waitFor(() -> icon(page) == R.mipmap.gz_no);
        assertFalse(backend.table("follows").stream().anyMatch(HomeStoreTest::follows));
        page.findViewById(R.id.btn_top_right).performClick();
        assertTrue(dialogText().contains("确定关注吗？"));
        press("确定");
        waitForToast("关注成功！");
        waitFor(() -> icon(page) == R.mipmap.gz_yes);
        assertTrue(backend.table("follows").stream().anyMatch(HomeStoreTest::follows));
    }

    private static View tab(WbDetailActivity page, int i, Class<? extends Fragment> type) {
        ((TabLayout) page.findViewById(R.id.destination_tab_layout)).getTabAt(i).select();
        ShadowLooper.idleMainLooper();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void storeTabsShowActivitiesInfoMessagesAndServices() {
        WbDetailActivity page = storePage("101");
        TabLayout tabs = page.findViewById(R.id.destination_tab_layout);
        // The message count in the third tab's title arrives separately, so it is waited for
        // before the tabs are used.
        waitFor(() -> "留言区(11)".equals(String.valueOf(tabs.getTabAt(2).getText())));
        AdapterView<?> acts = tab(page, 0, WbDetail02Fragment.class).findViewById(R.id.demo_listview);
        waitFor(() -> acts.getAdapter() != null);
        assertEquals(2, acts.getAdapter().getCount());
        tapRow(acts, 0);
        Intent act = waitForStarted(page);
        assertEquals(CampaignDetailActivity.class.getName(), act.getComponent().getClassName());
        assertEquals("301", act.getStringExtra("id"));
        View info = tab(page, 1, WbDetail01Fragment.class);
        waitFor(() -> text(info, R.id.contentTxt).trim().equals("24小时营业，高配电竞主机。"));
        View board = tab(page, 2, WbDetail03Fragment.class);
        AdapterView<?> msgs = board.findViewById(R.id.demo_listview);
        waitFor(() -> msgs.getAdapter() != null);
        assertEquals(10, msgs.getAdapter().getCount());
        tapRow(msgs, 0);
        Intent detail = waitForStarted(page);
        assertEquals(MessageBoardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("branch_id"));
        // moreLay starts a screen carrying the store id as "id".
        board.findViewById(R.id.moreLay).performClick();
        assertEquals("101", waitForStarted(page).getStringExtra("id"));
        View services = tab(page, 3, WbDetail04Fragment.class);
        waitFor(() -> text(services, R.id.SPECIALITY).trim().equals("RTX 显卡、240Hz 显示器"));
    }

    @Test
    public void storePageLeavesAMessageCallsAndNavigates() {
        WbDetailActivity page = storePage("101");
        page.findViewById(R.id.wylyLay).performClick();
        Intent msg = waitForStarted(page);
        assertEquals(MessageActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals("101", msg.getStringExtra("id"));
        page.findViewById(R.id.phone).performClick();
        Intent call = sent(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent's data is "tel:" followed by the store's phone number.
        assertEquals("tel:0571-88000101", call.getDataString());
        page.findViewById(R.id.dh).performClick();
        Intent nav = waitForStarted(page);
        // The navigation screen receives the store's coordinates as string extras.
        assertEquals("120.135", nav.getStringExtra("COORDSX"));
        assertEquals("30.281", nav.getStringExtra("COORDSY"));
        // the map apps are other programs, and none is installed here: the chooser sends to the market
        MapDialogAtivity chooser = open(nav);
        chooser.findViewById(R.id.gdLay).performClick();
        waitForToast("您没有安装高德地图哦！");
        // When the map app is missing, the chooser shows a toast and sends a market intent with
        // that app's package id.
        assertEquals("market://details?id=com.autonavi.minimap", sent(chooser).getDataString());
        chooser.findViewById(R.id.bdLay).performClick();
        waitForToast("您没有安装百度地图哦！");
        assertEquals("market://details?id=com.baidu.BaiduMap", sent(chooser).getDataString());

        // once the map app is installed, the chooser hands it the route
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Adding the package to the shadow package manager makes the chooser treat the app as
        // installed.
        Shadows.shadowOf(chooser.getPackageManager()).installPackage(amap);
        chooser.findViewById(R.id.gdLay).performClick();
        Intent route = sent(chooser);
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertTrue(route.getDataString().startsWith("androidamap://navi?"));
    }

    @Test
    public void followOnAStoreThatDidNotLoadDoesNothing() {
        WbDetailActivity page = open(new Intent(RuntimeEnvironment.getApplication(), WbDetailActivity.class)
                .putExtra("id", "999").putExtra("DISTANCE", "350"));
        // Store 999 is unknown to the backend, so the test waits until all answers are handled and
        // then checks that the follow click opened no dialog.
        waitForAnswers();
        int shown = ShadowDialog.getShownDialogs().size();
        page.findViewById(R.id.btn_top_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anUnverifiedMemberIsSentToVerifyBeforeLeavingAMessage() {
        // This phone is not verified, and store 104 has no pictures.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("13800000002"));
        WbDetailActivity page = storePage("104");
        // a store without pictures shows its single image instead of the banner
        assertEquals(View.VISIBLE, page.findViewById(R.id.mdImg).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.convenientBanner).getVisibility());
        assertEquals(R.mipmap.gz_no, icon(page));
        page.findViewById(R.id.wylyLay).performClick();
        // Tapping the leave-a-message row sends this member to VerifiedActivity instead of
        // MessageActivity.
        assertEquals(VerifiedActivity.class.getName(), started(page));
    }
}
