/*
 * Exercises the café store screens against the backend from BackendServer.current(): the store
 * page reached from the main screen's list and its four bottom tabs, the points screens, and the
 * points mall with a redeem and its record. It also covers the mission centre, refused sign-off
 * and roaming, and a stale token that sends the user to login. Tests log in by storing an issued
 * token in the prefs, and cafe() or HOTEL_ID in the prefs selects the store before an activity is
 * built. The helpers in, tab and row reach views inside the bottom-tab fragments, tap entries and
 * idle the main looper. The assertions then compare started intents, visible texts, dialogs,
 * toasts and backend rows.
 */
package com.gallatro.ui.store;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.MainActivity;
import com.gallatro.ui.branch.NetfeeRoamingActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.cafe.StoreCofeFragment01;
import com.gallatro.ui.store.cafe.StoreCofeFragment02;
import com.gallatro.ui.store.cafe.StoreCofeFragment03;
import com.gallatro.ui.store.cafe.StoreCofeFragment04;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class StoreTest {
    private final BackendServer backend = BackendServer.current();

    /**
     * Stores a token issued for this phone under TOKEN. Call it before building an activity, so
     * the token is already in place at setup.
     */
    private void login(String phone) {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken(phone));
    }

    /** The café page as a row tap on the main screen's store list leaves it (prefs HOTEL_ID / HOTEL_NAME). */
    private StoreCofeActivity cafe() {
        // Both prefs must be in place before setup, since building the activity runs its whole
        // start-up.
        BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", "101");
        BaseApplication.getInstance().getSpUtil().putString("HOTEL_NAME", "星辰网咖(西湖店)");
        return Robolectric.buildActivity(StoreCofeActivity.class).setup().get();
    }

    /**
     * Index i is the fragment class shown for the i-th child of home_bottom, which tab() taps.
     * in() uses it to pick the fragment.
     */
    private static final Class<?>[] TABS = {StoreCofeFragment01.class, StoreCofeFragment02.class, StoreCofeFragment03.class, StoreCofeFragment04.class};

    /**
     * Returns the view only from a fragment of that tab's class that currently has a view, so a
     * tab not yet opened fails with an AssertionError rather than a null.
     */
    private static View in(StoreCofeActivity a, int tab, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (TABS[tab].isInstance(f) && f.getView() != null) return f.getView().findViewById(id);
        }
        throw new AssertionError("tab " + tab + " not shown");
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Taps the i-th child of home_bottom, then idles so the fragment switch finishes before in()
     * looks up the tab.
     */
    private static void tab(StoreCofeActivity a, int i) {
        ((ViewGroup) a.findViewById(R.id.home_bottom)).getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void row(AdapterView<?> list, int i) {
        // Passes the adapter's own item id, so a click listener that reads the id sees the same
        // value as a real tap.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        ShadowLooper.idleMainLooper();
    }

    private static String rowText(AdapterView<?> list, int i) {
        // Joining with | lets tests match a row by any one of its texts with contains.
        return String.join("|", visibleTexts(list.getAdapter().getView(i, null, list)));
    }

    /** Taps the button of the latest dialog that shows this text (after checking the dialog's message). */
    static void answerDialog(String message, String button) {
        // Only the latest dialog is checked, so this waits until the newest showing dialog carries
        // the message. It then clicks the first touchable TextView whose text is exactly the
        // button label, and the idle runs what the click posts. A missing button fails with an
        // AssertionError.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        Dialog d = ShadowDialog.getLatestDialog();
        for (View v : d.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && button.equals(text(v))) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    private static Map<String, Object> member(BackendServer b, String phone, int branch) {
        for (Map<String, Object> m : b.table("members")) {
            // BRANCH_ID is read through Number, so an Integer or a Long in the row both compare.
            // Returns null if the phone has no row for that branch, and a caller's get then throws
            // a NullPointerException.
            if (phone.equals(m.get("PHONE")) && ((Number) m.get("BRANCH_ID")).intValue() == branch) return m;
        }
        return null;
    }

    @Test
    public void cafeStoreFromMainScreenShowsStoreUnfollowsAndSwitchesTabs() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> stores = (AdapterView<?>) main.findViewById(R.id.demo_listview);
        // Row 0 of the main screen's store list must name the store before it is tapped.
        waitFor(() -> stores.getAdapter() != null && rowText(stores, 0).contains("星辰网咖(西湖店)"));
        row(stores, 0);
        Intent next = waitForStarted(main);
        assertEquals(StoreCofeActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed to buildActivity so the page gets the extras set by the row
        // tap. The controller is kept for the lifecycle steps at the end.
        ActivityController<StoreCofeActivity> front = Robolectric.buildActivity(StoreCofeActivity.class, next).setup();
        StoreCofeActivity a = front.get();

        waitFor(() -> text(in(a, 0, R.id.branchName)).equals("星辰网咖(西湖店)"));
        assertEquals("电话：0571-88000101", text(in(a, 0, R.id.phone)));
        assertEquals("人均5元/小时", text(in(a, 0, R.id.BRANCH_AVG)));
        AdapterView<?> acts = (AdapterView<?>) in(a, 0, R.id.compaignList);
        // Tab 0 lists two campaigns, and row 0 opens campaign 301.
        waitFor(() -> acts.getAdapter() != null && acts.getAdapter().getCount() == 2);
        assertTrue(rowText(acts, 0).contains("集字赢大奖"));
        row(acts, 0);
        Intent act = waitForStarted(a);
        assertEquals(WordCompaignActivity.class.getName(), act.getComponent().getClassName());
        assertEquals("301", act.getStringExtra("id"));

        in(a, 0, R.id.collection).performClick();
        // Unfollow asks for confirmation first. After the toast, the follows table has no row left
        // for this phone and store 101.
        answerDialog("确定取消关注吗？", "确定");
        waitForToast("取消关注成功！");
        assertTrue(backend.table("follows").stream().noneMatch(f -> "13800000001".equals(f.get("PHONE")) && ((Number) f.get("BRANCH_ID")).intValue() == 101));

        // The tap on myLay comes only after myImg has a drawable, the state a person would see
        // before tapping.
        waitFor(() -> ((android.widget.ImageView) in(a, 0, R.id.myImg)).getDrawable() != null);
        in(a, 0, R.id.myLay).performClick();
        Intent roam = waitForStarted(a);
        assertEquals(NetfeeRoamingActivity.class.getName(), roam.getComponent().getClassName());
        assertEquals("101", roam.getStringExtra("id"));
        assertEquals("星辰网咖(西湖店)", roam.getStringExtra("name"));

        tab(a, 1);
        waitFor(() -> text(in(a, 1, R.id.jfTxt)).equals("320") && text(in(a, 1, R.id.level)).equals("当前处于黄金会员阶段"));
        AdapterView<?> hot = (AdapterView<?>) in(a, 1, R.id.demo_listview);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        assertTrue(rowText(hot, 0).contains("电竞鼠标垫"));

        tab(a, 3);
        waitFor(() -> text(in(a, 3, R.id.wfTxt)).equals("100.00") && text(in(a, 3, R.id.jfTxt)).equals("320")
                && text(in(a, 3, R.id.name)).equals("张明"));
        assertEquals("黄金会员", text(in(a, 3, R.id.card)));
        in(a, 3, R.id.dzfOrder).performClick();
        Intent toPay = waitForStarted(a);
        // Class name and the item extra are joined with | so one assertion checks both. -1 is the
        // default when the extra is missing, so a missing extra cannot match the expected 2.
        assertEquals(com.gallatro.ui.booking.OrderActivity.class.getName() + "|2", toPay.getComponent().getClassName() + "|" + toPay.getIntExtra("item", -1));
        in(a, 3, R.id.wdddLay).performClick();
        Intent mine = waitForStarted(a);
        assertEquals(com.gallatro.ui.booking.BookingOrderActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("330106199001011234", mine.getStringExtra("ID_CARD"));
        in(a, 3, R.id.yhqLay).performClick();
        Intent coupons = waitForStarted(a);
        assertEquals(com.gallatro.ui.home.BranchCouponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("101", coupons.getStringExtra("branch_id"));

        // hdLay starts no screen. It switches this activity to tab 2, whose list must then be
        // shown with two entries.
        in(a, 3, R.id.hdLay).performClick();
        ShadowLooper.idleMainLooper();
        AdapterView<?> all = (AdapterView<?>) in(a, 2, R.id.demo_listview);
        assertTrue(all.isShown());
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 2);
        assertTrue(rowText(all, 1).contains("春节回馈"));
        // a second café page opens over this one and closes: 活动 switches this page's own tabs
        tab(a, 3);
        // Tab 3 is selected again so hdLay is on screen. front is paused and stopped while the
        // second page from cafe() is in front, then restarted and resumed, and the tap must still
        // switch the first page.
        front.pause().stop();
        cafe().finish();
        front.restart().start().resume();
        in(a, 3, R.id.hdLay).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(all.isShown());
    }

    @Test
    public void pointsTabEntriesOpenTheirScreens() {
        login("13800000001");
        StoreCofeActivity a = cafe();
        tab(a, 1);
        int[] taps = {R.id.jfgz, R.id.jfmxLay, R.id.hyjfLay, R.id.jfscLay, R.id.morerwLay};
        // taps and screens are parallel arrays of five. Each tap is checked against the next
        // intent started by the activity.
        Class<?>[] screens = {IntegralRulesActivity.class, PointsDetailsActivity.class, MemberPointsActivity.class,
                PointsMallActivity.class, MissionCenterActivity.class};
        for (int i = 0; i < taps.length; i++) {
            in(a, 1, taps[i]).performClick();
            assertEquals(screens[i].getName(), waitForStarted(a).getComponent().getClassName());
        }
        // The rules screen is also launched directly, and any exception while it starts fails the
        // test.
        open(new Intent(a, IntegralRulesActivity.class));
    }

    @Test
    public void memberPointsAndHistoryPageToTheEnd() {
        login("13800000001");
        BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", "101");
        MemberPointsActivity m = Robolectric.buildActivity(MemberPointsActivity.class).setup().get();
        waitFor(() -> text(m.findViewById(R.id.member01_ky)).equals("320") && text(m.findViewById(R.id.member01_money)).equals("￥100"));
        assertEquals("500", text(m.findViewById(R.id.member01_total)));
        assertEquals("张明", text(m.findViewById(R.id.member01_name)));
        assertEquals("黄金会员", text(m.findViewById(R.id.level)));
        // This entry opens nothing and only shows a toast.
        click(m, R.id.cztx);
        waitForToast("暂未开放");

        click(m, R.id.member01_kyLay);
        PointsDetailsActivity d = open(waitForStarted(m));
        waitFor(() -> text(d.findViewById(R.id.kyjf)).equals("320"));
        AdapterView<?> list = (AdapterView<?>) d.findViewById(R.id.demo_listview);
        // The first page has ten rows and the second adds one, making 11. The third load finds
        // nothing and leaves the count at 11.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertTrue(rowText(list, 0).contains("+10积分"));
        PullToRefreshLayout pull = (PullToRefreshLayout) d.findViewById(R.id.pullToRefreshLayout);
        loadMore(pull);
        waitFor(() -> list.getAdapter().getCount() == 11);
        loadMore(pull);
        waitForToast("已无更多");
        assertEquals(11, list.getAdapter().getCount());
    }

    static void loadMore(PullToRefreshLayout pull) {
        // Calls the listener's onLoadMore directly instead of dragging, then idles so the work it
        // posts runs.
        com.gallatro.Ui.pull(pull).onLoadMore(pull);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mallRedeemsAGoodTakesThePointsAndListsTheRecord() {
        login("13800000001");
        BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", "101");
        PointsMallActivity mall = Robolectric.buildActivity(PointsMallActivity.class).setup().get();
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) mall.findViewById(R.id.destination_tab_layout);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("饮料", tabs.getTabAt(0).getText().toString());
        assertEquals("周边", tabs.getTabAt(1).getText().toString());
        ShadowLooper.idleMainLooper();
        AdapterView<?> goods = (AdapterView<?>) mall.findViewById(R.id.demo_listview);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 10);
        assertTrue(rowText(goods, 0).contains("饮料1号"));
        row(goods, 0);
        Intent next = waitForStarted(mall);
        // Row 0 opens the details of good 201, passed as the ID extra.
        assertEquals("201", next.getStringExtra("ID"));
        PointsMallDetailsActivity d = open(next);
        waitFor(() -> text(d.findViewById(R.id.ProdName)).equals("饮料1号") && text(d.findViewById(R.id.kyTxt)).equals("320积分"));
        assertEquals("30积分", text(d.findViewById(R.id.ProdIntegral)));

        click(d, R.id.ljthLay);
        // Redeeming takes two dialogs, a confirmation and then a success notice, both answered
        // with the same button.
        answerDialog("确定兑换码？", "确定");
        answerDialog("兑换成功，请到前台领取饮料1号", "确定");
        // 320 available minus the good's 30 points leaves 290, both on the page and in the member
        // row for store 101.
        waitFor(() -> text(d.findViewById(R.id.kyTxt)).equals("290积分"));
        assertEquals(290, ((Number) member(backend, "13800000001", 101).get("integral")).intValue());

        click(d, R.id.dhjlLay);
        MallRecordActivity rec = open(waitForStarted(d));
        AdapterView<?> orders = (AdapterView<?>) rec.findViewById(R.id.demo_listview);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 10);
        assertTrue(rowText(orders, 0).contains("成功兑换了饮料1号"));
        assertTrue(rowText(orders, 0).contains("消耗30积分"));
    }

    @Test
    public void tooFewPointsRefusesTheRedeem() {
        login("13800000001");
        BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", "101");
        // Good 222 is opened straight from an intent, and the member still has 320 points when the
        // redeem is tried.
        PointsMallDetailsActivity d = open(new Intent(RuntimeEnvironment.getApplication(), PointsMallDetailsActivity.class).putExtra("ID", "222"));
        waitFor(() -> text(d.findViewById(R.id.ProdName)).equals("机械键盘") && text(d.findViewById(R.id.kyTxt)).equals("320积分"));
        click(d, R.id.ljthLay);
        answerDialog("当前积分不够！", "确定");
        // The refusal leaves the member row at 320.
        assertEquals(320, ((Number) member(backend, "13800000001", 101).get("integral")).intValue());
    }

    @Test
    public void missionCentreShowsPointsAndLinks() {
        login("13800000001");
        BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", "101");
        MissionCenterActivity m = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        waitFor(() -> text(m.findViewById(R.id.jfTxt)).equals("320"));
        click(m, R.id.jfzxLay);
        assertEquals(MemberPointsActivity.class.getName(), waitForStarted(m).getComponent().getClassName());
        click(m, R.id.qdhLay);
        assertEquals(PointsMallActivity.class.getName(), waitForStarted(m).getComponent().getClassName());
        click(m, R.id.rwzxLay);
        waitForToast("暂未开放");
    }

    @Test
    public void signOffAndRoamingAreRefusedWhereTheStoreSaysSo() {
        login("13800000001");
        StoreCofeActivity a = cafe();
        waitFor(() -> text(in(a, 0, R.id.branchName)).equals("星辰网咖(西湖店)"));
        // At store 101 the confirmation is followed by a second dialog rather than a sign-off.
        in(a, 0, R.id.ycxjLay).performClick();
        answerDialog("确定下机吗？", "确定");
        answerDialog("您当前未上机", "确定");

        // Store 104 is loaded into a new activity by switching HOTEL_ID before building it.
        BaseApplication.getInstance().getSpUtil().putString("HOTEL_ID", "104");
        StoreCofeActivity b = Robolectric.buildActivity(StoreCofeActivity.class).setup().get();
        waitFor(() -> text(in(b, 0, R.id.branchName)).equals("极速网咖(拱墅店)"));
        // a person waits for the page: the roaming answer (isopenRoam) comes on its own
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(b.getSupportFragmentManager().getFragments().stream().filter(TABS[0]::isInstance).findFirst().get(), "isRoam"));
        // With roaming off, myLay shows a refusal dialog instead of starting the roaming screen,
        // and sign-off at this store fails after confirmation.
        in(b, 0, R.id.myLay).performClick();
        answerDialog("当前门店没有开通此功能！", "确定");
        in(b, 0, R.id.ycxjLay).performClick();
        answerDialog("确定下机吗？", "确定");
        answerDialog("自助下机失败！", "确定");
    }

    @Test
    public void unknownTokenOnTheCafePageLogsOut() {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "stale");
        StoreCofeActivity a = cafe();
        // The stale token sends the page to LoginActivity, shows the login-required toast and
        // clears TOKEN to an empty string.
        Intent next = waitForStarted(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitForToast("账号没有登录或在其它地方登录");
        assertEquals("", BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
    }
}
