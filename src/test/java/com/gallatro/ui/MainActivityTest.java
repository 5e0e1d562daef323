/*
 * Checks that the main screen hosts four tab fragments and that each bottom-tab click makes a
 * different one visible. A token issued by the backend server for the test number is stored first,
 * so the screen starts signed in. After each click, shownTab reports the class of the visible
 * fragment, and the test compares it with the expected tab.
 */
package com.gallatro.ui;

import static com.gallatro.Ui.click;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.home.HomeFragment;
import com.gallatro.ui.mine.MineFragment;
import com.gallatro.ui.near.NearFragment;
import com.gallatro.ui.news.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class MainActivityTest {

    /**
     * Returns the class of the first fragment in the support manager that reports itself visible,
     * or null when none does, so a failed assertion shows which tab was up, if any.
     */
    private static Class<?> shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void hostsFourTabsAndSwitchesBetweenThem() {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", BackendServer.current().issueToken("13800000001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shownTab(main));
        click(main, R.id.tabNear);
        assertEquals(NearFragment.class, shownTab(main));
        click(main, R.id.tabNews);
        assertEquals(NewsFragment.class, shownTab(main));
        click(main, R.id.tabMine);
        assertEquals(MineFragment.class, shownTab(main));
        click(main, R.id.tabHome);
        assertEquals(HomeFragment.class, shownTab(main));
    }
}
