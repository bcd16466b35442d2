/*
 * Declares a view with a success callback carrying an AdControlBean and an error callback with no
 * arguments, driven by the presenter's getAdControl request.
 */
package com.pelnemex.stamp.contract;

import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.ad.AdControlBean;

public interface MainContract {
    interface IView extends IBaseView{
        void response(AdControlBean adControlBean);
        void error();
    }
    interface IPresenter{
        void getAdControl();
    }
}
