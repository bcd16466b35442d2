/*
 * Clips whatever the image view draws to its own bounds with rounded corners. The clip path is
 * rebuilt on every draw, so it follows size changes.
 */
package com.pelnemex.stamp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片，圆角半径8dp
 */
public class RoundImageView extends AppCompatImageView {

    public float radius;
    public Path path = new Path();
    public RectF rect = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dp value becomes pixels through the display density. For example, 8 dp at density 3
        // gives a 24 px radius.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Save and restore confine the clip to this view's own drawing, so the canvas leaves
        // onDraw as it came in.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
