/*
 * Walks the app under Robolectric on a fixed 360x640 mdpi screen with native drawing: splash,
 * agreement dialog, four onboarding pages, disclaimer, home, a site dialog, settings and
 * downloads, saving a PNG of each. Each screen is chained from the intent the previous activity
 * started. Each capture advances the main looper's simulated clock before drawing.
 */
package com.daldelin.videodownloadmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** `bash build.sh start`: walks the app from SplashActivity as a user would and saves each screen to target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartAppTest {
    private final File dir = new File(System.getProperty("user.dir"), "target/screens");
    /**
     * Shared file counter, pre-incremented in save, so the first capture is 01 and names sort in
     * walk order.
     */
    private int n;

    private void save(View root, String name) throws Exception {
        // Lets posted work settle first; the bitmap size comes from the view's laid-out width and
        // height.
        idle(300);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, n=4 and "onboarding-3" give 04-onboarding-3.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++n, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void screen(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name);
    }

    private void dialog(String name) throws Exception {
        // Requires that a dialog has been shown; it draws whichever one came last.
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }

    private static void idle(long millis) {
        // Advances the simulated clock rather than sleeping, so waits cost no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the walk if the started activity is of another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void walkTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(700);
        screen(splash, "splash");
        // Together with the earlier idles, about 4.3 s of simulated time passes before the
        // agreement dialog is captured.
        idle(3000);
        dialog("user-agreement");
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();

        Onboarding onboarding = next(splash, Onboarding.class);
        // The fourth click is expected to start MainActivity, which next checks.
        for (int page = 1; page <= 4; page++) {
            screen(onboarding, "onboarding-" + page);
            onboarding.findViewById(R.id.nextbtn).performClick();
        }

        MainActivity main = next(onboarding, MainActivity.class);
        dialog("disclaimer");
        ShadowDialog.getLatestDialog().findViewById(R.id.btncontinue).performClick();
        screen(main, "home");

        main.findViewById(R.id.cv_facebook).performClick();
        // The reference is taken before capturing so the back button is pressed on this dialog.
        Dialog site = ShadowDialog.getLatestDialog();
        dialog("site-dialog");
        site.findViewById(R.id.search_dialog_backbtn).performClick();

        main.findViewById(R.id.btn_settings).performClick();
        screen(main, "settings");
        main.onBackPressed();

        main.findViewById(R.id.nav_custom_download).performClick();
        idle(600);
        screen(main, "downloads");
    }
}
