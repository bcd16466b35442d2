/*
 * Settings screen for a signed-in user, acting as the view for three presenters: SettingPresenter
 * (held in mPresenter, used for the avatar upload), UpdateUserNamePresenter and OpinionPresenter.
 * initData sends a user without a positive stored userId to LoginActivity. Otherwise it fills the
 * name and avatar from stored info and wires the buttons. requestData, response(DefaultBean) and
 * response(YjBean) handle the upload, name and feedback replies. Each acts only when
 * Utils.requestResult accepts the reply. Logout clears the stored user keys and posts event type
 * 1.
 */
package com.pelnemex.stamp.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseActivity;
import com.pelnemex.stamp.contract.OpinionContract;
import com.pelnemex.stamp.contract.SettingContract;
import com.pelnemex.stamp.contract.UpdateUserNameContract;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.presenter.OpinionPresenter;
import com.pelnemex.stamp.presenter.SettingPresenter;
import com.pelnemex.stamp.presenter.UpdateUserNamePresenter;
import com.pelnemex.stamp.ui.activity.LoginActivity;
import com.pelnemex.stamp.ui.activity.photo.PhotoActivity;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.YjBean;
import com.pelnemex.stamp.utils.SharepreferenceUtils;
import com.pelnemex.stamp.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：修改用户名、上传头像、意见反馈、退出登录
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.IView,
        UpdateUserNameContract.IView, OpinionContract.IView {

    /**
     * onActivityResult checks this code, so only the image picker's result leads to an upload.
     */
    public static final int REQUEST_HEAD = 101;

    public CircleImageView civHead;
    public EditText et_name;
    public EditText et_opinion;
    public UpdateUserNamePresenter updateUserNamePresenter;
    public OpinionPresenter opinionPresenter;
    public int userId;
    /**
     * The name is captured when save is tapped. response stores this value after the server
     * accepts it, so edits made to the field before the reply do not change what is saved.
     */
    public String userName;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        userId = SharepreferenceUtils.getInt("userId", context);
        // 未登录先去登录
        if (userId <= 0) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            // Returning right after finish leaves the presenters and views unset. No listener is
            // installed, so nothing on this screen can reach them.
            return;
        }
        mPresenter = new SettingPresenter(this, this);
        updateUserNamePresenter = new UpdateUserNamePresenter(this, this);
        opinionPresenter = new OpinionPresenter(this, this);

        civHead = findViewById(R.id.civHead);
        et_name = findViewById(R.id.et_name);
        et_opinion = findViewById(R.id.et_opinion);
        et_name.setText(SharepreferenceUtils.getInfo("userName", context));
        // Falls back to default_head when the stored image address fails to load.
        Glide.with(context).load(SharepreferenceUtils.getInfo("headImage", context))
                .apply(new RequestOptions().error(R.mipmap.default_head)).into(civHead);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The picked image comes back in onActivityResult under REQUEST_HEAD.
                startActivityForResult(intent, REQUEST_HEAD);
            }
        });
        findViewById(R.id.tv_save_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    showToast("请输入用户名");
                    return;
                }
                JsonObject json = new JsonObject();
                json.addProperty("userId", userId);
                json.addProperty("userName", userName);
                updateUserNamePresenter.updateUserName(json);
            }
        });
        findViewById(R.id.tv_send_opinion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_opinion.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                JsonObject json = new JsonObject();
                json.addProperty("userId", userId);
                json.addProperty("content", content);
                opinionPresenter.sendRequest(json);
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored user fields before posting type 1, so MainActivity.refreshData
                // reads userId only after it has been removed.
                SharepreferenceUtils.remove(context, "userId", "userName", "headImage", "countFans", "countFocus");
                EventBus.getDefault().post(new MessageEvent(1));
                finish();
            }
        });
    }

    /**
     * 选好头像后缩小并转base64上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result without a content URI.
        if (requestCode != REQUEST_HEAD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = PhotoActivity.decode(context, data.getData(), 256, 256);
        // On a null bitmap, nothing is sent.
        if (bitmap == null) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("image", PhotoActivity.base64(bitmap));
        mPresenter.upload(json);
    }

    @Override
    public void requestData(DefaultBean bean) {
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            // MainActivity 收到4后重新获取用户信息
            EventBus.getDefault().post(new MessageEvent(4));
            showToast("上传成功");
        }
    }

    @Override
    public void response(DefaultBean bean) {
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            // The new name is saved locally only now. Type 3 is posted, the same event
            // MainActivity posts after storing a refreshed user.
            SharepreferenceUtils.putInfo(context, "userName", userName);
            EventBus.getDefault().post(new MessageEvent(3));
            showToast("修改成功");
        }
    }

    @Override
    public void response(YjBean bean) {
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            showToast("反馈成功");
            // The field is cleared only after an accepted reply, so a failed send keeps the text
            // for another try.
            et_opinion.setText("");
        }
    }
}
