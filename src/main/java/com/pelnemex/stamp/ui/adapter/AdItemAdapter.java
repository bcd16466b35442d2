/*
 * Feeds a RecyclerView with a mixed list of ads and album entries. getItemViewType maps each
 * item's InforType to 1 for an ad and 2 for information. onCreateViewHolder inflates item_ad or
 * item_album for that number. onBindViewHolder then casts the item to AdBean or AaDataBean by the
 * same InforType, so the layout and the cast always agree.
 */
package com.pelnemex.stamp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.ui.activity.main.AlbumActivity;
import com.pelnemex.stamp.ui.bean.AaDataBean;
import com.pelnemex.stamp.ui.bean.AdBean;
import com.pelnemex.stamp.ui.bean.ad.InforTypeData;
import com.pelnemex.stamp.view.RoundImageView;

import java.util.List;

public class AdItemAdapter extends RecyclerView.Adapter {


    /**
     * The constructor stores this list without copying it, so addData also grows the list the
     * caller passed in.
     */
    public List<InforTypeData> mData = null;
    public Context context;



    public AdItemAdapter(Context context,List<InforTypeData> mData) {
       this.mData = mData;
        this.context =context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates item_ad and type 2 inflates item_album, matching the numbers from
        // getItemViewType.
        RecyclerView.ViewHolder viewHolder = null;
        // 加载item布局
        if(viewType == 1){
            viewHolder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ad, parent,false));
        }else if(viewType == 2){
            viewHolder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album,parent,false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // 设置数据
        if(holder instanceof BaseViewHolder){
            BaseViewHolder myViewHolder = (BaseViewHolder) holder;
            // This switches on the same InforType that chose the view type, so each cast below
            // fits the layout that was inflated for it.
            switch (mData.get(position).getInforType()){
                case ad:
                    AdBean adBean = (AdBean) mData.get(position);
                    ViewGroup content = myViewHolder.getView(R.id.container);
                    // A recycled holder may still contain the ad view it showed last time, so the
                    // container is emptied first.
                    content.removeAllViews();
                    // A View can have only one parent, and the ad view may still sit in another
                    // holder's container. addView would throw if it were not detached from there
                    // first.
                    ViewGroup parent  = (ViewGroup) adBean.getView().getParent();
                    if(parent!=null){
                        parent.removeView(adBean.getView());
                    }
                    content.addView(adBean.getView());
                    break;
                case information://信息流
                    final AaDataBean bean = (AaDataBean) mData.get(position);
                    ImageView give = myViewHolder.getView(R.id.iv_zan);
                    RoundImageView header = myViewHolder.getView(R.id.iv_head);
                    Glide.with(context).load(bean.getFirstPicUrl()).apply(new RequestOptions().error(R.mipmap.default_img))
                            .into(header);
                    // The praise count becomes text by appending "". The title is the album name
                    // followed by a fixed suffix.
                    myViewHolder.setText(R.id.tv_zan,bean.getCountPraise()+"")
                            .setText(R.id.tv_title,bean.getAlbumName()+"的相册");
                    // Praised albums show icon_digg_pre and all others show icon_digg. Both
                    // branches set the icon, so a recycled row never keeps the previous state.
                    if(bean.isPraise()){
                        give.setImageResource(R.mipmap.icon_digg_pre);
                    }else {
                        give.setImageResource(R.mipmap.icon_digg);
                    }
                    // Tapping the rl_hot area opens AlbumActivity for this album's id.
                    myViewHolder.getView(R.id.rl_hot).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlbumActivity.actionStart(context,bean.getId());
                        }
                    });
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // 决定item布局
    @Override
    public int getItemViewType(int position) {
        // For example, an ad item returns 1 and an information item returns 2. Any other InforType
        // keeps 0.
        int type = 0;
        switch (mData.get(position).getInforType()){
            case ad:
                type = 1;
                break;
            case information:
                type = 2;
                break;
        }
        return type;
    }


    /**
     * New items are appended after the current ones. notifyDataSetChanged then rebinds every
     * visible row, not only the new ones.
     */
    public void addData(List<InforTypeData> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

}
