/*
 * Drives the news tab of the main screen under Robolectric against the backend from
 * BackendServer.current(). The first test checks the three tab labels and pages the recommendation
 * list until the end-of-list toast. It then opens one item, checks that its hit count rose in the
 * backend table, and swipes to the other two pages and the see-all link. openNewsTab must run
 * first, since it fills the main and news fields that page() and the assertions read. A second
 * test opens the detail page with an id for which the backend gives an error message.
 */
package com.gallatro.ui.news;

import static com.gallatro.Ui.open;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.MainActivity;
import com.gallatro.ui.home.NewsAllActivity;
import com.gallatro.ui.near.NearTest;
import com.gallatro.utils.refresh.PullToRefreshLayout;
import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class NewsTest {
    private final BackendServer backend = BackendServer.current();
    private MainActivity main;
    private NewsFragment news;

    /**
     * Puts the token in the prefs under TOKEN before the activity is built, so it is in place when
     * setup runs. The idle after the tab click lets the fragment change finish before the fragment
     * list is scanned. news stays null if no NewsFragment is found, and the last match wins if
     * there are several.
     */
    private void openNewsTab(String token) {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", token);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabNews).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                news = (NewsFragment) f;
            }
        }
    }

    /** The list of the news page (one of News01/02/03Fragment) once it has rows. */
    private ListView page(Class<?> type) {
        // A one-element array because the lambda below cannot assign a local. It keeps the last
        // matching fragment's view, and the wait repeats until that view's list has an adapter.
        View[] root = new View[1];
        waitFor(() -> {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    root[0] = f.getView();
                }
            }
            return root[0] != null && ((ListView) root[0].findViewById(R.id.demo_listview)).getAdapter() != null;
        });
        return root[0].findViewById(R.id.demo_listview);
    }

    private static String title(ListView list, int i) {
        // Passing null as the recycled view makes the adapter inflate a fresh row, independent of
        // the rows on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void newsTabListsThreeKindsPagesAndOpensAnItem() {
        openNewsTab(backend.issueToken("13800000001"));
        TabLayout tabs = news.getView().findViewById(R.id.destination_tab_layout);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("公告", tabs.getTabAt(1).getText());
        assertEquals("资讯", tabs.getTabAt(2).getText());
        waitFor(() -> news.getView().findViewById(R.id.pointXx).getVisibility() == View.VISIBLE);

        ListView recommends = page(News01Fragment.class);
        // The first page has 10 rows. The first load-more brings the count to 12, and the second
        // finds nothing more, which the toast reports.
        assertEquals(10, recommends.getAdapter().getCount());
        assertEquals("推荐：电竞赛事第1期", title(recommends, 0));
        View row = recommends.getAdapter().getView(0, null, recommends);
        assertEquals("浏览 100", ((TextView) row.findViewById(R.id.HITS)).getText().toString());
        // Only the shape of the timestamp is checked, yyyy-MM-dd HH:mm:ss, so the assertion holds
        // for any stored time.
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        PullToRefreshLayout refresh = (PullToRefreshLayout) recommends.getParent();
        // onLoadMore is called on the listener directly rather than through a drag gesture.
        NearTest.pull(refresh).onLoadMore(refresh);
        waitFor(() -> recommends.getAdapter().getCount() == 12);
        NearTest.pull(refresh).onLoadMore(refresh);
        waitForToast("已无更多");

        recommends.performItemClick(row, 0, 0);
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("id"));
        NewsDetailActivity item = open(detail);
        waitFor(() -> ((TextView) item.findViewById(R.id.HITS)).getText().length() > 0);
        assertEquals("推荐：电竞赛事第1期", ((TextView) item.findViewById(R.id.title)).getText().toString());
        // The list row showed 100 hits and the opened detail shows 101. The backend row must hold
        // 101 as a Long, because assertEquals compares boxed objects here and an Integer 101 would
        // not be equal.
        assertEquals("101", ((TextView) item.findViewById(R.id.HITS)).getText().toString());
        assertEquals(101L, backend.table("news").get(0).get("HITS"));

        ((android.support.v4.view.ViewPager) news.getView().findViewById(R.id.destination_viewpager)).setCurrentItem(1);
        // The idle lets the pager attach the next page's fragment before page() looks for it.
        ShadowLooper.idleMainLooper();
        assertEquals("公告：门店通知1", title(page(News02Fragment.class), 0));
        ((android.support.v4.view.ViewPager) news.getView().findViewById(R.id.destination_viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("资讯：游戏更新1", title(page(News03Fragment.class), 0));

        news.getView().findViewById(R.id.tv_rightImg).performClick();
        assertEquals(NewsAllActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownNewsItemShowsTheServerMessage() {
        open(new Intent(BaseApplication.getInstance(), NewsDetailActivity.class).putExtra("id", "999"));
        waitForToast("资讯不存在");
    }
}
