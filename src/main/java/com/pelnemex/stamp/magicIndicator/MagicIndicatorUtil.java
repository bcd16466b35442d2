/*
 * Builds tab strips for a MagicIndicator bound to a ViewPager in three fixed visual styles. Each
 * style installs a CommonNavigator whose adapter makes one ColorFlipPagerTitleView per title and
 * one indicator under the selected tab. Clicking a title moves the pager to that index, and
 * ViewPagerHelper.bind keeps the strip in step with swipes. The styles differ in padding, text
 * sizes, colors, indicator size, and whether the indicator is a rounded line or an
 * ImagePagerIndicator given a bitmap.
 */
package com.pelnemex.stamp.magicIndicator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.pelnemex.stamp.R;
import com.pelnemex.stamp.magicIndicator.indicators.ImagePagerIndicator;
import com.pelnemex.stamp.magicIndicator.titles.ColorFlipPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MagicIndicatorUtil {

    /**
     * Normal and selected titles use the same color here, so only the line indicator marks the
     * selected tab.
     */
    public static void style1(Context context,String[] titles, MagicIndicator magicIndicator, ViewPager viewPager){

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles array is treated as zero tabs, so the array is not read in that
                // case.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                // At a density of 2.0 this padding is about 25 px on each side; vertical padding
                // is zero.
                int padding = (int) UIUtil.dip2px(context, 12.5d);
                colorFlipPagerTitleView.setPadding(padding, 0, padding, 0);
                // index is used on titles without a check, so it relies on the count above being
                // the array length.
                colorFlipPagerTitleView.setText(titles[index]);
                // One size for both states, unlike style2 and style3, which set separate normal
                // and selected sizes.
                colorFlipPagerTitleView.setTextSize(16);
                colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_1a99));
                colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_1a99));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click selects the page; the strip then follows through the pager
                        // binding made at the end.
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than the title's
                // width, so every tab's line is 25.5dp wide.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3.5d));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 25.5d));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 4d));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 2.5d));
                // Accelerating the start edge and decelerating the end edge makes the line stretch
                // and then shrink as it slides between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator(0.7f));
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(0.7f));
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.color_1a99));

                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes as well as clicks.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * style2 enlarges the selected title from 18 to 24 and brightens it from white_70 to white,
     * and uses a bitmap indicator instead of a drawn line.
     */
    public static void style2(Context context,String[] titles, MagicIndicator magicIndicator, ViewPager viewPager){

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                int padding = (int) UIUtil.dip2px(context, 13d);
                colorFlipPagerTitleView.setPadding(padding, 0, padding, 0);
                colorFlipPagerTitleView.setText(titles[index]);
                colorFlipPagerTitleView.setNormalTextSize(18);
                colorFlipPagerTitleView.setSelectedTextSize(24);
                colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.white_70));
                colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator takes its mode, size, bitmap resource and color through setters
                // shaped like LinePagerIndicator's.
                ImagePagerIndicator indicator = new ImagePagerIndicator(context);
                // Mode is given as LinePagerIndicator's constant, so the fixed width below is the
                // one in effect.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 9.5d));
                indicator.setLineWidth(UIUtil.dip2px(context, 35.5d));
                // title_line is the bitmap for this style; style3 uses title_line2 with the same
                // setup.
                indicator.setBitmapRes(R.mipmap.title_line);
                indicator.setColors(ContextCompat.getColor(context, R.color.color_1a99));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // As in style1, the binding is what keeps the selected tab in step with pager swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * style3 is a smaller variant of style2: selected titles grow from 14 to 16 and brighten from
     * white_70 to white_90, and the indicator uses style1's 3.5 by 25.5dp size.
     */
    public static void style3(Context context,String[] titles, MagicIndicator magicIndicator, ViewPager viewPager){

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                int padding = (int) UIUtil.dip2px(context, 12.5d);
                colorFlipPagerTitleView.setPadding(padding, 0, padding, 0);
                // As in the other styles, the index is used on titles without a check and relies
                // on getCount matching the array length.
                colorFlipPagerTitleView.setText(titles[index]);
                colorFlipPagerTitleView.setNormalTextSize(14);
                colorFlipPagerTitleView.setSelectedTextSize(16);
                colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.white_70));
                colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white_90));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                ImagePagerIndicator indicator = new ImagePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.5d));
                indicator.setLineWidth(UIUtil.dip2px(context, 25.5d));
                // Same indicator setup as style2 apart from the smaller size and the title_line2
                // bitmap.
                indicator.setBitmapRes(R.mipmap.title_line2);
                indicator.setColors(ContextCompat.getColor(context, R.color.color_1a99));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The navigator is installed before the pager is bound, in the same order as the other two
        // styles.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
