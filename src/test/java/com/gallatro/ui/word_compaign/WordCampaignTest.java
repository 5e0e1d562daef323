/*
 * Covers the word-collecting campaign screens against the backend from BackendServer.current(): a
 * campaign's stores and claim-all button, the campaign detail reached from a store, sharing, and
 * an ended campaign with a stale token. It also covers the rules, board and merge flow that turns
 * collected words into a prize coupon. Every test starts logged in as the same phone through the
 * @Before method, and tests that need another user overwrite TOKEN afterwards. The dialog helpers
 * look through all shown dialogs newest first, and held() counts the resulting coupon rows in the
 * backend's mycoupons table.
 */
package com.gallatro.ui.word_compaign;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.branch.BranchDetailActivity;
import com.gallatro.ui.coupon.CouponDetailAbleActivity;
import com.gallatro.ui.home.CampaignDetailActivity;
import com.gallatro.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class WordCampaignTest {
    private final BackendServer backend = BackendServer.current();

    @Before
    public void logIn() {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("13800000001"));
    }

    /** Taps the button with this text in the newest dialog that shows it. */
    public static void pressInDialog(String text) {
        // Looks the button up again after the wait rather than keeping a result from the lambda.
        // The idle runs what the click posts.
        waitFor(() -> dialogButton(text) != null);
        dialogButton(text).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String dialogText() {
        // Walks the shown dialogs from the newest, skipping closed ones and ones without a window.
        // Returns the texts of the first match joined with |, or an empty string when none is
        // showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).getWindow() != null) {
                return String.join("|", visibleTexts(shown.get(i).getWindow().getDecorView()));
            }
        }
        return "";
    }

    private static View dialogButton(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                // Older dialogs that are still showing are searched too, so a button behind the
                // newest dialog can still be found.
                View v = find(shown.get(i).getWindow().getDecorView(), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        // Searches depth-first. The click-listener check skips plain labels that carry the same
        // text as the button.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static void tapRow(AbsListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        ShadowLooper.idleMainLooper();
    }

    private static WordCompaignActivity campaign(String id) {
        // The campaign is chosen only by the id extra.
        return open(new Intent(BaseApplication.getInstance(), WordCompaignActivity.class).putExtra("id", id));
    }

    private int held(String pKey, int status) {
        int n = 0;
        // Counts rather than tests for presence, so an assertion of 1 also catches a coupon
        // claimed twice.
        for (Map<String, Object> c : backend.table("mycoupons"))
            if ("13800000001".equals(c.get("PHONE")) && pKey.equals(c.get("P_KEY")) && ((Number) c.get("STATUS")).intValue() == status) n++;
        return n;
    }

    @Test
    public void campaignShowsStoresAndCouponsAndClaimsThemAll() {
        WordCompaignActivity page = campaign("301");
        waitFor(() -> ((TextView) page.findViewById(R.id.title)).getText().toString().equals("集字赢大奖"));
        List<String> texts = visibleTexts(page.findViewById(R.id.pfl_root));
        assertTrue(texts.toString(), texts.contains("星辰网咖(西湖店)"));
        assertTrue(texts.toString(), texts.contains("活动网费券"));
        GridView stores = page.findViewById(R.id.branchGridView);
        assertEquals(2, stores.getAdapter().getCount());
        // The store grid already has its two rows but stays hidden until the down toggle is
        // clicked.
        assertFalse(stores.isShown());
        click(page, R.id.down);
        assertTrue(stores.isShown());
        tapRow(stores, 1);
        Intent store = waitForStarted(page);
        assertEquals(BranchDetailActivity.class.getName(), store.getComponent().getClassName());
        // Row 1 of the grid is store 102.
        assertEquals("102", store.getStringExtra("id"));

        click(page, R.id.yjlq_btn);
        pressInDialog("确定");
        // One claim-all grants both campaign coupons, P3001 and P3002, one row each in STATUS 1.
        waitFor(() -> dialogText().contains("领取成功"));
        assertEquals(1, held("P3001", 1));
        assertEquals(1, held("P3002", 1));
    }

    @Test
    public void campaignDetailFromAStoreShowsItsStateAndClaimsAll() {
        CampaignDetailActivity page = open(new Intent(BaseApplication.getInstance(), CampaignDetailActivity.class).putExtra("id", "301"));
        waitFor(() -> ((TextView) page.findViewById(R.id.status)).getText().toString().equals("活动状态：进行中"));
        assertTrue(visibleTexts(page.findViewById(R.id.branchGridView)).contains("星辰网咖(滨江店)"));
        click(page, R.id.login_btn);
        pressInDialog("确定");
        waitFor(() -> dialogText().contains("领取成功"));
        // Claiming from this screen also leaves exactly one P3001 row, the same check as on the
        // campaign page.
        assertEquals(1, held("P3001", 1));
    }

    @Test
    public void sharingACampaignHandsItsLinkToThePickedPlatform() {
        // Granted before the page is opened, so the share step runs with the permission already
        // held.
        Shadows.shadowOf(BaseApplication.getInstance()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WordCompaignActivity page = campaign("301");
        waitFor(() -> ((TextView) page.findViewById(R.id.title)).getText().length() > 0);
        click(page, R.id.btn_top_right);
        // The share board is recognised by its shareGrid, not only by being the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.shareGrid) != null);
        Dialog board = ShadowDialog.getLatestDialog();
        GridView grid = board.findViewById(R.id.shareGrid);
        assertTrue(visibleTexts(grid.getAdapter().getView(0, null, grid)).contains("微信"));
        tapRow(grid, 0);
        waitForToast("分享成功");
        // Picking a platform both shows the toast and closes the board.
        assertTrue(!board.isShowing());
    }

    @Test
    public void endedCampaignRefusesTheClaimAndLoggedOutUserIsSentToLogin() {
        WordCompaignActivity ended = campaign("302");
        waitFor(() -> ((TextView) ended.findViewById(R.id.title)).getText().length() > 0);
        // Campaign 302 hides the claim button entirely.
        assertEquals(View.GONE, ended.findViewById(R.id.yjlq_btn).getVisibility());

        // From here the token is unknown to the backend, yet the campaign itself still loads, as
        // the title wait shows.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "stale");
        WordCompaignActivity page = campaign("301");
        waitFor(() -> ((TextView) page.findViewById(R.id.title)).getText().length() > 0);
        // the rules (act_rule) follow the campaign and send the stale token to login first
        assertEquals(LoginActivity.class.getName(), waitForStarted(page).getComponent().getClassName());
        click(page, R.id.yjlq_btn);
        // The claim with the stale token sends the user to login again and clears TOKEN.
        pressInDialog("确定");
        Intent login = waitForStarted(page);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
    }

    @Test
    public void collectingWordsMergesThemIntoThePrizeCoupon() {
        WordCompaignActivity page = campaign("301");
        waitFor(() -> page.findViewById(R.id.login_btn).getVisibility() == View.VISIBLE);
        // a person waits for the page: the rules (act_rule) arrive after the campaign itself
        waitFor(() -> ReflectionHelpers.getField(page, "linkedTreeMapsCd") != null);
        click(page, R.id.login_btn);
        WordCompaignDialogActivity rules = open(waitForStarted(page));
        // Row 0 of the rules grid is the word-merge rule, passed on as rule_code R01.
        GridView ruleGrid = rules.findViewById(R.id.roomGrid);
        assertTrue(visibleTexts(ruleGrid.getAdapter().getView(0, null, ruleGrid)).contains("集字合成"));
        tapRow(ruleGrid, 0);
        Intent boardIntent = waitForStarted(rules);
        assertEquals("R01", boardIntent.getStringExtra("rule_code"));
        WordTatterActivity board = open(boardIntent);
        // The board is ready once the rule's content text has arrived.
        waitFor(() -> ((TextView) board.findViewById(R.id.rule_content)).getText().toString().equals("每套材料可合成一次。"));
        click(board, R.id.ljheBtn);
        pressInDialog("确定");
        Intent resultIntent = waitForStarted(board);
        assertEquals(CouponCompaignDialogResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        CouponCompaignDialogResultActivity result = open(resultIntent);
        // The result screen reports one coupon won, and the first entry of its grid opens that
        // coupon's detail.
        assertEquals("获得1张优惠券", ((TextView) result.findViewById(R.id.num)).getText().toString());
        assertEquals(1, held("P1003", 1));
        assertEquals(1, held("P2001", 2));
        AbsListView won = result.findViewById(R.id.roomGrid);
        tapRow(won, 0);
        Intent detail = waitForStarted(result);
        assertEquals(CouponDetailAbleActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void mergeIsRefusedWhileAWordIsMissing() {
        // A second phone, whose words are not all collected. The board is opened directly with
        // rule_code and rule_title extras instead of through the rules screen, and the merge of
        // rule R01 is refused with a toast.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("19900000000"));
        WordTatterActivity board = open(new Intent(BaseApplication.getInstance(), WordTatterActivity.class)
                .putExtra("rule_code", "R01").putExtra("rule_title", "集字合成"));
        waitFor(() -> ((TextView) board.findViewById(R.id.rule_content)).getText().length() > 0);
        click(board, R.id.ljheBtn);
        waitForToast("缺少字，无法合成！");
    }
}
