package com.pelnemex.stamp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelnemex.stamp.utils.SharepreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server at the address the app's setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public StubServer server;
    public Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer(Uri.parse(app.getString(R.string.base_url)).getPort(), new File("stubs/server"));
        server.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        // Posted work runs first: ButterKnife re-enables the clicks of every screen (one static flag) from a posted task.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Screens a test leaves open would otherwise get the next test's events.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Runs the main looper until the condition holds; server answers arrive on it.
     */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds (or 15 s pass), so a
     * test can act between two of them.
     */
    public void stepUntil(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) Thread.sleep(10);
            else looper.runOneTask();
        }
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Starts the screen that the given one asked for, as the system would.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        return start(expected, intent);
    }

    /**
     * Pulls a refresh layout down from its top, as a finger would.
     */
    public static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 400; y += 20)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /**
     * A one-colour PNG file, as the system picker hands back a picture.
     */
    public Uri png(int w, int h, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) image.setRGB(x, y, rgb);
        File f = File.createTempFile("picked", ".png");
        f.deleteOnExit();
        ImageIO.write(image, "png", f);
        return Uri.fromFile(f);
    }

    /**
     * Signs in as a seeded user, as a finished login leaves the preferences.
     */
    public void signIn(int userId, String name) {
        SharepreferenceUtils.sp(app).edit().putInt("userId", userId).apply();
        SharepreferenceUtils.putInfo(app, "userName", name);
    }
}
