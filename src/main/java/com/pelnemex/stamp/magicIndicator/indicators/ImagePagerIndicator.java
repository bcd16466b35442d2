/*
 * Draws an image at the bottom of the view, centred on a horizontal position, or a filled
 * rectangle when no bitmap is set. Its size is lineWidth by lineHeight. onPageScrolled moves that
 * position between the centres of the current and next titles, taken from the navigator's
 * PositionData. onPositionDataProvide stores the list and places the indicator under the last
 * selected page. onDraw draws nothing while the list is null or empty.
 */
package com.pelnemex.stamp.magicIndicator.indicators;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 图片指示器：在当前标题下方居中画一张图片，翻页时跟随移动
 */
public class ImagePagerIndicator extends View implements IPagerIndicator {

    public float lineHeight;
    public float lineWidth;
    public Bitmap bitmap;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public List<PositionData> positionDataList;
    public RectF rect = new RectF();
    public float centerX;
    /**
     * This is the last index from onPageSelected. It is used only to place the indicator when
     * position data arrives.
     */
    public int selected;

    public ImagePagerIndicator(Context context) {
        super(context);
    }

    /**
     * 调用方都传 MODE_EXACTLY（固定宽度 lineWidth），这里只画这一种
     */
    public void setMode(int mode) {
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setBitmapRes(int res) {
        bitmap = BitmapFactory.decodeResource(getResources(), res);
    }

    /**
     * 没有图片时用第一个颜色填充
     */
    public void setColors(Integer... colors) {
        // At least one color must be passed, since only colors[0] is read.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // Both indices are clamped to the last entry. On the last page next equals current, so the
        // indicator stays put.
        PositionData current = positionDataList.get(Math.min(position, positionDataList.size() - 1));
        PositionData next = positionDataList.get(Math.min(position + 1, positionDataList.size() - 1));
        // Linear interpolation: centres 100 and 300 with positionOffset 0.25 give 100 + 200 * 0.25
        // = 150.
        centerX = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
        // 先停在当前选中的标题下
        onPageScrolled(selected, 0f, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // Example: centerX 150, lineWidth 40, view height 100 and lineHeight 10 give the rect
        // (130, 90, 170, 100). drawBitmap scales the whole bitmap into that rect.
        rect.set(centerX - lineWidth / 2, getHeight() - lineHeight, centerX + lineWidth / 2, getHeight());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }
}
