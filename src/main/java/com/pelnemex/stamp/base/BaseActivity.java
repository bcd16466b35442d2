/*
 * Base for activities. Subclasses build their screen in initData and set mPresenter there. By then
 * context is set and the ButterKnife views are bound, because onCreate fills the layout before
 * calling it.
 */
package com.pelnemex.stamp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the layout from initLayout, binds the views and then runs initData.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {
    public Context context;
    public P mPresenter;

    public abstract int initLayout();

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(initLayout());
        ButterKnife.bind(this);
        initData();
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check lets activities that never registered with EventBus use the same onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
