/*
 * Forwards template list and album detail, insert, update and delete requests through
 * RetrofitClient.request. POST bodies are passed through as built by the caller. Replies arrive on
 * the main thread.
 */
package com.pelnemex.stamp.model;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.TemplateDetailBean;
import com.pelnemex.stamp.ui.bean.TemplateListBean;

import io.reactivex.observers.DisposableObserver;

/**
 * Templates and the albums made from them.
 */
public class TemplateModel {
    /**
     * user_id goes out as the userId query parameter, next to the album id.
     */
    public void getTemplateDetail(int id, int user_id, DisposableObserver<TemplateDetailBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getTemplateDetail(id, user_id), observer);
    }

    public void updateTemplate(JsonObject jsonObject, DisposableObserver<DefaultBean> observer) {
        RetrofitClient.request(RetrofitClient.api.updateTemplate(jsonObject), observer);
    }

    public void deleteTemplate(JsonObject jsonObject, DisposableObserver<DefaultBean> observer) {
        RetrofitClient.request(RetrofitClient.api.deleteTemplate(jsonObject), observer);
    }

    public void insertTemplate(JsonObject jsonObject, DisposableObserver<DefaultBean> observer) {
        RetrofitClient.request(RetrofitClient.api.insertTemplate(jsonObject), observer);
    }

    public void getTemplateList(DisposableObserver<TemplateListBean> observer) {
        RetrofitClient.request(RetrofitClient.api.getTemplateList(), observer);
    }
}
