/*
 * Tests SplashActivity's own splash ad while the server's ad control is on. open sets "first" so
 * no agreement shows, builds the activity, and keeps the activity and its splash_container in
 * fields. showAd then waits until an ad view is in that box and the server has logged a type=1
 * hit. The tests cover the countdown skip, tracking of touch coordinates, the landing page, a
 * download ad with its dialog, notification and install intent, and a failed ad request that goes
 * straight to MainActivity.
 */
package com.pelnemex.stamp;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.stamp.ui.activity.SplashActivity;
import com.pelnemex.stamp.ui.activity.WebActivity;
import com.pelnemex.stamp.utils.SharepreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: with ads on and no SDK ad, the app's own splash ad shows, is tracked, skipped and clicked.
 */
public class SplashAdTest extends AppTestBase {
    SplashActivity splash;
    ViewGroup box;

    void open() {
        server.adControl = true;
        // "1" is the value StartTest shows agreeing writes, so the first-run agreement counts as
        // done.
        SharepreferenceUtils.putInfo(app, "first", "1");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        box = splash.findViewById(R.id.splash_container);
    }

    void showAd() throws Exception {
        open();
        // The ad counts as shown only when both hold: a view is in the box and the server has
        // logged the type=1 hit.
        waitFor(() -> box.getChildCount() > 0 && server.hits.contains("type=1"));
    }

    @Test
    public void adShowsCountsDownAndSkipOpensMain() throws Exception {
        showAd();
        assertTrue(box.getChildAt(0) instanceof ImageView);
        assertEquals(View.GONE, splash.findViewById(R.id.splash_holder).getVisibility());
        final TextView skip = splash.findViewById(R.id.skip_view);
        waitFor(skip::isShown);
        // The skip label ends in a single digit from 0 to 4.
        assertTrue(skip.getText().toString().matches("点击跳过 [0-4]"));
        skip.performClick();
        next(splash, MainActivity.class);
    }

    @Test
    public void clickTracksTouchAndOpensTheLandingPage() throws Exception {
        showAd();
        long t = SystemClock.uptimeMillis();
        // Down and up both at (10, 20), 50 ms apart; the tracking hit must report these
        // coordinates in the order downX, downY, upX, upY.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 20, 0));
        waitFor(() -> server.hits.contains("type=2&downX=10&downY=20&upX=10&upY=20&clickId="));
        String url = app.getString(R.string.base_url) + "ad/landing";
        // The landing URL reaches WebActivity as the "url" extra, and its WebView loads that same
        // URL.
        assertEquals(url, shadowOf(splash).peekNextStartedActivity().getStringExtra("url"));
        WebActivity web = next(splash, WebActivity.class);
        assertEquals(url, shadowOf(web.web_view).getLastLoadedUrl());
        splash.timer.cancel();
    }

    @Test
    public void downloadAdAsksThenDownloadsWithNotificationAndInstalls() throws Exception {
        server.interactionType = 4;
        showAd();
        // The click waits until downloadUrl is set.
        waitFor(() -> splash.downloadUrl != null);
        // performClick sends no touch, so the tracking hit carries -999 for all four coordinates,
        // with the clickId stored in preferences.
        box.performClick();
        final String clickId = SharepreferenceUtils.getInfo("clickId", app);
        waitFor(() -> server.hits.contains("type=2&downX=-999&downY=-999&upX=-999&upY=-999&clickId=" + clickId));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否前往下载？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.btnOK).performClick();
        // Waits for the download, downloaded and install hits and for a started activity before
        // the install intent is checked.
        waitFor(() -> server.hits.containsAll(Arrays.asList("type=download", "type=downloaded", "type=install"))
                && shadowOf(splash).peekNextStartedActivity() != null);
        // The started intent has the APK MIME type, that is, an install request.
        assertEquals("application/vnd.android.package-archive", shadowOf(splash).getNextStartedActivity().getType());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 must end with the text 下载完成.
        assertEquals("下载完成", shadowOf(shadowOf(nm).getNotification(1)).getContentText());
        splash.timer.cancel();
    }

    @Test
    public void failedAdRequestGoesStraightToMain() throws Exception {
        open();
        // Two seconds of app time pass, then the test steps on until adSdk is stored true; only
        // then is the server stopped, so the ad request fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        stepUntil(() -> SharepreferenceUtils.getBoolean("adSdk", app));
        server.stop();
        waitFor(splash::isFinishing);
        // After the failure nothing was added to the box, and the next activity is MainActivity.
        assertEquals(0, box.getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
