package com.pelnemex.stamp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.stamp.ui.activity.LoginActivity;
import com.pelnemex.stamp.ui.activity.photo.PhotoActivity;
import com.pelnemex.stamp.ui.activity.photo.TemplateActivity;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: the template chooser, its group tabs and what a tap on a template opens.
 */
public class TemplateChooserTest extends AppTestBase {

    /** The shown view under root whose text is exactly the given one, or null. */
    static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        if (root != null) root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        return null;
    }

    /** The grid page of the pager's current tab (smooth scrolls do not run here, the current item does). */
    static View page(TemplateActivity chooser) {
        android.support.v4.app.Fragment f = chooser.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + chooser.view_pager.getCurrentItem());
        return f == null ? null : f.getView();
    }

    /** From the main screen's 制作 button to the chooser with its groups loaded. */
    static TemplateActivity openChooser(AppTestBase t) throws Exception {
        MainActivity main = t.start(MainActivity.class, null);
        main.findViewById(R.id.tv_make).performClick();
        final TemplateActivity chooser = t.next(main, TemplateActivity.class);
        t.waitFor(() -> shown(page(chooser), "冬雪") != null);
        return chooser;
    }

    /** Taps the template of that name in the current tab's grid (its item view holds the click). */
    static void tap(TemplateActivity chooser, String name) {
        ((View) shown(page(chooser), name).getParent()).performClick();
    }

    @Test
    public void groupsShowAsTabsAndATemplateOpensAlbumMaking() throws Exception {
        signIn(1, "小明");
        final TemplateActivity chooser = openChooser(this);
        View tabs = chooser.findViewById(R.id.magic_indicator);
        for (String group : new String[]{"节日", "四季", "生活"}) assertNotNull(group, shown(tabs, group));
        assertNotNull(shown(page(chooser), "春节"));
        assertNull(shown(page(chooser), "飘雪"));

        shown(tabs, "四季").performClick();
        waitFor(() -> shown(page(chooser), "飘雪") != null);
        assertNull(shown(page(chooser), "冬雪"));
        tap(chooser, "飘雪");
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("templateId", 0));
        assertEquals(4, intent.getIntExtra("type", 0));
    }

    @Test
    public void loggedOutATemplateOpensTheLoginScreen() throws Exception {
        TemplateActivity chooser = openChooser(this);
        tap(chooser, "冬雪");
        next(chooser, LoginActivity.class);
    }
}
