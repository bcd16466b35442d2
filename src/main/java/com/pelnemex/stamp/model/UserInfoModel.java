/*
 * Fetches user/info for one user id and delivers the UserBean on the main thread.
 */
package com.pelnemex.stamp.model;

import com.pelnemex.stamp.ui.bean.UserBean;

import io.reactivex.observers.DisposableObserver;

public class UserInfoModel {
    public void getUserInfo(int id, DisposableObserver<UserBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getUserInfo(id), observer);
    }
}
