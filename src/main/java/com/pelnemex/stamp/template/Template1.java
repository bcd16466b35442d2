/*
 * Renders one frame of a photo slideshow per draw call. The blurred and sharp photos at photoIndex
 * are zoomed about the centre, then bars in paint's colour and a frame bitmap mask the edges, and
 * decorations and FallObject dots go on top. The zoom shrinks, then grows, and each turn advances
 * photoIndex; draw returns false after the last photo. A Handler runnable queued from draw slides
 * meihua1 and meihua2 in from the sides. The Handler takes the constructing thread's Looper, so
 * construction needs a thread that has one.
 */
package com.pelnemex.stamp.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.pelnemex.stamp.R;
import com.pelnemex.stamp.view.snow.FallObject;

import java.util.ArrayList;
import java.util.List;

public class Template1 extends Template {

    public List<FallObject> fallObjects;
    public Bitmap tree1;
    public Bitmap tree2;
    public Bitmap mountain;
    public Bitmap meihua1;
    public Bitmap meihua2;
    public Bitmap frameBlue;
    public Paint snowPaint;
    public int viewWidth;
    public int viewHeight;

    public int photoIndex;
    /**
     * Zoom for both photos, starting at SCALE; scaleInOut is -1 while it shrinks and 1 while it
     * grows.
     */
    public float scale = SCALE;
    public int scaleInOut = -1;
    public static float SCALE = 1.1f;

    public int snowX = 100;
    public int snowY;
    public int decorateTranslateLeft =7;
    public int decorateTranslateLeftX;
    public int decorateTranslateRight = 7;
    public int decorateTranslateRightX;
    public Handler handler = new Handler();

    /**
     * The lists are kept by reference. Both must be non-empty, and photoBlurList must cover every
     * index of photoList, because draw reads both at photoIndex.
     */
    public Template1(Context context, int width, int height, ArrayList<Bitmap> photoList, ArrayList<Bitmap> photoBlurList){
        this.width = width;
        this.height = height;
        this.photoList = photoList;
        this.photoBlurList = photoBlurList;
        paint.setColor(ContextCompat.getColor(context,R.color.blue_more_bold));
        snowPaint = new Paint();
        snowPaint.setColor(Color.WHITE);
        snowPaint.setStyle(Paint.Style.FILL);
        fallObjects = new ArrayList<>();

        mountain = BitmapFactory.decodeResource(context.getResources(),R.drawable.mountain);
        meihua1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.meihua1);
        meihua2 = BitmapFactory.decodeResource(context.getResources(),R.drawable.meihua2);
        tree1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.tree1);
        tree2 = BitmapFactory.decodeResource(context.getResources(),R.drawable.tree2);
        frameBlue = BitmapFactory.decodeResource(context.getResources(),R.drawable.frame_blue);

        this.context = context;
        decorateTranslateInit();
    }

    /**
     * Parks meihua1 just off the left edge and meihua2 just past the right edge, so the runnable
     * can slide them in.
     */
    public final void decorateTranslateInit(){
        decorateTranslateLeftX = -meihua1.getWidth();
        decorateTranslateRightX = this.width;
    }

    /**
     * Resets only photoIndex; scale, direction and decoration offsets keep their values, unlike
     * startInit.
     */
    public void restart(){
        photoIndex = 0;
    }

    @Override
    public void startInit() {
        photoIndex = 0;
        decorateTranslateInit();
    }

    @Override
    public boolean draw(Canvas canvas) {
        // 背景
        paint.setAlpha(255);
        Matrix matrix = new Matrix();
        // The bitmap is centred first and then scaled about the area's centre, so the zoom stays
        // centred: a 1200-wide bitmap on width 1080 shifts by -60 before scaling.
        matrix.postTranslate((width - photoBlurList.get(photoIndex).getWidth()) / 2f,(height - photoBlurList.get(photoIndex).getHeight()) /2f);
        matrix.postScale(scale, scale, width / 2f, height / 2f);
        canvas.drawBitmap(photoBlurList.get(photoIndex), matrix, paint);

        // 内容
        Matrix matrix2 = new Matrix();
        matrix2.postTranslate((width - photoList.get(photoIndex).getWidth()) / 2f,(height - photoList.get(photoIndex).getHeight()) /2f);
        matrix2.postScale(scale, scale, width / 2f, height / 2f);
        canvas.drawBitmap(photoList.get(photoIndex), matrix2, paint);

        /**
         * 边框
         */
        paint.setAlpha(255);
        // The bars stop 60 px inside the frame bitmap: width 1080 and a 960-wide frame give left
        // 120 and right 960, and top and bottom follow the same rule vertically. They hide
        // whatever part of the zoomed photos reaches past that window.
        int itemFramePaddingLeft = 60;
        int itemFramePaddingTop = 60;
        int itemFrameWidth = frameBlue.getWidth();
        int itemFrameHeight = frameBlue.getHeight();
        float left = (width - itemFrameWidth) / 2f + itemFramePaddingLeft;
        float right = width - left;
        float top = itemFramePaddingTop + (height - itemFrameHeight) / 2f;
        float bottom = height - top;
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);

        Matrix matrix3 = new Matrix();
        matrix3.postTranslate((width - frameBlue.getWidth()) / 2f,(height - frameBlue.getHeight()) /2f);
        canvas.drawBitmap(frameBlue, matrix3, paint);



        /**
         * 装饰
         */
        canvas.drawBitmap(mountain, 0,height - mountain.getHeight(), paint);
        canvas.drawBitmap(tree1, width - tree1.getWidth() - 45, height - tree1.getHeight(), paint);
        canvas.drawBitmap(tree2, width - tree2.getWidth() - 363, height - tree2.getHeight(), paint);
        canvas.drawBitmap(meihua1, decorateTranslateLeftX, height - meihua1.getHeight() - 280, paint);
        canvas.drawBitmap(meihua2, decorateTranslateRightX, 50, paint);


        /**
         * 雪花
         */
        // 获得整个界面view的宽高
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        // 宽高设下限
        if (viewWidth <= 900) {
            viewWidth = 900;
        }
        if (viewHeight < 1080) {
            viewHeight = 1080;
        }
        // From the second draw on, snow is drawn and one runnable run is queued per frame after 5
        // ms, so the decorations move one step per frame.
        if (fallObjects.size() > 0) {
            for (int i = 0; i < fallObjects.size(); i++) {
                fallObjects.get(i).drawObject(canvas);
            }
            handler.postDelayed(runnable,5);
        } else {
            // 第一次进来
            Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            c.drawCircle(15, 15, 6, snowPaint);
            FallObject.Builder builder = new FallObject.Builder(bitmap);
            builder.setSpeed(8);
            FallObject fallObject1 = builder.build();

            Bitmap bitmap2 = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
            Canvas c2 = new Canvas(bitmap2);
            c2.drawCircle(15, 15, 4, snowPaint);
            FallObject.Builder builder2 = new FallObject.Builder(bitmap2);
            builder2.setSpeed(6);
            FallObject fallObject2 = builder2.build();

            for (int i = 0; i < 40; i++) {
                FallObject fallObject = new FallObject(fallObject1.builder, viewWidth, viewHeight);
                fallObjects.add(fallObject);
            }
            for (int i = 0; i < 40; i++) {
                FallObject fallObject = new FallObject(fallObject2.builder, viewWidth, viewHeight);
                fallObjects.add(fallObject);
            }
        }

        // Shrink phase: scale drops 0.006 per draw from 1.1 until it is not above 0.7, about 67
        // draws. Then the direction flips and the next photo starts; passing the last photo resets
        // the index and returns false.
        if (scaleInOut == -1) {
            if (scale > 0.7f){
                scale = scale - 0.006f;
            } else {
                scaleInOut = 1;
                photoIndex++;
                if (photoIndex >= photoList.size()){
                    restart();
                    return false;
                }
            }
        } else if (scaleInOut == 1){
            // The grow phase mirrors the shrink, rising up to SCALE.
            if (scale < SCALE) {
                scale = scale + 0.006f;
            } else {
                scaleInOut = -1;
                photoIndex++;
                if (photoIndex >= photoList.size()){
                    restart();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Steps meihua1 right and clamps at 0: a 200-wide bitmap starting at -200 lands on 0 after 29
     * steps of 7.
     */
    public final void decorateTranslateLeftX(){
        if (decorateTranslateLeftX + decorateTranslateLeft >= 0){
            decorateTranslateLeftX = 0;
        } else {
            decorateTranslateLeftX = decorateTranslateLeftX + decorateTranslateLeft;
        }
    }

    /**
     * Steps meihua2 left until its right edge meets the area's: width 1080 and a 300-wide bitmap
     * stop at 780.
     */
    public final void decorateTranslateRightX(){
        if (decorateTranslateRightX - decorateTranslateRight <= width - meihua2.getWidth()){
            decorateTranslateRightX = width - meihua2.getWidth();
        } else {
            decorateTranslateRightX = decorateTranslateRightX - decorateTranslateRight;
        }
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            snowY = snowY + 5;
            if (snowY > viewHeight) {
                snowY = 0;
                snowX = 100;
            }
            decorateTranslateLeftX();
            decorateTranslateRightX();
        }
    };
}
