/*
 * Login screen. The send-code button posts the trimmed phone to user/sendCode through
 * LoginPresenter. The login button posts the phone and code to user/login. On success, loginResult
 * stores the user, posts event type 1 and closes the screen.
 */
package com.pelnemex.stamp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseActivity;
import com.pelnemex.stamp.contract.LoginContract;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.presenter.LoginPresenter;
import com.pelnemex.stamp.ui.bean.LoginBean;
import com.pelnemex.stamp.utils.SharepreferenceUtils;
import com.pelnemex.stamp.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面：手机号 + 验证码
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.IView {

    public EditText et_phone;
    public EditText et_code;

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        mPresenter = new LoginPresenter(this, this);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a phone made only of spaces counts as empty and no request
                // is made.
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                JsonObject json = new JsonObject();
                json.addProperty("phone", phone);
                mPresenter.sendCode(json);
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                // Both fields are required. If either is empty, the click stops before any
                // request.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    showToast("请输入手机号和验证码");
                    return;
                }
                JsonObject json = new JsonObject();
                json.addProperty("phone", phone);
                json.addProperty("code", code);
                mPresenter.sendLogin(json);
            }
        });
    }

    /**
     * 登录成功：保存用户信息，通知各页面刷新
     */
    @Override
    public void loginResult(LoginBean bean) {
        // Nothing is stored and the screen stays open unless Utils.requestResult accepts the
        // reply's code, message and HTTP status.
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            SharepreferenceUtils.putUser(context, bean.getData());
            // MainActivity.refreshData reacts to type 1 by fetching user info for the stored
            // userId.
            EventBus.getDefault().post(new MessageEvent(1));
            finish();
        }
    }
}
