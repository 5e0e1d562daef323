/*
 * Robolectric UI tests that drive the branch screens against an in-process stub backend. Each test
 * stores a token issued by that backend, opens activities by intent, and waits for asynchronous
 * answers to render. It then checks view text, the intents that were started and the backend's
 * tables. A started screen is only recorded, so the test opens the captured intent itself and
 * hands results back with receiveResult, in the same order a real back stack would deliver them.
 */
package com.gallatro.ui.branch;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.type;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.coupon.CouponDetailAbleActivity;
import com.gallatro.ui.home.BranchCouponActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class BranchTest {
    /**
     * BackendServer.current() gives the same server the app's requests reach, so the members and
     * follows tables read here show what those requests changed.
     */
    private final BackendServer backend = BackendServer.current();

    private void login(String phone) {
        // Logging in only stores the issued token under "TOKEN". A screen that is already open
        // uses it on its next request, which is why the first test refreshes the page after
        // switching phones.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken(phone));
    }

    private static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read as key/value pairs, and k + 1 < extras.length drops a trailing unpaired
        // key, so start(X, "id") adds no extra at all.
        for (int k = 0; k + 1 < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return open(i);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AdapterView<?> listOf(Activity a, int rows) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.demo_listview);
        // This waits for the adapter to hold exactly the given number of rows, so a wrong count
        // shows up as waitFor giving up rather than as an assertion failure.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String rowText(AdapterView<?> list, int i) {
        // A fresh row view is built from the adapter instead of reading an on-screen child, so
        // rows outside the visible area can still be checked; a row showing "A" and "B" yields
        // "A|B".
        return String.join("|", visibleTexts(list.getAdapter().getView(i, null, list)));
    }

    private static void row(AdapterView<?> list, int i) {
        // performItemClick goes through the list's item-click listener with the row's view,
        // position and id. Idling the main looper then runs posted work, such as a startActivity,
        // before the caller checks.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        ShadowLooper.idleMainLooper();
    }

    private static void answerDialog(String message, String button) {
        // The latest dialog must be showing and must contain the message, so an earlier dialog
        // that is still recorded as latest is not answered by mistake.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        Dialog d = ShadowDialog.getLatestDialog();
        // Only touchable TextViews whose text equals the button label match, and the first match
        // is clicked before returning; if none matches, an AssertionError is thrown.
        for (View v : d.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && button.equals(((TextView) v).getText().toString())) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    private static void loadMore(Activity a) {
        PullToRefreshLayout p = (PullToRefreshLayout) a.findViewById(R.id.pullToRefreshLayout);
        // The load-more listener obtained through Ui.pull is called directly instead of simulating
        // a drag.
        com.gallatro.Ui.pull(p).onLoadMore(p);
        ShadowLooper.idleMainLooper();
    }

    private Map<String, Object> member(String phone, int branch) {
        for (Map<String, Object> m : backend.table("members")) {
            // Members are matched on phone and branch together because one phone has a row per
            // branch (13800000001 at 101 and 105 in the roaming test); null is returned when none
            // matches.
            if (phone.equals(m.get("PHONE")) && ((Number) m.get("BRANCH_ID")).intValue() == branch) return m;
        }
        return null;
    }

    /** As a campaign's store row opens it (WordCompaignActivity: id, DISTANCE ""). */
    private static BranchDetailActivity detail(String id) {
        return start(BranchDetailActivity.class, "id", id, "DISTANCE", "");
    }

    @Test
    public void storeDetailShowsStoreMemberCampaignsAndMessages() {
        login("13800000001");
        BranchDetailActivity d = detail("101");
        // The name and the status come from separate answers, so both are waited for before the
        // synchronous asserts below.
        waitFor(() -> text(d, R.id.name).equals("星辰网咖(西湖店)") && text(d, R.id.statusId).equals("已激活"));
        assertEquals("电话：0571-88000101", text(d, R.id.phone));
        assertEquals("电竞|包间|水吧", text(d, R.id.ls) + "|" + text(d, R.id.ls2) + "|" + text(d, R.id.ls3));
        assertEquals("张明", text(d, R.id.nameId));
        assertEquals("黄金会员，余额：￥100.00", text(d, R.id.yeId));
        // The count label reads 11 while listOf expects 5 rows, so the page lists only part of the
        // messages.
        waitFor(() -> text(d, R.id.numLy).equals("11留言"));
        AdapterView<?> msgs = listOf(d, 5);
        assertTrue(rowText(msgs, 0).contains("环境很好"));

        click(d, R.id.mdjs);
        Intent intro = waitForStarted(d);
        // waitForStarted only returns the recorded intent; open is what creates the next activity.
        MdjrActivity m = open(intro);
        assertTrue(text(m, R.id.mdjr).contains("24小时营业，高配电竞主机。"));

        click(d, R.id.moreHD);
        MoreCampaignActivity more = open(waitForStarted(d));
        AdapterView<?> acts = listOf(more, 2);
        assertTrue(rowText(acts, 0).contains("集字赢大奖"));
        row(acts, 0);
        Intent act = waitForStarted(more);
        assertEquals(WordCompaignActivity.class.getName(), act.getComponent().getClassName());
        assertEquals("301", act.getStringExtra("id"));

        click(d, R.id.collection);
        answerDialog("确定取消关注吗？", "确定");
        waitForToast("取消关注成功！");
        // Drawables cannot be compared directly, so the icon is identified by the resource id it
        // was created from.
        waitFor(() -> Shadows.shadowOf(((android.widget.ImageView) d.findViewById(R.id.collection)).getDrawable()).getCreatedFromResId() == R.mipmap.branch_detail_collection);
        click(d, R.id.collection);
        answerDialog("确定关注吗？", "确定");
        waitForToast("关注成功！");
        // After an unfollow and a follow, exactly one follows row for branch 101 must remain, so
        // following again must not add a duplicate.
        assertEquals(1, backend.table("follows").stream().filter(f -> ((Number) f.get("BRANCH_ID")).intValue() == 101).count());

        // room booking is offered by hotels only; a non-member's page hides the member block
        assertFalse(d.findViewById(R.id.login_btn).isShown());
        BranchDetailActivity hotel = detail("103");
        waitFor(() -> hotel.findViewById(R.id.login_btn).isShown());
        click(hotel, R.id.login_btn);
        assertEquals(BookingActivity.class.getName(), waitForStarted(hotel).getComponent().getClassName());
        // The booking screen is not handed the hotel through the intent here; the page stores
        // "103" under HOTEL_ID in shared preferences.
        assertEquals("103", BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"));
        login("13800000002");
        // The new phone has no membership at 101, so after the refresh the member name view must
        // disappear.
        d.onRefreshBegin(null);
        waitFor(() -> !d.findViewById(R.id.nameId).isShown());
    }

    @Test
    public void secondVisitSignsOffFromTheCachedOnlineState() {
        login("19900000000");
        BranchDetailActivity first = detail("101");
        waitFor(() -> text(first, R.id.statusId).equals("上机中"));
        assertEquals("机器号：A012,已消费：3.50", text(first, R.id.jqhTxt));
        BranchDetailActivity again = detail("101");
        // This is asserted without waiting: the second page must show the online status at once,
        // before any new answer arrives.
        assertEquals("上机中", text(again, R.id.statusId));
        click(again, R.id.ycxj);
        answerDialog("确定下机吗？", "确定");
        // The second dialog reports the machine and the amount and must be dismissed as well; the
        // backend's "computer" field for that member is then empty.
        answerDialog("下机成功，机器号：A012，本次消费：3.50元", "确定");
        assertEquals("", member("19900000000", 101).get("computer"));
        waitFor(() -> text(again, R.id.statusId).equals("已激活"));
    }

    @Test
    public void followWithUnknownTokenLogsOut() {
        // "stale" is not a token the backend issued, so the follow request is refused; the test
        // expects LoginActivity and an emptied TOKEN.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "stale");
        BranchDetailActivity d = detail("102");
        waitFor(() -> text(d, R.id.name).equals("星辰网咖(滨江店)"));
        click(d, R.id.collection);
        answerDialog("确定关注吗？", "确定");
        assertEquals(LoginActivity.class.getName(), waitForStarted(d).getComponent().getClassName());
        assertEquals("", BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
    }

    @Test
    public void roamingMovesBalanceAndTheHistoryShowsIt() {
        login("13800000001");
        BranchDetailActivity d = detail("101");
        waitFor(() -> text(d, R.id.name).equals("星辰网咖(西湖店)") && d.findViewById(R.id.wfmy).isShown());
        waitFor(() -> text(d, R.id.yeId).equals("黄金会员，余额：￥100.00"));
        click(d, R.id.wfmy);
        NetfeeRoamingActivity r = open(waitForStarted(d));
        waitFor(() -> text(r, R.id.wfyeTxt).equals("黄金会员,会员余额：￥100.00"));
        assertEquals("星辰网咖(西湖店)", text(r, R.id.branchName));

        click(r, R.id.qrzcBtn);
        // Submitting before an in-store is chosen only shows a toast and starts nothing.
        waitForToast("请选择转入门店！");
        click(r, R.id.inBranchLay);
        Intent pick = waitForStarted(r);
        // The picker is handed the current out-store id, and its first row is a different store
        // (滨江店).
        assertEquals("101", pick.getStringExtra("id"));
        ChoiceBranchActivity in = open(pick);
        AdapterView<?> ins = listOf(in, 2);
        assertEquals("星辰网咖(滨江店)", rowText(ins, 0));
        loadMore(in);
        // The picker's list has no second page, so loading more only shows the end-of-list toast.
        waitForToast("已无更多");
        ((TextView) in.findViewById(R.id.search_edit)).setText("宾馆");
        ((TextView) in.findViewById(R.id.search_edit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        waitFor(() -> ins.getAdapter().getCount() == 1 && rowText(ins, 0).equals("星辰电竞宾馆"));
        row((AdapterView<?>) in.findViewById(R.id.demo_listview), 0);
        // Result code 4 is what the in-store picker returns (the out-store picker in another test
        // returns 3). It is replayed into the roaming screen with the original request intent.
        assertEquals(4, Shadows.shadowOf(in).getResultCode());
        Shadows.shadowOf(r).receiveResult(pick, 4, Shadows.shadowOf(in).getResultIntent());
        // The chosen in-store appears in the view with id outBranchName, while the labelled
        // layouts below show each side with its caption.
        assertEquals("星辰电竞宾馆", text(r, R.id.outBranchName));
        assertEquals("转出门店|星辰网咖(西湖店)", String.join("|", visibleTexts(r.findViewById(R.id.outBranchLay))));
        assertEquals("转入门店|星辰电竞宾馆", String.join("|", visibleTexts(r.findViewById(R.id.inBranchLay))));

        click(r, R.id.qrzcBtn);
        waitForToast("请输入转出金额！");
        click(r, R.id.allMoney);
        // allMoney fills in the member's whole balance of 100.00 at this store.
        assertEquals("100.00", text(r, R.id.srje));
        type(r, R.id.srje, "500");
        click(r, R.id.qrzcBtn);
        Intent fault = waitForStarted(r);
        assertEquals(NetfeeRoamingFaultActivity.class.getName(), fault.getComponent().getClassName());
        // 500 exceeds the 100.00 balance, so NetfeeRoamingFaultActivity is started with the reason
        // in its "msg" extra.
        assertEquals("会员余额不足", fault.getStringExtra("msg"));

        type(r, R.id.srje, "30");
        click(r, R.id.qrzcBtn);
        Intent success = waitForStarted(r);
        NetfeeRoamingSuccessActivity ok = open(success);
        assertEquals("已从星辰网咖(西湖店)转出30.00元至星辰电竞宾馆", text(ok, R.id.msg));
        // After the 30.00 transfer, both the 105 and the 101 membership rows hold a principal of
        // 50.
        assertEquals(50, ((Number) member("13800000001", 105).get("principal")).intValue());
        assertEquals(50, ((Number) member("13800000001", 101).get("principal")).intValue());

        click(r, R.id.text_top_right);
        NetfeeRoamingHistoryActivity h = open(waitForStarted(r));
        // The history pages by 10: the first load gives 10 rows, the next gives 12, and a further
        // load only shows the end-of-list toast.
        AdapterView<?> logs = listOf(h, 10);
        assertTrue(rowText(logs, 0).startsWith("星辰网咖(西湖店)|￥30|漫游成功|星辰电竞宾馆"));
        loadMore(h);
        waitFor(() -> logs.getAdapter().getCount() == 12);
        loadMore(h);
        waitForToast("已无更多");

        // The back stack is unwound by hand: the success page's result makes the roaming screen
        // finish, and its result is fed to the detail page, which reloads the balance as 100.00 −
        // 30.00 = 70.00.
        click(ok, R.id.btn_back);
        Shadows.shadowOf(r).receiveResult(success, Shadows.shadowOf(ok).getResultCode(), null);
        assertTrue(r.isFinishing());
        Shadows.shadowOf(d).receiveResult(new Intent(d, NetfeeRoamingActivity.class), Shadows.shadowOf(r).getResultCode(), null);
        waitFor(() -> text(d, R.id.yeId).equals("黄金会员，余额：￥70.00"));
    }

    @Test
    public void allMoneyOfAPrincipalOnlyAllianceIsThePrincipal() {
        login("13800000001");
        NetfeeRoamingActivity r = start(NetfeeRoamingActivity.class, "id", "103", "name", "云端电竞酒店");
        // Here the balance is 150.00 but allMoney fills in 100.00, so for this store the amount
        // offered is the principal, not the whole balance.
        waitFor(() -> text(r, R.id.wfyeTxt).equals("白金会员,会员余额：￥150.00"));
        click(r, R.id.allMoney);
        assertEquals("100.00", text(r, R.id.srje));
    }

    @Test
    public void outStorePickerListsMemberStoresAndSearches() {
        login("13800000001");
        NetfeeRoamingActivity r = start(NetfeeRoamingActivity.class, "id", "101", "name", "星辰网咖(西湖店)");
        waitFor(() -> text(r, R.id.wfyeTxt).equals("黄金会员,会员余额：￥100.00"));
        click(r, R.id.outBranchLay);
        Intent pick = waitForStarted(r);
        ChoiceBranchOutActivity out = open(pick);
        // The out-store picker lists the four stores where this phone is a member, with 101 first.
        AdapterView<?> list = listOf(out, 4);
        assertEquals("星辰网咖(西湖店)", rowText(list, 0));
        ((TextView) out.findViewById(R.id.search_edit)).setText("滨江");
        ((TextView) out.findViewById(R.id.search_edit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        waitFor(() -> ((AdapterView<?>) out.findViewById(R.id.demo_listview)).getAdapter().getCount() == 1);
        row((AdapterView<?>) out.findViewById(R.id.demo_listview), 0);
        assertEquals(3, Shadows.shadowOf(out).getResultCode());
        Shadows.shadowOf(r).receiveResult(pick, 3, Shadows.shadowOf(out).getResultIntent());
        assertEquals("星辰网咖(滨江店)", text(r, R.id.branchName));
        // Choosing another out-store reloads the member level and balance for that store.
        waitFor(() -> text(r, R.id.wfyeTxt).equals("普通会员,会员余额：￥30.00"));
    }

    @Test
    public void footprintOpensEachStoreByItsKind() {
        login("13800000001");
        FootprintBranchActivity f = start(FootprintBranchActivity.class);
        AdapterView<?> list = listOf(f, 4);
        assertTrue(rowText(list, 0).contains("星辰网咖(西湖店)"));
        // The expected screen for each footprint row, by store kind. Only the hotel row of the
        // kind sent to BookingActivity stores HOTEL_ID and HOTEL_NAME, so the preferences below
        // hold store 105.
        Class<?>[] kinds = {StoreCofeActivity.class, StoreCofeActivity.class, StoreHotelActivity.class, BookingActivity.class};
        for (int i = 0; i < 4; i++) {
            row(list, i);
            assertEquals(kinds[i].getName(), waitForStarted(f).getComponent().getClassName());
        }
        assertEquals("105", BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"));
        assertEquals("星辰电竞宾馆", BaseApplication.getInstance().getSpUtil().getString("HOTEL_NAME"));
    }

    @Test
    public void storeCouponsPageToTheEndAndOpenACoupon() {
        login("13800000001");
        BranchCouponActivity c = start(BranchCouponActivity.class, "branch_id", "101");
        AdapterView<?> list = listOf(c, 10);
        row(list, 0);
        Intent next = waitForStarted(c);
        assertEquals(CouponDetailAbleActivity.class.getName(), next.getComponent().getClassName());
        // The coupon ids start with "M", the same form used as keys by the coupon detail page.
        assertTrue(next.getStringExtra("id").startsWith("M"));
        loadMore(c);
        // After one load more, only "more than 10" is required, not an exact count.
        waitFor(() -> list.getAdapter().getCount() > 10);
        loadMore(c);
        waitForToast("已无更多");
    }
}
