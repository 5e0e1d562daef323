/*
 * Robolectric tests that drive the Mine tab of MainActivity and the profile screens reached from
 * it, checking what they show against the BackendServer records and what they write back. A test
 * logs in by storing a backend-issued token in the app's preference store, builds an activity,
 * clicks views, and then waits for a started intent, a toast or a backend change through the Ui
 * helpers. The static helpers are package-visible so other tests in this package can reuse them.
 * tap, tapDialog, tapRow and loadMore idle the main looper after acting, so work the click posted
 * has run before the next check.
 */
package com.gallatro.ui.mine;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.type;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.MainActivity;
import com.gallatro.ui.branch.FootprintBranchActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class MineTest {
    /**
     * Backend whose tables and accounts the assertions read; logIn asks the same
     * BackendServer.current() for its token.
     */
    private final BackendServer backend = BackendServer.current();

    /**
     * Signs in without the login screen: a token the backend issued for this phone goes under
     * TOKEN, and the phone under login_phone. Call it before building an activity that needs a
     * session.
     */
    static void logIn(String phone) {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", BackendServer.current().issueToken(phone));
        BaseApplication.getInstance().getSpUtil().putString("login_phone", phone);
    }

    /**
     * Reads back a preference so tests can check what a screen wrote, such as a cleared TOKEN.
     */
    static String pref(String key) {
        return BaseApplication.getInstance().getSpUtil().getString(key);
    }

    /** The main screen with the Mine tab shown, its profile loaded. */
    static MainActivity mineTab(ActivityController<MainActivity>[] keep) {
        // setup() takes the activity through create, start, resume and visible, so the tab bar
        // exists before the click.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // When keep is not null, slot 0 receives the controller, for callers that drive the
        // lifecycle later, such as the pause and resume in the verification test.
        if (keep != null) keep[0] = c;
        click(c.get(), R.id.tabMine);
        // Runs the posted tab switch so the Mine fragment is attached before mine() searches for
        // it.
        ShadowLooper.idleMainLooper();
        View v = mine(c.get());
        // The profile counts as loaded only once the name and all three counters (ye, yhj, jf)
        // show non-empty text.
        waitFor(() -> text(v, R.id.name).length() > 0 && text(v, R.id.ye).length() > 0
                && text(v, R.id.yhj).length() > 0 && text(v, R.id.jf).length() > 0);
        // Drops intents started during setup and loading, so the next started intent a test reads
        // is one its own tap caused.
        Shadows.shadowOf(c.get()).clearNextStartedActivities();
        return c.get();
    }

    /** The Mine tab's own views (the other tabs use some of the same ids). */
    static View mine(MainActivity main) {
        // Searches the fragment manager rather than the activity, because other tabs reuse the
        // same ids. The first MineFragment's view is returned, and the method fails when none is
        // attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    static void tap(MainActivity main, int id) {
        // Looks the id up inside the Mine view only, then runs the click's posted work.
        mine(main).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View v, int id) {
        // The id must name a TextView (or subclass); otherwise the cast throws ClassCastException.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the whole window, so when ids are shared the first match in the view tree wins.
        return text(a.getWindow().getDecorView(), id);
    }

    static String started(Activity a) {
        // Class name of the next started intent, as waitForStarted yields it.
        return waitForStarted(a).getComponent().getClassName();
    }

    /** Taps the dialog button with this text in the dialog shown last. */
    static void tapDialog(String label) {
        // Only the most recently shown dialog is searched; the test fails here if no dialog was
        // shown.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // Buttons are matched by their exact displayed text, not by id.
        View b = find(d.getWindow().getDecorView(), label);
        assertNotNull(label, b);
        b.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, String label) {
        // Depth-first search in pre-order: a view is tested before its children, and the first
        // matching TextView is returned. For example, a button nested two layouts down is reached
        // through two recursive calls. The result is null when nothing matches.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void tapRow(ListView list, int i) {
        // Builds a fresh row view for position i and passes it with the adapter's id for that
        // position, so the item listener runs with the same position and id a real tap would give.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        ShadowLooper.idleMainLooper();
    }

    /** Pulls the list up once, as the user does at its end. */
    static void loadMore(Activity a) {
        // The load is triggered by calling the layout's listener, obtained through Ui.pull, rather
        // than by simulating a drag.
        PullToRefreshLayout p = a.findViewById(R.id.pullToRefreshLayout);
        com.gallatro.Ui.pull(p).onLoadMore(p);
        ShadowLooper.idleMainLooper();
    }

    static int rows(Activity a) {
        ListView l = a.findViewById(R.id.demo_listview);
        // Returns -1 when no adapter is set yet, which keeps "not loaded" apart from an empty list
        // (0).
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    /**
     * Account 13800000001 shows its name, card level and counters. Each entry layout then starts
     * its own screen, and yhjLay passes the shown coupon count along.
     */
    @Test
    public void mineTabShowsProfileCountersAndOpensEntries() {
        logIn("13800000001");
        MainActivity main = mineTab(null);
        assertEquals("张明", text(mine(main), R.id.name));
        assertEquals("黄金会员", text(mine(main), R.id.card));
        assertEquals("2", text(mine(main), R.id.ye));
        // The expected jf value is the number of members rows whose PHONE is this number, so
        // changing that seed data changes the expected text.
        assertEquals(String.valueOf(backend.table("members").stream().filter(m -> "13800000001".equals(m.get("PHONE"))).count()),
                text(mine(main), R.id.jf));
        // The invitation entry stays hidden for this account; the promoter test checks that
        // 19900000000 sees it.
        assertEquals(View.GONE, main.findViewById(R.id.yqhykLay).getVisibility());
        tap(main, R.id.grxxLay);
        assertEquals(InformaticaNewActivity.class.getName(), started(main));
        tap(main, R.id.yeLay);
        assertEquals(MyWbActivity.class.getName(), started(main));
        tap(main, R.id.jfLay);
        assertEquals(FootprintBranchActivity.class.getName(), started(main));
        tap(main, R.id.yhjLay);
        Intent yhj = waitForStarted(main);
        assertEquals(YhjActivity.class.getName(), yhj.getComponent().getClassName());
        // The wsyNum extra carries exactly the text shown in the yhj counter.
        assertEquals(text(mine(main), R.id.yhj), yhj.getStringExtra("wsyNum"));
        tap(main, R.id.szLay);
        assertEquals(SettingActivity.class.getName(), started(main));
    }

    /**
     * Account 13800000002 has no verified name. Its QR entry leads to VerifiedActivity first, and
     * it reaches MyEwmActivity only after verification succeeds.
     */
    @Test
    public void unverifiedMemberIsSentToVerificationAndThenPassesTheGates() {
        logIn("13800000002");
        // A generic array can only be created from the raw type, hence the unchecked warning is
        // suppressed.
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity>[] c = new ActivityController[1];
        MainActivity main = mineTab(c);
        assertEquals("未实名认证", text(mine(main), R.id.name));
        tap(main, R.id.ewmLay);
        Activity verify = open(waitForStarted(main));
        assertTrue(verify instanceof VerifiedActivity);
        // Validation order: the name is checked first, so an empty form gives the name toast, and
        // the ID number is checked only after a name is typed.
        click(verify, R.id.login_btn);
        waitForToast("请输入姓名！");
        type(verify, R.id.name, "王五");
        click(verify, R.id.login_btn);
        waitForToast("请输入身份证号！");
        type(verify, R.id.card, "330106199202021238");
        click(verify, R.id.login_btn);
        // Once both fields are filled, the button shows a confirmation dialog, and the save
        // happens on 确定.
        tapDialog("确定");
        waitFor(verify::isFinishing);
        assertEquals("王五", backend.account("13800000002").get("NAME"));
        // Pausing and resuming the main activity is what this test relies on to refresh the header
        // with the verified name.
        c[0].pause().resume();
        waitFor(() -> text(mine(main), R.id.name).equals("王五"));
        tap(main, R.id.ewmLay);
        assertEquals(MyEwmActivity.class.getName(), started(main));
    }

    /**
     * A token the backend rejects sends the user to LoginActivity, clears TOKEN to "" and sets
     * is_auto_login to "2".
     */
    @Test
    public void loggedOutTokenReturnsToLogin() {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "stale");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabMine);
        Intent login = waitForStarted(main);
        while (!login.getComponent().getClassName().equals(LoginActivity.class.getName())) login = waitForStarted(main);
        waitForToast("账号没有登录或在其它地方登录");
        assertEquals("", pref("TOKEN"));
        assertEquals("2", pref("is_auto_login"));
    }

    /**
     * Scans every dialog shown so far and returns the grid of the first one still showing that
     * holds shareGrid. It returns null otherwise, so waitFor can poll until the share dialog
     * appears.
     */
    private static AdapterView<?> shareGrid() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.shareGrid) != null) return d.findViewById(R.id.shareGrid);
        }
        return null;
    }

    /**
     * The promoter account 19900000000 sees the invitation entry, and sharing through the first
     * grid item ends with a success toast.
     */
    @Test
    public void invitationCardIsSharedForThePromoter() {
        logIn("19900000000");
        // Storage write access is granted before the tab opens, so no permission prompt interrupts
        // the share.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = mineTab(null);
        assertEquals(View.VISIBLE, mine(main).findViewById(R.id.yqhykLay).getVisibility());
        tap(main, R.id.yqhykLay);
        waitFor(() -> shareGrid() != null);
        AdapterView<?> grid = shareGrid();
        // Position 0 is the first share target; 0 is also passed as its id.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitForToast("分享成功");
    }

    /**
     * The profile shows the account's fields, and a nickname change is saved to the backend and
     * shown on return.
     */
    @Test
    public void profileShowsFieldsAndChangesNickname() {
        logIn("13800000001");
        Activity info = Robolectric.buildActivity(InformaticaNewActivity.class).setup().get();
        waitFor(() -> text(info, R.id.NICKNAME).equals("阿明"));
        // On failure, the assertion message lists every visible text.
        List<String> seen = visibleTexts(info.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("张明") && seen.contains("男") && seen.contains("PT000001")
                && seen.contains("13800000001"));
        assertEquals("已绑定", text(info, R.id.qq));
        assertEquals("未绑定", text(info, R.id.wx));
        click(info, R.id.nicknameLay);
        Intent nick = waitForStarted(info);
        Activity change = open(nick);
        waitFor(() -> text(change, R.id.nickname).equals("阿明"));
        // The nickname is emptied first to trigger the empty-name toast; the valid nickname is
        // saved afterwards.
        type(change, R.id.nickname, "");
        click(change, R.id.text_top_right);
        waitForToast("昵称不能为空!");
        type(change, R.id.nickname, "小明");
        click(change, R.id.text_top_right);
        waitFor(change::isFinishing);
        assertEquals("小明", backend.account("13800000001").get("NICKNAME"));
        // The nickname screen's result is delivered by hand with result code 1 and no data, and
        // this is what lets the profile show 小明.
        Shadows.shadowOf(info).receiveResult(nick, 1, null);
        waitFor(() -> text(info, R.id.NICKNAME).equals("小明"));
    }

    /**
     * Picking an image from the upload screen stores a head image path on the account, prefixed by
     * uploadFiles/head/10001_.
     */
    @Test
    public void avatarIsPickedAndUploaded() throws Exception {
        logIn("13800000001");
        java.io.File pic = java.io.File.createTempFile("avatar", ".png");
        // A 40×40 bitmap with a solid fill is compressed to PNG, so the picked file is a real,
        // decodable image.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's path is placed in the takephoto.pick system property before the upload
        // screen opens.
        System.setProperty("takephoto.pick", pic.getPath());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity info = Robolectric.buildActivity(InformaticaNewActivity.class).setup().get();
        click(info, R.id.roundImg);
        Intent pick = waitForStarted(info);
        assertEquals(PhotoUploadActivity.class.getName(), pick.getComponent().getClassName());
        // Tapping the avatar starts exactly one activity, the upload screen.
        assertEquals(null, Shadows.shadowOf(info).peekNextStartedActivity());
        Activity upload = open(pick);
        click(upload, R.id.btnPickBySelect);
        waitFor(upload::isFinishing);
        String img = (String) backend.account("13800000001").get("IMG");
        // On failure, the message shows the stored path.
        assertTrue(img, img.startsWith("uploadFiles/head/10001_"));
    }

    /**
     * QQ and WeChat are each unbound after a confirmation and bound again. Each bound or unbound
     * state is checked both on screen and in the account's openid or unionid field.
     */
    @Test
    public void qqAndWeChatAreUnboundAndBound() {
        logIn("13800000001");
        Activity info = Robolectric.buildActivity(InformaticaNewActivity.class).setup().get();
        waitFor(() -> text(info, R.id.qq).equals("已绑定"));
        click(info, R.id.qqLay);
        // When QQ is bound, a tap on the row asks for confirmation before unbinding, and unbinding
        // stores "" as qq_openid.
        tapDialog("确定");
        waitFor(() -> text(info, R.id.qq).equals("未绑定"));
        assertEquals("", backend.account("13800000001").get("qq_openid"));
        // When unbound, a tap binds with no dialog, and the qq.openid property gives the openid
        // that ends up stored.
        System.setProperty("qq.openid", "QQ-OPENID-NEW1");
        click(info, R.id.qqLay);
        waitFor(() -> "QQ-OPENID-NEW1".equals(backend.account("13800000001").get("qq_openid")));
        waitFor(() -> text(info, R.id.qq).equals("已绑定"));

        click(info, R.id.wxLay);
        // Starting a WeChat bind writes "2" under WXFROM and opens an activity in a com.tencent.mm
        // package.
        assertEquals("2", pref("WXFROM"));
        assertTrue(waitForStarted(info).getComponent().getPackageName().startsWith("com.tencent.mm"));
        // The auth answer carries a code the backend links to this openid and unionid. The account
        // later stores the unionid, which is what the bound state is checked by.
        assertTrue(stub.wechat.WeChatApp.answerAuth(info, backend.wechatCode("WX-OPENID-77", "WX-UNIONID-77")));
        Activity wx = open(waitForStarted(info));
        waitFor(wx::isFinishing);
        assertEquals("WX-UNIONID-77", backend.account("13800000001").get("wx_unionid"));
        waitFor(() -> text(info, R.id.wx).equals("已绑定"));
        click(info, R.id.wxLay);
        tapDialog("确定");
        waitFor(() -> text(info, R.id.wx).equals("未绑定"));
        assertEquals("", backend.account("13800000001").get("wx_unionid"));
    }

    /**
     * Changing the phone goes through a check of the old phone by SMS code, then a code for the
     * new phone, and ends on LoginActivity with an account under the new number.
     */
    @Test
    public void phoneIsChangedAfterTheOldPhoneIsChecked() {
        logIn("13800000001");
        Activity info = Robolectric.buildActivity(InformaticaNewActivity.class).setup().get();
        click(info, R.id.phoneLay);
        Activity veri = open(waitForStarted(info));
        assertTrue(veri instanceof IdentityVeriActivity);
        // The expected label is built with the same ContextUtils.settingPhone helper the screen
        // uses, so the test does not depend on how the number is formatted.
        waitFor(() -> text(veri, R.id.yzBtn).equals("通过手机" + com.gallatro.utils.ContextUtils.settingPhone("13800000001") + "验证"));
        click(veri, R.id.yzBtn);
        Activity sure = open(waitForStarted(veri));
        ViewGroup code = sure.findViewById(R.id.edit_security_code);
        // Each EditText inside edit_security_code receives the whole code, and entering it alone
        // is enough to start the next screen, with no button clicked.
        for (int i = 0; i < code.getChildCount(); i++) {
            if (code.getChildAt(i) instanceof android.widget.EditText) {
                ((TextView) code.getChildAt(i)).setText(backend.lastSmsCode("13800000001"));
            }
        }
        Activity change = open(waitForStarted(sure));
        type(change, R.id.login_phone_et, "13900000123");
        click(change, R.id.hq);
        waitFor(() -> backend.lastSmsCode("13900000123") != null);
        type(change, R.id.dxCode, backend.lastSmsCode("13900000123"));
        click(change, R.id.sure_btn);
        // After the change, the user is sent to log in again under the new phone.
        assertEquals(LoginActivity.class.getName(), started(change));
        assertNotNull(backend.account("13900000123"));
    }
}
