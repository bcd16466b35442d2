// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the common tab navigator. Written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's titles out in one horizontal row, each with the same weight, and draws the
 * adapter's indicator over them. Titles and the indicator are added only when they are Views.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private int mSelectedIndex;
    private float mLastPositionSum;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        mTitleContainer = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Titles sit in a plain LinearLayout that fills the navigator, so they never scroll and
        // each gets an equal share of the width; the library's CommonNavigator by default puts
        // them in a HorizontalScrollView at their own widths and shares the width equally only in
        // adjust mode.
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Titles are built once, here. The library's navigator also watches the adapter for data
        // changes and rebuilds its titles, which this stub does not.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            mTitles.add(title);
            if (title instanceof View) {
                mTitleContainer.addView((View) title,
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
        }
        mIndicator = adapter.getIndicator(context);
        if (mIndicator instanceof View) {
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mSelectedIndex = 0;
        mLastPositionSum = 0;
        dispatchSelection();
        if (mIndicator != null) {
            mIndicator.onPageSelected(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter != null && mIndicator != null) {
            mIndicator.onPositionDataProvide(buildPositions());
        }
    }

    /** One PositionData per title. */
    private List<PositionData> buildPositions() {
        List<PositionData> list = new ArrayList<>();
        for (IPagerTitleView title : mTitles) {
            PositionData data = new PositionData();
            if (title instanceof View) {
                View v = (View) title;
                // Only the left and right edges are filled, from the title's bounds plus the
                // container's offset; the library's PositionData also gets top, bottom and content
                // bounds.
                data.mLeft = mTitleContainer.getLeft() + v.getLeft();
                data.mRight = mTitleContainer.getLeft() + v.getRight();
            }
            list.add(data);
        }
        return list;
    }

    /** Calls onSelected on the selected title and onDeselected on all the others. */
    private void dispatchSelection() {
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles.get(i);
            if (title == null) {
                continue;
            }
            if (i == mSelectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitles.size();
        float sum = position + positionOffset;
        // leftToRight: the selection moves toward the titles with higher indexes.
        boolean leftToRight = sum >= mLastPositionSum;
        mLastPositionSum = sum;
        if (positionOffset == 0f || position < 0 || position + 1 >= count) {
            return;
        }
        IPagerTitleView left = mTitles.get(position);
        IPagerTitleView right = mTitles.get(position + 1);
        if (left == null || right == null) {
            return;
        }
        if (leftToRight) {
            left.onLeave(position, count, positionOffset, true);
            right.onEnter(position + 1, count, positionOffset, true);
        } else {
            right.onLeave(position + 1, count, 1f - positionOffset, false);
            left.onEnter(position, count, 1f - positionOffset, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        mSelectedIndex = position;
        dispatchSelection();
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mAdapter == null) {
            return;
        }
        if (state == 0) {
            // Settled (ViewPager.SCROLL_STATE_IDLE): leave every title in its final state.
            dispatchSelection();
        }
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
