/*
 * Fetches the ad status through RetrofitClient.request. RetrofitClient.init must have run first.
 */
package com.pelnemex.stamp.model;

import com.pelnemex.stamp.ui.bean.ad.AdControlBean;

import io.reactivex.observers.DisposableObserver;

public class MainModel {
    /**
     * Whether ads are on.
     */
    public void getAdStatus(DisposableObserver<AdControlBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getAdStatus(), observer);
    }
}
