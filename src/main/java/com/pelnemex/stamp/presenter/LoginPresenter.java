/*
 * Handles login. sendCode and sendLogin each pass a JsonObject to the LoginModel built in the
 * constructor. A code request only logs the returned code and tells the view nothing on success,
 * while a login request hands its LoginBean to loginResult. Both show the error's localized
 * message as a toast on failure.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.LoginContract;
import com.pelnemex.stamp.model.LoginModel;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.LoginBean;

import io.reactivex.observers.DisposableObserver;

/**
 * Describe:登录相关的Presenter
 */

public class LoginPresenter extends BasePresenter<LoginContract.IView> implements LoginContract.IPresenter {
    public LoginModel model;
    public LoginPresenter(Activity activity, LoginContract.IView iView) {
        super(activity, iView);
        model = new LoginModel();
    }

    @Override
    public void sendCode(JsonObject jsonObject) {
        model.sendCode(jsonObject,new DisposableObserver<DefaultBean>() {
            @Override
            public void onNext(DefaultBean codeBean) {
                // The reply's code is written to the Android log under a fixed tag. No view method
                // is called, so the screen hears back only when the request fails.
                Log.i("okhttp----code",codeBean.getCode());
            }

            @Override
            public void onError(Throwable e) {
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sendLogin(JsonObject jsonObject) {
        model.sendLogin(jsonObject, new DisposableObserver<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                mView.loginResult(loginBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
