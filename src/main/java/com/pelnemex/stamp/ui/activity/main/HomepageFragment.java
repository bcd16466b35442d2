/*
 * Home screen: a top bar moved down by the status bar height, above a two-page ViewPager of
 * AlbumFragment lists of types 0 and 1, labelled from titles. MagicIndicatorUtil.style2 ties the
 * indicator to the pager, and a tap on the search icon opens SearchActivity.
 */
package com.pelnemex.stamp.ui.activity.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseFragment;
import com.pelnemex.stamp.magicIndicator.MagicIndicatorUtil;
import com.pelnemex.stamp.ui.activity.SearchActivity;
import com.pelnemex.stamp.utils.SharepreferenceUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomepageFragment extends BaseFragment {

    public LinearLayout ll_top_layout;
    public MagicIndicator magic_indicator;
    public ViewPager view_pager;

    public String[] titles = {"热门", "关注"};
    public int userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void initData() {
        /**
         * 改变顶部的margin值
         */
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_top_layout.getLayoutParams();
        // The margin is raised in place on the existing params object, by the status bar height
        // from BarUtils.
        params.topMargin += BarUtils.getStatusBarHeight();

        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 gives type 1; position 0, and any other, gives type 0.
                if (position == 1) {
                    return AlbumFragment.actionStart(1);
                } else {
                    return AlbumFragment.actionStart(0);
                }
            }

            @Override
            public int getCount() {
                // The page count follows titles, so titles and getItem must stay in step.
                return titles.length;
            }
        });
       MagicIndicatorUtil.style2(context,titles,magic_indicator,view_pager);
        userId = SharepreferenceUtils.getInt("userId",context);
    }


    /**
     * Reached through the click listener that the binding sets on iv_search; other view ids are
     * ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_search) {
            startActivity(new Intent(context, SearchActivity.class));
        }

    }


}
