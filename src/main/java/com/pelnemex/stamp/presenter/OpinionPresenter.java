/*
 * Submits an opinion. sendRequest passes the JsonObject to commitOpinion on the OpinionModel made
 * in the constructor, and each YjBean reply goes to the view's response method.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.OpinionContract;
import com.pelnemex.stamp.model.OpinionModel;
import com.pelnemex.stamp.ui.bean.YjBean;

import io.reactivex.observers.DisposableObserver;

public class OpinionPresenter extends BasePresenter<OpinionContract.IView> implements OpinionContract.IPresenter {
    public OpinionModel model;

    public OpinionPresenter(Activity activity, OpinionContract.IView iView) {
        super(activity, iView);
        model = new OpinionModel();
    }

    @Override
    public void sendRequest(JsonObject jsonObject) {
        model.commitOpinion(jsonObject, new DisposableObserver<YjBean>() {
            @Override
            public void onNext(YjBean yjBean) {
                mView.response(yjBean);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only a toast with the localized message appears and response is not
                // called, so the view gets no reply object.
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
