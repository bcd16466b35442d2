/*
 * Checks the album detail screen against the test server. The first test covers what the detail
 * for an album id shows and how a like updates the count and icon. The second covers how the
 * owner's delete removes the album from the home hot list. The third covers how a signed-out
 * viewer shares and, on trying to follow, is sent to login and returns to a followed state.
 */
package com.pelnemex.stamp;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.stamp.ui.activity.LoginActivity;
import com.pelnemex.stamp.ui.activity.main.AlbumActivity;
import com.pelnemex.stamp.ui.activity.main.AlbumFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the album detail, its like, delete, share and follow.
 */
public class AlbumTest extends AppTestBase {

    @Test
    public void detailShowsTheAlbumAskedForAndCountsALike() throws Exception {
        signIn(1, "小明");
        AlbumActivity album = open(12);
        // The author's name arriving means the detail answer has been applied, so the like count
        // and video address can be read after it.
        waitFor(() -> "摄影师老王".contentEquals(album.tvName.getText()));
        assertEquals("3", album.tvZan.getText().toString());
        // The video address is the server's relative path joined onto base_url.
        assertEquals(app.getString(R.string.base_url) + "files/album.mp4", album.mp4Url);
        album.findViewById(R.id.rl_zan).performClick();
        waitFor(() -> "4".contentEquals(album.tvZan.getText()));
        // The icon is checked by the resource it was created from, as Robolectric records it.
        assertEquals(R.mipmap.icon_digg_pre, shadowOf(album.ivZan.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ownerDeletesTheAlbumAndItLeavesTheHotList() throws Exception {
        signIn(3, "摄影师老王");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hot list is the first child fragment of the home fragment, and the wait below lets
        // its first page load.
        RecyclerView hot = ((AlbumFragment) main.homepageFragment.getChildFragmentManager().getFragments().get(0)).recycler_view;
        waitFor(() -> hot.getAdapter() != null);
        // The adapter is kept so the refresh can be detected: after a delete the list gets a new
        // adapter.
        RecyclerView.Adapter before = hot.getAdapter();
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlbumActivity album = next(main, AlbumActivity.class);
        waitFor(() -> album.flDelete.isShown());
        album.flDelete.performClick();
        // Confirms the delete in the dialog that the delete button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> album.isFinishing() && hot.getAdapter() != before);
        // Idling runs the posted layout so that view holders exist for the new adapter.
        shadowOf(Looper.getMainLooper()).idle();
        // The list then holds ten albums, with a different title first.
        assertEquals(10, hot.getAdapter().getItemCount());
        assertEquals("宝宝成长的相册", ((TextView) hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void loggedOutViewerSharesAndIsSentToLoginThenSeesTheFollow() throws Exception {
        AlbumActivity album = open(12);
        waitFor(() -> album.dataBean != null);
        album.findViewById(R.id.iv_share).performClick();
        // The share target is tapped, and the success toast is expected at once, with no server
        // call to wait for.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        album.ll_focus.performClick();
        LoginActivity login = next(album, LoginActivity.class);
        login.et_phone.setText("13800000001");
        login.findViewById(R.id.tv_send_code).performClick();
        // The code is the one the test server issued for that number, so the login makes a real
        // send-and-check round trip.
        waitFor(() -> server.codeFor("13800000001") != null);
        login.et_code.setText(server.codeFor("13800000001"));
        login.findViewById(R.id.tv_login).performClick();
        // Once login finishes, the album screen, still open behind it, shows the followed state
        // and hides the follow button.
        waitFor(() -> album.tv_has_focus.isShown());
        assertEquals(View.GONE, album.ll_focus.getVisibility());
    }

    private AlbumActivity open(int id) {
        return start(AlbumActivity.class, new Intent(app, AlbumActivity.class).putExtra("id", id));
    }
}
