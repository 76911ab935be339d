/*
 * Launches the app under Robolectric from its own launcher intent and follows it from the first
 * screen to the screen that one starts, printing each screen's visible texts and saving a PNG of
 * it. The main looper's clock is moved forward by hand, so the delayed work of each screen runs
 * only when the test idles it. open turns a recorded intent into a fully set-up activity, and show
 * walks the view tree through collectTexts before drawing the window. Native graphics mode gives
 * the drawn bitmap real pixels to write out.
 */
package com.altenia.allspn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: the README's start command (mvn test -Dtest=StartApp). Starts the app from the
 * manifest's launcher activity, follows it from the splash to the home screen, prints each
 * screen's texts and saves a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This needs a launcher activity in the manifest: without one the intent is null and open
        // fails at getComponent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = open(intent);
        // The main looper is paused, so only tasks due within this simulated second run, which
        // lets the first screen finish its early work before it is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(splash, "target/screen-1-splash.png");

        // Another 3 seconds, 4 in all, for the first screen to start the next one; Robolectric
        // only records that start, and if none happened getNextStartedActivity gives null and open
        // fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(home, "target/screen-2-home.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out with a real size when show runs.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void show(Activity activity, String png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts + " -> " + png);
        // The decor view must already be laid out: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the working directory, so target/ must exist or this throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are collected as
        // well, while empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only the first line is kept, so "Total\n12" is added as " [Total]".
            texts.append(" [").append(((TextView) view).getText().toString().split("\n")[0]).append(']');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in their index order, so the printed texts follow
            // the layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
