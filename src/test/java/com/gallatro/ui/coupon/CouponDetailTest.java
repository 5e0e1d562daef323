/*
 * Robolectric tests for the coupon detail page and the feedback photo picker, run against the stub
 * backend. Before each test a token for 13800000001 is stored and storage write permission is
 * granted. The detail page fills in from several asynchronous answers, so the tests wait on views
 * or on private fields (read by reflection) before clicks that depend on them. The photo test
 * points the picker at a temporary PNG through the takephoto.pick system property.
 */
package com.gallatro.ui.coupon;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.loaded;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.visibleTexts;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static com.gallatro.ui.word_compaign.WordCampaignTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.mine.YjfkActivity;
import com.gallatro.ui.store.StoreCofeActivity;
import com.gallatro.ui.word_compaign.CouponWordCompaignDialogActivity;
import com.gallatro.ui.word_compaign.WordTatterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stub.backend.BackendServer;

@RunWith(com.gallatro.StandInRunner.class)
public class CouponDetailTest {
    private final BackendServer backend = BackendServer.current();

    @Before
    public void logIn() {
        BaseApplication.getInstance().getSpUtil().putString("TOKEN", backend.issueToken("13800000001"));
        // The write permission is granted up front so that code checking it goes ahead instead of
        // asking.
        Shadows.shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static CouponDetailAbleActivity detail(String mKey) {
        // Each call builds a new activity for the coupon key passed as the "id" extra.
        return open(new Intent(BaseApplication.getInstance(), CouponDetailAbleActivity.class).putExtra("id", mKey));
    }

    @Test
    public void usableCouponShowsItsCodesSharesAndLeadsToItsStore() {
        CouponDetailAbleActivity page = detail("M2001");
        // 分享 shows from the start: wait for permit (and the other answers) to have come
        waitFor(() -> loaded() && page.findViewById(R.id.text_top_right).getVisibility() == View.VISIBLE);
        waitFor(() -> ((TextView) page.findViewById(R.id.NAME)).getText().toString().equals("10元网费券"));
        assertEquals("消费满50元使用", ((TextView) page.findViewById(R.id.MIN_AMOUNT)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.USE_BEG)).getText().toString().startsWith("有效期："));
        // Only the presence of a drawable on ewmImg is checked, not what it shows.
        assertNotNull(((ImageView) page.findViewById(R.id.ewmImg)).getDrawable());
        // ljhcLay is hidden for this coupon; the word piece M5001 in the next test shows it.
        waitFor(() -> page.findViewById(R.id.ljhcLay).getVisibility() == View.GONE);

        click(page, R.id.text_top_right);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.shareGrid) != null);
        Dialog board = ShadowDialog.getLatestDialog();
        // The second cell of the share grid is tapped with WordCampaignTest's helper, and the
        // backend records exactly one share.
        tapRow(board.findViewById(R.id.shareGrid), 1);
        waitForToast("分享成功");
        assertEquals(1, backend.table("shares").size());

        // 去门店 reads the store's kind and name from queryBranch, which follows v2info
        waitFor(() -> ReflectionHelpers.getField(page, "branchName") != null);
        click(page, R.id.qwmdBtn);
        Intent store = waitForStarted(page);
        assertEquals(StoreCofeActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("101", BaseApplication.getInstance().getSpUtil().getString("HOTEL_ID"));
    }

    @Test
    public void wordPieceOffersItsMergeRuleAndFixedCouponsCannotBeShared() {
        CouponDetailAbleActivity word = detail("M5001");
        waitFor(() -> word.findViewById(R.id.ljhcLay).getVisibility() == View.VISIBLE);
        // The same reflective wait applies here: the merge-rule click needs linkedTreeMapsCd to be
        // loaded first.
        waitFor(() -> ReflectionHelpers.getField(word, "linkedTreeMapsCd") != null);
        click(word, R.id.ljhcLay);
        CouponWordCompaignDialogActivity rules = open(waitForStarted(word));
        GridView grid = rules.findViewById(R.id.roomGrid);
        tapRow(grid, 0);
        Intent board = waitForStarted(rules);
        assertEquals(WordTatterActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("R01", board.getStringExtra("rule_code"));

        CouponDetailAbleActivity fixed = detail("M101");
        waitFor(() -> ((TextView) fixed.findViewById(R.id.NAME)).getText().toString().equals("5元水吧券"));
        // For M101 the share button becomes GONE once the coupon has loaded.
        waitFor(() -> fixed.findViewById(R.id.text_top_right).getVisibility() == View.GONE);
    }

    @Test
    public void feedbackPhotoComesBackFromTheGalleryOrTheCamera() throws Exception {
        // A real 40×30 PNG is written so the camera result can be compared with it by byte length.
        File picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        YjfkActivity feedback = open(new Intent(BaseApplication.getInstance(), YjfkActivity.class));
        click(feedback, R.id.addphoto);
        Intent pickerIntent = waitForStarted(feedback);
        assertEquals(YjfkPhotoUploadActivity.class.getName(), pickerIntent.getComponent().getClassName());

        YjfkPhotoUploadActivity cancelled = open(pickerIntent);
        click(cancelled, R.id.btnPickBySelect);
        // Without the takephoto.pick property, choosing from the gallery leaves the picker open.
        assertTrue(!cancelled.isFinishing());

        System.setProperty("takephoto.pick", picture.getPath());
        try {
            // The same request intent is opened again, so each pick starts in a new picker
            // activity.
            YjfkPhotoUploadActivity gallery = open(pickerIntent);
            click(gallery, R.id.btnPickBySelect);
            ShadowActivity shadow = Shadows.shadowOf(gallery);
            waitFor(gallery::isFinishing);
            // A gallery pick finishes with result code 2 and returns the file path in the
            // "imgFile" extra.
            assertEquals(2, shadow.getResultCode());
            assertEquals(picture.getPath(), shadow.getResultIntent().getStringExtra("imgFile"));

            YjfkPhotoUploadActivity camera = open(pickerIntent);
            click(camera, R.id.btnPickByTake);
            waitFor(camera::isFinishing);
            String shot = Shadows.shadowOf(camera).getResultIntent().getStringExtra("imgFile");
            // The camera path returns a file under a /temp/ directory with the same length as the
            // source picture; the path is the failure message.
            assertTrue(shot, shot.contains("/temp/") && new File(shot).length() == picture.length());
        } finally {
            // The property is cleared in finally so it cannot leak into later tests.
            System.clearProperty("takephoto.pick");
        }
    }
}
