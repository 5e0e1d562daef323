/*
 * Hosts screens that the app itself never shows, and checks what their taps send or start. Before
 * each test, a token for a test member is saved and a plain FragmentActivity is built; show() then
 * adds one fragment to it. The test drives the fragment by calling its methods or clicking its
 * views, and checks toasts, started screens and the backend's machinemsgs table.
 */
package com.gallatro.ui.home;

import static com.gallatro.Ui.open;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.login.ZhuFragment;
import com.gallatro.views.DropDownMenuView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

/** Screens that nothing in the app hosts or starts: each is hosted here as a tab host would. */
@RunWith(com.gallatro.StandInRunner.class)
public class HomeUnhostedTest {
    private final BackendServer backend = BackendServer.current();
    private FragmentActivity host;

    @Before
    public void login() {
        // The token is saved before the host is built, so the fragment's requests carry it from
        // the start.
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("13800000001"));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T extends Fragment> T show(T fragment) {
        // commitNow attaches the fragment synchronously, so its view exists as soon as show
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void messageFragmentSendsACommonPhraseToTheStore() {
        MessageFragment phrases = show(new MessageFragment());
        // The phrase list is loaded by calling the method directly with type "1", the same TYPE_ID
        // the sent row carries below.
        phrases.showMessageFromActivity("1");
        RecyclerView grid = phrases.getView().findViewById(R.id.search_list);
        // Three phrases are expected; clicking the second row copies its text into the edit box.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.type_linear).performClick();
        EditText text = phrases.getView().findViewById(R.id.editTxt);
        assertEquals("耳机没声音", text.getText().toString());
        // Commit is given branch 101, which is stored as BRANCH_ID; a success clears the edit box.
        phrases.Commit("101");
        waitForToast("提交成功");
        assertEquals("", text.getText().toString());
        Map<String, Object> sent = backend.table("machinemsgs").get(0);
        assertEquals("101", sent.get("BRANCH_ID"));
        assertEquals("耳机没声音", sent.get("CONTENT"));
        assertEquals("1", sent.get("TYPE_ID"));
    }

    @Test
    public void zhuFragmentOpensTheTwoExamples() {
        ZhuFragment zhu = show(new ZhuFragment());
        zhu.getView().findViewById(R.id.example01).performClick();
        ExampleActivity example = open(waitForStarted(host));
        example.findViewById(R.id.view_filter).performClick();
        assertTrue(((DropDownMenuView) example.findViewById(R.id.dropDownMenu)).isOpen());
        // Idling before the second click lets the work queued by the first started screen finish.
        ShadowLooper.idleMainLooper();
        zhu.getView().findViewById(R.id.example02).performClick();
        assertEquals(ExampleListActivity.class.getName(), waitForStarted(host).getComponent().getClassName());
        // ExampleListActivity is built from a fresh intent, because the started intent was only
        // checked by name.
        open(new android.content.Intent(host, ExampleListActivity.class));
    }
}
