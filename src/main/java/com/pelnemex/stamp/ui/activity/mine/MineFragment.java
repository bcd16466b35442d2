/*
 * Fragment for the user's own page. It shows either a login prompt or the profile stored in shared
 * preferences (name, avatar, fan and follow counts). It also holds a two-page ViewPager of
 * AlbumFragment pages tied to a MagicIndicator, and click targets for settings, login and the fans
 * or follow lists. initData registers for EventBus events, sets up the pager and indicator, and
 * then fills the profile through setData. refreshData repeats setData when MessageEvent type 1 or
 * 3 arrives. Views are bound in onCreateView and cleared in onDestroyView, so setData and the
 * login toggles check for unbound views.
 */
package com.pelnemex.stamp.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseFragment;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.magicIndicator.MagicIndicatorUtil;
import com.pelnemex.stamp.ui.activity.LoginActivity;
import com.pelnemex.stamp.ui.activity.main.AlbumFragment;
import com.pelnemex.stamp.utils.SharepreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    public FrameLayout fl_setting;

    public ImageView iv_bg;

    public TextView tv_login;

    public ImageView iv_to_login;

    public MagicIndicator magic_indicator;

    public ViewPager view_pager;

    public CircleImageView civHead;
    public LinearLayout llInfo;

    public TextView tvName;
    public TextView tvFocus;
    public TextView tvFans;


    public Unbinder unbinder;
    public int userId;

    /**
     * Receives every click wired by MineFragment_ViewBinding. llFans opens FocusFansActivity with
     * type 1 (fans) and llFocus opens it with type 0 (follows).
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_setting:
                SettingActivity.actionStart(context);
                break;
            case R.id.iv_to_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.tv_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.llFans:
                FocusFansActivity.actionStart(context, 1);
                break;
            case R.id.llFocus:
                FocusFansActivity.actionStart(context, 0);
                break;
        }
    }

    /**
     * Gives both the pager page count (2) and the indicator labels, so a change here changes both.
     */
    public String[] titles = {"收藏", "作品"};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        //bus
        EventBus.getDefault().register(this);

        ((RelativeLayout.LayoutParams) fl_setting.getLayoutParams()).topMargin = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(2);

        //适配器
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            // Page 0 gets AlbumFragment.actionStart(2) and page 1 gets actionStart(3). Every
            // position other than 1 falls to the else branch.
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return AlbumFragment.actionStart(3);
                } else {
                    return AlbumFragment.actionStart(2);
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

        });


        //指示器
        MagicIndicatorUtil.style3(context, titles, magic_indicator, view_pager);

        // Runs after the pager setup, so the profile fields are filled once the views bound in
        // onCreateView are ready.
        setData();
    }

    /**
     * Can run from initData or from an EventBus event, and rereads every value from shared
     * preferences each time.
     */
    public final void setData() {
        //计数
        int fansCount = SharepreferenceUtils.getInt("countFans", context); //粉丝数量
        int focusCount = SharepreferenceUtils.getInt("countFocus", context); //关注数量
        userId = SharepreferenceUtils.getInt("userId", context); //我的id

        // Only a stored id above 0 counts as logged in. A stored 0 or a negative id shows the
        // login prompt.
        if (userId > 0) {
            //登录成功
            hideLogin();
        } else {
            showLogin();
        }

        // Only tvFans is checked. Once the binding clears the fields, this returns before any text
        // view or civHead is touched.
        if (tvFans == null) {
            //fragment未初始化完成
            return;
        }
        tvFans.setText(fansCount + "");
        tvFocus.setText(focusCount + "");

        String image = SharepreferenceUtils.getInfo("headImage", context);
        // If the stored image fails to load, Glide shows R.mipmap.default_head.
        Glide.with((Context) context).load(image).apply(new RequestOptions().error(R.mipmap.default_head)).into(civHead);

        tvName.setText(SharepreferenceUtils.getInfo("userName", context));
    }

    /**
     * Returns early when tv_login is null, so setData can call this while the views are unbound.
     */
    public final void hideLogin() {
        if (tv_login == null) {
            return;
        }
        tv_login.setVisibility(View.GONE);
        iv_to_login.setVisibility(View.GONE);
        llInfo.setVisibility(View.VISIBLE);
    }

    public final void showLogin() {
        if (tv_login == null) {
            return;
        }
        tv_login.setVisibility(View.VISIBLE);
        iv_to_login.setVisibility(View.VISIBLE);
        llInfo.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept for onDestroyView, which clears these fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Delivered on the main thread because setData changes views. Types other than 1 and 3 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(MessageEvent msg) {
        if (msg.getType() == 1) {
            setData();
        } else if (msg.getType() == 3) {
            setData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are null, which the null checks in setData, hideLogin and
        // showLogin depend on.
        unbinder.unbind();
    }
}
