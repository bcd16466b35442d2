/*
 * Feeds the home screens with four paged lists. Attention and hot lists go through the HomeModel
 * built in the constructor, while collect and opus lists go through a MineModel created anew on
 * each call. All four take page, pageSize and userId and pass them on unchanged. Each result goes
 * to its own view callback, and any failure shows the error's localized message as a toast.
 */
package com.pelnemex.stamp.presenter;

import android.app.Activity;

import com.pelnemex.stamp.base.BasePresenter;
import com.pelnemex.stamp.contract.HomeContract;
import com.pelnemex.stamp.model.HomeModel;
import com.pelnemex.stamp.model.MineModel;
import com.pelnemex.stamp.ui.bean.AttentionBean;
import com.pelnemex.stamp.ui.bean.CollectBean;
import com.pelnemex.stamp.ui.bean.HotMvBean;
import com.pelnemex.stamp.ui.bean.MyOpusBean;

import io.reactivex.observers.DisposableObserver;

public class HomePresenter extends BasePresenter<HomeContract.IView> implements HomeContract.IPresenter {
    /**
     * Serves only getAttentionMv and getHotMv; the other two requests do not use it.
     */
    public HomeModel model;

    public HomePresenter(Activity activity, HomeContract.IView iView) {
        super(activity, iView);
        model = new HomeModel();
    }

    /**
     * page, pageSize and userId are forwarded to the model unchanged, and each result arrives at
     * attentionList.
     */
    @Override
    public void getAttentionMv(int page, int pageSize, int userId) {
        model.getAttentionMv(page, pageSize, userId, new DisposableObserver<AttentionBean>() {
            @Override
            public void onNext(AttentionBean attentionBean) {
                mView.attentionList(attentionBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.showToast(e.getLocalizedMessage());
            }

            // Completion is ignored, so a paged view learns only of results and errors, not that a
            // stream ended.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getHotMv(int page, int pageSize, int userId) {
        // Takes the same arguments as the attention request, but results reach HotList.
        model.getHotMv(page, pageSize, userId, new DisposableObserver<HotMvBean>() {
            @Override
            public void onNext(HotMvBean hotMvBean) {
                mView.HotList(hotMvBean);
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
    public void getCollect(int page, int pageSize, int userId) {
        // A new MineModel is created for every call and not stored, so successive collect requests
        // do not share one model instance.
        new MineModel().getCollectList(page, pageSize, userId, new DisposableObserver<CollectBean>() {
            @Override
            public void onNext(CollectBean collectBean) {
                mView.collectResponse(collectBean);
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
    public void getMyOpus(int page, int pageSize, int userId) {
        // As in getCollect, a MineModel made only for this call serves the request, and each
        // MyOpusBean goes to opusResponse.
        new MineModel().getMyOpus(page, pageSize, userId, new DisposableObserver<MyOpusBean>() {
            @Override
            public void onNext(MyOpusBean myOpusBean) {
                mView.opusResponse(myOpusBean);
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
