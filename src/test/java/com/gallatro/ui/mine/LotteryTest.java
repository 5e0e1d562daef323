/*
 * Covers the lottery tickets held by the logged-in account: the ticket list, the draw page it
 * opens, its prize grid, and the web page that performs a draw. Draws are made by fetching the
 * page URL with DRAW=1 directly, which spends them on the backend. The detail screen then has to
 * reload to show the new count. The second test also checks that a used-up ticket hides its draw
 * button and that a stale token leads to login.
 */
package com.gallatro.ui.mine;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.ui.mine.MyCouponsTest.rowNamed;
import static com.gallatro.ui.word_compaign.WordCampaignTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class LotteryTest {
    private final BackendServer backend = BackendServer.current();

    @Before
    public void logIn() {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("13800000001"));
    }

    /**
     * Returns the draw button's label, which carries the remaining draw count.
     */
    private static String draws(LotteryDetailNewActivity page) {
        return ((TextView) page.findViewById(R.id.ljcjTxt)).getText().toString();
    }

    @Test
    public void myLotteryTicketOpensItsDrawPageAndADrawIsSpent() throws Exception {
        CjMyActivity mine = open(new Intent(BaseApplication.getInstance(), CjMyActivity.class));
        ListView list = mine.findViewById(R.id.demo_listview);
        tapRow(list, rowNamed(list, "积分抽奖券"));
        Intent detailIntent = waitForStarted(mine);
        assertEquals("M6001", detailIntent.getStringExtra("id"));

        ActivityController<LotteryDetailNewActivity> controller =
                Robolectric.buildActivity(LotteryDetailNewActivity.class, detailIntent).setup();
        LotteryDetailNewActivity detail = controller.get();
        // The label reads x3 once the detail answer arrives, meaning three draws are left.
        waitFor(() -> draws(detail).equals("立即抽奖 x3"));
        GridView prizes = detail.findViewById(R.id.hdjpGridView);
        assertEquals(2, prizes.getAdapter().getCount());
        assertTrue(visibleTexts(prizes.getAdapter().getView(0, null, prizes)).toString().contains("10元网费券"));

        click(detail, R.id.ljcjLay);
        Intent webIntent = waitForStarted(detail);
        assertEquals("积分大转盘", webIntent.getStringExtra("TITLE"));
        LotteryWebViewActivity web = open(webIntent);
        String url = Shadows.shadowOf((WebView) web.findViewById(R.id.content)).getLastLoadedUrl();
        // The draw page URL carries the stored token and the activity id 401.
        assertTrue(url, url.contains("unlimited/draw/goview.do?TOKEN=") && url.endsWith("&ACT_ID=401"));

        // the person taps 抽奖 on the page the web view shows
        try (InputStream in = new URL(url + "&DRAW=1").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("剩余抽奖次数：2"));
        }
        // The count is reloaded on resume, so pausing and resuming is what turns the label to x2.
        controller.pause().resume();
        waitFor(() -> draws(detail).equals("立即抽奖 x2"));
    }

    @Test
    public void usedUpTicketHidesTheDrawAndLoggedOutGoesToLogin() throws Exception {
        String token = BaseApplication.getInstance().getSpUtil().getString("TOKEN");
        // Three draws spend all three the ticket had.
        for (int i = 0; i < 3; i++) {
            try (InputStream in = new URL(backend.baseUrl() + "unlimited/draw/goview.do?TOKEN=" + token + "&ACT_ID=401&DRAW=1").openStream()) {
                in.readAllBytes();
            }
        }
        LotteryDetailNewActivity detail = open(new Intent(BaseApplication.getInstance(), LotteryDetailNewActivity.class).putExtra("id", "M6001"));
        // A filled validity text shows the detail has loaded before the draw button's visibility
        // is checked.
        waitFor(() -> ((TextView) detail.findViewById(R.id.yxqTxt)).getText().length() > 0);
        assertEquals(View.GONE, detail.findViewById(R.id.ljcjLay).getVisibility());

        // A token the backend does not know makes the ticket list send the app to the login
        // screen.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "stale");
        CjMyActivity mine = open(new Intent(BaseApplication.getInstance(), CjMyActivity.class));
        assertEquals(LoginActivity.class.getName(), waitForStarted(mine).getComponent().getClassName());
    }
}
