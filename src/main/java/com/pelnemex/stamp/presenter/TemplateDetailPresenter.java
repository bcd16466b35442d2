/*
 * Reads, updates and deletes one template through the TemplateModel built in the constructor.
 * getDetailTemplate sends an id and a user_id, while updateTemplate and deleteTemplate send a
 * JsonObject unchanged. Each reply goes to its own view callback (detailResponse, updateResponse
 * or deleteResponse), and each failure shows the error's localized message as a toast. No order of
 * calls is enforced here.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.TemplateDetailContract;
import com.pelnemex.stamp.model.TemplateModel;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.TemplateDetailBean;

import io.reactivex.observers.DisposableObserver;

public class TemplateDetailPresenter extends BasePresenter<TemplateDetailContract.IView> implements TemplateDetailContract.IPresenter {
    public TemplateModel model;
    public TemplateDetailPresenter(Activity activity, TemplateDetailContract.IView iView) {
        super(activity, iView);
        model = new TemplateModel();
    }

    @Override
    public void getDetailTemplate(int id, int user_id) {
        // Both ids are forwarded as given, and this class does no range or zero check on them.
        model.getTemplateDetail(id, user_id, new DisposableObserver<TemplateDetailBean>() {
            @Override
            public void onNext(TemplateDetailBean templateDetailBean) {
                mView.detailResponse(templateDetailBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateTemplate(JsonObject jsonObject) {
        // The DefaultBean is handed to updateResponse without being inspected, so the view judges
        // whether the update took effect.
        model.updateTemplate(jsonObject, new DisposableObserver<DefaultBean>() {
            @Override
            public void onNext(DefaultBean defaultBean) {
                mView.updateResponse(defaultBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteTemplate(JsonObject jsonObject) {
        // Has the same shape as the update: the reply is passed through to deleteResponse
        // unchecked.
        model.deleteTemplate(jsonObject, new DisposableObserver<DefaultBean>() {
            @Override
            public void onNext(DefaultBean defaultBean) {
                mView.deleteResponse(defaultBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
