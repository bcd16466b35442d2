/*
 * Creates a template. insertTemplate passes the JsonObject to the TemplateModel built in the
 * constructor and sends each DefaultBean reply to the view's response method.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.TemplateInsertContract;
import com.pelnemex.stamp.model.TemplateModel;
import com.pelnemex.stamp.ui.bean.DefaultBean;

import io.reactivex.observers.DisposableObserver;

public class TemplateInsertPresenter extends BasePresenter<TemplateInsertContract.IView> implements TemplateInsertContract.IPresenter {
    public TemplateModel model;
    public TemplateInsertPresenter(Activity activity, TemplateInsertContract.IView iView) {
        super(activity, iView);
        model = new TemplateModel();
    }

    @Override
    public void insertTemplate(JsonObject jsonObject) {
        model.insertTemplate(jsonObject, new DisposableObserver<DefaultBean>() {
            @Override
            public void onNext(DefaultBean defaultBean) {
                mView.response(defaultBean);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view gets only a toast with the localized message, which may be
                // null, and response is not called.
                mView.showToast(e.getLocalizedMessage());
            }

            // Completion triggers nothing, so the view has no signal beyond the reply or the
            // toast.
            @Override
            public void onComplete() {

            }
        });
    }
}
