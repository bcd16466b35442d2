/*
 * Tests SearchActivity through its own views. search types a term into etContent and fires the IME
 * search action, as the keyboard's search key would. results reads every album name from the
 * results list, and chips reads the history chips in layout order. The first test goes in from the
 * home page, searches, and checks results and history; one cancel returns to the history panel,
 * and a second closes the screen. The second test checks blank input, trimming, de-duplication
 * with newest first, and that clearing survives a fresh activity.
 */
package com.pelnemex.stamp;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelnemex.stamp.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: searching albums by name, with a saved history.
 */
public class SearchTest extends AppTestBase {

    @Test
    public void searchFromHomeShowsMatchingAlbumsAndCancelGoesBackThenCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.homepageFragment.getView().findViewById(R.id.iv_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        search("春节", search);
        // The adapter is set only once results arrive, and results reads from that adapter.
        waitFor(() -> search.rvSearch.getAdapter() != null);
        assertEquals(Arrays.asList("春节相册", "春节庙会", "春节团圆"), results(search));
        assertEquals(Arrays.asList("春节"), chips(search));
        // While results show, the hot/history panel is hidden; the first cancel swaps back to it
        // and hides refreshLayout.
        assertEquals(View.GONE, search.llSearchHotHistory.getVisibility());
        search.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, search.llSearchHotHistory.getVisibility());
        assertEquals(View.GONE, search.refreshLayout.getVisibility());
        // Pending main-looper tasks run before the second cancel, which is expected to finish the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void historyKeepsEachTermOnceNewestFirstIgnoresBlankAndClears() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A term of only spaces shows 请输入搜索内容, shows no results panel and adds no chip.
        search("  ", search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.refreshLayout.getVisibility());
        assertEquals(0, chips(search).size());
        search("春节", search);
        search("风景", search);
        // The term is trimmed and matches an existing chip, so it moves to the front instead of
        // being added again: [春节], then [风景, 春节], then [春节, 风景].
        search(" 春节 ", search);
        assertEquals(Arrays.asList("春节", "风景"), chips(search));
        search.findViewById(R.id.iv_delete).performClick();
        // Clearing needs confirmation through the dialog's tv_ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(0, chips(search).size());
        // A freshly built activity also shows no chips, so the clear removed the stored history as
        // well as the views.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(0, chips(search).size());
    }

    private static void search(String term, SearchActivity search) {
        search.etContent.setText(term);
        // Calls the editor-action path directly, with no keyboard involved.
        search.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<String> results(SearchActivity search) throws Exception {
        RecyclerView list = search.rvSearch;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so each position is scrolled into view and the looper is run first.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_album_name)).getText().toString());
        }
        return names;
    }

    private static List<String> chips(SearchActivity search) {
        List<String> texts = new ArrayList<>();
        // Each chip is a direct child of aflHistoryContent, with its text in tv_search_content.
        for (int i = 0; i < search.aflHistoryContent.getChildCount(); i++)
            texts.add(((TextView) search.aflHistoryContent.getChildAt(i).findViewById(R.id.tv_search_content)).getText().toString());
        return texts;
    }
}
