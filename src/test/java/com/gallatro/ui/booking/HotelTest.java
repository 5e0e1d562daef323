/*
 * Drives the hotel and booking screens through their lists, dialogs and forms against the server
 * returned by BackendServer.current(), then checks both what the screens show and the rows the
 * server's tables hold afterwards. Before each test, location permission is granted and a freshly
 * issued token is put into preferences; helpers write HOTEL_ID and HOTEL_NAME into the same
 * preferences before a screen is built, since the screens take the hotel from there. Fragments are
 * found through the activity's support fragment manager, list rows are rendered through their
 * adapters and read as pipe-joined visible texts, and dialogs are found by the message they show.
 * Answers come on other threads, so each check after an action waits through Ui.waitFor instead of
 * asserting at once.
 */
package com.gallatro.ui.booking;

import static com.gallatro.Ui.callsOut;
import static com.gallatro.Ui.click;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForAnswers;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.MainActivity;
import com.gallatro.ui.home.BranchCouponActivity;
import com.gallatro.ui.mine.InformaticaNewActivity;
import com.gallatro.ui.store.PointsDetailsActivity;
import com.gallatro.ui.store.PointsMallActivity;
import com.gallatro.ui.branch.NetfeeRoamingActivity;
import com.gallatro.ui.login.LoginActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.ui.store.hotel.StoreHotelFragment01;
import com.gallatro.ui.store.hotel.StoreHotelFragment04;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class HotelTest {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000); because it is a long, day() multiplies it by
     * an int offset without int overflow.
     */
    private static final long DAY = 86400000L;
    /**
     * The same server the app's requests reach in these tests; the tests read its tables, issue
     * and revoke tokens and hold answers back through it.
     */
    private final BackendServer backend = BackendServer.current();

    @Before
    public void loginAndGrant() {
        // Granting location up front lets screens that check it go on without a permission
        // request, and the stored token signs every call in as the test member.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pref("TOKEN", backend.issueToken("13800000001"));
    }

    private static void pref(String key, String value) {
        // Writes through the app's own preferences helper, the store the screens read TOKEN,
        // HOTEL_ID and HOTEL_NAME from.
        BaseApplication.getInstance().getSpUtil().putString(key, value);
    }

    private static String day(int plus) {
        // Today shifted by plus days, as yyyy-MM-dd in the default time zone: day(3) is three days
        // ahead, and day(-20) is twenty days back.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plus * DAY));
    }

    /** The hotel host as a tap on the main screen's store list leaves it (prefs HOTEL_ID / HOTEL_NAME). */
    private static <T extends Activity> T store(Class<T> host, String id, String name) {
        pref("HOTEL_ID", id);
        pref("HOTEL_NAME", name);
        // setup() runs create, start and resume, so the screen's first requests are already out
        // when it returns; callers wait on the fields they then check.
        return Robolectric.buildActivity(host).setup().get();
    }

    /**
     * Searches the attached fragments for the first instance of tab and looks the id up in that
     * fragment's view; fails with the class name when none is attached.
     */
    private static View in(Activity a, Class<? extends Fragment> tab, int id) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Clicks the i-th child of the bottom bar (index 3 is the member tab in these tests) and idles
     * the looper so the fragment switch is applied.
     */
    private static void tab(Activity a, int i) {
        ((ViewGroup) a.findViewById(R.id.home_bottom)).getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View v) {
        // Casts to TextView, so passing any other kind of view fails the test with a
        // ClassCastException.
        return ((TextView) v).getText().toString();
    }

    private static String rowText(AdapterView<?> list, int i) {
        // Renders row i afresh, with no view to reuse, and joins the texts a person would see with
        // '|', so hidden views drop out of the compared string.
        return String.join("|", visibleTexts(list.getAdapter().getView(i, null, list)));
    }

    private static void row(AdapterView<?> list, int i) {
        // Clicks as the list itself would, passing a fresh row view, the position and the
        // adapter's id, then idles so the listener's posted work runs.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        ShadowLooper.idleMainLooper();
    }

    private static AdapterView<?> loaded(View list, int rows) {
        AdapterView<?> l = (AdapterView<?>) list;
        // Besides the exact row count, the first row must render some text, so rows are not read
        // before an answer has filled them; a list with more or fewer rows times out.
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == rows && !rowText(l, 0).isEmpty());
        return l;
    }

    /** The showing dialog with this message, or null. */
    private static Dialog dialogWith(String message) {
        // Looks through every dialog shown so far, skips dismissed ones, and matches the message
        // exactly against the texts visible in the dialog's window.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(message)) return d;
        }
        return null;
    }

    /** Taps a button of the dialog once it shows the message. */
    private static void answer(String message, String button) {
        // Waits for the dialog, then looks it up again to tap the first touchable text whose label
        // equals button exactly.
        waitFor(() -> dialogWith(message) != null);
        for (View v : dialogWith(message).getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && button.equals(text(v))) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached when the dialog shows but offers no touchable text with that label.
        throw new AssertionError("no button " + button);
    }

    private static void pickDate(String yyyyMMdd) {
        // The latest dialog must be the date picker the tap just opened; any other kind fails with
        // a ClassCastException.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = yyyyMMdd.split("-");
        // DatePickerDialog takes a zero-based month, so a month part of 05 is passed as 4.
        d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        // The positive button hands the chosen date to the screen's listener.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A hotel page on its member tab whose user answer is held back: every other answer has come. */
    private ActivityController<StoreHotelActivity> memberTabAnsweringLate() {
        // Builds the hotel page and keeps its controller so the caller can later end the page
        // while an answer is still held back.
        ActivityController<StoreHotelActivity> page = Robolectric.buildActivity(StoreHotelActivity.class).setup();
        // Letting the page's first answers all arrive here means the member tab's request is later
        // the only call out.
        waitForAnswers();
        // Asks the server to hold back the user-info answer for requests carrying the current
        // token.
        backend.delay("appMbUser/getMbUserInfo.do", "TOKEN", BaseApplication.getInstance().getSpUtil().getString("TOKEN"), 2000);
        tab(page.get(), 3);
        // A single call out shows the member tab's request has been sent and is being held.
        waitFor(() -> callsOut() == 1);
        return page;
    }

    private Map<String, Object> reservation(String bookNumber) {
        // Linear scan of the reservations table by book_number; returns the first match, or null
        // when none matches.
        for (Map<String, Object> o : backend.table("reservations")) if (bookNumber.equals(o.get("book_number"))) return o;
        return null;
    }

    @Test
    public void hotelStoresOpenByKindFromMainScreenAndSwitchTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> stores = (AdapterView<?>) main.findViewById(R.id.demo_listview);
        // Waiting also on row 3's text makes sure the answer has filled the list, not just sized
        // it.
        waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 4 && rowText(stores, 3).contains("星辰电竞宾馆"));
        assertTrue(rowText(stores, 2).contains("云端电竞酒店"));
        // The store's kind decides the screen: row 2 opens the hotel page and row 3 the booking
        // page, and each tap writes its id into HOTEL_ID before the start.
        row(stores, 2);
        Intent hotel = waitForStarted(main);
        assertEquals(StoreHotelActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("103", BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"));
        row(stores, 3);
        Intent booking = waitForStarted(main);
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("105", BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"));
        assertEquals("星辰电竞宾馆", BaseApplication.getInstance().getSpUtil().getString("HOTEL_NAME"));

        // The booking page is built from the captured intent and kept as a controller, so it can
        // be sent back and brought forward later.
        ActivityController<BookingActivity> front = Robolectric.buildActivity(BookingActivity.class, booking).setup();
        BookingActivity b = front.get();
        waitFor(() -> text(in(b, BookingHomeFragment.class, R.id.branchName)).equals("星辰电竞宾馆"));
        tab(b, 3);
        waitFor(() -> text(in(b, BookingMineFragment.class, R.id.name)).equals("张明"));
        // This member-tab entry switches the page back to its home tab, which is why the home
        // fragment's branch name then shows.
        in(b, BookingMineFragment.class, R.id.yqhy).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(in(b, BookingHomeFragment.class, R.id.branchName).isShown());

        // The booking page leaves the front before the hotel page opens, as only one page is in
        // front at a time.
        front.pause().stop();
        // The second tap overwrote HOTEL_ID with 105, so it is set back before the hotel page
        // reads it.
        pref("HOTEL_ID", "103");
        StoreHotelActivity h = open(hotel);
        waitFor(() -> text(in(h, StoreHotelFragment01.class, R.id.branchName)).equals("云端电竞酒店"));
        tab(h, 3);
        waitFor(() -> text(in(h, StoreHotelFragment04.class, R.id.card)).equals("白金会员"));
        in(h, StoreHotelFragment04.class, R.id.hdLay).performClick();
        ShadowLooper.idleMainLooper();
        // On the hotel page the matching entry also leaves the member tab, so the member card is
        // no longer shown.
        assertTrue(!in(h, StoreHotelFragment04.class, R.id.card).isShown());
        // 103 closes: 105 is in front again and its member page switches its own tabs
        h.finish();
        // Brings the same booking page and its fragments back in front, to show its tab switching
        // still works after the other page has come and gone.
        front.restart().start().resume();
        tab(b, 3);
        in(b, BookingMineFragment.class, R.id.yqhy).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(in(b, BookingHomeFragment.class, R.id.branchName).isShown());
    }

    @Test
    public void hotelHomeShowsRoomsFollowsMovesDatesAndOpensInfo() {
        StoreHotelActivity h = store(StoreHotelActivity.class, "103", "云端电竞酒店");
        // The address is the sign that the branch answer has been shown; phone and night count are
        // then read without waiting.
        waitFor(() -> text(in(h, StoreHotelFragment01.class, R.id.address)).equals("地址：杭州市上城区解放路30号"));
        assertEquals("电话：0571-88000103", text(in(h, StoreHotelFragment01.class, R.id.phone)));
        assertEquals("1晚", text(in(h, StoreHotelFragment01.class, R.id.numDate)));
        AdapterView<?> rooms = loaded(in(h, StoreHotelFragment01.class, R.id.roomList), 2);
        // member price: room_app 268 - 20 off, the struck price 268
        assertEquals("电竞双人间（2台电脑）|仅剩2间|双人开黑|248.0|￥268.0|立减20|房间信息", rowText(rooms, 0));
        // The bracketed count matches the two hourly rows loaded further down.
        assertEquals("（2）", text(in(h, StoreHotelFragment01.class, R.id.numHour)));

        // 103 is followed: the tap asks to unfollow
        waitFor(() -> ((android.widget.ImageView) in(h, StoreHotelFragment01.class, R.id.collection)).getDrawable() != null);
        // The icon's drawable appears once the follow state is known; the tap opens a
        // confirmation, and confirming sends the unfollow.
        in(h, StoreHotelFragment01.class, R.id.collection).performClick();
        answer("确定取消关注吗？", "确定");
        waitForToast("取消关注成功！");
        // Checked on the server's follows table, not the icon: no row for branch 103 may remain.
        assertTrue(backend.table("follows").stream().noneMatch(f -> ((Number) f.get("BRANCH_ID")).intValue() == 103));

        // check in three days on: the seeded booking of room 8101 leaves one twin room
        in(h, StoreHotelFragment01.class, R.id.startDateLay).performClick();
        // A new check-in date also moves check-out to the next day, shown without its year
        // (substring(5) drops "yyyy-").
        pickDate(day(3));
        assertEquals(day(4).substring(5), text(in(h, StoreHotelFragment01.class, R.id.endDate)));
        // The room list is fetched again for the new dates; the row changing to one left is the
        // sign that the new answer has arrived.
        waitFor(() -> rowText(rooms, 0).contains("仅剩1间"));
        row(rooms, 0);
        Intent book = waitForStarted(h);
        assertEquals(BookingRoomActivity.class.getName(), book.getComponent().getClassName());
        // A row tap passes the room type id, the start date, the remaining stock and IS_HOUR to
        // the booking form, each as a string.
        assertEquals("11", book.getStringExtra("id"));
        assertEquals(day(3), book.getStringExtra("startDateStr"));
        assertEquals("1", book.getStringExtra("surplus"));
        assertEquals("0", book.getStringExtra("IS_HOUR"));
        // the row's picture opens the room details for the dates shown
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.roomIcon).performClick();
        Intent info = waitForStarted(h);
        assertEquals(BookingRoomInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(day(3), info.getStringExtra("startDateStr"));
        assertEquals(day(4), info.getStringExtra("endDateStr"));

        // The hourly rooms are a separate list; its second row carries type 12 with IS_HOUR 1.
        AdapterView<?> hours = loaded(in(h, StoreHotelFragment01.class, R.id.roomHourList), 2);
        row(hours, 1);
        Intent hour = waitForStarted(h);
        assertEquals("12", hour.getStringExtra("id"));
        assertEquals("1", hour.getStringExtra("IS_HOUR"));

        in(h, StoreHotelFragment01.class, R.id.infoLay).performClick();
        // The info entry opens a paged screen whose first page lists check-out time and
        // hourly-room rules; the third page holds the address.
        BookingInfoActivity pager = open(waitForStarted(h));
        waitFor(() -> visibleTexts(pager.getWindow().getDecorView()).contains("退房时间：12:00前"));
        TabLayout tabs = pager.findViewById(R.id.destination_tab_layout);
        assertEquals("设施政策|酒店介绍|交通娱乐", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        assertTrue(visibleTexts(pager.getWindow().getDecorView()).contains("钟点房：可预订，每次4小时"));
        ((ViewPager) pager.findViewById(R.id.destination_viewpager)).setCurrentItem(2);
        // The third page may be rendered after setCurrentItem returns, so its text is waited on.
        waitFor(() -> visibleTexts(pager.getWindow().getDecorView()).contains("地址：杭州市上城区解放路30号"));
    }

    @Test
    public void bookingHomeFollowsAndIgnoresTapsOnTheEmptyRow() {
        // Store 120 has no rooms, so each list gets a single placeholder row.
        BookingActivity b = store(BookingActivity.class, "120", "姑苏客栈");
        waitFor(() -> text(in(b, BookingHomeFragment.class, R.id.branchName)).equals("姑苏客栈"));
        AdapterView<?> rooms = loaded(in(b, BookingHomeFragment.class, R.id.roomList), 1);
        assertEquals("本店暂无可预订房间", rowText(rooms, 0));
        row(rooms, 0);
        row(loaded(in(b, BookingHomeFragment.class, R.id.roomHourList), 1), 0);
        // Null here shows that neither placeholder tap started any screen.
        assertNull(Shadows.shadowOf(b).getNextStartedActivity());

        waitFor(() -> ((android.widget.ImageView) in(b, BookingHomeFragment.class, R.id.collection)).getDrawable() != null);
        in(b, BookingHomeFragment.class, R.id.collection).performClick();
        // The branch is not followed yet, so the dialog asks to follow; confirming must add a
        // follows row for 120.
        answer("确定关注吗？", "确定");
        waitForToast("关注成功！");
        assertTrue(backend.table("follows").stream().anyMatch(f -> ((Number) f.get("BRANCH_ID")).intValue() == 120));
    }

    @Test
    public void roomDetailsShowTheTypeAndOpenTheBookingForm() {
        // The details page takes the hotel from HOTEL_ID and the room type, stock, hour flag and
        // dates from the extras.
        pref("HOTEL_ID", "105");
        BookingRoomInfoActivity a = open(new Intent(RuntimeEnvironment.getApplication(), BookingRoomInfoActivity.class)
                .putExtra("id", "21").putExtra("IS_HOUR", "0").putExtra("surplus", "3")
                .putExtra("startDateStr", day(0)).putExtra("endDateStr", day(1)));
        // Waiting on both the name and the member rate ensures the room-type answer has been
        // shown.
        waitFor(() -> text(a.findViewById(R.id.name)).equals("电竞大床房") && text(a.findViewById(R.id.room_rate)).equals("138.0"));
        assertEquals("有窗|18平米|可住1人|无早餐|1台电脑|免费wifi|大床1.8米|￥148",
                String.join("|", text(a.findViewById(R.id.room_window)), text(a.findViewById(R.id.room_size)), text(a.findViewById(R.id.people_number)),
                        text(a.findViewById(R.id.brekker)), text(a.findViewById(R.id.computer_number)), text(a.findViewById(R.id.network)),
                        text(a.findViewById(R.id.bed_width)), text(a.findViewById(R.id.old_rate))));
        click(a, R.id.ljyd);
        Intent form = waitForStarted(a);
        assertEquals(BookingRoomActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the same five extras unchanged; joining them into one string makes a
        // failure show them all.
        assertEquals("21|3|0|" + day(0) + "|" + day(1), form.getStringExtra("id") + "|" + form.getStringExtra("surplus") + "|"
                + form.getStringExtra("IS_HOUR") + "|" + form.getStringExtra("startDateStr") + "|" + form.getStringExtra("endDateStr"));
    }

    /**
     * Booking form for room type 21 at hotel 105, from today to tomorrow, with the given stock and
     * hour flag passed as strings.
     */
    private BookingRoomActivity form(String surplus, String isHour) {
        pref("HOTEL_ID", "105");
        return open(new Intent(RuntimeEnvironment.getApplication(), BookingRoomActivity.class)
                .putExtra("id", "21").putExtra("IS_HOUR", isHour).putExtra("surplus", surplus)
                .putExtra("startDateStr", day(0)).putExtra("endDateStr", day(1)));
    }

    /** Opens the room chooser from the form, picks the cell, confirms and hands the result back. */
    private void chooseRoom(BookingRoomActivity a, String number) {
        click(a, R.id.rzfjLay);
        Intent pick = waitForStarted(a);
        ChoiceRoomDialogActivity d = open(pick);
        // Type 21 has three room cells; each cell reads number|state, so a prefix match on the
        // number picks a room.
        AdapterView<?> grid = loaded(d.findViewById(R.id.roomGrid), 3);
        for (int i = 0; i < 3; i++) if (rowText(grid, i).startsWith(number)) row(grid, i);
        click(d, R.id.ljyd);
        // Confirming a chosen room finishes the chooser with a result.
        assertTrue(d.isFinishing());
        // The chooser's result is handed to the form by hand, with request code 2, as if the
        // system had returned it.
        Shadows.shadowOf(a).receiveResult(pick, 2, Shadows.shadowOf(d).getResultIntent());
    }

    @Test
    public void bookingARoomRecordsTheReservation() {
        BookingRoomActivity a = form("3", "0");
        // The guest name and the member rate come from separate answers, so both are waited on.
        waitFor(() -> text(a.findViewById(R.id.yyrTxt)).equals("张明") && text(a.findViewById(R.id.room_rate)).equals("138.0"));
        waitFor(() -> text(a.findViewById(R.id.phoneNum)).equals("0571-88000105") && text(a.findViewById(R.id.room_rate_old)).equals("￥168.0"));
        // Adding a night moves check-out to day(2); the price is then fetched again and shows the
        // two-night total, 286.0.
        click(a, R.id.jia);
        assertEquals(day(2), text(a.findViewById(R.id.ldrqTxt)));
        waitFor(() -> text(a.findViewById(R.id.room_rate)).equals("286.0"));
        click(a, R.id.rzsjLay);
        // The tap opens a time picker as the latest dialog; 15:30 becomes the check-in time on the
        // form and in the stored record.
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(15, 30);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("15:30", text(a.findViewById(R.id.CHECKIN_DATETIME)));
        chooseRoom(a, "302");
        // The form shows the room's number, while the record stores its id: 302 here, 2102 in
        // ROOM_ID below.
        assertEquals("302", text(a.findViewById(R.id.ROOM_ID)));
        click(a, R.id.ljyd);
        // With thirteen rows in the table, the new reservation is the last, at index 12.
        waitFor(() -> backend.table("reservations").size() == 13);
        Map<String, Object> r = backend.table("reservations").get(12);
        assertEquals("2102|张明|13800000001|286|已确认", r.get("ROOM_ID") + "|" + r.get("NAME") + "|" + r.get("PHONE") + "|" + r.get("BOOK_AMOUNT") + "|" + r.get("status"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // CHECKIN and CHECKOUT are epoch milliseconds: the picked 15:30 on day(0), and 13:00 on
        // day(2).
        assertEquals(day(0) + " 15:30 " + day(2) + " 13:00", f.format(new Date(((Number) r.get("CHECKIN")).longValue())) + " " + f.format(new Date(((Number) r.get("CHECKOUT")).longValue())));
        // The success dialog names the server's booking number; confirming it closes the form.
        answer("预订成功，订单号：" + r.get("book_number"), "确定");
        assertTrue(a.isFinishing());

        // the room is taken for those nights: the chooser shows it as such and refuses it
        BookingRoomActivity again = form("2", "0");
        // A second form for the same dates; the ID-card text shows that the guest answer has come.
        waitFor(() -> text(again.findViewById(R.id.cardTxt)).equals("330106199001011234"));
        click(again, R.id.rzfjLay);
        ChoiceRoomDialogActivity d = open(waitForStarted(again));
        AdapterView<?> grid = loaded(d.findViewById(R.id.roomGrid), 3);
        // Room 302 is now the second cell and reads as occupied; tapping it only shows a toast,
        // and confirming with no room chosen is refused.
        assertEquals("302|已入住", rowText(grid, 1));
        row(grid, 1);
        waitForToast("当前房间已入住！");
        click(d, R.id.ljyd);
        waitForToast("请选择房间！");
    }

    @Test
    public void bookingFormChecksFieldsAndFullRoomsMoveToTheNextFreeDay() {
        BookingRoomActivity a = form("3", "1");
        // An hourly form shows a flat price of 40 with no decimals and hides isHour01.
        waitFor(() -> text(a.findViewById(R.id.room_rate)).equals("40"));
        assertEquals(View.GONE, a.findViewById(R.id.isHour01).getVisibility());
        // The fields are checked in order, time then name then room; each toast shows only once
        // the earlier field is filled.
        click(a, R.id.ljyd);
        waitForToast("请选择到店时间");
        ((TextView) a.findViewById(R.id.CHECKIN_DATETIME)).setText("10:00");
        ((TextView) a.findViewById(R.id.yyrTxt)).setText("");
        click(a, R.id.ljyd);
        waitForToast("请输入姓名");
        ((TextView) a.findViewById(R.id.yyrTxt)).setText("张明");
        click(a, R.id.ljyd);
        waitForToast("请选择房间");

        // the one 五黑房 is taken tonight: the form moves to tomorrow and prices one night
        BookingRoomActivity full = open(new Intent(RuntimeEnvironment.getApplication(), BookingRoomActivity.class)
                .putExtra("id", "22").putExtra("IS_HOUR", "0").putExtra("surplus", "0"));
        // With no dates and no stock, the form looks ahead for the first free night and reports
        // the date it moved to; it then shows one night ending on day(2).
        answer("已为您自动切换入住日期：" + day(1) + ",请注意修改！", "确定");
        assertEquals(day(2), text(full.findViewById(R.id.ldrqTxt)));
        assertEquals("1", text(full.findViewById(R.id.tsTxt)));
        waitFor(() -> text(full.findViewById(R.id.room_rate)).equals("498.0"));

        // the 三人间 of 103 is booked out for the whole window: the message closes the form
        pref("HOTEL_ID", "103");
        BookingRoomActivity none = open(new Intent(RuntimeEnvironment.getApplication(), BookingRoomActivity.class)
                .putExtra("id", "12").putExtra("IS_HOUR", "0").putExtra("surplus", "0"));
        answer("近7天该房型已满房", "确定");
        // Confirming the full-house message finishes the form instead of leaving it open.
        assertTrue(none.isFinishing());
    }

    @Test
    public void reservationsCancelFreesTheRoomAndOrdersFilterByStatus() {
        BookingActivity b = store(BookingActivity.class, "103", "云端电竞酒店");
        tab(b, 3);
        waitFor(() -> text(in(b, BookingMineFragment.class, R.id.card)).equals("白金会员"));
        // The my-bookings entry passes the member's ID card, taken from the user answer, to the
        // reservation list.
        in(b, BookingMineFragment.class, R.id.wdydd).performClick();
        Intent mine = waitForStarted(b);
        assertEquals("330106199001011234", mine.getStringExtra("ID_CARD"));
        BookingOrderActivity o = open(mine);
        // The first page holds ten rows, and its first row is the confirmed booking B20240001.
        AdapterView<?> list = loaded(o.findViewById(R.id.demo_listview), 10);
        assertTrue(rowText(list, 0).contains("订单号：B20240001"));
        assertTrue(rowText(list, 0).contains("已确认"));
        // Tapping a confirmed row asks to cancel; after confirming, the server marks the row
        // cancelled and the list refreshes.
        row(list, 0);
        answer("确定取消订单吗？", "确定");
        waitForToast("订单已取消");
        assertEquals("已取消", reservation("B20240001").get("status"));
        waitFor(() -> rowText(list, 0).contains("已取消"));
        row(list, 0);
        // A cancelled row opens no cancel dialog when tapped.
        assertNull(dialogWith("确定取消订单吗？"));
        // both twin rooms are free again for those nights
        ChoiceRoomDialogActivity rooms = open(new Intent(RuntimeEnvironment.getApplication(), ChoiceRoomDialogActivity.class)
                .putExtra("CHECKIN_DATE", day(3)).putExtra("CHECKOUT_DATE", day(4)).putExtra("ROOM_TYPE_ID", "11").putExtra("IS_HOUR", "0"));
        // For those nights the chooser for type 11 lists just two rooms, both free now that the
        // cancelled booking no longer holds one.
        AdapterView<?> grid = loaded(rooms.findViewById(R.id.roomGrid), 2);
        assertEquals("8101|空闲 8102|空闲", rowText(grid, 0) + " " + rowText(grid, 1));

        in(b, BookingMineFragment.class, R.id.ywcOrder).performClick();
        Intent done = waitForStarted(b);
        // The finished-orders entry opens the order list on tab 4.
        assertEquals(4, done.getIntExtra("item", -1));
        OrderActivity orders = open(done);
        AdapterView<?> rows = loaded(orders.findViewById(R.id.demo_listview), 1);
        // The regex removes each "|yyyy-MM-dd HH:mm" time, so the row compares without
        // clock-dependent dates.
        assertEquals("云端电竞酒店|2台电脑|已完成|电竞双人间|1晚|入住时间：|离店时间：|268|298", rowText(rows, 0).replaceAll("\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d", ""));
        TabLayout tabs = orders.findViewById(R.id.destination_tab_layout);
        // Selecting tab 0 loads that tab's list, which must then hold three orders.
        tabs.getTabAt(0).select();
        loaded(rows, 3);
    }

    @Test
    public void reservationsStopAtTheLastFullPage() {
        pref("HOTEL_ID", "103");
        BookingOrderActivity o = open(new Intent(RuntimeEnvironment.getApplication(), BookingOrderActivity.class).putExtra("ID_CARD", "330106199001011234"));
        AdapterView<?> list = loaded(o.findViewById(R.id.demo_listview), 10);
        // Ten rows make a full first page, so a pull asks for the next one; an empty page gives
        // the no-more toast and leaves the count at ten.
        pullUp(o.findViewById(R.id.pullToRefreshLayout));
        waitForToast("已无更多");
        assertEquals(10, list.getAdapter().getCount());

        // fund records: 12 at this hotel, the second page brings the last two
        BalanceActivity bal = open(new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class).putExtra("ID_CARD", "330106199001011234"));
        // Twelve records come back as ten, then two; a third pull finds none.
        AdapterView<?> records = loaded(bal.findViewById(R.id.demo_listview), 10);
        pullUp(bal.findViewById(R.id.pullToRefreshLayout));
        waitFor(() -> records.getAdapter().getCount() == 12);
        pullUp(bal.findViewById(R.id.pullToRefreshLayout));
        waitForToast("已无更多");
    }

    private static void pullUp(View layout) {
        // Calls the layout's load-more listener directly, as a finished upward pull would, then
        // runs the posted work.
        com.gallatro.Ui.pull(layout).onLoadMore((PullToRefreshLayout) layout);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void memberPagesShowBalancePointsAndEntries() {
        BookingActivity b = store(BookingActivity.class, "105", "星辰电竞宾馆");
        tab(b, 3);
        // Balance and points come from the user answer; the coupon count is a separate request,
        // waited on by itself just after.
        waitFor(() -> text(in(b, BookingMineFragment.class, R.id.account_balance)).equals("￥20")
                && text(in(b, BookingMineFragment.class, R.id.jfTxt)).equals("60"));
        assertEquals("普通会员", text(in(b, BookingMineFragment.class, R.id.card)));
        waitFor(() -> !text(in(b, BookingMineFragment.class, R.id.yhqNum)).isEmpty());
        // The arrays pair each entry with the screen it must start; waitForStarted takes each
        // intent off the queue, so every check sees the next start.
        int[] entries = {R.id.jfLay, R.id.wdxx, R.id.myClick, R.id.yhqLay};
        Class<?>[] screens = {PointsDetailsActivity.class, PointsMallActivity.class, InformaticaNewActivity.class, BranchCouponActivity.class};
        for (int i = 0; i < entries.length; i++) {
            in(b, BookingMineFragment.class, entries[i]).performClick();
            assertEquals(screens[i].getName(), waitForStarted(b).getComponent().getClassName());
        }
        in(b, BookingMineFragment.class, R.id.wyczLay).performClick();
        // The top-up entry only answers with a toast.
        waitForToast("暂未开放");
        in(b, BookingMineFragment.class, R.id.dzfOrder).performClick();
        Intent toPay = waitForStarted(b);
        // The pending-payment entry opens the order list on tab 2.
        assertEquals(OrderActivity.class.getName() + "|2", toPay.getComponent().getClassName() + "|" + toPay.getIntExtra("item", -1));
        OrderActivity orders = open(toPay);
        assertTrue(rowText(loaded(orders.findViewById(R.id.demo_listview), 1), 0).contains("待支付"));
        in(b, BookingMineFragment.class, R.id.yeLay).performClick();
        BalanceActivity bal = open(waitForStarted(b));
        waitFor(() -> text(bal.findViewById(R.id.yue)).equals("￥20"));
        // The single record is a top-up of 20 dated twenty days back, followed by a time.
        assertTrue(rowText(loaded(bal.findViewById(R.id.demo_listview), 1), 0).matches("会员充值\\|20\\|" + day(-20) + " .*"));

        StoreHotelActivity h = store(StoreHotelActivity.class, "103", "云端电竞酒店");
        tab(h, 3);
        // Hotel 103's member tab is StoreHotelFragment04 and shows a different balance and points
        // than 105.
        waitFor(() -> text(in(h, StoreHotelFragment04.class, R.id.yeTxt)).equals("￥150") && text(in(h, StoreHotelFragment04.class, R.id.jfTxt)).equals("800"));
        assertEquals("张明", text(in(h, StoreHotelFragment04.class, R.id.name)));
        // signed on but at no machine: the self sign-off reports it
        waitFor(() -> text(in(h, StoreHotelFragment04.class, R.id.sjztTxt)).equals("已激活"));
        in(h, StoreHotelFragment04.class, R.id.ycxjLay).performClick();
        answer("确定下机吗？", "确定");
        answer("您当前未上机", "确定");
        in(h, StoreHotelFragment04.class, R.id.yeLay).performClick();
        BalanceActivity bal103 = open(waitForStarted(h));
        // Hotel 103's records fill a full first page of ten, with a room-charge entry as the first
        // row.
        AdapterView<?> records = loaded(bal103.findViewById(R.id.demo_listview), 10);
        assertTrue(rowText(records, 0).contains("房费消费"));
        // The portrait is set once the user answer has been shown; the entry then opens the
        // roaming screen with this hotel's id and name.
        waitFor(() -> ((android.widget.ImageView) in(h, StoreHotelFragment04.class, R.id.myImg)).getDrawable() != null);
        in(h, StoreHotelFragment04.class, R.id.myLay).performClick();
        Intent roam = waitForStarted(h);
        assertEquals(NetfeeRoamingActivity.class.getName() + "|103|云端电竞酒店",
                roam.getComponent().getClassName() + "|" + roam.getStringExtra("id") + "|" + roam.getStringExtra("name"));

        // The page is left before its user answer comes: the late answer is dropped quietly.
        memberTabAnsweringLate().pause().stop().destroy();
        // The held user answer arrives after the page is destroyed; the test passes if handling it
        // throws nothing.
        waitForAnswers();
    }

    @Test
    public void aStaleTokenReturnsToLogin() {
        // With an unknown token, the first call is answered as not signed in: the app shows a
        // toast, clears TOKEN, sets is_auto_login to 2 and opens login.
        pref("TOKEN", "no-such-token");
        BookingActivity b = store(BookingActivity.class, "105", "星辰电竞宾馆");
        waitForToast("账号没有登录或在其它地方登录");
        Intent login = waitForStarted(b);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
        assertEquals("2", BaseApplication.getInstance().getSpUtil().getString("is_auto_login"));

        // The session ends while the member tab waits, and the page is left before the answer comes:
        // the answer still opens the login screen.
        String token = backend.issueToken("13800000001");
        pref("TOKEN", token);
        ActivityController<StoreHotelActivity> left = memberTabAnsweringLate();
        // The token is revoked while the member tab's answer is still held, so that answer reports
        // the ended session.
        backend.revokeToken(token);
        // The page is destroyed before the answer arrives; the checks below show that login still
        // starts and TOKEN is cleared.
        left.pause().stop().destroy();
        waitForAnswers();
        // The destroyed activity's shadow still records the start, so waitForStarted can read it
        // from there.
        assertEquals(LoginActivity.class.getName(), waitForStarted(left.get()).getComponent().getClassName());
        assertEquals("", BaseApplication.getInstance().getSpUtil().getString("TOKEN"));
    }
}
