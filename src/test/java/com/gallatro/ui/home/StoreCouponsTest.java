/*
 * Drives the store coupon screens through the backend object: a branch's coupon list, the detail
 * screen it opens, and the claim with its confirm dialog. Each test first logs in by storing a
 * token the backend issued, under the preference key the screens read. Results are checked by
 * counting rows in the backend's coupon table, not by reading the screens.
 */
package com.gallatro.ui.home;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static com.gallatro.ui.word_compaign.WordCampaignTest.pressInDialog;
import static com.gallatro.ui.word_compaign.WordCampaignTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class StoreCouponsTest {
    private final BackendServer backend = BackendServer.current();

    @Before
    public void logIn() {
        // Runs before each test, so every screen opened below calls the backend as this account.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("13800000001"));
    }

    /**
     * Counts every row the account holds for one coupon key, including rows that existed before
     * the test; returns 0 when none match. The literal goes first in equals, so a row without
     * these fields is skipped.
     */
    private int held(String pKey) {
        int n = 0;
        for (Map<String, Object> c : backend.table("mycoupons"))
            if ("13800000001".equals(c.get("PHONE")) && pKey.equals(c.get("P_KEY"))) n++;
        return n;
    }

    @Test
    public void storeCouponIsClaimedIntoMyCoupons() {
        YhqActivity list = open(new Intent(BaseApplication.getInstance(), YhqActivity.class).putExtra("id", "101"));
        ListView coupons = list.findViewById(R.id.demo_listview);
        // The list fills only after the backend answers. Checking the adapter for null first keeps
        // getCount from being called before an adapter is set, and waiting for 2 rows means the
        // whole answer has loaded.
        waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 2);
        assertTrue(visibleTexts(coupons.getAdapter().getView(0, null, coupons)).contains("10元网费券"));
        tapRow(coupons, 0);
        // The detail screen is opened with the very Intent the list started, so its id and
        // branch_id extras are the ones the assertions checked.
        Intent detailIntent = waitForStarted(list);
        assertEquals("P1001", detailIntent.getStringExtra("id"));
        assertEquals("101", detailIntent.getStringExtra("branch_id"));

        YhqDetailActivity detail = open(detailIntent);
        // The quantity text only changes once the detail answer arrives, so the claim is not
        // tapped before the screen has its data.
        waitFor(() -> ((TextView) detail.findViewById(R.id.qsl)).getText().toString().equals("100张"));
        assertEquals("每人限领：5张", ((TextView) detail.findViewById(R.id.time_wf)).getText().toString());
        click(detail, R.id.ljlq_wf);
        // The claim is sent only after the dialog is confirmed.
        pressInDialog("确定");
        waitForToast("领取成功");
        assertEquals(4, held("P1001"));
    }

    @Test
    public void claimBeyondThePersonalLimitIsRefused() {
        YhqDetailActivity detail = open(new Intent(BaseApplication.getInstance(), YhqDetailActivity.class)
                .putExtra("id", "P3001").putExtra("branch_id", "101"));
        // The order is the point of this loop: the first claim is accepted, and the second hits
        // the per-person limit, each with its own toast.
        for (String expected : new String[]{"领取成功", "每人限领1张"}) {
            click(detail, R.id.ljlq_wf);
            pressInDialog("确定");
            waitForToast(expected);
        }
        // A single held row shows that the refused second claim added nothing.
        assertEquals(1, held("P3001"));
    }
}
