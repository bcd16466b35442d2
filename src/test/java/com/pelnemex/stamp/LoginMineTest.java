/*
 * Drives login from the Mine tab under Robolectric. The test opens LoginActivity, requests a code
 * for PHONE, reads the issued code back from the test server and submits it, then checks the
 * stored preferences, Mine's header and Mine's works list. sendCode fills the phone field and
 * returns only once the server holds a code for PHONE, so callers can read server.codeFor(PHONE)
 * straight after it. Another test submits a code that is sure to differ from the issued one and
 * checks that nothing is stored. A signed-out test pulls each list page under Mine and watches its
 * status label.
 */
package com.pelnemex.stamp;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.stamp.ui.activity.LoginActivity;
import com.pelnemex.stamp.ui.activity.main.AlbumFragment;
import com.pelnemex.stamp.utils.SharepreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3, 7, 8: logging in from Mine stores the user; Mine then shows the user and their works.
 */
public class LoginMineTest extends AppTestBase {
    /**
     * Every login here uses this phone, and server.codeFor is looked up by it, so sendCode and the
     * code reads must use the same value.
     */
    static final String PHONE = "13800000003";

    /** The first view under root showing the text, or null. */
    static View withText(View root, String text) {
        // Depth-first, pre-order: root itself is tested before its children, and children are
        // tried in index order, so the earliest match in layout order wins; the comparison is
        // exact on the whole text, with no trimming.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // A non-null result from a subtree ends the loop at once, so later siblings are
                // never searched.
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * The id must exist under root and be a TextView; findViewById returns null for a missing id,
     * and getText then throws.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    LoginActivity sendCode(LoginActivity login) throws Exception {
        ((TextView) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_send_code).performClick();
        // Blocks until the server has a code recorded for PHONE, so the caller's read of that code
        // cannot run ahead of the request.
        waitFor(() -> server.codeFor(PHONE) != null);
        return login;
    }

    @Test
    public void loginFromMineShowsTheUserAndTheirWorks() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_mine).performClick();
        // Mine's view is captured once and read again after LoginActivity closes, so the same view
        // must show the logged-in state.
        final View mine = main.mineFragment.getView();
        mine.findViewById(R.id.tv_login).performClick();
        final LoginActivity login = sendCode(next(main, LoginActivity.class));
        ((TextView) login.findViewById(R.id.et_code)).setText(server.codeFor(PHONE));
        login.findViewById(R.id.tv_login).performClick();
        // LoginActivity finishing is taken as the sign that login is complete; the preferences are
        // read only after that.
        waitFor(login::isFinishing);
        // These are the values the test server holds for PHONE's user; the head image is stored as
        // base_url followed by the relative path files/head3.png.
        assertEquals(3, SharepreferenceUtils.getInt("userId", app));
        assertEquals(app.getString(R.string.base_url) + "files/head3.png", SharepreferenceUtils.getInfo("headImage", app));
        assertEquals(3, SharepreferenceUtils.getInt("countFans", app));
        assertEquals(1, SharepreferenceUtils.getInt("countFocus", app));
        assertEquals("摄影师老王", text(mine, R.id.tvName));
        assertEquals("3", text(mine, R.id.tvFans));
        assertEquals("1", text(mine, R.id.tvFocus));
        assertTrue(mine.findViewById(R.id.llInfo).isShown());
        // isShown also checks every ancestor, so these assert real on-screen visibility, not just
        // each view's own flag.
        assertFalse(mine.findViewById(R.id.tv_login).isShown());

        withText(mine.findViewById(R.id.magic_indicator), "作品").performClick();
        RecyclerView works = null;
        // The child fragment with a set user-visible hint is taken as the current tab; if several
        // have it, the last in list order wins.
        for (Fragment f : main.mineFragment.getChildFragmentManager().getFragments())
            if (f.getUserVisibleHint()) works = f.getView().findViewById(R.id.recycler_view);
        // Copied to a final local so the lambda can capture it; works is reassigned in the loop
        // and is not effectively final.
        final RecyclerView list = works;
        waitFor(() -> list.getChildCount() > 0);
        // getItemCount counts the whole adapter (9 items), not only the rows that are laid out.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("新年快乐的相册", text(list.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void signedOutPullOnMineListsEnds() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_mine).performClick();
        // Running the main looper's pending tasks lets the child list fragments attach before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> lists = main.mineFragment.getChildFragmentManager().getFragments();
        assertEquals(2, lists.size());
        for (Fragment f : lists) {
            AlbumFragment list = (AlbumFragment) f;
            pull(list.refresh_layout);
            assertEquals("刷新完成", list.ch1.getText().toString());
            // Moves the main-looper clock on one second so the delayed hide of the 刷新完成 label runs
            // before GONE is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, list.ch1.getVisibility());
        }
    }

    @Test
    public void wrongCodeDoesNotLogIn() throws Exception {
        final LoginActivity login = sendCode(start(LoginActivity.class, null));
        ((TextView) login.findViewById(R.id.et_code)).setText("0000".equals(server.codeFor(PHONE)) ? "1111" : "0000");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was saved: userId reads 0 and userName reads empty, and the login screen stays
        // open for another try.
        assertEquals(0, SharepreferenceUtils.getInt("userId", app));
        assertEquals("", SharepreferenceUtils.getInfo("userName", app));
        assertFalse(login.isFinishing());
    }
}
