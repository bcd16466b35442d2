/*
 * Forwards home feed requests to RetrofitClient.request, which delivers results on the main
 * thread. RetrofitClient.api stays null until RetrofitClient.init has run, which BasePresenter's
 * constructor does.
 */
package com.pelnemex.stamp.model;

import com.pelnemex.stamp.ui.bean.AttentionBean;
import com.pelnemex.stamp.ui.bean.HotMvBean;

import io.reactivex.observers.DisposableObserver;

/**
 * Home feeds.
 */
public class HomeModel {
    /**
     * Passes a null keyword, which Retrofit leaves out of the query string.
     */
    public void getHotMv(int page, int pageSize, int userId, DisposableObserver<HotMvBean> observer) {
        getHotMv(page, pageSize, userId, null, observer);
    }

    /**
     * Albums whose name holds the keyword.
     */
    public void getHotMv(int page, int pageSize, int userId, String keyword, DisposableObserver<HotMvBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getHotMv(page, pageSize, userId, keyword), observer);
    }

    public void getAttentionMv(int page, int pageSize, int userId, DisposableObserver<AttentionBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getAttentionMv(page, pageSize, userId), observer);
    }
}
