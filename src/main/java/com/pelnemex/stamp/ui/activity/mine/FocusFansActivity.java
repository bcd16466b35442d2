/*
 * Shows either the user's fans or the people the user follows, chosen by the "type" extra, and
 * lets the user change the follow state of each row. init reads the stored user id and asks the
 * presenter for the matching list. The presenter answers through fansResponse or focusResponse,
 * which store the rows in list and rebuild the adapter. A tap on a row's button flips that row's
 * local follow flag, redraws the row and sends the shared json object to the fans or follow update
 * call. A successful update posts a MessageEvent of type 4 on the default EventBus.
 */
package com.pelnemex.stamp.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseImmersiveActivity;
import com.pelnemex.stamp.contract.FansFocusContract;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.presenter.FansFocusPresenter;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.FansBean;
import com.pelnemex.stamp.ui.bean.FansFocusBean;
import com.pelnemex.stamp.ui.bean.FocusBean;
import com.pelnemex.stamp.utils.RecyclerUtil;
import com.pelnemex.stamp.utils.SharepreferenceUtils;
import com.pelnemex.stamp.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FocusFansActivity extends BaseImmersiveActivity<FansFocusPresenter> implements FansFocusContract.IView {

    public RecyclerView recycler_view;

    public SmartRefreshLayout refresh_layout;

    /**
     * Read from shared preferences in init and sent as the "userId" property of every update
     * request.
     */
    public int userId;
    /**
     * 1 selects the fans list and the fans update call; any other value, including the default 0
     * when the extra is missing, selects the follow list.
     */
    public int type;
    /**
     * Replaced by each successful list response before loadAdapter builds a new adapter over it;
     * the click handler reads it with the same position as the adapter's data.
     */
    public List<FansFocusBean.Person> list;
    public BaseQuickAdapter<FansFocusBean.Person, BaseViewHolder> adapter;

    /**
     * MineFragment passes 1 from its fans entry and 0 from its follow entry.
     */
    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, FocusFansActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Called by FocusFansActivity_ViewBinding when the R.id.finish view is clicked.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setNoPadding();
        userId = SharepreferenceUtils.getInt("userId", context);
        type = getIntent().getIntExtra("type", 0);

        // The presenter must exist before either list request below, and it is also used later by
        // the row click handler.
        mPresenter = new FansFocusPresenter(this, this);
        if (type == 1) {
            //粉丝
            setTitle(getString(R.string.fans));
            mPresenter.getFans(userId);
        } else {
            //关注
            setTitle(getString(R.string.focus));
            mPresenter.getFocus(userId);
        }

        // Both callbacks only close the indicator and issue no new request, so the rows change
        // only when a list response arrives.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh_layout.finishRefresh();
            }
        });
    }

    /**
     * One request object is reused across taps. Each tap overwrites all three properties, so
     * whatever is passed to the presenter matches the latest tap.
     */
    public JsonObject json;

    /**
     * Runs on every successful list response, so each response gets a new adapter bound to the
     * current list, new click handlers and a fresh RecyclerUtil setup of recycler_view.
     */
    public final void loadAdapter() {
        adapter = new BaseQuickAdapter<FansFocusBean.Person, BaseViewHolder>(R.layout.item_focus_fans, list) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, FansFocusBean.Person person) {
                holder.setText(R.id.tvName, person.getUserName());
                Glide.with(context).load(person.getUserPic()).apply(new RequestOptions().error(R.mipmap.default_head))
                        .into((CircleImageView) holder.getView(R.id.civHead));

                holder.addOnClickListener(R.id.llFocus);
                holder.addOnClickListener(R.id.tvEachFocus);

                // Sets the default label. The followed branch below can override it on the fans
                // list.
                if (person.isEachFocus()) {
                    //相互关注
                    holder.setText(R.id.tvEachFocus, "互相关注");
                } else {
                    holder.setText(R.id.tvEachFocus, "已关注");
                }
                // With BaseViewHolder.setGone(id, visible), an unfollowed row shows llFocus and
                // hides tvEachFocus, and a followed row does the reverse.
                if (!person.isIsFocus()) {
                    //没有关注相应的人
                    holder.setGone(R.id.llFocus, true);
                    holder.setGone(R.id.tvEachFocus, false);
                } else {
                    holder.setGone(R.id.llFocus, false);
                    holder.setGone(R.id.tvEachFocus, true);

                    //是粉丝
                    if (type == 1) {
                        holder.setText(R.id.tvEachFocus, "互相关注");
                    }
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansFocusBean.Person person = (FansFocusBean.Person) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.llFocus:
                        if (json == null) {
                            json = new JsonObject();
                        }
                        // The payload is built from the flag as it stands before the local flip
                        // below. For example, isIsFocus false sends isFocus true, and the row then
                        // switches from llFocus to tvEachFocus before any server reply.
                        json.addProperty("id", person.getId());
                        json.addProperty("userId", userId);
                        json.addProperty("isFocus", !person.isIsFocus());
                        list.get(position).setIsFocus(!person.isIsFocus());
                        adapter.notifyItemChanged(position);
                        if (type == 1) {
                            //是粉丝
                            mPresenter.updateFans(json);
                        } else {
                            //是关注
                            mPresenter.updateFocus(json);
                        }
                        break;

                    // tvEachFocus is visible only on followed rows. The payload therefore sends
                    // isFocus false, and the local flip turns the flag from true to false, which
                    // brings llFocus back.
                    case R.id.tvEachFocus:
                        if (json == null) {
                            json = new JsonObject();
                        }
                        json.addProperty("id", person.getId());
                        json.addProperty("userId", userId);
                        json.addProperty("isFocus", false);
                        list.get(position).setIsFocus(!person.isIsFocus());
                        adapter.notifyItemChanged(position);
                        if (type == 1) {
                            //是粉丝
                            mPresenter.updateFans(json);
                        } else {
                            //是关注
                            mPresenter.updateFocus(json);
                        }
                        break;
                }
            }
        });
        new RecyclerUtil(context, recycler_view, adapter).build();
    }

    /**
     * Utils.requestResult decides success from the code, message and HTTP status. On failure the
     * current list and adapter stay as they are.
     */
    @Override
    public void fansResponse(FansBean bean) {
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            list = bean.getData();
            loadAdapter();
        }
    }

    @Override
    public void focusResponse(FocusBean bean) {
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            list = bean.getData();
            loadAdapter();
        }
    }

    /**
     * Posts type 4 on success. MineFragment's refreshData reacts only to types 1 and 3.
     */
    @Override
    public void updateFansResponse(DefaultBean bean) {
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())){
            EventBus.getDefault().post(new MessageEvent(4));
        }
    }

    @Override
    public void updateFocusResponse(DefaultBean bean) {
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())){
            EventBus.getDefault().post(new MessageEvent(4));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus_fans;
    }
}
