/*
 * Drives the album maker's photo screen against the test server. It picks pictures through a faked
 * system picker, checks the scaled photos and the preview frame, publishes, and compares the
 * user's album count from the server before and after. The test object subscribes to EventBus
 * itself, so it can record which MessageEvent types a publish posts. One test follows the whole
 * success path from the template chooser. The other checks that publishing with no photos, or with
 * a template id the server doesn't know, changes nothing.
 */
package com.pelnemex.stamp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.template.Template1;
import com.pelnemex.stamp.ui.activity.photo.PhotoActivity;
import com.pelnemex.stamp.ui.activity.photo.TemplateActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: picking photos, the animated preview and publishing the album.
 */
public class AlbumMakingTest extends AppTestBase {
    /**
     * Event types are kept in arrival order. JUnit makes a new instance for each test method, so
     * each test starts with an empty list.
     */
    public List<Integer> events = new ArrayList<>();

    @Subscribe
    public void on(MessageEvent event) {
        events.add(event.getType());
    }

    /** Taps 选择照片 and hands the picker's answer back, as the system would. */
    void pick(PhotoActivity photo, Intent data) {
        // Robolectric doesn't run the picker, so the started intent is read back and answered
        // here, as the system would.
        photo.findViewById(R.id.tv_pick).performClick();
        Intent request = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(photo).receiveResult(request, Activity.RESULT_OK, data);
    }

    Dialog loading(PhotoActivity photo) {
        photo.getSupportFragmentManager().executePendingTransactions();
        // Pending transactions are executed first so a dialog fragment that was just shown can be
        // found by its tag. A null result means no loading dialog is up.
        DialogFragment f = (DialogFragment) photo.getSupportFragmentManager().findFragmentByTag("LoadingDialog");
        return f == null ? null : f.getDialog();
    }

    JsonObject works(int userId) throws Exception {
        // The user's works are read straight from the server over HTTP, outside the app, so the
        // count shows what the server stored. Only the first 50 albums are listed, but
        // iTotalRecords counts them all.
        URL url = new URL(app.getString(R.string.base_url) + "album/opus?page=1&pageSize=50&userId=" + userId);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void publishingPickedPhotosAddsTheAlbumAndClosesTheChooser() throws Exception {
        signIn(1, "小明");
        int before = works(1).get("iTotalRecords").getAsInt();
        TemplateActivity chooser = TemplateChooserTest.openChooser(this);
        TemplateChooserTest.tap(chooser, "冬雪");
        final PhotoActivity photo = next(chooser, PhotoActivity.class);

        // Two pictures of different shapes go in one ClipData, the way a multi-select picker
        // returns them.
        ClipData clip = ClipData.newRawUri("", png(400, 300, 0xff0000));
        clip.addItem(new ClipData.Item(png(300, 400, 0x00ff00)));
        Intent data = new Intent();
        data.setClipData(clip);
        pick(photo, data);
        Template1 template = (Template1) photo.template;
        assertEquals(2, template.photoList.size());
        // This asserts that the first photo, picked 400 pixels wide, is now 720 wide in the
        // template, a factor of 1.8.
        assertEquals(720, template.photoList.get(0).getWidth());
        Bitmap frame = ((BitmapDrawable) ((android.widget.ImageView) photo.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
        assertEquals(1280, frame.getHeight());
        // The wait lets the preview run until the template's scale drops below 1.
        waitFor(() -> template.scale < 1f);

        // Registering only now keeps any event posted while picking out of the recorded list.
        EventBus.getDefault().register(this);
        ((EditText) photo.findViewById(R.id.et_name)).setText("冬日");
        photo.findViewById(R.id.tv_publish).performClick();
        // The loading dialog must be showing at once, before the server has answered.
        Dialog dialog = loading(photo);
        assertTrue(dialog.isShowing());
        assertEquals("正在发布", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        waitFor(() -> photo.isFinishing());
        // The publish must post type 5 and then type 6, in that order, and nothing else.
        assertEquals(Arrays.asList(5, 6), events);
        // The chooser closing as well shows that a publish finishes both screens.
        assertTrue(chooser.isFinishing());
        JsonObject mine = works(1);
        assertEquals(before + 1, mine.get("iTotalRecords").getAsInt());
        // The newest album comes first in the list, so its name shows what was just published.
        assertEquals("冬日", mine.getAsJsonArray("aaData").get(0).getAsJsonObject().get("albumName").getAsString());
    }

    @Test
    public void withoutPhotosOrWithAnUnknownTemplateNothingIsPublished() throws Exception {
        signIn(1, "小明");
        int before = works(1).get("iTotalRecords").getAsInt();
        EventBus.getDefault().register(this);
        // The screen is started directly with template id 99, which the server has no template
        // for.
        final PhotoActivity photo = start(PhotoActivity.class,
                new Intent(app, PhotoActivity.class).putExtra("templateId", 99).putExtra("type", 2));
        photo.findViewById(R.id.tv_publish).performClick();
        // With no photos the check fails before any request is made: only a toast appears, and no
        // loading dialog.
        assertEquals("请先选择照片", ShadowToast.getTextOfLatestToast());
        assertNull(loading(photo));

        // A single picture comes back through setData instead of ClipData, the other shape a
        // picker answer can take.
        pick(photo, new Intent().setData(png(200, 200, 0x0000ff)));
        photo.findViewById(R.id.tv_publish).performClick();
        // This toast comes from the server's answer, so the test waits for it. Afterwards there is
        // no dialog, the screen stays open, no events were posted and the count is unchanged.
        waitFor(() -> "模板不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loading(photo));
        assertFalse(photo.isFinishing());
        assertTrue(events.isEmpty());
        assertEquals(before, works(1).get("iTotalRecords").getAsInt());
    }
}
