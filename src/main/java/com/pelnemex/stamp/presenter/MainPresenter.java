/*
 * Asks the MainModel for the ad control setting and passes each AdControlBean to the view's
 * response method.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.MainContract;
import com.pelnemex.stamp.model.MainModel;
import com.pelnemex.stamp.ui.bean.ad.AdControlBean;

import io.reactivex.observers.DisposableObserver;

public class MainPresenter extends BasePresenter<MainContract.IView> implements MainContract.IPresenter {
    public MainModel model;
    public MainPresenter(Activity activity, MainContract.IView iView) {
        super(activity, iView);
        model = new MainModel();
    }

    @Override
    public void getAdControl() {
        model.getAdStatus(new DisposableObserver<AdControlBean>() {
            @Override
            public void onNext(AdControlBean adControlBean) {
                mView.response(adControlBean);
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other presenters, this shows no toast. The view gets error() with no
                // message or throwable, so it learns only that the request failed.
                mView.error();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
