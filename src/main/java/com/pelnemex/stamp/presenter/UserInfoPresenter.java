/*
 * Loads one user's profile. getUserInfo passes the id to the UserInfoModel built in the
 * constructor and hands each UserBean to the view's UserInfo method.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.UserInforContract;
import com.pelnemex.stamp.model.UserInfoModel;
import com.pelnemex.stamp.ui.bean.UserBean;

import io.reactivex.observers.DisposableObserver;

public class UserInfoPresenter extends BasePresenter<UserInforContract.IView> implements UserInforContract.IPresenter {
    public UserInfoModel model;
    public UserInfoPresenter(Activity activity, UserInforContract.IView iView) {
        super(activity, iView);
        model = new UserInfoModel();
    }

    @Override
    public void getUserInfo(int id) {
        // The id is forwarded as given, with no check here for zero or negative values.
        model.getUserInfo(id, new DisposableObserver<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                mView.UserInfo(userBean);
            }

            @Override
            public void onError(Throwable e) {
                // A failed load shows the localized message as a toast, and UserInfo is not
                // called.
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
