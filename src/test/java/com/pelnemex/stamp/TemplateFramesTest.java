/*
 * For each of Template1 to Template4, builds two photos, one 720x540 and one 540x720, each with a
 * same-size blur, and draws frames onto a 720x1280 bitmap through Recorder. After each frame,
 * which checks that exactly one photo and the blur of that same photo were drawn, that photo 0
 * showed before photo 1, and that draw returned false only once both had shown. The 2000-frame cap
 * turns a template that never ends into a failure instead of an endless loop. Afterwards the
 * template must have ended, and the second photo must have had more than half as many frames as
 * the first.
 */
package com.pelnemex.stamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;

import com.pelnemex.stamp.template.Template;
import com.pelnemex.stamp.template.Template1;
import com.pelnemex.stamp.template.Template2;
import com.pelnemex.stamp.template.Template3;
import com.pelnemex.stamp.template.Template4;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12's rule: a template draws frames over the photos and ends (draw returns false) once both have shown.
 */
public class TemplateFramesTest extends AppTestBase {

    /** Notes the bitmaps a frame draws through a matrix (how the templates draw the photos). */
    static class Recorder extends Canvas {
        /**
         * Bitmaps are kept by reference; which matches them by identity, and the blank test
         * bitmaps differ only as objects.
         */
        final List<Bitmap> drawn = new ArrayList<>();

        Recorder(Bitmap target) {
            super(target);
        }

        /**
         * Only this matrix overload is recorded; bitmaps drawn through other drawBitmap overloads
         * are not noted.
         */
        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            drawn.add(bitmap);
            super.drawBitmap(bitmap, matrix, paint);
        }
    }

    /**
     * Returns the one photo index drawn, -1 if none was drawn, or -2 if two different ones were;
     * e.g. [p0, p0] gives 0, [p0, p1] gives 0 and then -2, and -2 never changes back.
     */
    static int which(List<Bitmap> drawn, List<Bitmap> photos) {
        int found = -1;
        for (Bitmap b : drawn) for (int i = 0; i < photos.size(); i++) if (b == photos.get(i)) found = found == -1 || found == i ? i : -2;
        return found;
    }

    @Test
    public void eachTemplateEndsOnlyAfterBothPhotosHaveShown() throws Exception {
        for (Class<? extends Template> cls : Arrays.asList(Template1.class, Template2.class, Template3.class, Template4.class)) {
            String name = cls.getSimpleName();
            ArrayList<Bitmap> photos = new ArrayList<>(), blurs = new ArrayList<>();
            for (int[] size : new int[][]{{720, 540}, {540, 720}}) {
                photos.add(Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888));
                blurs.add(Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888));
            }
            // Reflection calls each template's (Context, width, height, photos, blurs) constructor
            // with the frame size 720x1280.
            Template template = cls.getConstructor(Context.class, int.class, int.class, ArrayList.class, ArrayList.class)
                    .newInstance(app, 720, 1280, photos, blurs);
            Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            // frames[i] counts the frames that showed photo i.
            int[] frames = new int[2];
            boolean more = true;
            for (int n = 0; n < 2000 && more; n++) {
                Recorder canvas = new Recorder(frame);
                more = template.draw(canvas);
                int photo = which(canvas.drawn, photos);
                assertTrue(name + " frame " + n + " shows one photo", photo >= 0);
                assertEquals(name + " frame " + n + " blur of the same photo", photo, which(canvas.drawn, blurs));
                // Photo 1 may appear only after photo 0 has had at least one frame.
                assertTrue(name + " shows the first photo first", photo == 0 || frames[0] > 0);
                frames[photo]++;
                // The counts already include this frame, so a template may end on the very frame
                // that first shows photo 1.
                assertTrue(name + " ended before both photos had shown", more || frames[0] > 0 && frames[1] > 0);
                // Each frame moves the main looper's clock on by 16 ms before the next draw.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            assertTrue(name + " never ended", !more);
            // For example, 100 frames of photo 0 need at least 51 of photo 1.
            assertTrue(name + " gave the second photo its full turn", frames[1] > frames[0] / 2);
        }
    }
}
