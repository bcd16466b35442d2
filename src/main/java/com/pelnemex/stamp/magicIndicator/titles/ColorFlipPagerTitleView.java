/*
 * A single-line, centred title view that switches between normalColor and selectedColor. During a
 * swipe, onLeave and onEnter flip the color at the half-way point. Text size changes only in
 * onSelected and onDeselected, so sizes jump while colors track the swipe.
 */
package com.pelnemex.stamp.magicIndicator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 标题：选中/未选中两种颜色和字号，滑动过半时切换颜色
 */
public class ColorFlipPagerTitleView extends TextView implements IPagerTitleView {

    public int normalColor;
    public int selectedColor;
    /** 单位sp，0表示未设置（保留 setTextSize 的字号） */
    public float normalTextSize;
    /**
     * Also in sp. A value of 0 keeps the size that is current when the title is selected.
     */
    public float selectedTextSize;

    public ColorFlipPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    /**
     * The color is only stored here. Unlike setNormalColor, it is not applied until onSelected or
     * onEnter.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
        setTextSize(normalTextSize);
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        if (selectedTextSize > 0) {
            setTextSize(selectedTextSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        if (normalTextSize > 0) {
            setTextSize(normalTextSize);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The leaving title keeps the selected color until half way: leavePercent 0.4 stays
        // selected, while 0.5 turns normal.
        setTextColor(leavePercent >= 0.5f ? normalColor : selectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // This mirrors onLeave. When enterPercent equals the leaving title's leavePercent, exactly
        // one of the two titles shows the selected color.
        setTextColor(enterPercent >= 0.5f ? selectedColor : normalColor);
    }
}
