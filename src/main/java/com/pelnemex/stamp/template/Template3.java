/*
 * Renders one frame of an animated photo slideshow: a blurred copy of the current photo and then
 * the photo itself, both centred and zoomed by a shared scale. On top go a pre-composed background
 * frame, a centred overlay, two decorations that slide in from the right and bottom edges, and 80
 * falling white dots. draw returns true while frames remain and false once every photo has had one
 * zoom pass, after resetting photoIndex. The constructor builds bgBitmap once through getBitmap.
 * The slide-in positions only move when runnable runs, and draw posts it to handler each frame
 * once the particles exist.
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
import com.pelnemex.stamp.view.snow.FallObject;

import java.util.ArrayList;
import java.util.List;

public class Template3 extends Template {
    public Bitmap centerTemplate;
    public Bitmap decorateRight;
    public Bitmap bottomTemplate;
    public Bitmap bottomTemplate1;
    /**
     * Holds the decoded sora_bg image only until the constructor replaces it with the
     * width-by-height frame that getBitmap composes.
     */
    public Bitmap bgBitmap;

    //下雨
    public Paint dropPaint;
    /**
     * Empty until the first draw call fills it with 80 particles; a non-empty list is what
     * switches draw to animating them and posting runnable.
     */
    public List<FallObject> fallObjects;
    /**
     * Canvas size from the latest draw call, raised to at least 900 by 1080; passed to each new
     * particle and used as runnable's wrap height.
     */
    public int viewWidth;
    public int viewHeight;

    public Template3(Context context, int width, int height, ArrayList<Bitmap> list, ArrayList<Bitmap> blurList) {
        this.width = width;
        this.height = height;
        photoList = list;
        photoBlurList = blurList;

        paint.setColor(ContextCompat.getColor(context, R.color.color_f7faf9));

        //下雨
        dropPaint = new Paint();
        dropPaint.setColor(Color.WHITE);
        dropPaint.setStyle(Paint.Style.FILL);
        fallObjects = new ArrayList<>();

        decorateRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.decorate_right_photo3);
        centerTemplate = BitmapFactory.decodeResource(context.getResources(), R.drawable.center_area_photo3);
        bottomTemplate = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottom_template_photo3);
        // Stretches the bottom strip to full width when the target is wider, e.g. width 1440 over
        // a 1080-wide image gives scale 1.333; narrower targets keep the image as decoded.
        if(width > bottomTemplate.getWidth()){
            float scale = 1.0f * width / bottomTemplate.getWidth();
            bottomTemplate = BitmapUtil.zoomBitmap(bottomTemplate, scale);
        }
        bottomTemplate1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottom_left_photo3);
        bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sora_bg);

        this.context = context;
        // Starts both slide-in decorations just past the right and bottom edges.
        decorateTranslateInit();

        // Must follow the assignments of bgBitmap, width, height and context, since getBitmap
        // reads them and recycles the decoded image it is replacing.
        bgBitmap = getBitmap();
    }

    /**
     * Upper zoom bound. scale moves by 0.006 per frame between 0.7 and this value, so one pass
     * from 1.1 down to 0.7 takes about 67 frames.
     */
    public static float SCALE = 1.1f;
    public float scale = SCALE;
    public int scaleInOut = -1; //-1缩小，1放大
    /**
     * Index into both photoList and photoBlurList, so the two lists must stay the same length.
     */
    public int photoIndex;

    /**
     * Resets only the index; scale and scaleInOut keep their values, so the next run continues the
     * zoom in the direction it stopped.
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

    /**
     * Left x of decorateRight; runnable moves it 10 px left per run until its right edge meets the
     * view's right edge.
     */
    public int decorateTranslateRightX;
    public int decorateTranslateRight = 10;
    /**
     * Top y of bottomTemplate1 and bottomTemplate; both rise 10 px per runnable run until each
     * image's bottom sits on the view's bottom edge.
     */
    public int decorateTranslateBottomY1;
    public int decorateTranslateBottomY;
    public int decorateTranslateBottom = 10;

    public final void decorateTranslateInit(){
        decorateTranslateRightX = width;
        decorateTranslateBottomY = decorateTranslateBottomY1 = height;
    }

    @Override
    public boolean draw(Canvas canvas) {
        paint.setAlpha(255);
        Matrix matrixBlur = new Matrix();
        // Translating first centres the bitmap in the view, e.g. a 1200-wide bitmap in a 1080 view
        // gets x offset -60. The postScale around the view centre then zooms it without moving
        // that centre.
        matrixBlur.postTranslate((width - photoBlurList.get(photoIndex).getWidth()) / 2f, (height - photoBlurList.get(photoIndex).getHeight()) / 2f);
        matrixBlur.postScale(scale, scale, width / 2f, height / 2f);

        canvas.drawBitmap(photoBlurList.get(photoIndex), matrixBlur, paint);

        Matrix matrix = new Matrix();
        matrix.postTranslate((width - photoList.get(photoIndex).getWidth()) / 2f, (height - photoList.get(photoIndex).getHeight()) / 2f);
        matrix.postScale(scale, scale, width / 2f, height / 2f);

        canvas.drawBitmap(photoList.get(photoIndex), matrix, paint);

        paint.setAlpha(255);
        // Drawn over both photos, so the photo only shows where getBitmap's XOR mask left bgBitmap
        // transparent.
        canvas.drawBitmap(bgBitmap, 0, 0, paint);

        Matrix centerMatrix = new Matrix();
        centerMatrix.postTranslate((width - centerTemplate.getWidth()) / 2f, (height - centerTemplate.getHeight()) / 2f);
        canvas.drawBitmap(centerTemplate, centerMatrix, paint);

        //右侧装饰移动
        canvas.drawBitmap(decorateRight, decorateTranslateRightX, 0, paint);
        //底部中间及右侧装饰移动
        canvas.drawBitmap(bottomTemplate1, (width - bottomTemplate1.getWidth()) / 2f, decorateTranslateBottomY1, paint);
        canvas.drawBitmap(bottomTemplate, 0, decorateTranslateBottomY, paint);

        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        // These floors keep the particle area no smaller than 900 by 1080 even on a smaller
        // canvas.
        if(viewWidth <= 900){
            viewWidth = 900;
        }
        if(viewHeight < 1080){
            viewHeight = 1080;
        }

        // The first call only builds the particles; they are drawn and runnable is first posted
        // from the second call on.
        if(fallObjects.size() > 0){
            for(int i = 0; i < fallObjects.size(); i++){
                fallObjects.get(i).drawObject(canvas);
            }

            handler.postDelayed(runnable, 5);
        }else {
            //生成下雨的点
            Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
            Canvas drawDropCanvas = new Canvas(bitmap);
            drawDropCanvas.drawCircle(15, 15, 6, dropPaint);
            FallObject.Builder dropBuilder = new FallObject.Builder(bitmap);
            dropBuilder.setSpeed(10);
            FallObject dropObject = dropBuilder.build();

            Bitmap bitmap2 = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
            Canvas drawDropCanvas2 = new Canvas(bitmap2);
            drawDropCanvas2.drawCircle(15, 15, 4, dropPaint);
            FallObject.Builder dropBuilder2 = new FallObject.Builder(bitmap2);
            dropBuilder2.setSpeed(10);
            FallObject dropObject2 = dropBuilder2.build();

            for (int i = 0; i< 40; i++){
                FallObject snowObj2 = new FallObject(dropObject.builder, viewWidth, viewHeight);
                fallObjects.add(snowObj2);
            }

            for (int i = 0; i< 40; i++){
                FallObject snowObj2 = new FallObject(dropObject2.builder, viewWidth, viewHeight);
                fallObjects.add(snowObj2);
            }
        }

        // Each completed zoom pass, shrinking or growing, advances to the next photo. With 3
        // photos, the third pass ends with photoIndex 3, which resets it to 0 and reports the
        // slideshow finished.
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
     * Steps left and clamps at the resting spot, e.g. width 1080 with a 200-wide image goes 1080,
     * 1070 … 880 and then stays at 880.
     */
    public final void decorateTranslateRightX(){
        if((decorateTranslateRightX - decorateTranslateRight) <= (width - decorateRight.getWidth())){
            decorateTranslateRightX = width - decorateRight.getWidth();
        }else {
            decorateTranslateRightX -= decorateTranslateRight;
        }
    }

    public final void decorateTranslateBottomY(){
        if((decorateTranslateBottomY - decorateTranslateBottom) <= (height - bottomTemplate.getHeight())){
            decorateTranslateBottomY = height - bottomTemplate.getHeight();
        }else {
            decorateTranslateBottomY -= decorateTranslateBottom;
        }
    }

    public final void decorateTranslateBottomY1(){
        if((decorateTranslateBottomY1 - decorateTranslateBottom) <= (height - bottomTemplate1.getHeight())){
            decorateTranslateBottomY1 = height - bottomTemplate1.getHeight();
        }else {
            decorateTranslateBottomY1 -= decorateTranslateBottom;
        }
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Moves snowY down 5 per run and wraps it to 0, with snowX back to 100, once it passes
            // viewHeight.
            snowY = snowY + 5;
            if (snowY > viewHeight) {
                snowY = 0;
                snowX = 100;
            }

            decorateTranslateBottomY();
            decorateTranslateRightX();
            decorateTranslateBottomY1();
        }
    };
    public Handler handler = new Handler();

    /**
     * Scales the background to the view height and shifts it by half the width change, e.g. a
     * 2000-tall, 1000-wide image at height 1080 gets scale 0.54 and an x shift of (1000 - 540) / 2
     * = 230.
     */
    public final Bitmap getBitmap() {
        Matrix matrix = new Matrix();
        float scale = (1.0f * height / bgBitmap.getHeight());
        scale *= 1.0f;
        matrix.setScale(scale, scale);
        if(scale < 1){
            matrix.postTranslate((bgBitmap.getWidth() - bgBitmap.getWidth() * scale) / 2, 0);
        }else {
            matrix.postTranslate(-(bgBitmap.getWidth() * scale - bgBitmap.getWidth()) / 2, 0);
        }

        Paint bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.WHITE);
        bitmapPaint.setAntiAlias(true);

        Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        canvas.drawBitmap(bgBitmap, matrix, bitmapPaint);
        // The source image is recycled here, which is why the constructor overwrites bgBitmap with
        // the return value.
        if(!bgBitmap.isRecycled()){
            bgBitmap.recycle();
        }

        int w = tempBitmap.getWidth();
        int h = tempBitmap.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(bitmap);

        //首先绘制背景，注意背景要和预期生成的图片大小一样
        newCanvas.drawBitmap(tempBitmap, 0, 0, bitmapPaint);
        // XOR keeps pixels covered by only one of the two images, so the opaque part of the
        // centred mask image clears the background, leaving the window the photos show through.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_sora_bg);
        newCanvas.drawBitmap(maskBitmap, (w - maskBitmap.getWidth()) / 2, (h - maskBitmap.getHeight()) / 2, bitmapPaint);

        return bitmap;
    }
}
