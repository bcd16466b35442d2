package com.pelnemex.stamp.base;

import android.app.Activity;

import com.pelnemex.stamp.model.RetrofitClient;

/**
 * Holds the view a presenter answers to. The first presenter made also sets up the HTTP client,
 * whose server address is an app setting.
 */
public class BasePresenter<V extends IBaseView> {
    public Activity activity;
    public V mView;

    public BasePresenter(Activity activity, V iView) {
        this.activity = activity;
        this.mView = iView;
        RetrofitClient.init(activity);
    }
}
