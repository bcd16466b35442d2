/*
 * A manual start command rather than an assertion test. start() launches the package's launcher
 * activity from its launch intent, then loops: it lets the app settle, prints the visible text of
 * the current screen, and taps 同意 on any showing dialog that has tv_agree. When there is no such
 * dialog, it follows the next started activity, and it stops when none was started. In NATIVE
 * graphics mode the last screen is then drawn to target/screenshot.png. settle, print and collect
 * are the helpers that loop uses.
 */
package com.pelnemex.stamp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: starts the launcher screen as the home screen would,
 * lets the app settle, prints what each screen reached shows, and saves a screenshot of the last
 * one where native graphics runs.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved by name through reflection; asSubclass throws ClassCastException
        // if it is not an Activity.
        Activity screen = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        while (true) {
            settle();
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            // getLatestDialog can return a dialog that is already dismissed, so only a showing one
            // is printed or tapped.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("对话框", dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(R.id.tv_agree);
                if (agree != null) {
                    System.out.println("-> 点击「同意」");
                    agree.performClick();
                    // After agreeing, the loop settles and prints again before looking for the
                    // next activity.
                    continue;
                }
            }
            // getNextStartedActivity removes the intent it returns, so no started activity is
            // followed twice; null ends the walk.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null)
                break;
            screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        // Views draw real pixels only in NATIVE mode, so in other modes the screenshot is skipped.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View root = screen.getWindow().getDecorView();
            // The bitmap is the laid-out decor view's size; with w360dp-h640dp at xxhdpi (3x) the
            // screen is 1080x1920 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                // PNG is lossless, so Bitmap.compress ignores the quality of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("截图: target/screenshot.png");
        }
    }

    /**
     * Four seconds of the app's time, with real time for the server's answers to arrive.
     */
    public void settle() throws Exception {
        // 40 steps of 100 ms give 4 s of app time, and the 50 ms sleeps give 2 s of wall-clock
        // time for background answers to land.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    public void print(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title + " ==\n" + String.join(" | ", texts));
    }

    public void collect(View view, List<String> texts) {
        // A view that is not shown cuts off its whole subtree, because isShown is false for every
        // descendant of a hidden view.
        if (!view.isShown())
            return;
        // Empty texts are skipped; the rest are gathered in pre-order, so the printed order
        // follows layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
