/*
 * Starts the manifest's launcher activity the way the system would: it reads the package's launch
 * intent, loads the named class by reflection and drives it to a visible state. It then draws the
 * window's decor view into a bitmap, saves it as a PNG and walks the view tree for visible text.
 * The test passes only if the PNG has bytes and the text includes the reading-list label.
 */
package com.priritro.blinkingread;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritro.blinkingread.app.BlinkingReadApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: starts the application and the launcher activity of the manifest, writes a
 * screenshot of the home screen to screenshots/home.png in the build directory and prints its text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void startsTheAppOnItsHomeScreen() throws Exception {
        // Robolectric creates the Application class named in the manifest, so this checks that the
        // manifest points at the app's own class before anything is launched.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BlinkingReadApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names its component only as a string, so the class is loaded by name
        // and cast to an Activity without a check.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The window must be attached and laid out at the qualifiers' size before drawing; with a
        // zero width or height, Bitmap.createBitmap would throw.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        // At xhdpi, a density of 2, a full-screen 360x640dp decor view gives a 720x1280 pixel
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // the build directory holds test-classes/com/android/tools/test_config.properties
        File buildDir = new File(StartAppTest.class.getClassLoader()
                .getResource("com/android/tools/test_config.properties").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        File png = new File(buildDir, "screenshots/home.png");
        // mkdirs creates the screenshots folder on the first run; if it could not, the
        // FileOutputStream below would throw.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument does nothing for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StringBuilder text = new StringBuilder();
        collectText(screen, text);
        System.out.println("Started " + launcher.getName() + "; screenshot: " + png.getAbsolutePath());
        System.out.println(text);
        assertTrue(png.length() > 0);
        // The label is looked up through the activity, so the check uses whatever the current
        // resources hold rather than a fixed string.
        assertTrue(text.toString().contains(activity.getString(
                com.priritro.blinkingread.blinkingread.R.string.home_reading_list)));
    }

    /**
     * Depth-first walk that appends a TextView's own text before its children's, one line each.
     * isShown() is false if any ancestor is hidden, so text under a GONE or INVISIBLE parent is
     * skipped, and length() > 0 drops empty views. The loop re-tests instanceof, so a view that is
     * not a group makes no passes.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
