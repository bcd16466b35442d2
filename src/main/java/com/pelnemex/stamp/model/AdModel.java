package com.pelnemex.stamp.model;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.ui.bean.ad.AdSlotBean;

import io.reactivex.observers.DisposableObserver;

/**
 * Asks the ad API for a splash ad.
 */
public class AdModel {
    public void requestAd(JsonObject jsonObject, DisposableObserver<AdSlotBean> observer) {
        RetrofitClient.request(RetrofitClient.api.requestAd(jsonObject), observer);
    }
}
