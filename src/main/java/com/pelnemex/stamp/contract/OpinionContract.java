/*
 * Pairs a presenter that sends a JsonObject request with a view that receives the reply as a
 * YjBean.
 */
package com.pelnemex.stamp.contract;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.YjBean;

public interface OpinionContract {
    interface IView extends IBaseView{
        void response(YjBean yjBean);
    }
    interface IPresenter{
        void sendRequest(JsonObject jsonObject);
    }
}
