/*
 * Runs keyword searches through the HomeModel made in the constructor, using the keyword overload
 * of getHotMv, and gives each HotMvBean to the view's searchResponse.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.SearchContract;
import com.pelnemex.stamp.model.HomeModel;
import com.pelnemex.stamp.ui.bean.HotMvBean;

import io.reactivex.observers.DisposableObserver;

public class SearchPresenter extends BasePresenter<SearchContract.IView> implements SearchContract.IPresenter {
    public HomeModel model;
    public SearchPresenter(Activity activity, SearchContract.IView iView) {
        super(activity, iView);
        model = new HomeModel();
    }

    /**
     * HomePresenter calls the same HomeModel method for the hot list, but without a keyword.
     */
    @Override
    public void search(int page, int pageSize, int userId, String keyword) {
        // page, pageSize and userId are passed as for the hot list, and the keyword is the added
        // argument.
        model.getHotMv(page, pageSize, userId, keyword, new DisposableObserver<HotMvBean>() {
            @Override
            public void onNext(HotMvBean hotMvBean) {
                mView.searchResponse(hotMvBean);
            }

            @Override
            public void onError(Throwable e) {
                // A failure shows the error's localized message as a toast, and searchResponse is
                // not called for that search.
                mView.showToast(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
