/*
 * Renames the user by passing the JsonObject to updateUserName on the UpdateUserNameModel built in
 * the constructor.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.UpdateUserNameContract;
import com.pelnemex.stamp.model.UpdateUserNameModel;
import com.pelnemex.stamp.ui.bean.DefaultBean;

import io.reactivex.observers.DisposableObserver;

public class UpdateUserNamePresenter extends BasePresenter<UpdateUserNameContract.IView> implements UpdateUserNameContract.IPresenter {
    /**
     * Created once in the constructor and reused for every rename request from this presenter.
     */
    public UpdateUserNameModel model;
    public UpdateUserNamePresenter(Activity activity, UpdateUserNameContract.IView iView) {
        super(activity, iView);
        model = new UpdateUserNameModel();
    }

    /**
     * The DefaultBean reply goes to the view's response method. On failure only a toast of the
     * localized message is shown and response is not called.
     */
    @Override
    public void updateUserName(JsonObject jsonObject) {
        // The request body goes through unchanged. The presenter keeps no reference to the
        // observer, so it never disposes it.
        model.updateUserName(jsonObject, new DisposableObserver<DefaultBean>() {
            @Override
            public void onNext(DefaultBean defaultBean) {
                mView.response(defaultBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.showToast(e.getLocalizedMessage());
            }

            // Completion calls nothing on the view, so the response call or the toast is all the
            // view hears.
            @Override
            public void onComplete() {

            }
        });
    }
}
