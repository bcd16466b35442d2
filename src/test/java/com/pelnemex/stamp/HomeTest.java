/*
 * Drives the main screen's two home feeds under Robolectric and checks row order, paging, refresh,
 * ad rows and the follow tab. Each test builds MainActivity and finds a feed fragment by its type
 * field, 0 for the hot list and 1 for the follow list. It then waits until that fragment's adapter
 * holds an exact row count. A row is read as the text of every TextView in its item view, after
 * scrolling to it and waiting so its holder is bound. refresh detects the new first page by the
 * adapter object changing, not by its count.
 */
package com.pelnemex.stamp;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.ui.activity.main.AlbumActivity;
import com.pelnemex.stamp.ui.activity.main.AlbumFragment;
import com.pelnemex.stamp.utils.SharepreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;

import static org.junit.Assert.assertEquals;

/**
 * Job 4: the home feeds (hot and followed), their paging, refresh, ads and the way into an album.
 */
public class HomeTest extends AppTestBase {

    @Test
    public void hotListShowsMostLikedFirstAndOpensTheTappedAlbum() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first page is ten rows.
        RecyclerView list = feed(main, 0, 10);
        assertEquals("宝宝成长的相册 3", row(list, 1));
        assertEquals("初雪的相册 4", row(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_hot).performClick();
        assertEquals(7, next(main, AlbumActivity.class).id);
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLastAndRefreshRestarts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = feed(main, 0, 10);
        // Scrolling far past the end asks for the next page; feed then waits for 20 rows, the
        // second page appended after the first.
        list.scrollBy(0, 100000);
        feed(main, 0, 20);
        assertEquals("周末郊游的相册 0", row(list, 10));
        list.scrollBy(0, 100000);
        // 25 rows means the third page held only five.
        feed(main, 0, 25);
        assertEquals("雪景的相册 0", row(list, 24));
        // Leaving the end and coming back reaches the bottom again after the short last page; page
        // staying at 4 shows that paging did not move on.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(4, fragment(main, 0).page);
        list = refresh(main);
        // After a pull-down the list holds only the ten rows of the first page again.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("初雪的相册 4", row(list, 0));
    }

    @Test
    public void adsSdkOnPutsAnAdAtPlaceFive() throws Exception {
        SharepreferenceUtils.putBoolean(app, "adSdk", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With adSdk on, the row count includes ad rows, so an ad sits at place five between album
        // rows.
        RecyclerView list = feed(main, 0, 12);
        assertEquals("春节相册的相册 2", row(list, 4));
        assertEquals("广告", row(list, 5));
        assertEquals("春节庙会的相册 1", row(list, 6));
        assertEquals("广告", row(refresh(main), 5));
    }

    @Test
    public void anAdAnsweredAfterARefreshDroppedItsListWaitsForTheNewList() throws Exception {
        SharepreferenceUtils.putBoolean(app, "adSdk", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = feed(main, 0, 12);
        AlbumFragment f = fragment(main, 0);
        list.scrollBy(0, 100000);
        // Page 2 is shown and its ads asked for; a refresh comes before they answer.
        stepUntil(() -> f.page >= 3);
        EventBus.getDefault().post(new MessageEvent(5));
        // After the event the list is back to twelve rows with the ad still at place five.
        list = feed(main, 0, 12);
        assertEquals("广告", row(list, 5));
    }

    @Test
    public void aFeedOfExactlyTwoPagesAsksForNoThird() throws Exception {
        signIn(1, "小明");
        // Makes user 1 follow maker 4 before the activity starts, so the follow feed fills exactly
        // two full pages of ten.
        new URL(app.getString(R.string.base_url) + "user/updateFocus?userId=1&id=4&isFocus=true").openStream().close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(main.homepageFragment.magic_indicator, "关注").performClick();
        RecyclerView list = feed(main, 1, 10);
        list.scrollBy(0, 100000);
        feed(main, 1, 20);
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        settle();
        // After exactly two full pages, page stops at 3.
        assertEquals(3, fragment(main, 1).page);
    }

    @Test
    public void followTabListsOnlyFollowedMakersAlbums() throws Exception {
        signIn(1, "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(main.homepageFragment.magic_indicator, "关注").performClick();
        assertEquals(1, main.homepageFragment.view_pager.getCurrentItem());
        RecyclerView list = feed(main, 1, 10);
        assertEquals("新年快乐的相册 0", row(list, 0));
        assertEquals("春节庙会的相册 1", row(list, 1));
        assertEquals("雪山风景的相册 0", row(list, 2));
    }

    /**
     * Casts each child fragment to AlbumFragment, so a child of any other class throws
     * ClassCastException; no match fails the test.
     */
    private AlbumFragment fragment(MainActivity main, int type) {
        for (Fragment f : main.homepageFragment.getChildFragmentManager().getFragments())
            if (((AlbumFragment) f).type == type)
                return (AlbumFragment) f;
        throw new AssertionError("no feed " + type);
    }

    /** Waits until the feed of this type holds the given number of rows. */
    private RecyclerView feed(final MainActivity main, final int type, final int rows) throws Exception {
        // The adapter is checked for null before its count is read.
        waitFor(() -> fragment(main, type).recycler_view.getAdapter() != null
                && fragment(main, type).recycler_view.getAdapter().getItemCount() == rows);
        return fragment(main, type).recycler_view;
    }

    private String row(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the list scrolls
        // there and waits first.
        list.scrollToPosition(position);
        settle();
        return text(list.findViewHolderForAdapterPosition(position).itemView).trim();
    }

    /**
     * Depth-first, each TextView's text followed by a space: a title view then a count view give
     * "初雪的相册 4 ", which row trims.
     */
    private static String text(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText() + " ";
        String s = "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * Returns the first view, depth-first, whose text equals the given one exactly; contentEquals
     * compares the characters.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private void settle() throws Exception {
        // The deadline is fixed before waiting, so waitFor returns only once 800 ms have passed.
        long end = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Pulls the hot list down from its top, as a finger would, and waits for the new first page. */
    private RecyclerView refresh(MainActivity main) throws Exception {
        final AlbumFragment f = fragment(main, 0);
        final RecyclerView.Adapter old = f.recycler_view.getAdapter();
        // The pull must start from the top of the list, so the list scrolls to row 0 and waits
        // first.
        f.recycler_view.scrollToPosition(0);
        settle();
        pull(f.refresh_layout);
        // The old adapter was kept to tell the new first page apart from the current list.
        waitFor(() -> f.recycler_view.getAdapter() != old);
        settle();
        return f.recycler_view;
    }
}
