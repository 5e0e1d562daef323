package com.gallatro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.gallatro.http.HttpAdapter;
import com.gallatro.utils.dialog.LoadingDialog;
import com.gallatro.utils.refresh.PullToRefreshLayout;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Small helpers for driving the app's screens in tests. */
public final class Ui {
    private Ui() {
    }

    /** Idles the main looper until the condition holds (the stand-in answers on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /** No 加载中 dialog shows: every answer the screens asked for with one has been handled. */
    public static boolean loaded() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    /** The requests sent through HttpAdapter that the server has not answered yet. */
    public static int callsOut() {
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpAdapter.class, "client");
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    /** Every request sent through HttpAdapter is answered and its answer handled, also one that a screen sent twice. */
    public static void waitForAnswers() {
        waitFor(() -> callsOut() == 0);
        ShadowLooper.idleMainLooper();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another screen and returns that intent (permission requests are passed over). */
    public static Intent waitForStarted(Activity activity) {
        waitFor(() -> nextScreen(activity) != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static Intent nextScreen(Activity activity) {
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            Shadows.shadowOf(activity).getNextStartedActivity();
            next = Shadows.shadowOf(activity).peekNextStartedActivity();
        }
        return next;
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What pulling the list does: its pull-to-refresh layout's listener (onRefresh / onLoadMore). */
    public static PullToRefreshLayout.OnRefreshListener pull(View layout) {
        return ReflectionHelpers.getField(layout, "mListener");
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts a person sees on the screen, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
