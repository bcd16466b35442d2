// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the line indicator. Written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a rounded line at the bottom, under the current title, and slides it along while the pager
 * scrolls. The start interpolator drives the left edge and the end interpolator the right edge,
 * so differing interpolators stretch the line mid-way.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line has the fixed width set by setLineWidth, centred under the title; the only mode drawn here. */
    public static final int MODE_EXACTLY = 2;

    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;
    private List<PositionData> mPositions = new ArrayList<>();
    private int mPosition;
    private float mOffset;
    private int mScrollState;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    /** The app sets only MODE_EXACTLY, the one mode this stand-in draws. */
    public void setMode(int mode) {
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    /** The line takes the first color; the app passes one. */
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        int current = Math.max(0, Math.min(mPosition, last));
        int next = Math.max(0, Math.min(mPosition + 1, last));
        PositionData a = mPositions.get(current);
        PositionData b = mPositions.get(next);
        float start = mStartInterpolator.getInterpolation(mOffset);
        float end = mEndInterpolator.getInterpolation(mOffset);
        mRect.left = lineLeft(a) + (lineLeft(b) - lineLeft(a)) * start;
        mRect.right = lineRight(a) + (lineRight(b) - lineRight(a)) * end;
        mRect.bottom = getHeight() - mYOffset;
        mRect.top = mRect.bottom - mLineHeight;
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float lineLeft(PositionData d) {
        return d.horizontalCenter() - mLineWidth / 2;
    }

    private float lineRight(PositionData d) {
        return d.horizontalCenter() + mLineWidth / 2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While a drag or settle is running the scroll callbacks move the line; a selection made
        // without scrolling (the first one, or a jump) moves it here.
        if (mScrollState == 0) {
            mPosition = position;
            mOffset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
        invalidate();
    }
}
