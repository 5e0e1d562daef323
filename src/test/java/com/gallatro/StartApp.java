/*
 * Boots the app's launcher activity under Robolectric with native graphics, prints the texts it
 * shows and saves a PNG of its window. startLauncher asks the package manager for the launch
 * intent, loads the named activity class by reflection and runs it through setup. screenshot then
 * measures, lays out and draws the decor view into a bitmap at full display size.
 */
package com.gallatro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend stand-in runs (StandInRunner), the manifest's launcher activity starts in
 * Robolectric, its visible texts are printed and a screenshot is written to target/screenshots.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startLauncher() throws Exception {
        // Uses the manifest's launcher entry instead of a fixed class, so the test follows
        // whichever activity is declared there.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View decor = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + Ui.visibleTexts(decor));
        // The assertion only checks that a non-empty file was written, not what the image shows.
        assertTrue(screenshot(decor, "launcher.png").length() > 0);
    }

    static File screenshot(View view, String name) throws Exception {
        // Exact measure specs at the display size give the view a defined size to draw at,
        // independent of any earlier layout pass.
        int w = view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The screenshot.dir system property can change the output folder, and mkdirs creates the
        // folder when it is absent.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + out);
        return out;
    }
}
