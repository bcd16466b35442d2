/*
 * Posts a name-change body to user/updateName. SettingActivity supplies userId and userName and
 * handles the DefaultBean reply.
 */
package com.pelnemex.stamp.model;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.ui.bean.DefaultBean;

import io.reactivex.observers.DisposableObserver;

public class UpdateUserNameModel {
    public void updateUserName(JsonObject jsonObject, DisposableObserver<DefaultBean> observer) {
        RetrofitClient.request(RetrofitClient.api.updateUserName(jsonObject), observer);
    }
}
