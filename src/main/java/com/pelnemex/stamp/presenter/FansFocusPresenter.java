/*
 * Loads and updates a user's fans and focus lists. Each of the four methods hands its argument and
 * a fresh observer to one shared MineModel built in the constructor. A successful result goes to a
 * matching view callback, and every failure shows a toast with the error's localized message. No
 * order of calls is enforced here, and the requests do not depend on each other.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.FansFocusContract;
import com.pelnemex.stamp.model.MineModel;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.FansBean;
import com.pelnemex.stamp.ui.bean.FocusBean;

import io.reactivex.observers.DisposableObserver;

public class FansFocusPresenter extends BasePresenter<FansFocusContract.IView> implements FansFocusContract.IPresenter {
    /**
     * Created once per presenter and shared by all four requests.
     */
    public MineModel model;

    public FansFocusPresenter(Activity activity, FansFocusContract.IView iView) {
        super(activity, iView);
        model = new MineModel();
    }

    @Override
    public void getFans(int userId) {
        // Only the userId reaches the model. onComplete is empty, so completion brings no view
        // callback.
        model.getFansList(userId,new DisposableObserver<FansBean>() {
            @Override
            public void onNext(FansBean fansBean) {
                mView.fansResponse(fansBean);
            }

            @Override
            public void onError(Throwable e) {
                // Throwable.getLocalizedMessage can return null, and that value goes to showToast
                // unchanged.
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getFocus(int userId) {
        model.getFocusList(userId, new DisposableObserver<FocusBean>() {
            @Override
            public void onNext(FocusBean focusBean) {
                mView.focusResponse(focusBean);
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
    public void updateFans(JsonObject requestBody) {
        // The request body goes to the model unchanged. The reply is passed to updateFansResponse
        // without being checked here.
        model.updateFans(requestBody, new DisposableObserver<DefaultBean>() {
            @Override
            public void onNext(DefaultBean defaultBean) {
                mView.updateFansResponse(defaultBean);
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
    public void updateFocus(JsonObject requestBody) {
        // Works like updateFans, but the reply lands in updateFocusResponse.
        model.updateFocus( requestBody, new DisposableObserver<DefaultBean>() {
            @Override
            public void onNext(DefaultBean defaultBean) {
                mView.updateFocusResponse(defaultBean);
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
