/*
 * Fetches the template list. getTemplateList takes no arguments, asks the TemplateModel built in
 * the constructor, and gives each TemplateListBean to the view's response method.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.TemplateContract;
import com.pelnemex.stamp.model.TemplateModel;
import com.pelnemex.stamp.ui.bean.TemplateListBean;

import io.reactivex.observers.DisposableObserver;

public class TemplateListPresenter extends BasePresenter<TemplateContract.IView> implements TemplateContract.IPresenter {
    public TemplateModel model;
    public TemplateListPresenter(Activity activity, TemplateContract.IView iView) {
        super(activity, iView);
        model = new TemplateModel();
    }

    @Override
    public void getTemplateList() {
        model.getTemplateList(new DisposableObserver<TemplateListBean>() {
            @Override
            public void onNext(TemplateListBean templateListBean) {
                mView.response(templateListBean);
            }

            @Override
            public void onError(Throwable e) {
                // Errors show only a toast of the localized message. response is not called, so
                // the view gets no empty list on failure.
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
