/*
 * Sends the verification-code and login requests. LoginActivity builds the JsonObject bodies, and
 * the observer receives each reply on the main thread.
 */
package com.pelnemex.stamp.model;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.LoginBean;

import io.reactivex.observers.DisposableObserver;

public class LoginModel {
    public void sendCode(JsonObject jsonObject, DisposableObserver<DefaultBean> observer) {
        RetrofitClient.request(RetrofitClient.api.sendCode(jsonObject), observer);
    }

    public void sendLogin(JsonObject jsonObject, DisposableObserver<LoginBean> observer) {
        RetrofitClient.request(RetrofitClient.api.sendLogin(jsonObject), observer);
    }
}
