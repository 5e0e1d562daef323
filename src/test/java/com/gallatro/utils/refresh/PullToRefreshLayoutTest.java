/*
 * Checks the pull gesture of PullToRefreshLayout with real touch events. A two-row PullListView
 * sits in the layout, a listener records each refresh and load-more call in order, and drag()
 * sends a scripted down-move-up sequence. Drags of 20 px must call nothing, 300 px drags call
 * refresh and then load more, and turning off pull-up stops load more.
 */
package com.gallatro.utils.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The list screens' paging rests on this gesture: pull down at the top refreshes, pull up at the end loads more. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {
    private final List<String> calls = new ArrayList<>();
    private PullToRefreshLayout layout;
    private PullListView list;

    @Before
    public void shortList() {
        // Two rows only, so the list sits at its top and at its end at once, and both directions
        // can fire from the same place.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullToRefreshLayout(activity);
        list = new PullListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"一", "二"}));
        layout.addView(list, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("refresh");
                // Finishing at once with true returns the layout to rest, so the next drag starts
                // from a settled state.
                pullToRefreshLayout.refreshFinish(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("more");
                pullToRefreshLayout.loadMoreFinish(true);
            }
        });
        ShadowLooper.idleMainLooper();
    }

    private void drag(float dy) {
        long t = SystemClock.uptimeMillis();
        // Goes down at y 200, makes ten moves each a tenth of dy further, then goes up at 200+dy.
        // For dy 300 the moves reach 230, 260 and so on to 500, and a negative dy pulls upward.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 200 + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
        // One second of main-looper time lets the layout's posted work after the release finish
        // before the next drag or assertion.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void pullDownRefreshesPullUpLoadsMoreAndShortOrDisabledPullsDoNothing() {
        drag(20);
        drag(-20);
        assertEquals(Arrays.asList(), calls);
        drag(300);
        drag(-300);
        assertEquals(Arrays.asList("refresh", "more"), calls);
        // With pull-up off, the same 300 px upward drag leaves the record unchanged.
        list.setPullUpEnable(false);
        drag(-300);
        assertEquals(Arrays.asList("refresh", "more"), calls);
    }
}
