/*
 * Drives the home tab of MainActivity under Robolectric against the BackendServer and checks what
 * each tap starts, saves or sends. Most tests save a token issued for a test phone under "TOKEN"
 * in the app's SpUtil, build MainActivity and wait for the footprint list's adapter. They then tap
 * views or list rows, idle the main looper, and read the next started intent, the saved
 * preferences or the backend's tables. Dialog helpers act on ShadowDialog's latest dialog, and
 * fields the screen does not draw are read from the HomeFragment by reflection. System properties
 * set for one test are cleared in finally blocks so that later tests do not see them.
 */
package com.gallatro.ui.home;

import static com.gallatro.Ui.open;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForAnswers;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.MainActivity;
import com.gallatro.ui.WebViewActivity;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.mine.VerifiedActivity;
import com.gallatro.ui.mine.YhjActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.ui.word_compaign.WordCompaignActivity;
import com.gallatro.utils.dialog.ConfirmDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class HomeTest {
    /**
     * Tokens, seeded tables and delayed answers are all issued by, read from or set on this one
     * server object.
     */
    private final BackendServer backend = BackendServer.current();
    /**
     * Reassigned by each openHome call, so a test that opens home twice works on the second
     * screen; one test assigns it directly.
     */
    private MainActivity main;
    /**
     * The root view of the main screen's window; every id lookup in tap, list and zdCount goes
     * through it.
     */
    private View home;

    /**
     * Runs before each test, so location and camera permission checks pass without a prompt.
     */
    @Before
    public void grant() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /**
     * Tests use this to check what a tap or an answer stored, such as CITY, PROVINCE, HOTEL_ID or
     * TOKEN.
     */
    static String pref(String key) {
        return BaseApplication.getInstance().getSpUtil().getString(key);
    }

    /** Logs the phone in and shows the main screen; waits for the home tab's footprint list. */
    private void openHome(String phone) {
        // The token must be saved before the activity is built, because setup() runs the
        // activity's lifecycle up to resume and the screen has to be logged in from its first
        // step.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken(phone));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getRootView climbs from a view inside the home tab to the window's root, so ids anywhere
        // on the main screen can be found, not only those inside the tab.
        home = main.findViewById(R.id.pfl_root).getRootView();
        // A set adapter on the footprint list is the sign that the home tab has loaded; callers
        // wait separately for later answers such as the city or the franchisee strip.
        waitFor(() -> list(R.id.demo_listview).getAdapter() != null);
    }

    /** A field of the home tab that an answer sets and the screen does not show. */
    private Object homeField(String name) {
        // Walks the fragments attached to the main activity and reads the field from the first
        // HomeFragment; the AssertionError below fires if none is attached yet.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return ReflectionHelpers.getField(f, name);
        }
        throw new AssertionError("no home tab");
    }

    /**
     * Unchecked cast: the id must name an AdapterView in the main window, or this throws
     * ClassCastException.
     */
    private AdapterView<?> list(int id) {
        return (AdapterView<?>) home.findViewById(id);
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        // Idling runs the main-thread work the click queued, so a started activity or a dialog is
        // there when the caller checks.
        ShadowLooper.idleMainLooper();
    }

    static void tapRow(AdapterView<?> list, int i) {
        // The row view is built from the adapter itself and passed with the row's id, so the
        // list's item listener runs as if the row had been tapped, even for a row that was never
        // laid out.
        list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, list.getItemIdAtPosition(i));
        ShadowLooper.idleMainLooper();
    }

    static String started(Activity from) {
        // Keeps only the class name of the next started intent; tests that check extras call
        // waitForStarted themselves.
        return waitForStarted(from).getComponent().getClassName();
    }

    /** Presses the button with this text on the dialog shown last. */
    static void press(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails fast if the latest dialog was already dismissed, rather than clicking a button on
        // a hidden dialog.
        assertTrue(dialog.isShowing());
        // find returns null when no TextView carries the text, so a wrong label ends here in a
        // NullPointerException.
        find(dialog.getWindow().getDecorView(), button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static boolean confirmShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False both when the latest dialog is of another kind and when a ConfirmDialog was shown
        // but then dismissed.
        return dialog instanceof ConfirmDialog && dialog.isShowing();
    }

    static String dialogText() {
        // Joining the visible texts with "|" lets a test check a phrase with contains without
        // knowing how the texts are split across views.
        return String.join("|", visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals the given text;
     * returns null when nothing matches.
     */
    private static View find(View v, String text) {
        // contentEquals compares against the CharSequence directly, so styled or spanned text
        // matches by its characters alone.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    @Test
    public void homeShowsCityFootprintAndCountsAndOpensStoresByKind() {
        openHome("13800000001");
        // The title shows the located city once the location answer has come; the saved CITY and
        // PROVINCE are checked only after that.
        waitFor(() -> "杭州".equals(((TextView) home.findViewById(R.id.tv_leftTitle)).getText().toString()));
        assertEquals("杭州", pref("CITY"));
        assertEquals("浙江省", pref("PROVINCE"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.pointXx).getVisibility());
        AdapterView<?> footprint = list(R.id.demo_listview);
        // This member's footprint holds four stores of different kinds, and each kind opens its
        // own screen: row 2 StoreHotelActivity, row 3 BookingActivity and row 0 StoreCofeActivity.
        assertEquals(4, footprint.getCount());
        assertTrue(visibleTexts(footprint.getAdapter().getView(0, null, (ViewGroup) footprint)).contains("星辰网咖(西湖店)"));
        tapRow(footprint, 2);
        assertEquals(StoreHotelActivity.class.getName(), started(main));
        // Tapping a hotel row also saves its id and name for the screen it starts.
        assertEquals("103", pref("HOTEL_ID"));
        assertEquals("云端电竞酒店", pref("HOTEL_NAME"));
        tapRow(footprint, 3);
        assertEquals(BookingActivity.class.getName(), started(main));
        tapRow(footprint, 0);
        assertEquals(StoreCofeActivity.class.getName(), started(main));
        // the franchisee strip: the chains of the city; a tap opens one
        waitFor(() -> list(R.id.zdList).getAdapter() != null);
        assertEquals(2, list(R.id.zdList).getAdapter().getCount());
        tapRow(list(R.id.zdList), 0);
        // The intent is kept here, unlike with started(), because its "id" extra is checked.
        Intent zd = waitForStarted(main);
        assertEquals(ZdDetailActivity.class.getName(), zd.getComponent().getClassName());
        assertEquals("9001", zd.getStringExtra("id"));
        // coupon counts go with the 优惠集 entry
        waitFor(() -> homeField("wsyNum") != null);
        tap(R.id.jf);
        Intent yhj = waitForStarted(main);
        assertEquals(YhjActivity.class.getName(), yhj.getComponent().getClassName());
        // The three extras are strings whose sum must equal this member's rows in mycoupons; for
        // example, 2 unused, 1 used and 0 expired match three rows.
        long mine = backend.table("mycoupons").stream().filter(c -> "13800000001".equals(c.get("PHONE"))).count();
        assertEquals(mine, Integer.parseInt(yhj.getStringExtra("wsyNum")) + Integer.parseInt(yhj.getStringExtra("ysyNum"))
                + Integer.parseInt(yhj.getStringExtra("ygqNum")));
    }
    @Test
    public void realNameGateAndMachineAtAStoreOpenTheirScreens() {
        openHome("13800000002");
        // The test waits until the home tab's isSm field is true; after that, both jf and sys open
        // VerifiedActivity for this member.
        waitFor(() -> (Boolean) homeField("isSm"));
        tap(R.id.jf);
        assertEquals(VerifiedActivity.class.getName(), started(main));
        tap(R.id.sys);
        assertEquals(VerifiedActivity.class.getName(), started(main));
        // a verified member who is on a machine in a store is taken to that store's page
        openHome("19900000000");
        assertEquals(StoreCofeActivity.class.getName(), started(main));
        assertEquals("101", pref("HOTEL_ID"));
        assertEquals("星辰网咖(西湖店)", pref("HOTEL_NAME"));
    }

    @Test
    public void locatedCityIsOfferedAndThePickerChangesIt() {
        // The saved city differs from the located one and the first-enter flag is cleared; with
        // this setup the test expects a confirm dialog offering the located city.
        BaseApplication.getInstance().getSpUtil().putString("CITY", "上海");
        BaseApplication.getInstance().setNotFirstEnter();
        openHome("13800000001");
        waitFor(HomeTest::confirmShown);
        assertTrue(dialogText().contains("定位到您在杭州"));
        // Before 切换 the strip holds the saved city's one chain; after it, the located city's two
        // chains.
        waitFor(() -> zdCount() == 1);
        press("切换");
        waitFor(() -> "浙江省".equals(pref("PROVINCE")) && zdCount() == 2);
        assertEquals("杭州", pref("CITY"));
        tap(R.id.tv_leftTitle);
        Intent pick = waitForStarted(main);
        LoactionActivity picker = open(pick);
        assertEquals("当前城市：杭州", ((TextView) picker.findViewById(R.id.dqCity)).getText().toString());
        // Province row 2 and then city row 0 pick the city that the title and CITY are expected to
        // show afterwards.
        tapRow((AdapterView<?>) picker.findViewById(R.id.provinceList), 2);
        tapRow((AdapterView<?>) picker.findViewById(R.id.cityList), 0);
        // The picker's result is delivered to main by hand, because Robolectric does not pass
        // results between activities by itself.
        Shadows.shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_leftTitle)).getText().toString());
        assertEquals("上海", pref("CITY"));
        waitFor(() -> "上海市".equals(pref("PROVINCE")) && zdCount() == 1);
        // the saved city's answer comes after 切换 and the strip keeps the city the title shows
        backend.delay("appbu/listAll.do.do", "CITY", "上海", 800);
        openHome("13800000001");
        waitFor(HomeTest::confirmShown);
        press("切换");
        // Lets the delayed answer arrive before the title and the strip count are read.
        waitForAnswers();
        assertEquals("杭州", ((TextView) home.findViewById(R.id.tv_leftTitle)).getText().toString());
        assertEquals(2, zdCount());
    }

    /** How many chains the franchisee strip shows (-1 before its answer). */
    private int zdCount() {
        // Returning -1 tells "no answer yet" apart from an answer with no chains, which gives 0.
        return list(R.id.zdList).getAdapter() == null ? -1 : list(R.id.zdList).getAdapter().getCount();
    }

    @Test
    public void failedLocationKeepsTheSavedCity() {
        BaseApplication.getInstance().getSpUtil().putString("CITY", "宁波");
        BaseApplication.getInstance().setNotFirstEnter();
        // Setting this property to "none" is how the test makes location fail; it is cleared in
        // finally so other tests locate normally.
        System.setProperty("amap.lat", "none");
        try {
            openHome("13800000001");
            // Waits until the latest dialog is no longer showing, then checks that the saved city
            // survived in both the title and the preferences.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("amap.lat");
        }
        assertEquals("宁波", ((TextView) home.findViewById(R.id.tv_leftTitle)).getText().toString());
        assertEquals("宁波", pref("CITY"));
    }

    @Test
    public void advertAndBannerOpenTheWebPageOrTheCampaign() {
        openHome("13800000001");
        // The advert is tapped only once imgListGg, taken from the answer, has items.
        waitFor(() -> !((java.util.List<?>) homeField("imgListGg")).isEmpty());
        tap(R.id.yhq_gg);
        Intent page = waitForStarted(main);
        // The url comes from the advert's data; WebViewActivity is then opened from that same
        // intent to check its title and the url its WebView loaded.
        assertEquals("http://localhost/ad/index1.html", page.getStringExtra("url"));
        WebViewActivity web = open(page);
        assertEquals("新店开业", ((TextView) web.findViewById(R.id.tv_topTitle)).getText().toString());
        assertEquals("http://localhost/ad/index1.html",
                Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.content)).getLastLoadedUrl());
        // The banner's first child is the pager; its page views are clicked directly once more
        // than one page view exists.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 1);
        pager.getChildAt(0).performClick();
        Intent campaign = waitForStarted(main);
        assertEquals(WordCompaignActivity.class.getName(), campaign.getComponent().getClassName());
        // The first banner page opens campaign 301; the second starts a screen whose TITLE extra
        // is checked.
        assertEquals("301", campaign.getStringExtra("id"));
        pager.getChildAt(1).performClick();
        assertEquals("会员日", waitForStarted(main).getStringExtra("TITLE"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        openHome("13800000001");
        tap(R.id.tv_searchLay);
        assertEquals(SearchActivity.class.getName(), started(main));
        tap(R.id.home_xx_ss);
        assertEquals(SearchActivity.class.getName(), started(main));
        tap(R.id.home_xx_sys);
        assertEquals(ZXingActivity.class.getName(), started(main));
        tap(R.id.tv_rightImg);
        assertEquals(NewsAllActivity.class.getName(), started(main));
        tap(R.id.moreZD);
        assertEquals(MoreZdActivity.class.getName(), started(main));
        tap(R.id.cwf);
        assertEquals(com.gallatro.ui.mine.CjMyActivity.class.getName(), started(main));
        tap(R.id.sys);
        assertEquals(com.gallatro.ui.mine.MyEwmActivity.class.getName(), started(main));
        tap(R.id.fkm);
        // fkm starts no screen here; the toast is its only visible result.
        waitForToast("暂时没有活动哦！");
    }

    @Test
    public void anUnknownTokenLogsOut() {
        // The backend never issued this token, so building MainActivity alone must log out: the
        // login screen starts, a toast shows, TOKEN is cleared and is_auto_login becomes "2".
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", "expired");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        waitForToast("账号没有登录或在其它地方登录");
        assertEquals("", pref("TOKEN"));
        assertEquals("2", pref("is_auto_login"));
    }
    /** A picture of a QR code holding the text, as the camera or the gallery would give it. */
    private static String qrPicture(String text) throws Exception {
        // Encodes the text as a 240 by 240 QR matrix, then copies it pixel by pixel into an ARGB
        // bitmap, black where a module is set and white elsewhere.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // The loops set 240 × 240 = 57,600 pixels; the test that calls this runs in NATIVE
        // graphics mode so the bitmap and its PNG hold real pixels.
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) picture.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        // The PNG goes in the app's cache dir, and its path is returned because the scan and pick
        // properties take a file path.
        File file = File.createTempFile("code", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private long scanCoupons() {
        // Counts the logged-in member's P6001 coupons; the scan test expects 1 after the first
        // code and still 1 after the refused one.
        return backend.table("mycoupons").stream().filter(c -> "13800000001".equals(c.get("PHONE")) && "P6001".equals(c.get("P_KEY"))).count();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedOrPickedStoreCodeRedeemsACoupon() throws Exception {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("13800000001"));
        // Set before the scanner is built, so the scan reads this picture; cleared in finally even
        // if the dialog never shows.
        System.setProperty("zxing.scan", qrPicture("8888/101"));
        try {
            Robolectric.buildActivity(ZXingActivity.class).setup();
            waitFor(HomeTest::confirmShown);
        } finally {
            System.clearProperty("zxing.scan");
        }
        assertTrue(dialogText().contains("领取成功：扫码送3元网费"));
        // Exactly one coupon row was added for the first code.
        assertEquals(1, scanCoupons());
        press("确定");
        // the album: a picked picture is read like a scan; a code of no store is refused
        ZXingActivity scanner = Robolectric.buildActivity(ZXingActivity.class).setup().get();
        // The second picture is read through the 相册 button instead of the camera, with its path
        // given in this property.
        System.setProperty("takephoto.pick", qrPicture("8888/102"));
        try {
            find(scanner.getWindow().getDecorView(), "相册").performClick();
            waitFor(HomeTest::confirmShown);
        } finally {
            System.clearProperty("takephoto.pick");
        }
        assertTrue(dialogText().contains("无效的二维码"));
        // The refused code added no coupon, so the count is still the one from the first scan.
        assertEquals(1, scanCoupons());
    }
}
