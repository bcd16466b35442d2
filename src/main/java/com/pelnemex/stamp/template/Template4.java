/*
 * Renders one frame of an animated photo slideshow: a blurred copy of the current photo and then
 * the photo itself, both centred and zoomed by a shared scale. Four filled rectangles in the paint
 * colour then mask everything outside a window 60 px inside the centred overlay. After the overlay
 * come a right and a bottom decoration that slide in, plus seven falling snow sprites. draw
 * returns true while frames remain and false after the last photo's zoom pass. runnable, which
 * draw posts once particles exist, advances the slide-in positions.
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

public class Template4 extends Template {
    public Bitmap centerTemplate;
    public Bitmap decorateRight;
    public Bitmap bottomTemplate;

    public Paint snowPaint;
    /**
     * Filled with seven particles by the first draw call; after that, draw animates them and posts
     * runnable each frame.
     */
    public List<FallObject> fallObjects;
    /**
     * Canvas size from the latest draw call, raised to at least 900 by 1080; passed to new
     * particles and used as runnable's wrap height.
     */
    public int viewWidth;
    public int viewHeight;

    public Template4(Context context, int width, int height, ArrayList<Bitmap> list, ArrayList<Bitmap> blurList) {
        this.width = width;
        this.height = height;
        photoList = list;
        photoBlurList = blurList;

        // This colour fills the four masking rectangles drawn around the photo window.
        paint.setColor(ContextCompat.getColor(context, R.color.color_000C1E));

        snowPaint = new Paint();
        snowPaint.setColor(Color.WHITE);
        snowPaint.setStyle(Paint.Style.FILL);
        fallObjects = new ArrayList<>();

        decorateRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.decorate_right_photo4);
        centerTemplate = BitmapFactory.decodeResource(context.getResources(), R.drawable.center_area_photo4);
        bottomTemplate = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottom_template_photo4);

        this.context = context;
        // Places the decorations just past the right and bottom edges.
        decorateTranslateInit();
    }

    /**
     * Upper zoom bound; scale changes by 0.006 per frame between 0.7 and this value, roughly 67
     * frames per pass.
     */
    public static float SCALE = 1.1f;
    public float scale = SCALE;
    public int scaleInOut = -1; //-1缩小，1放大
    /**
     * Index into photoList and photoBlurList alike, so both lists need the same length.
     */
    public int photoIndex;

    /**
     * Resets only the index; the zoom direction and scale carry over.
     */
    public void restart(){
        photoIndex = 0;
    }

    @Override
    public void startInit(){
        photoIndex = 0;
        decorateTranslateInit();
    }

    public int snowX = 100;
    public int snowY;

    public int decorateTranslateRightX;
    public int decorateTranslateRight = 10;
    public int decorateTranslateBottomY;
    public int decorateTranslateBottom = 10;

    public final void decorateTranslateInit(){
        decorateTranslateRightX = width;
        decorateTranslateBottomY = height;
    }

    @Override
    public boolean draw(Canvas canvas) {
        paint.setAlpha(255);
        Matrix matrixBlur = new Matrix();
        // Centres the bitmap first, then zooms about the view centre so the photo stays centred at
        // any scale.
        matrixBlur.postTranslate((width - photoBlurList.get(photoIndex).getWidth()) / 2f, (height - photoBlurList.get(photoIndex).getHeight()) / 2f);
        matrixBlur.postScale(scale, scale, width / 2f, height / 2f);

        canvas.drawBitmap(photoBlurList.get(photoIndex), matrixBlur, paint);

        Matrix matrix = new Matrix();
        matrix.postTranslate((width - photoList.get(photoIndex).getWidth()) / 2f, (height - photoList.get(photoIndex).getHeight()) / 2f);
        matrix.postScale(scale, scale, width / 2f, height / 2f);

        canvas.drawBitmap(photoList.get(photoIndex), matrix, paint);

        paint.setAlpha(255);
        // The window is inset 60 px on each side of the overlay, e.g. width 1080 with an 800-wide
        // overlay gives left 200 and right 880. The four rectangles are top band, bottom band, and
        // the left and right strips between them.
        float left = (width - centerTemplate.getWidth()) / 2f + 60;
        float right = width - left;
        float top = (height - centerTemplate.getHeight()) / 2f + 60;
        float bottom = height - top;
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);

        Matrix centerMatrix = new Matrix();
        centerMatrix.postTranslate((width - centerTemplate.getWidth()) / 2f, (height - centerTemplate.getHeight()) / 2f);
        canvas.drawBitmap(centerTemplate, centerMatrix, paint);

        //右侧装饰移动
        canvas.drawBitmap(decorateRight, decorateTranslateRightX, 0, paint);
        //底部装饰移动
        canvas.drawBitmap(bottomTemplate, 0, decorateTranslateBottomY, paint);

        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        if(viewWidth <= 900){
            viewWidth = 900;
        }
        if(viewHeight < 1080){
            viewHeight = 1080;
        }

        // The snow4_new image becomes the sprite for the particles built when the list is empty.
        Bitmap snowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.snow4_new);
        Canvas mycanvas = new Canvas();
        Matrix matrix1 = new Matrix();
        matrix1.setScale(1.5f, 1.5f);
        mycanvas.setMatrix(matrix1);
        mycanvas.drawBitmap(snowBitmap, 25, 25, snowPaint);

        // On the first call the particles are only created; drawing them and posting runnable
        // begins on the next call.
        if(fallObjects.size() > 0){
            for(int i = 0; i < fallObjects.size(); i++){
                fallObjects.get(i).drawObject(canvas);
            }

            handler.postDelayed(runnable, 5);
        }else {
            FallObject.Builder dropBuilder = new FallObject.Builder(snowBitmap);
            dropBuilder.setSpeed(10);
            FallObject dropObject = dropBuilder.build();

            for (int i = 0; i< 7; i++){
                FallObject snowObj2 = new FallObject(dropObject.builder, viewWidth, viewHeight);
                fallObjects.add(snowObj2);
            }
        }

        // Each finished zoom pass moves to the next photo. Once photoIndex reaches the list size,
        // it resets to 0 and draw returns false.
        if(scaleInOut == -1){
            if (scale > 0.7f) {
                scale -= 0.006f;
            } else {
                scaleInOut = 1;
                photoIndex++;
                if(photoIndex >= photoList.size()){
                    restart();
                    return false;
                }
            }
        }else if(scaleInOut == 1){
            if (scale < SCALE) {
                scale += 0.006f;
            } else {
                scaleInOut = -1;
                photoIndex++;
                if(photoIndex >= photoList.size()){
                    restart();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Moves decorateRight left 10 px per call and clamps it where its right edge meets the view's
     * edge, e.g. 1080 down to 880 for a 200-wide image.
     */
    public final void decorateTranslateRightX(){
        if((decorateTranslateRightX - decorateTranslateRight) <= (width - decorateRight.getWidth())){
            decorateTranslateRightX = width - decorateRight.getWidth();
        }else {
            decorateTranslateRightX -= decorateTranslateRight;
        }
    }

    /**
     * Raises the bottom strip 10 px per call until its bottom edge sits on the view's bottom, then
     * holds it there.
     */
    public final void decorateTranslateBottomY(){
        if((decorateTranslateBottomY - decorateTranslateBottom) <= (height - bottomTemplate.getHeight())){
            decorateTranslateBottomY = height - bottomTemplate.getHeight();
        }else {
            decorateTranslateBottomY -= decorateTranslateBottom;
        }
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // snowY advances 5 per run and wraps to 0, resetting snowX to 100, after passing
            // viewHeight.
            snowY = snowY + 5;
            if (snowY > viewHeight) {
                snowY = 0;
                snowX = 100;
            }

            decorateTranslateBottomY();
            decorateTranslateRightX();
        }
    };
    public Handler handler = new Handler();

}
