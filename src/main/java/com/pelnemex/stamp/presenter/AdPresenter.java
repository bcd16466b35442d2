/*
 * Relays ad slot requests. requestAd hands the JsonObject, with an observer, to the AdModel
 * created in the constructor, and that observer reports each AdSlotBean or the error message back
 * to the view held by the base presenter.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.AdContract;
import com.pelnemex.stamp.model.AdModel;
import com.pelnemex.stamp.ui.bean.ad.AdSlotBean;

import io.reactivex.observers.DisposableObserver;

/**
 * Passes ad slot requests to AdModel and relays the results back to the view.
 */
public class AdPresenter extends BasePresenter<AdContract.IView> implements AdContract.IPresenter {
    public AdModel model;
    public AdPresenter(Activity activity, AdContract.IView iView) {
        super(activity, iView);
        model = new AdModel();
    }

    @Override
    public void requestAd(JsonObject jsonObject) {
        // The observer is passed to the model and not kept here, so nothing in this class disposes
        // it.
        model.requestAd(jsonObject, new DisposableObserver<AdSlotBean>() {
            @Override
            public void onNext(AdSlotBean adSlotBean) {
                mView.result(adSlotBean);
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
