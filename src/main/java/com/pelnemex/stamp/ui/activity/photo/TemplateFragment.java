/*
 * Shows one template category as a grid of cells. getInstance puts the category bean into the
 * fragment arguments, and initData reads it back and fills the grid from its DtoList through
 * CommonAdapter. Tapping a cell opens PhotoActivity when the stored userId is positive, and
 * LoginActivity otherwise. The fragment also listens on the default EventBus and finishes its host
 * activity when a MessageEvent of type 6 arrives. initData uses refresh_layout and grid_view, so
 * those views must be bound before it runs.
 */
package com.pelnemex.stamp.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseFragment;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.ui.activity.LoginActivity;
import com.pelnemex.stamp.ui.adapter.CommonAdapter;
import com.pelnemex.stamp.ui.adapter.CommonHolder;
import com.pelnemex.stamp.ui.bean.TemplateListBean;
import com.pelnemex.stamp.utils.SharepreferenceUtils;
import com.pelnemex.stamp.view.RoundImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateFragment extends BaseFragment {

    public TemplateListBean.DataBean dataBean;

    public CommonAdapter<TemplateListBean.DataBean.DtoListBean> commonAdapter;


    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    @BindView(R.id.grid_view)
    public GridView grid_view;

    /**
     * The bean is stored as a Serializable under the key "bean", which is the same key initData
     * reads. Arguments are kept by the framework when the fragment is recreated.
     */
    public static TemplateFragment getInstance(TemplateListBean.DataBean dataBean){
        TemplateFragment templateFragment = new TemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",dataBean);
        templateFragment.setArguments(bundle);
        return templateFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_template;
    }

    @Override
    public void initData() {
        // The isRegistered check stops a repeated initData from registering a second time, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // getArguments is null if the fragment was created without getInstance, and this line then
        // throws.
        dataBean = (TemplateListBean.DataBean) getArguments().getSerializable("bean");
        // Pull-to-refresh is turned off but load-more still fires. Both callbacks end their
        // animation at once without loading anything.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh_layout.finishRefresh();
            }
        });

        // Each DtoList entry becomes one grid cell bound to item_template. The list comes straight
        // from the deserialized bean.
        commonAdapter = new CommonAdapter<>(context, dataBean.getDtoList(), R.layout.item_template, new CommonAdapter.ItemDataListener<TemplateListBean.DataBean.DtoListBean>() {
            @Override
            public void setItemData(CommonHolder holder, TemplateListBean.DataBean.DtoListBean data, int position) {
                RoundImageView image = holder.getView(R.id.image);
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText(data.getTypeName());
                // If the image fails to load, default_img is shown in its place.
                Glide.with((Context) context).load(data.getTemplateUrl()).apply(new RequestOptions().error(R.mipmap.default_img))
                        .into(image);
                holder.setItemOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A stored userId of 0 or below counts as logged out, and the tap opens
                        // login instead of the photo screen.
                        if(SharepreferenceUtils.getInt("userId",context)<=0){
                            startActivity(new Intent(context,LoginActivity.class));
                        }else {
                            PhotoActivity.actionStart(context, data.getId(),data.getId());
                        }
                    }
                });
            }
        });
        grid_view.setAdapter(commonAdapter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultFinish(MessageEvent event){
        // Only type 6 is handled here, on the main thread. It closes the whole host activity, not
        // just this fragment.
        if(event.getType() == 6){
            getActivity().finish();
        }
    }

}
