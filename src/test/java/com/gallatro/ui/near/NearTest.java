/*
 * Robolectric tests for NearFragment inside MainActivity: the nearby store list, its area,
 * distance and sort filters, paging and refresh, city change, and the search and message entries.
 * Each test first calls openNearTab, which sets the main and near fields that the helpers then
 * read. names() turns the adapter's Gson maps into their NAME values, and most assertions compare
 * those lists. Fine location is granted before each test.
 */
package com.gallatro.ui.near;

import static com.gallatro.Ui.open;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.MainActivity;
import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.home.LoactionActivity;
import com.gallatro.ui.home.NewsAllActivity;
import com.gallatro.ui.home.SearchActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.store.StoreHotelActivity;
import com.gallatro.utils.refresh.PullToRefreshLayout;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class NearTest {
    private final BackendServer backend = BackendServer.current();
    /**
     * main and near are null until openNearTab sets them.
     */
    private MainActivity main;
    private View near;

    @Before
    public void grantLocation() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Logs in, lets the home tab locate the city, then opens the 附近 tab and waits for its first page. */
    private void openNearTab(String phone) {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken(phone));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the application no longer reports its first entry before switching to the 附近
        // tab.
        waitFor(() -> !BaseApplication.getInstance().isFirstEnter());
        main.findViewById(R.id.tabNear).performClick();
        ShadowLooper.idleMainLooper();
        // When several NearFragments are attached, the last one found wins; if none is, near stays
        // null and later lookups throw.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearFragment) {
                near = f.getView();
            }
        }
        waitFor(() -> names().size() > 0);
    }

    private ListView list() {
        return near.findViewById(R.id.demo_listview);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListView list = list();
        // An adapter that is missing, or whose first item is null, counts as an empty list.
        if (list.getAdapter() != null && list.getAdapter().getItem(0) != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Values are joined to "", so a missing NAME shows as "null".
                names.add("" + ((LinkedTreeMap) list.getAdapter().getItem(i)).get("NAME"));
            }
        }
        return names;
    }

    private void tap(int id) {
        near.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tapRow(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        ShadowLooper.idleMainLooper();
    }

    /** Opens a filter menu, picks the row with that title and waits for the new list. */
    private void pick(int header, String title) {
        tap(header);
        ListView sx = near.findViewById(R.id.sxList);
        // Menu rows are rendered through the adapter to read their titles. The list is snapshot
        // before the tap and the method waits for it to change, so a pick that leaves the list
        // unchanged never satisfies the wait.
        for (int i = 0; i < sx.getAdapter().getCount(); i++) {
            if (title.equals(((TextView) sx.getAdapter().getView(i, null, sx).findViewById(R.id.title)).getText().toString())) {
                List<String> before = names();
                tapRow(sx, i);
                waitFor(() -> !names().equals(before));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private Intent tapStore(String name) {
        // The store must be listed, since indexOf gives -1 otherwise. The result is the next
        // started intent, or null if none started.
        tapRow(list(), names().indexOf(name));
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** What a pull on the list does (the layout's listener). */
    public static PullToRefreshLayout.OnRefreshListener pull(PullToRefreshLayout layout) {
        // Delegates to Ui.pull so tests call the layout's listener directly.
        return com.gallatro.Ui.pull(layout);
    }

    private static String pref(String key) {
        return BaseApplication.getInstance().getSpUtil().getString(key);
    }

    /**
     * The first page holds 10 stores, with 星辰电竞宾馆 first. Area and distance filters narrow the
     * list, and each kind of store opens its own screen and records its id.
     */
    @Test
    public void listsNearbyStoresFiltersByAreaAndOpensEachKindOfStore() {
        openNearTab("13800000001");
        assertEquals("杭州", ((TextView) near.findViewById(R.id.tv_leftTitle)).getText().toString());
        assertEquals(10, names().size());
        // nearest first: the stand-in sorts by distance from the located point
        assertEquals("星辰电竞宾馆", names().get(0));

        pick(R.id.qyLay, "西湖区");
        assertEquals("西湖区", ((TextView) near.findViewById(R.id.qyTxt)).getText().toString());
        assertEquals(List.of("星辰电竞宾馆", "星辰网咖(西湖店)"), names());
        // Opening a store writes its id under HOTEL_ID: 101 for the café, and 105 along with its
        // HOTEL_NAME for the hotel.
        assertEquals(StoreCofeActivity.class.getName(), tapStore("星辰网咖(西湖店)").getComponent().getClassName());
        assertEquals("101", pref("HOTEL_ID"));
        assertEquals(BookingActivity.class.getName(), tapStore("星辰电竞宾馆").getComponent().getClassName());
        assertEquals("105", pref("HOTEL_ID"));
        assertEquals("星辰电竞宾馆", pref("HOTEL_NAME"));

        pick(R.id.qyLay, "上城区");
        assertEquals(StoreHotelActivity.class.getName(), tapStore("云端电竞酒店").getComponent().getClassName());
        assertEquals("103", pref("HOTEL_ID"));

        // The 1000m distance leaves the list empty, and the distance header shows the picked
        // value.
        pick(R.id.jlLay, "1000m");
        assertTrue(names().isEmpty());
        assertEquals("1000m", ((TextView) near.findViewById(R.id.jlTxt)).getText().toString());
    }

    /**
     * Paging goes from 10 to 11 and then to the no-more toast. A sort pick with a pull is reset by
     * closing its menu from the header, and a refresh replaces the list with page 1.
     */
    @Test
    public void pagesRefreshesAndHeaderCloseClearsItsFilterFromPageOne() {
        openNearTab("13800000001");
        PullToRefreshLayout refresh = near.findViewById(R.id.pullToRefreshLayout);
        pull(refresh).onLoadMore(refresh);
        waitFor(() -> names().size() == 11);
        pull(refresh).onLoadMore(refresh);
        waitForToast("已无更多");

        // 关注度 puts the followed stores first; closing the menu from its header goes back to 不限
        pick(R.id.znLay, "关注度");
        assertEquals("关注度", ((TextView) near.findViewById(R.id.znTxt)).getText().toString());
        assertEquals("星辰网咖(西湖店)", names().get(0));
        pull(refresh).onLoadMore(refresh);
        waitFor(() -> names().size() == 11);
        // Two taps: the first opens the sort menu and the second closes it from its header, taking
        // the list from 11 rows back to one page of 10.
        tap(R.id.znLay);
        tap(R.id.znLay);
        waitFor(() -> names().size() == 10);
        assertEquals("智能", ((TextView) near.findViewById(R.id.znTxt)).getText().toString());
        assertEquals("星辰电竞宾馆", names().get(0));

        // The current adapter is kept so the reload can be detected by identity rather than by
        // content.
        Object shown = list().getAdapter();
        pull(refresh).onRefresh(refresh);
        // Advances the main looper clock by one second so delayed refresh work runs.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitForToast("刷新成功");
        // the toast comes as the reload goes out: wait for its page 1 to replace the list
        waitFor(() -> list().getAdapter() != shown);
        assertEquals(10, names().size());
    }

    /**
     * After 西湖区 is picked, another city is chosen in LoactionActivity. The list then shows that
     * city's stores, CITY and PROVINCE are stored, and the area menu lists the new city's
     * districts.
     */
    @Test
    public void pickingAnotherCityListsItsStoresAndAreas() {
        openNearTab("13800000001");
        pick(R.id.qyLay, "西湖区");
        near.findViewById(R.id.tv_leftTitle).performClick();
        Intent pickCity = waitForStarted(main);
        LoactionActivity picker = open(pickCity);
        ListView provinces = picker.findViewById(R.id.provinceList);
        // Province row 2, then city row 0, are the picks that lead to the 上海 stores asserted
        // below.
        tapRow(provinces, 2);
        ListView cities = picker.findViewById(R.id.cityList);
        tapRow(cities, 0);
        // The picker's result intent is handed to the main activity by hand with RESULT_OK.
        Shadows.shadowOf(main).receiveResult(pickCity, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        waitFor(() -> names().contains("申城网咖1号店"));
        assertEquals(List.of("申城网咖1号店", "申城网咖2号店"), names());
        assertEquals("上海", ((TextView) near.findViewById(R.id.tv_leftTitle)).getText().toString());
        assertEquals("上海", pref("CITY"));
        // the old city's area is not kept as a filter
        assertEquals("区域", ((TextView) near.findViewById(R.id.qyTxt)).getText().toString());
        assertEquals("上海市", pref("PROVINCE"));
        tap(R.id.qyLay);
        ListView sx = near.findViewById(R.id.sxList);
        assertEquals("黄浦区", ((TextView) sx.getAdapter().getView(0, null, sx).findViewById(R.id.title)).getText().toString());
    }

    /**
     * The unread dot shows once messages load, and the search and message entries start their
     * screens.
     */
    @Test
    public void entriesToSearchAndMessagesAndTheUnreadDot() {
        openNearTab("13800000001");
        waitFor(() -> near.findViewById(R.id.pointXx).getVisibility() == View.VISIBLE);
        tap(R.id.tv_searchLay);
        assertEquals(SearchActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.tv_rightImg);
        assertEquals(NewsAllActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

}
