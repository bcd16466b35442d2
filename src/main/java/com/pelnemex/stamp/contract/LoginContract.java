/*
 * Declares a login view that receives a LoginBean, and a presenter whose code and login requests
 * both take a JsonObject body.
 */
package com.pelnemex.stamp.contract;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.LoginBean;

public interface LoginContract {
    interface IView extends IBaseView{
        void loginResult(LoginBean loginBean);
    }
    interface IPresenter{
        void sendCode(JsonObject jsonObject);
        void sendLogin(JsonObject jsonObject);
    }
}
