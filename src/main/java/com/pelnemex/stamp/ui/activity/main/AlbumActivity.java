/*
 * Shows one album's video together with its follow, like, collect, delete and share controls. init
 * reads the album id and the stored userId and asks TemplateDetailPresenter for the detail.
 * detailResponse hands the result to setData, which sets the controls from its flags, and then to
 * startVideo. Taps in onViewClicked send update or delete requests through the presenter;
 * updateResponse re-fetches the detail and posts MessageEvent 4 and 5, while deleteResponse posts
 * 5 and closes the screen. The dataBean and json fields are shared by all of these steps.
 */
package com.pelnemex.stamp.ui.activity.main;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.JsonObject;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseImmersiveActivity;
import com.pelnemex.stamp.contract.TemplateDetailContract;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.presenter.TemplateDetailPresenter;
import com.pelnemex.stamp.ui.activity.LoginActivity;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.TemplateDetailBean;
import com.pelnemex.stamp.utils.DialogUtil;
import com.pelnemex.stamp.utils.SharepreferenceUtils;
import com.pelnemex.stamp.utils.Utils;
import com.pelnemex.stamp.view.SampleVideo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is also its own PlatformActionListener, so the share dialog reports its outcome to
 * the three callbacks at the end of the class.
 */
public class AlbumActivity extends BaseImmersiveActivity<TemplateDetailPresenter> implements TemplateDetailContract.IView, PlatformActionListener {


    public View v_top_tl;
    public RelativeLayout rl_top_bar;
    public LinearLayout ll_focus;
    public TextView tv_has_focus;
    public SampleVideo sampleVideo;
    public CircleImageView civHead;
    public TextView tvName;
    public ImageView ivCollect;
    public ImageView ivZan;
    public TextView tvZan;
    public RelativeLayout rlZan;
    public TextView tvTitle;
    public FrameLayout flDelete;
    /**
     * Album id taken from the launching intent; every detail request uses it.
     */
    public int id;
    /**
     * Last detail received; it stays null until the first successful response, and each click
     * handler that builds a request returns early while it is null.
     */
    public TemplateDetailBean.DataBean dataBean;
    /**
     * A single JsonObject reused for every request; addProperty replaces any value already stored
     * under the same key.
     */
    public JsonObject json;
    public String mp4Url;
    /**
     * A value above 0 counts as logged in; otherwise the follow, like and collect taps open
     * LoginActivity instead of sending a request.
     */
    public int userId;
    /**
     * Set to true after the first successful update and never cleared, so every later detail
     * response, including those triggered by refreshData, only updates the controls and leaves the
     * video playing.
     */
    public boolean updateAlbum = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    /**
     * Puts the album id in the extras under the "id" key, which is the key init reads back.
     */
    public static void actionStart(Context context, int id) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setNoPadding();
        EventBus.getDefault().register(this);
        // Without the extra, the screen falls back to album id 1.
        id = getIntent().getIntExtra("id", 1);
        userId = SharepreferenceUtils.getInt("userId", context);

        setWhiteFont_noPadding();
        setFrameMarginTop(rl_top_bar);
        // The top view's height is the status bar plus a 60 dp bar; for example, a 24 px status
        // bar on a density-3 screen gives 24 + 180 = 204 px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_top_tl.getLayoutParams();
        layoutParams.height = statusBarHeight + ConvertUtils.dp2px(60);

        mPresenter = new TemplateDetailPresenter(this, this);
        mPresenter.getDetailTemplate(id, userId);
    }

    /**
     * Delivered on the main thread. Only type 1 is handled: userId is read again from preferences
     * and the detail is re-fetched, so the follow, like and owner state match the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(MessageEvent eventBean) {
        if (eventBean.getType() == 1) {
            userId = SharepreferenceUtils.getInt("userId", context);
            mPresenter.getDetailTemplate(id, userId);
        }
    }


    /**
     * Applies the detail flags to the controls and does nothing when given null. It is also called
     * with the stored dataBean to undo an optimistic change when an update fails.
     */
    public final void setData(TemplateDetailBean.DataBean dataBean) {
        if (dataBean == null)
            return;
        this.dataBean = dataBean;
        if (dataBean.isIsFocus()) {
            ll_focus.setVisibility(View.GONE);
            tv_has_focus.setVisibility(View.VISIBLE);
        } else {
            ll_focus.setVisibility(View.VISIBLE);
            tv_has_focus.setVisibility(View.GONE);
        }
        // The owner check runs after the follow branch and overrides it: with userId 7 and an
        // album owned by user 7, both follow controls are hidden and the delete button is shown.
        // With userId 0 this block is skipped.
        if (userId > 0)
            if (userId == dataBean.getUserId()) {
                ll_focus.setVisibility(View.GONE);
                tv_has_focus.setVisibility(View.GONE);
                flDelete.setVisibility(View.VISIBLE);
            }
        if (dataBean.isIsCollect()) {
            ivCollect.setImageResource(R.mipmap.icon_collect_pre);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_collect);
        }
        if (dataBean.isIsPraise())
            ivZan.setImageResource(R.mipmap.icon_digg_pre);
        else ivZan.setImageResource(R.mipmap.icon_digg);
        // Concatenating with "" turns the count into a String; passing a bare int to setText would
        // be read as a string resource id.
        tvZan.setText(dataBean.getCountPraise() + "");
        tvName.setText(dataBean.getUserName());

    }

    @Override
    public void detailResponse(TemplateDetailBean bean) {
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            setData(bean.getData());
            // After an update the detail is re-fetched only to refresh icons and counts; skipping
            // startVideo keeps the current playback from being released and restarted. A null
            // payload has no video to start.
            if (updateAlbum || bean.getData() == null)
                return;
            startVideo(bean.getData().getAlbumUrl());
        }
    }

    public boolean isLoop = true;
    public boolean needShowWifiTip = true;
    public boolean needLockFull = false;
    public float speed = 1f;

    /**
     * Remembers the URL for sharing, then sets up the player and starts it.
     */
    public void startVideo(String pathUrl) {
        mp4Url = pathUrl;
        sampleVideo.getLayoutParams().height = ActionBar.LayoutParams.WRAP_CONTENT;

        // Releases whatever the player already holds before it is set up with the new URL.
        sampleVideo.release();

        sampleVideo.setLooping(isLoop);
        sampleVideo.setSpeed(speed);
        sampleVideo.setNeedShowWifiTip(needShowWifiTip);
        sampleVideo.setNeedLockFull(needLockFull);
        sampleVideo.setUp(pathUrl, true, "1");

        sampleVideo.getTitleTextView().setVisibility(View.GONE);
        sampleVideo.getBackButton().setVisibility(View.GONE);
        // Replaces the player's own fullscreen handler with one that does nothing.
        sampleVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen button clicks are ignored
            }
        });
        sampleVideo.startPlayLogic();
    }

    @Override
    public void updateResponse(DefaultBean bean) {
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            // Set before the re-fetch so that the response to it skips startVideo.
            updateAlbum = true;
            mPresenter.getDetailTemplate(id, userId);
            EventBus.getDefault().post(new MessageEvent(4));
            EventBus.getDefault().post(new MessageEvent(5));
        } else {
            // Puts back the follow control that the tap flipped before the request.
            setData(dataBean);
        }
    }

    @Override
    public void deleteResponse(DefaultBean bean) {
        // Only a successful delete closes the screen; a failed one leaves it open.
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            DialogUtil.showTipDialog(context, "删除成功");
            EventBus.getDefault().post(new MessageEvent(5));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds AlbumActivity_ViewBinding for this class, which fills the view
        // fields and routes clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the player is stopped and freed when the screen goes
        // away.
        sampleVideo.release();
    }

    /**
     * The follow, like and collect cases each send all three flags, copied from dataBean with only
     * the tapped one changed. The two follow cases also swap the follow controls before the
     * request is sent.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_focus:
                if (userId > 0) {
                    ll_focus.setVisibility(View.GONE);
                    tv_has_focus.setVisibility(View.VISIBLE);
                    if (json == null)
                        json = new JsonObject();
                    if (dataBean == null)
                        return;
                    json.addProperty("id", dataBean.getId());
                    json.addProperty("userId", userId);
                    json.addProperty("isCollect", dataBean.isIsCollect());
                    // Example: with isCollect true, isFocus false and isPraise false, this request
                    // sends true, false→true, false.
                    json.addProperty("isFocus", true);
                    json.addProperty("isPraise", dataBean.isIsPraise());
                    mPresenter.updateTemplate(json);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_has_focus:
                if (userId > 0) {
                    ll_focus.setVisibility(View.VISIBLE);
                    tv_has_focus.setVisibility(View.GONE);
                    if (json == null)
                        json = new JsonObject();
                    if (dataBean == null)
                        return;
                    json.addProperty("id", dataBean.getId());
                    json.addProperty("userId", userId);
                    json.addProperty("isCollect", dataBean.isIsCollect());
                    json.addProperty("isFocus", false);
                    json.addProperty("isPraise", dataBean.isIsPraise());
                    mPresenter.updateTemplate(json);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_zan:
                if (userId > 0) {
                    if (json == null)
                        json = new JsonObject();
                    if (dataBean == null)
                        return;
                    json.addProperty("id", dataBean.getId());
                    json.addProperty("userId", userId);
                    json.addProperty("isCollect", dataBean.isIsCollect());
                    json.addProperty("isFocus", dataBean.isIsFocus());
                    // Unlike the follow cases, the like icon and count are not changed here; they
                    // change only after the re-fetched detail reaches setData.
                    json.addProperty("isPraise", !dataBean.isIsPraise());
                    mPresenter.updateTemplate(json);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_collect_num:
                if (userId > 0) {
                    if (json == null)
                        json = new JsonObject();
                    if (dataBean == null)
                        return;
                    json.addProperty("id", dataBean.getId());
                    json.addProperty("userId", userId);
                    json.addProperty("isCollect", !dataBean.isIsCollect());
                    json.addProperty("isFocus", dataBean.isIsFocus());
                    json.addProperty("isPraise", dataBean.isIsPraise());
                    mPresenter.updateTemplate(json);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fl_delete:
                deleteDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // mp4Url is set only in startVideo, so a share tap before the detail has loaded
                // does nothing.
                if (TextUtils.isEmpty(mp4Url))
                    return;
                DialogUtil.shareDialog(context, mp4Url, AlbumActivity.this);
                break;
        }
    }


    /**
     * Asks for confirmation before deleting; only the confirm button sends a request, and it
     * carries just the album id and userId.
     */
    public final void deleteDialog() {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        dialog.setContentView(contentView);
        TextView tv_btn = contentView.findViewById(R.id.tv_btn);
        tv_btn.setText("是否删除该视频");
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (json == null)
                    json = new JsonObject();
                if (dataBean == null)
                    return;
                json.addProperty("id", dataBean.getId());
                json.addProperty("userId", userId);
                mPresenter.deleteTemplate(json);
            }
        });
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog size is set to 285 by 150 dp on its window once the dialog has been shown.
        lp.width = ConvertUtils.dp2px(285);
        lp.height = ConvertUtils.dp2px(150);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Each of these three callbacks only shows a toast for the share result.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
    }

}
