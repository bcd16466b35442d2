/*
 * Tests the first-run agreement on SplashActivity: agreeing stores "first" as "1", finishes the
 * splash and starts MainActivity with its content shown, while refusing finishes the splash
 * without starting anything.
 */
package com.pelnemex.stamp;

import android.app.Dialog;

import com.pelnemex.stamp.ui.activity.SplashActivity;
import com.pelnemex.stamp.utils.SharepreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the launcher screen, its first-run agreement and the way to the main screen.
 */
public class StartTest extends AppTestBase {

    @Test
    public void agreeingOnFirstRunLeadsToTheMainScreen() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
        // The flag is written as soon as 同意 is tapped, before the splash finishes.
        assertEquals("1", SharepreferenceUtils.getInfo("first", splash));
        waitFor(() -> splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(main.findViewById(R.id.fl_content).isShown());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        assertTrue(splash.isFinishing());
        // Refusing starts no activity, so the app closes instead of moving on.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
