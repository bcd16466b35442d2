package com.pelnemex.stamp.model;

import com.pelnemex.stamp.ui.bean.AttentionBean;
import com.pelnemex.stamp.ui.bean.HotMvBean;

import io.reactivex.observers.DisposableObserver;

/**
 * Home feeds. status is the page size.
 */
public class HomeModel {
    public void getHotMv(int page, int status, int userId, DisposableObserver<HotMvBean> observer) {
        getHotMv(page, status, userId, null, observer);
    }

    /**
     * Albums whose name holds the keyword.
     */
    public void getHotMv(int page, int status, int userId, String keyword, DisposableObserver<HotMvBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getHotMv(page, status, userId, keyword), observer);
    }

    public void getAttentionMv(int page, int status, int userId, DisposableObserver<AttentionBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getAttentionMv(page, status, userId), observer);
    }
}
