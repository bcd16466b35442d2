/*
 * Uploads settings data. upload passes the JsonObject to the SettingModel built in the constructor
 * and sends each DefaultBean reply to the view's requestData.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.SettingContract;
import com.pelnemex.stamp.model.SettingModel;
import com.pelnemex.stamp.ui.bean.DefaultBean;

import io.reactivex.observers.DisposableObserver;

public class SettingPresenter extends BasePresenter<SettingContract.IView> implements SettingContract.IPresenter {
    public SettingModel model;
    public SettingPresenter(Activity activity, SettingContract.IView iView) {
        super(activity, iView);
        model = new SettingModel();
    }

    @Override
    public void upload(JsonObject jsonObject) {
        // The observer is not kept, so this class never disposes it.
        model.upload(jsonObject, new DisposableObserver<DefaultBean>() {
            @Override
            public void onNext(DefaultBean defaultBean) {
                mView.requestData(defaultBean);
            }

            @Override
            public void onError(Throwable e) {
                // The toast text joins the localized message and the plain message with no
                // separator. Through string concatenation, a null part becomes the text "null".
                mView.showToast(e.getLocalizedMessage()+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
