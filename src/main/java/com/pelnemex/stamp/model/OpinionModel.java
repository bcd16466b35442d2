/*
 * Submits a feedback JsonObject to opinion/commit and delivers the YjBean reply on the main
 * thread.
 */
package com.pelnemex.stamp.model;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.ui.bean.YjBean;

import io.reactivex.observers.DisposableObserver;

public class OpinionModel {
    public void commitOpinion(JsonObject jsonObject, DisposableObserver<YjBean> observer) {
        RetrofitClient.request(RetrofitClient.api.commitOpinion(jsonObject), observer);
    }
}
