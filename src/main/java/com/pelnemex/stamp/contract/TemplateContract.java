/*
 * Pairs a template list request that takes no arguments with a view callback that receives a
 * TemplateListBean.
 */
package com.pelnemex.stamp.contract;

import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.TemplateListBean;

public interface TemplateContract {
    interface IView extends IBaseView{
        void response(TemplateListBean bean);
    }
    interface IPresenter{
        void getTemplateList();
    }
}
