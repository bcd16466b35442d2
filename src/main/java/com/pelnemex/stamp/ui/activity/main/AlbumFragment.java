/*
 * Shows one paged list of items in a pull-to-refresh RecyclerView and mixes native ads into it;
 * the "type" argument, 0 to 3, picks which list. requestData asks the HomePresenter for the
 * current page. The presenter answers through one of four HomeContract.IView callbacks, which
 * append rows to mData, set pageCount and call loadAdapter; loadAdapter shows the list, may
 * request ads and advances page. Pull-to-refresh and some EventBus events reset page, mData,
 * adapter and pos, then request again. Load-more requests only while page does not exceed
 * pageCount.
 */
package com.pelnemex.stamp.ui.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseFragment;
import com.pelnemex.stamp.contract.HomeContract;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.presenter.HomePresenter;
import com.pelnemex.stamp.ui.adapter.AdItemAdapter;
import com.pelnemex.stamp.ui.bean.AaDataBean;
import com.pelnemex.stamp.ui.bean.AdBean;
import com.pelnemex.stamp.ui.bean.AttentionBean;
import com.pelnemex.stamp.ui.bean.CollectBean;
import com.pelnemex.stamp.ui.bean.HotMvBean;
import com.pelnemex.stamp.ui.bean.MyOpusBean;
import com.pelnemex.stamp.ui.bean.ad.InforTypeData;
import com.pelnemex.stamp.utils.SharepreferenceUtils;
import com.pelnemex.stamp.utils.Utils;
import com.ynmob.sdk.bean.NativeBean;
import com.ynmob.sdk.gdt.NativeGG;
import com.ynmob.sdk.listener.NativeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumFragment extends BaseFragment<HomePresenter> implements HomeContract.IView {

    public SmartRefreshLayout refresh_layout;
    public RecyclerView recycler_view;
    public ClassicsHeader ch1;
    public ClassicsHeader ch2;
    /**
     * Next page to request, starting at 1; loadAdapter increments it after each page is shown.
     */
    public int page = 1;
    /**
     * Page total from the last accepted response, so load-more stops once page passes it.
     */
    public int pageCount;
    public int pageSize = 10;
    public int userId;
    public int type;
    /**
     * Rows the adapter shows: data items plus ad items inserted by getAdInfor. A refresh replaces
     * the list rather than clearing it, so the adapter must be rebuilt too.
     */
    public List<InforTypeData> mData = new ArrayList<>();
    public AdItemAdapter adapter;
    public Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    /**
     * Builds a fragment whose list kind goes in as the "type" argument, which initData reads back;
     * HomepageFragment uses 0 and 1.
     */
    public static AlbumFragment actionStart(int type) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

        EventBus.getDefault().register(this);
        userId = SharepreferenceUtils.getInt("userId", context);

        // A missing argument falls back to 0, the same list as the first case in requestData.
        type = getArguments().getInt("type", 0);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        mPresenter = new HomePresenter(getActivity(), this);
        requestData();

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is ended at once, and new rows arrive later through the response
                // callbacks. For example, with pageCount 3 and page 3 already loaded, page is 4
                // and nothing is requested.
                refresh_layout.finishLoadMore();
                if (page > pageCount)
                    return;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets for a full reload: a null adapter makes loadAdapter build a new one over
                // the new list, and pos goes back to the first ad slot.
                page = 1;
                adapter = null;
                mData = new ArrayList<>();
                pos = 5;
                requestData();
            }
        });
    }


    /**
     * Dispatches on type; a value outside 0 to 3 requests nothing.
     */
    public final void requestData() {
        switch (type) {
            case 0:
                mPresenter.getHotMv(page, pageSize, userId);
                break;
            case 1:
                mPresenter.getAttentionMv(page, pageSize, userId);
                break;
            case 2:
                // Collected items and own works need a signed-in user. The id is re-read on each
                // request, and with no id above 0 nothing is requested and a pull is ended.
                userId = SharepreferenceUtils.getInt("userId", context);
                if (userId <= 0) {
                    refresh_layout.finishRefresh();
                    return;
                }
                mPresenter.getCollect(page, pageSize, userId);
                break;
            case 3:
                userId = SharepreferenceUtils.getInt("userId", context);
                if (userId <= 0) {
                    refresh_layout.finishRefresh();
                    return;
                }
                mPresenter.getMyOpus(page, pageSize, userId);
                break;
        }

    }

    /**
     * Runs after a page has been added to mData. It ends the refresh indicator, then attaches a
     * new adapter over mData or tells the existing one to redraw. Ads are fetched only when rows
     * exist and the stored "adSdk" flag is true. If the views are already unbound it returns
     * before page++, so the page counter moves only when rows can be shown.
     */
    public final void loadAdapter() {
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
        if (recycler_view == null)
            return;
        if (adapter == null) {
            adapter = new AdItemAdapter(context, mData);
            recycler_view.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (mData.size() > 0 && SharepreferenceUtils.getBoolean("adSdk", context))
            getAdInfor();
        page++;
    }

    /**
     * Runs on the main thread. Event types 5 and 1 reload the list from page 1, as pull-to-refresh
     * does; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(MessageEvent event) {
        if (event.getType() == 5 || event.getType() == 1) {
            page = 1;
            adapter = null;
            mData = new ArrayList<>();
            pos = 5;
            requestData();
        }
    }

    @Override
    public void attentionList(AttentionBean response) {
        if (Utils.requestResult(context, response.getCode(), response.getMsg(), response.getHttpStatus())) {
            for (AaDataBean bean : response.getData().getAaData()) {
                bean.setInforType("information");
                mData.add(bean);
            }
            // Integer division rounded up. For example, 25 records with pageSize 10 give 3 pages,
            // 20 records 2.
            pageCount = (response.getData().getITotalRecords() + pageSize - 1) / pageSize;
            loadAdapter();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void HotList(HotMvBean response) {
        if (Utils.requestResult(context, response.getCode(), response.getMsg(), response.getHttpStatus())) {
            for (AaDataBean bean : response.getData().getAaData()) {
                bean.setInforType("information");
                mData.add(bean);
            }
            pageCount = (response.getData().getITotalRecords() + pageSize - 1) / pageSize;
            loadAdapter();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void collectResponse(CollectBean response) {

        if (Utils.requestResult(context, response.getCode(), response.getMsg(), response.getHttpStatus())) {
            for (AaDataBean bean : response.getData().getAaData()) {
                bean.setInforType("information");
                mData.add(bean);
            }
            pageCount = (response.getData().getITotalRecords() + pageSize - 1) / pageSize;
            loadAdapter();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void opusResponse(MyOpusBean response) {

        if (Utils.requestResult(context, response.getCode(), response.getMsg(), response.getHttpStatus())) {
            for (AaDataBean bean : response.getData().getAaData()) {
                bean.setInforType("information");
                mData.add(bean);
            }
            pageCount = (response.getData().getITotalRecords() + pageSize - 1) / pageSize;
            loadAdapter();
        } else {
            finishRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);

        // Binding runs after the base class has inflated the layout, so refresh_layout,
        // recycler_view, ch1 and ch2 are set before initData uses them.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; loadAdapter checks for this before touching them.
        unbinder.unbind();
    }

    /**
     * 完成刷新
     */
    public final void finishRefresh() {
        // Reports a finish without success to both headers, and ends refresh and load-more only
        // after 3000 ms.
        if (refresh_layout != null) {
            ch1.onFinish(refresh_layout, false);
            ch2.onFinish(refresh_layout, false);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
            }, 3000);
        }
    }

    @Override
    public void showToast(String msg) {
        finishRefresh();
    }


    /**
     * Ad loader, created on first use and reused for later requests.
     */
    public NativeGG nativeGS;
    /**
     * Index in mData where the next ad goes; it starts at 5 and moves up by 5 after each ad.
     */
    public int pos = 5;

    /**
     * 获取广告信息
     */
    public final void getAdInfor() {
        if (nativeGS == null) {
            nativeGS = new NativeGG(getActivity(), new NativeListener() {
                @Override
                public void onAdContent(List<NativeBean> list) {
                    // Ads asked for a list that a refresh has since dropped are not placed.
                    if (adapter == null)
                        return;
                    // 每隔5条插入一条广告
                    for (NativeBean bean : list) {
                        InforTypeData data = new AdBean(bean.getView());
                        data.setInforType("ad");
                        // With 10 rows and two ads, the first goes in at index 5 (11 rows) and the
                        // second at index 10 (12 rows), which leaves pos at 15. A slot past the
                        // last row skips the ad, but pos still moves on.
                        if (pos <= mData.size() - 1)
                            mData.add(pos, data);
                        pos += 5;
                    }
                    adapter.notifyDataSetChanged();
                    // Another batch is requested while a slot still lies inside the list; with 12
                    // rows and pos 15, loading stops.
                    if (pos < mData.size())
                        getAdInfor();
                }

                @Override
                public void onAdError(int code, String msg) {
                    // Ad errors are only logged, and the list stays as it is.
                    Log.e("nativeMob", "code:" + code + "msg:" + msg);
                }
            });
        }
        // Each request asks for two ads.
        nativeGS.setCount(2);
        nativeGS.start();
    }

}
