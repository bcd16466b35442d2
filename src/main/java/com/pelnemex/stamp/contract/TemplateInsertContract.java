/*
 * Pairs a presenter that inserts a template from a JsonObject body with a view that receives the
 * DefaultBean reply.
 */
package com.pelnemex.stamp.contract;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.DefaultBean;

public interface TemplateInsertContract {
    interface IView extends IBaseView{
        void response(DefaultBean bean);
    }
    interface IPresenter{
        void insertTemplate(JsonObject jsonObject);
    }
}
