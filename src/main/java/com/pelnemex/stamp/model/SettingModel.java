/*
 * Posts the JsonObject to user/upload through RetrofitClient.request. SettingActivity fills it
 * with userId and a base64 image.
 */
package com.pelnemex.stamp.model;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.ui.bean.DefaultBean;

import io.reactivex.observers.DisposableObserver;

public class SettingModel {
    /**
     * Uploads the user's avatar.
     */
    public void upload(JsonObject jsonObject, DisposableObserver<DefaultBean> observer) {
        RetrofitClient.request(RetrofitClient.api.upload(jsonObject), observer);
    }
}
