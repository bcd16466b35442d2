/*
 * Runs the app's main screen. A home fragment and a mine fragment share the fl_content container
 * and are switched by the two tabs, and the middle button opens TemplateActivity. The activity
 * also listens on EventBus: event types 1 and 4 make it fetch user info through UserInfoPresenter,
 * and the UserInfo callback stores the returned user and posts type 3. BaseActivity.onDestroy
 * undoes the registration made in initData.
 */
package com.pelnemex.stamp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelnemex.stamp.base.BaseActivity;
import com.pelnemex.stamp.contract.UserInforContract;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.presenter.UserInfoPresenter;
import com.pelnemex.stamp.ui.activity.main.HomepageFragment;
import com.pelnemex.stamp.ui.activity.mine.MineFragment;
import com.pelnemex.stamp.ui.activity.photo.TemplateActivity;
import com.pelnemex.stamp.ui.bean.UserBean;
import com.pelnemex.stamp.utils.SharepreferenceUtils;
import com.pelnemex.stamp.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页和我的两个页面，中间按钮进入模板选择。
 */
public class MainActivity extends BaseActivity<UserInfoPresenter> implements UserInforContract.IView {

    /**
     * Both fragments are created once in initData and only hidden or shown afterwards, so a tab
     * switch does not rebuild either page.
     */
    public HomepageFragment homepageFragment;
    public MineFragment mineFragment;

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // refreshData dereferences mPresenter, so the presenter is created in the same method,
        // before any event can arrive on the main thread.
        EventBus.getDefault().register(this);
        mPresenter = new UserInfoPresenter(this, this);

        // 两个页面只添加一次，之后用show/hide切换
        homepageFragment = new HomepageFragment();
        mineFragment = new MineFragment();
        // Both fragments go into the same container in one transaction, and mineFragment is hidden
        // in it, so only the home page shows at start.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, homepageFragment)
                .add(R.id.fl_content, mineFragment)
                .hide(mineFragment)
                .commit();

        findViewById(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(homepageFragment, mineFragment);
            }
        });
        findViewById(R.id.tv_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(mineFragment, homepageFragment);
            }
        });
        findViewById(R.id.tv_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, TemplateActivity.class));
            }
        });
    }

    /**
     * Hides one fragment and shows the other in a single transaction. Tapping the tab that is
     * already shown changes nothing, because hiding a hidden fragment and showing a shown one are
     * no-ops.
     */
    public final void showFragment(Fragment show, Fragment hide) {
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
    }

    /**
     * 登录（1）或关注变化（4）后重新获取用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(MessageEvent event) {
        if (event.getType() == 4 || event.getType() == 1) {
            int userId = SharepreferenceUtils.getInt("userId", context);
            // Only a positive stored id leads to a request. Other event types and non-positive ids
            // are ignored.
            if (userId > 0) {
                mPresenter.getUserInfo(userId);
            }
        }
    }

    @Override
    public void UserInfo(UserBean bean) {
        // The user is stored and type 3 is posted only when Utils.requestResult accepts the
        // reply's code, message and HTTP status.
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            SharepreferenceUtils.putUser(context, bean.getData());
            EventBus.getDefault().post(new MessageEvent(3));
        }
    }
}
