/*
 * Builds a masked frame once, then renders one slideshow frame per draw call. The constructor
 * decodes the decorations, widens bottomTemplate to the view width when it is narrower, and swaps
 * frameRed for a width x height bitmap from getBitmap in which a scaled bottom drawable is cut out
 * by XOR. draw paints the unzoomed blurred photo, the sharp photo zoomed to between about 0.5 and
 * 0.7, the frame, the sliding decorations, the fireworks and centerTemplate. It then queues the
 * Handler runnable, which slides the decorations one step, and it returns false after the last
 * photo.
 */
package com.pelnemex.stamp.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.pelnemex.stamp.R;
import com.pelnemex.stamp.utils.BitmapUtil;
import com.pelnemex.stamp.utils.DensityUtil;
import com.pelnemex.stamp.view.snow.FallObject;

import java.util.ArrayList;
import java.util.List;

public class Template2 extends Template {
    /**
     * 装饰
     */
    public Bitmap decorateLeft;
    public Bitmap decorateRight;

    /**
     * 雪花
     */
    public List<FallObject> fallObjects;
    public Paint snowPaint;
    /**
     * Canvas size, floored at 900 x 1080 in draw; the runnable wraps snowY against viewHeight.
     */
    public int viewWidth;
    public int viewHeight;
    public Bitmap centerTemplate;
    public Bitmap bottomTemplate;
    public Bitmap fireworks1;
    public Bitmap fireworks2;
    public Bitmap fireworks3;
    public Bitmap frameRed;

    public int photoIndex;
    public float scale = SCALE;
    public int scaleInOut = -1;
    public static float SCALE = 1.1f;

    public int snowX = 100;
    public int snowY;
    public int decorateTranslateLeft =10;
    public int decorateTranslateLeftX;
    public int decorateTranslateRight = 10;
    public int decorateTranslateRightX;
    public int decorateTranslateBottom = 10;
    public int decorateTranslateBottomY;
    public Handler handler = new Handler();


    /**
     * The lists are kept by reference and must be non-empty, with photoBlurList covering every
     * index of photoList. context is set before getBitmap runs, because that method decodes a
     * resource through it.
     */
    public Template2(Context context, int width, int height, ArrayList<Bitmap> photoList, ArrayList<Bitmap> photoBlurList){
        this.width = width;
        this.height = height;
        this.photoList = photoList;
        this.photoBlurList = photoBlurList;
        paint.setColor(ContextCompat.getColor(context,R.color.red_more_bold));
        snowPaint = new Paint();
        snowPaint.setColor(Color.WHITE);
        snowPaint.setStyle(Paint.Style.FILL);
        fallObjects = new ArrayList<>();

        decorateLeft = BitmapFactory.decodeResource(context.getResources(),R.drawable.decorate_left);
        decorateRight = BitmapFactory.decodeResource(context.getResources(),R.drawable.decorate_right);
        centerTemplate = BitmapFactory.decodeResource(context.getResources(),R.drawable.center_template);
        bottomTemplate = BitmapFactory.decodeResource(context.getResources(),R.drawable.bottom_template);
        // Only upscales: width 1080 and a 720-wide bitmap give a factor of 1.5, while a wider
        // bitmap stays as decoded.
        if (width > bottomTemplate.getWidth()){
            float scale =  width * 1.0f / bottomTemplate.getWidth();
            bottomTemplate = BitmapUtil.zoomBitmap(bottomTemplate,scale);
        }
        fireworks1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.fireworks1);
        fireworks2 = BitmapFactory.decodeResource(context.getResources(),R.drawable.fireworks2);
        fireworks3 = BitmapFactory.decodeResource(context.getResources(),R.drawable.fireworks3);
        frameRed = BitmapFactory.decodeResource(context.getResources(),R.drawable.frame_red);

        this.context = context;
        decorateTranslateInit();
        // getBitmap recycles the decoded frame and returns a new width x height bitmap.
        frameRed = getBitmap();
    }

    /**
     * Parks the left decoration off the left edge, the right one past the right edge and
     * bottomTemplate below the bottom, so the runnable slides each into view.
     */
    public final void decorateTranslateInit(){
        decorateTranslateLeftX = - decorateLeft.getWidth();
        decorateTranslateRightX = this.width;
        decorateTranslateBottomY = this.height;
    }

    @Override
    public void startInit() {
        photoIndex = 0;
        decorateTranslateInit();
    }

    public void restart(){
        photoIndex = 0;
    }

    @Override
    public boolean draw(Canvas canvas) {
        // 背景
        paint.setAlpha(255);
        Matrix matrix = new Matrix();
        Bitmap bitmap = photoBlurList.get(photoIndex);
        matrix.postTranslate((width - bitmap.getWidth()) / 2f,(height - bitmap.getHeight()) /2f);
        canvas.drawBitmap(bitmap, matrix, paint);

        // 内容
        Matrix matrix2 = new Matrix();
        Bitmap bitmap2 = photoList.get(photoIndex);
        matrix2.postTranslate((width - bitmap2.getWidth()) / 2f,(height - bitmap2.getHeight()) /2f);
        // The zoom is scale - 0.4, so scale's range of about 0.9 to 1.1 gives about 0.5 to 0.7.
        matrix2.postScale(scale - 0.4f, scale - 0.4f, width / 2f, height / 2f);
        canvas.drawBitmap(bitmap2, matrix2, paint);


        /**
         * 边框
         */
        paint.setAlpha(255);
        Matrix matrix3 = new Matrix();
        // The constructor made frameRed exactly height tall, so scaleFrameRed is 1 and the else
        // branch adds no shift.
        float scaleFrameRed = height * 1.0f / frameRed.getHeight() * 1.0f;
        matrix3.setScale(scaleFrameRed,scaleFrameRed);
        if (scaleFrameRed < 1) {
            matrix3.postTranslate(-(frameRed.getWidth() - frameRed.getWidth() * scaleFrameRed) / 2f, 0);
        } else {
            matrix3.postTranslate(-(frameRed.getWidth() * scaleFrameRed - frameRed.getWidth()) / 2f, 0);
        }
        canvas.drawBitmap(frameRed, matrix3, paint);

        /**
         * 装饰
         */
        canvas.drawBitmap(decorateLeft, decorateTranslateLeftX, 0, paint);
        canvas.drawBitmap(decorateRight, decorateTranslateRightX, 0, paint);
        canvas.drawBitmap(bottomTemplate,0,decorateTranslateBottomY,paint);
        // The fireworks are placed relative to centerTemplate's top edge, (height - its height) /
        // 2. fireworks1's bottom is 50 dp below that edge, fireworks2 starts 65 dp above
        // centerTemplate's bottom, and fireworks3's bottom is 50 dp above that bottom.
        canvas.drawBitmap(fireworks1,DensityUtil.dp2px(context,147),(height - centerTemplate.getHeight()) / 2 - fireworks1.getHeight() + DensityUtil.dp2px(context,50),paint);
        canvas.drawBitmap(fireworks2,DensityUtil.dp2px(context,48),(height - centerTemplate.getHeight()) / 2 + centerTemplate.getHeight() - DensityUtil.dp2px(context,65),paint);
        canvas.drawBitmap(fireworks3,width-fireworks3.getHeight()+20,(height - centerTemplate.getHeight()) / 2 + centerTemplate.getHeight() - (fireworks3.getHeight() + DensityUtil.dp2px(context,50)),paint);
        Matrix matrixC = new Matrix();
        // Integer division drops half a pixel on odd differences; centerTemplate is drawn last, so
        // it covers everything beneath it.
        matrixC.postTranslate((width - centerTemplate.getWidth()) / 2,(height - centerTemplate.getHeight()) / 2);
        canvas.drawBitmap(centerTemplate,matrixC,paint);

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

        // Queued on every draw, including the first, so the offsets move one step per frame after
        // 5 ms.
        handler.postDelayed(runnable,5);
        // Shrink phase: scale drops 0.003 per draw from 1.1 until it is not above 0.9, about 67
        // draws. Then the direction flips and the next photo starts; passing the last photo resets
        // the index and returns false.
        if (scaleInOut == -1) {
            if (scale > 0.9f){
                scale = scale - 0.003f;
            } else {
                scaleInOut = 1;
                photoIndex++;
                if (photoIndex >= photoList.size()){
                    restart();
                    return false;
                }
            }
        } else if (scaleInOut == 1){
            if (scale < SCALE) {
                scale = scale + 0.003f;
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
     * Steps right by 10 and clamps at 0: a 300-wide decoration starting at -300 reaches 0 after 30
     * steps.
     */
    public final void decorateTranslateLeftX(){
        if (decorateTranslateLeftX + decorateTranslateLeft >= 0){
            decorateTranslateLeftX = 0;
        } else {
            decorateTranslateLeftX = decorateTranslateLeftX + decorateTranslateLeft;
        }
    }

    public final void decorateTranslateRightX(){
        if (decorateTranslateRightX - decorateTranslateRight <= width - decorateRight.getWidth()){
            decorateTranslateRightX = width - decorateRight.getWidth();
        } else {
            decorateTranslateRightX = decorateTranslateRightX - decorateTranslateRight;
        }
    }

    /**
     * Rises by 10 until its bottom meets the area's bottom: height 1920 and a 400-tall bitmap stop
     * at y 1520.
     */
    public final void decorateTranslateBottomY(){
        if (decorateTranslateBottomY - decorateTranslateBottom  <= height - bottomTemplate.getHeight()){
            decorateTranslateBottomY = height - bottomTemplate.getHeight();
        } else {
            decorateTranslateBottomY = decorateTranslateBottomY - decorateTranslateBottom;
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
            decorateTranslateBottomY();
            decorateTranslateLeftX();
            decorateTranslateRightX();
        }
    };


    /**
     * Needs frameRed, width, height and context to be set, and recycles frameRed, so it can run
     * only once per decoded frame.
     */
    public final Bitmap getBitmap(){
        // 图框
        Matrix matrix1 = new Matrix();
        // Fits the frame to the height. A 1920-tall frame on height 1080 gives 0.5625, so a
        // 1080-wide frame becomes 607.5 wide and shifts right by 236.25, which centres it in a
        // 1080-wide area. Above 1, the shift is negative by half the growth.
        float scaleFrameRed = height * 1.0f / frameRed.getHeight() * 1.0f;
        matrix1.setScale(scaleFrameRed,scaleFrameRed);
        if (scaleFrameRed < 1) {
            matrix1.postTranslate((frameRed.getWidth() - frameRed.getWidth() * scaleFrameRed) / 2f, 0);
        } else {
            matrix1.postTranslate(-(frameRed.getWidth() * scaleFrameRed - frameRed.getWidth()) / 2f, 0);
        }

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(frameRed, matrix1, paint);
        if (!frameRed.isRecycled()) {
            frameRed.recycle();
        }

        int w = b.getWidth();
        int h = b.getHeight();
        // A same-size copy of b is the destination for the XOR step.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap);
        canvas2.drawBitmap(b, 0, 0, paint);

        // XOR keeps source and destination only where the other is transparent. Where the template
        // and the frame are both opaque, the pixels clear, so the template's shape is cut out of
        // the frame.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));


        Bitmap bitmapTemplate = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottom);
        Matrix matrixTb = new Matrix();
        // Shrinks the bottom drawable to 92%, e.g. 1000 x 1000 to 920 x 920, then recycles the
        // decoded original.
        matrixTb.setScale(0.92f,0.92f);
        Bitmap newBitmap = Bitmap.createBitmap(bitmapTemplate, 0, 0, bitmapTemplate.getWidth(), bitmapTemplate.getHeight(), matrixTb, false);
        if (!bitmapTemplate.isRecycled()) {
            bitmapTemplate.recycle();
        }

        // Centred with integer division; the scaled copy is recycled once its pixels are drawn.
        canvas2.drawBitmap(newBitmap, (w - newBitmap.getWidth()) / 2, (h - newBitmap.getHeight()) / 2, paint);
        if (!newBitmap.isRecycled()) {
            newBitmap.recycle();
        }
        return  bitmap;
    }
}
