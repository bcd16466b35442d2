/*
 * Base for photo slideshow templates. It holds a shared paint, the photo and blurred-photo lists,
 * a context and a target size. Subclasses reset their state in startInit and render one frame per
 * draw call.
 */
package com.pelnemex.stamp.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public abstract class Template {

    public Paint paint = new Paint();
    public ArrayList<Bitmap> photoList = new ArrayList<>();
    public ArrayList<Bitmap> photoBlurList = new ArrayList<>();
    public Context context;
    public int width;
    public int height;
    public abstract void startInit();
    public abstract boolean draw(Canvas canvas);
}
