/*
 * Drives the launcher activity under Robolectric's native graphics. The activity is built and made
 * visible, then the main looper's clock is moved on one second at a time so posted work runs.
 * Visible text is gathered by a depth-first walk of the decor view, and the final frame is laid
 * out at a fixed 480 by 800 pixels and drawn into a bitmap.
 */
package com.tortenex.compassfindtheway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on its host, Robolectric (README: mvn test -Dtest=AppStart): launches the
 * manifest's launcher activity, lets the main looper run ten seconds, prints the texts of the
 * visible views each second and writes target/start-screen.png. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launch intent, not a named class, so the run
        // follows whatever launcher the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through its start-up lifecycle; visible makes its window shown
        // so views are laid out and get sizes.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        for (int second = 1; second <= 10; second++) {
            // idleFor moves the paused main looper's clock on by one second and runs every task
            // that falls due, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("[" + second + " s] " + activity.getClass().getSimpleName() + ": " + texts);
        }
        View decor = activity.getWindow().getDecorView();
        // Exact specs force the tree to the bitmap's 480x800 size, whatever size the window had
        // before.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // The quality 100 is passed, but PNG is lossless and ignores it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen written to " + out.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or zero-width view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Two texts A and B are appended as " | A | B".
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
