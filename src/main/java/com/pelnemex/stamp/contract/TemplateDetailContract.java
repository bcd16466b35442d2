/*
 * Declares the template detail screen. The presenter fetches one template by template id and user
 * id, and it updates or deletes a template using a JsonObject body.
 */
package com.pelnemex.stamp.contract;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.TemplateDetailBean;

public interface TemplateDetailContract {
    interface IView extends IBaseView{
        /**
         * Update and delete replies share the DefaultBean type but arrive through separate
         * callbacks.
         */
        void updateResponse(DefaultBean bean);
        void deleteResponse(DefaultBean bean);
        void detailResponse(TemplateDetailBean detailBean);

    }
    interface IPresenter{
        void getDetailTemplate(int id, int user_id);
        void updateTemplate(JsonObject jsonObject);
        void deleteTemplate(JsonObject jsonObject);
    }
}
