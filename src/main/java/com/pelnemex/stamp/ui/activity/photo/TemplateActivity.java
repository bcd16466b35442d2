/*
 * Shows the template groups as tabbed pages. It asks the presenter for the template list on start.
 * When response accepts the answer, it builds one ViewPager page per group, each page a
 * TemplateFragment for that group. The group type names become the titles of the MagicIndicator
 * tabs, which are tied to the same pager.
 */
package com.pelnemex.stamp.ui.activity.photo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseActivity;
import com.pelnemex.stamp.contract.TemplateContract;
import com.pelnemex.stamp.magicIndicator.MagicIndicatorUtil;
import com.pelnemex.stamp.presenter.TemplateListPresenter;
import com.pelnemex.stamp.ui.bean.TemplateListBean;
import com.pelnemex.stamp.utils.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

/**
 * 模板选择：每个模板分组一页
 */
public class TemplateActivity extends BaseActivity<TemplateListPresenter> implements TemplateContract.IView {

    public RelativeLayout rl_top_bar;
    public MagicIndicator magic_indicator;
    public ViewPager view_pager;
    public FrameLayout container;

    @Override
    public int initLayout() {
        return R.layout.activity_template;
    }

    @Override
    public void initData() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter = new TemplateListPresenter(this, this);
        // The answer comes back through response.
        mPresenter.getTemplateList();
    }

    @Override
    public void response(TemplateListBean bean) {
        // A rejected answer leaves the pager without an adapter, so no pages are shown.
        if (!Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            return;
        }
        final List<TemplateListBean.DataBean> groups = bean.getData();
        // titles[i] and page i come from the same group, so each tab title matches its page.
        String[] titles = new String[groups.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = groups.get(i).getTypeName();
        }
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for positions it has no fragment for yet,
                // so each group's fragment is built once.
                return TemplateFragment.getInstance(groups.get(position));
            }

            @Override
            public int getCount() {
                return groups.size();
            }
        });
        MagicIndicatorUtil.style1(context, titles, magic_indicator, view_pager);
    }
}
