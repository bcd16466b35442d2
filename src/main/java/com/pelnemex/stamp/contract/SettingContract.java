/*
 * Pairs a presenter upload that takes a JsonObject body with a view callback that receives the
 * reply as a DefaultBean.
 */
package com.pelnemex.stamp.contract;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.DefaultBean;

public interface SettingContract {
    interface IView extends IBaseView{
        void requestData(DefaultBean bean);
    }
    interface IPresenter{
        void upload(JsonObject jsonObject);
    }
}
