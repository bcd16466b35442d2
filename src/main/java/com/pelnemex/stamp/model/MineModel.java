/*
 * Forwards the user's fan, follow, collect and work requests to ApiService through
 * RetrofitClient.request, which runs them on the io scheduler and delivers replies on the main
 * thread. Every method needs RetrofitClient.api to be set before it is called.
 */
package com.pelnemex.stamp.model;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.ui.bean.CollectBean;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.FansBean;
import com.pelnemex.stamp.ui.bean.FocusBean;
import com.pelnemex.stamp.ui.bean.MyOpusBean;

import io.reactivex.observers.DisposableObserver;

/**
 * The signed-in user's fans, follows, collected albums and own works.
 */
public class MineModel {
    public void getFansList(int userId, DisposableObserver<FansBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getFansList(userId), observer);
    }

    public void getFocusList(int userId, DisposableObserver<FocusBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getFocusList(userId), observer);
    }

    /**
     * The body goes out unchanged as JSON. Its fields are up to the caller.
     */
    public void updateFans(JsonObject jsonObject, DisposableObserver<DefaultBean> observer) {
        RetrofitClient.request(RetrofitClient.api.updateFans(jsonObject), observer);
    }

    public void updateFocus(JsonObject jsonObject, DisposableObserver<DefaultBean> observer) {
        RetrofitClient.request(RetrofitClient.api.updateFocus(jsonObject), observer);
    }

    /**
     * page and pageSize are passed straight through as query parameters, and no range is checked
     * here.
     */
    public void getCollectList(int page, int pageSize, int userId, DisposableObserver<CollectBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getCollectList(page, pageSize, userId), observer);
    }

    public void getMyOpus(int page, int pageSize, int userId, DisposableObserver<MyOpusBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getMyOpus(page, pageSize, userId), observer);
    }
}
