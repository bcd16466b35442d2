/*
 * Covers the screens reached from a signed-in Mine tab: the fans and follow lists, and settings.
 * openMine signs in as user 3, sets countFocus to 1, starts MainActivity and opens Mine, storing
 * main and mine in fields that the tests read afterwards. So openMine, either directly or through
 * row, must run before those fields are used. row goes on to open FocusFansActivity and returns
 * the row for one person. The tests then follow, unfollow, rename, change the avatar, send
 * feedback and log out, checking Mine's labels, the preferences and the test server.
 */
package com.pelnemex.stamp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.stamp.ui.activity.mine.FocusFansActivity;
import com.pelnemex.stamp.ui.activity.mine.SettingActivity;
import com.pelnemex.stamp.utils.SharepreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 and 10, from Mine: fans and follow lists change follows; settings rename, change the avatar,
 * send feedback and log out.
 */
public class MineScreensTest extends AppTestBase {
    /**
     * Both fields are null until openMine sets them.
     */
    MainActivity main;
    View mine;

    void openMine() throws Exception {
        signIn(3, "摄影师老王");
        // Fixes the follow count at a known start of 1, so following back should give 2 and
        // unfollowing should give 0.
        SharepreferenceUtils.sp(app).edit().putInt("countFocus", 1).apply();
        main = start(MainActivity.class, null);
        main.findViewById(R.id.tv_mine).performClick();
        mine = main.mineFragment.getView();
        // Waits until Mine's view is on screen before any test clicks inside it.
        waitFor(mine::isShown);
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the fans or follow list from Mine and returns the row of the named person. */
    View row(int entry, String name) throws Exception {
        openMine();
        mine.findViewById(entry).performClick();
        final RecyclerView list = next(main, FocusFansActivity.class).recycler_view;
        // The rows appear only after the list data arrives, so the search waits for at least one
        // child.
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(text(list.getChildAt(i), R.id.tvName))) return list.getChildAt(i);
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void followingBackAFanRaisesMineFollowCount() throws Exception {
        View row = row(R.id.llFans, "小红");
        // The hidden tvEachFocus shows that user 3 does not yet follow 小红 back.
        assertFalse(row.findViewById(R.id.tvEachFocus).isShown());
        row.findViewById(R.id.llFocus).performClick();
        // Mine's follow label must go from 1 to 2 while FocusFansActivity is still on top; the
        // stored count follows, and fans stay at 3.
        waitFor(() -> "2".equals(text(mine, R.id.tvFocus)));
        assertEquals(2, SharepreferenceUtils.getInt("countFocus", app));
        assertEquals("3", text(mine, R.id.tvFans));
    }

    @Test
    public void unfollowingFromTheFollowListLowersTheCount() throws Exception {
        View row = row(R.id.llFocus, "小明");
        // 小明 and user 3 follow each other, so the row's button reads 互相关注; tapping it unfollows
        // and takes the count from 1 to 0.
        assertEquals("互相关注", text(row, R.id.tvEachFocus));
        row.findViewById(R.id.tvEachFocus).performClick();
        waitFor(() -> "0".equals(text(mine, R.id.tvFocus)));
    }

    @Test
    public void aFollowRowReusedFromAMutualOneSaysOnlyFollowed() throws Exception {
        // Signs in as user 2 and opens FocusFansActivity directly with type 0, whose list holds
        // two rows.
        signIn(2, "小红");
        final RecyclerView list = start(FocusFansActivity.class, new Intent(app, FocusFansActivity.class).putExtra("type", 0)).recycler_view;
        waitFor(() -> list.getChildCount() == 2);
        RecyclerView.ViewHolder mutual = list.findViewHolderForAdapterPosition(0);
        assertEquals("小明", text(mutual.itemView, R.id.tvName));
        assertEquals("互相关注", text(mutual.itemView, R.id.tvEachFocus));
        // Binding position 1's data into the holder that showed position 0 mimics recycling; the
        // label must change from 互相关注 to 已关注 and not keep the old text.
        list.getAdapter().bindViewHolder(mutual, 1);
        assertEquals("摄影师老王", text(mutual.itemView, R.id.tvName));
        assertEquals("已关注", text(mutual.itemView, R.id.tvEachFocus));
    }

    @Test
    public void renameReachesTheServerAndMineButAnEmptyNameIsNotSent() throws Exception {
        openMine();
        mine.findViewById(R.id.fl_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        TextView name = setting.findViewById(R.id.et_name);
        assertEquals("摄影师老王", name.getText().toString());
        // A name of only a space counts as empty: the toast 请输入用户名 appears and the name is not
        // sent.
        name.setText(" ");
        setting.findViewById(R.id.tv_save_name).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        name.setText("老王");
        setting.findViewById(R.id.tv_save_name).performClick();
        waitFor(() -> "老王".equals(text(mine, R.id.tvName)));
        // Reads the server's user record directly over HTTP; the \A delimiter makes Scanner return
        // the whole stream as one token.
        String info = new Scanner(new URL(app.getString(R.string.base_url) + "user/info?id=3").openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(info, info.contains("\"userName\":\"老王\""));
        // showedToast checks every toast shown during the test, not just the latest one.
        assertFalse(ShadowToast.showedToast("用户名不能为空"));
    }

    @Test
    public void pickedAvatarBecomesTheUsersHeadImageAndFeedbackIsKept() throws Exception {
        openMine();
        mine.findViewById(R.id.fl_setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.civHead).performClick();
        // Takes the intent that the avatar tap started for a result and answers it with the uri of
        // a generated 300x300 PNG, as an image picker would.
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png(300, 300, 0x3366cc)));
        // The stored headImage is expected to become a path containing /files/up once the upload
        // finishes.
        waitFor(() -> SharepreferenceUtils.getInfo("headImage", app).contains("/files/up"));
        TextView opinion = setting.findViewById(R.id.et_opinion);
        opinion.setText("很好用");
        setting.findViewById(R.id.tv_send_opinion).performClick();
        // An emptied feedback field is taken as the sign that feedback was sent; the server's
        // opinions are checked after that.
        waitFor(() -> opinion.getText().length() == 0);
        assertTrue(server.opinions.contains("很好用"));
    }

    @Test
    public void logoutClearsTheUserAndMineShowsTheLoginPrompt() throws Exception {
        openMine();
        assertTrue(mine.findViewById(R.id.llInfo).isShown());
        mine.findViewById(R.id.fl_setting).performClick();
        next(main, SettingActivity.class).findViewById(R.id.tv_logout).performClick();
        // The method reference binds to the tv_login view found now, so the wait polls that one
        // view.
        waitFor(mine.findViewById(R.id.tv_login)::isShown);
        assertEquals(0, SharepreferenceUtils.getInt("userId", app));
        assertEquals("", SharepreferenceUtils.getInfo("userName", app));
        assertFalse(mine.findViewById(R.id.llInfo).isShown());
    }
}
