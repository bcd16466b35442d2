/*
 * Holds one falling bitmap with a position and a speed inside a parent field. drawObject draws the
 * bitmap and then moves it down. Builder carries the bitmap and a base speed. The three-argument
 * constructor scatters the object over the field and varies its speed: base speed 10 gives 8 to
 * just under 12 pixels per draw, never below 1.
 */
package com.pelnemex.stamp.view.snow;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * 下落的物体（雪花、雨滴），落出底部后从顶部随机位置重新开始
 */
public class FallObject {

    public static final Random random = new Random();

    public Builder builder;
    public Bitmap bitmap;
    public int parentWidth;
    public int parentHeight;
    public float x;
    public float y;
    public float speed;

    public FallObject(Builder builder) {
        this.builder = builder;
        this.bitmap = builder.bitmap;
        this.speed = builder.speed;
    }

    public FallObject(Builder builder, int parentWidth, int parentHeight) {
        this(builder);
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        // Math.max keeps nextInt's bound positive, so a field of width or height 0 places the
        // object at 0 instead of throwing.
        x = random.nextInt(Math.max(1, parentWidth));
        y = random.nextInt(Math.max(1, parentHeight));
        // 速度上下浮动约20%
        speed = Math.max(1f, builder.speed * (0.8f + random.nextFloat() * 0.4f));
    }

    public void drawObject(Canvas canvas) {
        // The field (at least 900 wide) can be wider than the canvas: a flake wholly past its right or bottom
        // edge would show nothing, so it is not drawn.
        if (x < canvas.getWidth() && y < canvas.getHeight()) {
            canvas.drawBitmap(bitmap, x, y, null);
        }
        // The object moves after it is drawn, so a newly placed object is first shown exactly
        // where it was put.
        y += speed;
        if (y > parentHeight) {
            // Restarting at minus the bitmap height lets the object slide in from above instead of
            // appearing at the top edge.
            y = -bitmap.getHeight();
            x = random.nextInt(Math.max(1, parentWidth));
        }
    }

    public static class Builder {
        public Bitmap bitmap;
        public int speed = 10;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Builder setSpeed(int speed) {
            this.speed = speed;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }
    }
}
