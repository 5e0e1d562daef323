/*
 * Walks the account screens: member and pay codes, balance and top-up, paying a waiting order,
 * followed stores, feedback, settings, invitations and points. All tests except the stale-token
 * one log in first through MineTest's helper. Screens are built with Robolectric, and the tests
 * wait for each asynchronous load by watching visible text or row counts. Results are then read
 * from the backend's tables and accounts. Tapping, row counting, paging and preference reads come
 * from helpers in MineTest and Ui.
 */
package com.gallatro.ui.mine;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.type;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static com.gallatro.ui.mine.MineTest.loadMore;
import static com.gallatro.ui.mine.MineTest.logIn;
import static com.gallatro.ui.mine.MineTest.pref;
import static com.gallatro.ui.mine.MineTest.rows;
import static com.gallatro.ui.mine.MineTest.started;
import static com.gallatro.ui.mine.MineTest.tapDialog;
import static com.gallatro.ui.mine.MineTest.tapRow;
import static com.gallatro.ui.mine.MineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallatro.R;
import com.gallatro.ui.UpdateDialogActivity;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.home.NewsXtxxActivity;
import com.gallatro.ui.home.RechargeActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.StoreCofeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class AccountTest {
    private final BackendServer backend = BackendServer.current();

    private static <T extends Activity> T screen(Class<T> type) {
        // setup() runs create, start and resume, so each screen has already issued its first
        // requests when it is returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static boolean hasPicture(Activity a, int id) {
        // True only when the ImageView holds a BitmapDrawable, which is how the tests recognise
        // that a code image was drawn. An empty view or another drawable type gives false.
        return ((ImageView) a.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void memberQrCodeAndPayCodeAreShown() {
        logIn("13800000001");
        Activity qr = screen(MyEwmActivity.class);
        // The member text only arrives with the backend's answer, so the other fields are read
        // after it.
        waitFor(() -> text(qr, R.id.yue).equals("您是黄金会员哦！"));
        assertEquals("张明", text(qr, R.id.NAME));
        assertEquals("会员卡号：PT000001", text(qr, R.id.PT_CARD));
        assertTrue(hasPicture(qr, R.id.ewmImg));

        Activity pay = screen(EwmActivity.class);
        waitFor(() -> hasPicture(pay, R.id.txmImg) && hasPicture(pay, R.id.ewmImg));
        // The pay screen's load leaves a pay code on the account.
        assertNotNull(backend.account("13800000001").get("PAY_CODE"));
        click(pay, R.id.yue);
        assertEquals(YueActivity.class.getName(), started(pay));
    }

    @Test
    public void balanceAndTopUpRecordsArePagedAndATopUpStaysUnpaid() {
        logIn("13800000001");
        Activity yue = screen(YueActivity.class);
        // Paging runs 10 rows on the first page, then 2 more to make 12, then a "no more" toast
        // with the count still 12.
        waitFor(() -> text(yue, R.id.yue).equals("￥88.5") && rows(yue) == 10);
        loadMore(yue);
        waitFor(() -> rows(yue) == 12);
        loadMore(yue);
        waitForToast("已无更多");
        assertEquals(12, rows(yue));

        click(yue, R.id.czLai);
        Activity top = open(waitForStarted(yue));
        assertTrue(top instanceof RechargeActivity);
        waitFor(() -> text(top, R.id.yue).equals("￥88.5"));
        click(top, R.id.ljcz);
        // An empty amount is refused before any order is made.
        waitForToast("请输入充值金额！");
        type(top, R.id.czje, "30");
        // Picking this option is what makes the order store PAY_WAY 2, asserted below.
        click(top, R.id.wxRb);
        click(top, R.id.ljcz);
        waitFor(() -> hasPicture(top, R.id.ewmImg));
        // Index 12 is the row after the twelve top-up records paged above, so it is the order this
        // tap just made.
        Map<String, Object> order = backend.table("recharges").get(12);
        assertEquals(30L, ((Number) order.get("AMOUNT")).longValue());
        assertEquals(2, ((Number) order.get("PAY_WAY")).intValue());
        click(top, R.id.wcBtn);
        // An unpaid order keeps the screen open and leaves the balance as it was, checked exactly
        // with delta 0.
        waitForToast("订单尚未支付");
        assertTrue(!top.isFinishing());
        assertEquals(88.5, ((Number) backend.account("13800000001").get("CARD_BALANCE")).doubleValue(), 0);
    }

    @Test
    public void waitingOrderIsPaidFromTheBalance() {
        logIn("13800000001");
        // The waiting order is passed to the screen under the "result" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitPayActivity.class).putExtra("result", "PO20240001");
        Activity wait = Robolectric.buildActivity(WaitPayActivity.class, intent).setup().get();
        waitFor(() -> text(wait, R.id.money01).equals("20"));
        click(wait, R.id.surePay);
        waitFor(wait::isFinishing);
        // Paying 20 from 88.5 leaves 68.5. The delta allows for floating-point rounding.
        assertEquals(68.5, ((Number) backend.account("13800000001").get("CARD_BALANCE")).doubleValue(), 0.001);
        assertEquals(1, ((Number) backend.table("payorders").get(0).get("STATUS")).intValue());
    }

    @Test
    public void followedStoresAreListedAndOpenTheirStore() {
        logIn("13800000001");
        Activity wb = screen(MyWbActivity.class);
        waitFor(() -> rows(wb) == 2);
        List<String> seen = visibleTexts(((ListView) wb.findViewById(R.id.demo_listview)).getAdapter().getView(0, null, null));
        assertTrue(seen.toString(), seen.contains(backend.table("branches").get(0).get("NAME")));
        tapRow(wb.findViewById(R.id.demo_listview), 0);
        assertEquals(StoreCofeActivity.class.getName(), started(wb));
        // Tapping a row stores the branch id under HOTEL_ID before the store screen starts.
        assertEquals("101", pref("HOTEL_ID"));
        tapRow(wb.findViewById(R.id.demo_listview), 1);
        assertEquals("103", pref("HOTEL_ID"));
        String next = started(wb);
        // The second store may open either screen, so both are accepted.
        assertTrue(next, next.equals(BookingActivity.class.getName()) || next.endsWith("StoreHotelActivity"));
        loadMore(wb);
        waitForToast("已无更多");
    }

    @Test
    public void feedbackNeedsTypeTextAndPhotoAndIsStored() throws Exception {
        logIn("13800000001");
        Activity fk = screen(YjfkActivity.class);
        click(fk, R.id.text_top_right);
        waitForToast("请选择意见反馈类型！");
        // the sheet lists the feedback types of the screen's first answer (appfbtc)
        waitFor(() -> !((List<?>) org.robolectric.util.ReflectionHelpers.getField(fk, "stringPhone")).isEmpty());
        click(fk, R.id.lxLay);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking item 1 stores type "2" on the feedback, as asserted below.
        Shadows.shadowOf(sheet).clickOnItem(1);
        assertEquals("门店服务", text(fk, R.id.lxTxt));
        click(fk, R.id.text_top_right);
        waitForToast("反馈内容不能为空!");
        type(fk, R.id.yjfkContent, "空调太冷了");
        click(fk, R.id.text_top_right);
        waitForToast("请添加图片！");
        click(fk, R.id.addphoto);
        Intent photo = waitForStarted(fk);
        assertEquals(com.gallatro.ui.coupon.YjfkPhotoUploadActivity.class.getName(), photo.getComponent().getClassName());
        // A small temporary file is handed back as the chosen photo.
        java.io.File pic = java.io.File.createTempFile("feedback", ".png");
        java.nio.file.Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Delivers the photo screen's result with request code 2 and the file path under imgFile,
        // as the feedback screen expects.
        Shadows.shadowOf(fk).receiveResult(photo, 2, new Intent().putExtra("imgFile", pic.getPath()));
        click(fk, R.id.text_top_right);
        waitFor(fk::isFinishing);
        Map<String, Object> fb = backend.table("feedbacks").get(0);
        assertEquals("2", fb.get("TYPE"));
        assertEquals("空调太冷了", fb.get("CONTENT"));
        assertNotNull(fb.get("IMG_ONE"));
    }

    @Test
    public void settingsChangePasswordCheckUpdateAndLogOut() {
        logIn("13800000001");
        SettingActivity set = screen(SettingActivity.class);
        click(set, R.id.bbjsLay);
        assertEquals(NewsXtxxActivity.class.getName(), started(set));
        click(set, R.id.aboutLay);
        assertEquals(AboutActivity.class.getName(), started(set));
        click(set, R.id.zhaqLay);
        assertEquals(InformaticaNewActivity.class.getName(), started(set));

        click(set, R.id.changepassword);
        Activity pw = open(waitForStarted(set));
        // The refusals are checked in order: new passwords that differ, then a wrong old password,
        // then success with the right one.
        type(pw, R.id.old_password, "000000");
        type(pw, R.id.new_password01, "abc999");
        type(pw, R.id.new_password02, "abc998");
        click(pw, R.id.login_btn);
        waitForToast("2次密码输入不一致！");
        type(pw, R.id.new_password02, "abc999");
        click(pw, R.id.login_btn);
        waitForToast("原密码错误");
        type(pw, R.id.old_password, "123456");
        click(pw, R.id.login_btn);
        // A changed password sends the app to the login screen.
        assertEquals(LoginActivity.class.getName(), started(pw));
        assertEquals("abc999", backend.account("13800000001").get("PASSWORD"));

        // 9.0 is newer than the build, so checking for an update starts the dialog.
        backend.setVersion("9.0");
        click(set, R.id.jcgxLay);
        assertEquals(UpdateDialogActivity.class.getName(), started(set));

        click(set, R.id.quitLay);
        // Confirming log-out clears the token and sets is_auto_login to "2".
        tapDialog("确定");
        Intent login = waitForStarted(set);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", pref("TOKEN"));
        assertEquals("2", pref("is_auto_login"));
    }

    @Test
    public void inviteSummaryQrCodeAndPagedList() {
        logIn("19900000000");
        Activity yq = screen(YqhyActivity.class);
        waitFor(() -> text(yq, R.id.COUNTNUM).equals("11") && text(yq, R.id.SUMPOINT).equals("55"));
        click(yq, R.id.ewmBtn);
        Activity ewm = open(waitForStarted(yq));
        assertTrue(hasPicture(ewm, R.id.ewmImg));
        click(yq, R.id.ckxqLay);
        Activity list = open(waitForStarted(yq));
        waitFor(() -> rows(list) == 10);
        loadMore(list);
        waitFor(() -> rows(list) == 11);
        List<String> row = visibleTexts(((ListView) list.findViewById(R.id.demo_listview)).getAdapter().getView(0, null, null));
        assertTrue(row.toString(), row.contains("+5积分"));

        // Write storage permission is granted before the share button is tapped.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(yq, R.id.yqhyBtn);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.widget.AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.shareGrid);
        // Taps the first share target in the dialog's grid.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitForToast("分享成功");
    }

    @Test
    public void pointsBalanceRecordsAndShop() {
        logIn("13800000001");
        Activity pn = screen(PointNewActivity.class);
        waitFor(() -> text(pn, R.id.pointTxt).equals("120"));
        click(pn, R.id.jfmxLay);
        Activity pa = open(waitForStarted(pn));
        waitFor(() -> rows(pa) == 10);
        loadMore(pa);
        waitFor(() -> rows(pa) == 11);
        loadMore(pa);
        waitForToast("已无更多");
        click(pn, R.id.yqhyLay);
        assertEquals(YqhyActivity.class.getName(), started(pn));
        click(pn, R.id.jfscLay);
        Activity shop = open(waitForStarted(pn));
        assertTrue(shop instanceof PointShopActivity);
        // Runs pending main-thread work so the shop's tabs are built before their texts are read.
        ShadowLooper.idleMainLooper();
        assertTrue(visibleTexts(shop.findViewById(R.id.destination_tab_layout)).containsAll(
                java.util.Arrays.asList("精选", "优惠券", "游戏皮肤", "实物奖品")));
        click(shop, R.id.spmxLay);
        assertEquals(com.gallatro.ui.store.PointsMallDetailsActivity.class.getName(), started(shop));
    }

    @Test
    public void staleTokenOnAccountScreensLogsOut() {
        // A token the backend does not know makes the first account request send the app to login
        // and clear the stored token.
        com.gallatro.base.BaseApplication.getInstance().getSpUtil().putString("TOKEN", "stale");
        Activity yue = screen(YueActivity.class);
        assertEquals(LoginActivity.class.getName(), started(yue));
        waitForToast("账号没有登录或在其它地方登录");
        assertEquals("", pref("TOKEN"));
    }
}
