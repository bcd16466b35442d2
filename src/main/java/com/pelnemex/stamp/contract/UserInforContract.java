/*
 * Pairs a user lookup by integer id with a view callback that receives the result as a UserBean.
 */
package com.pelnemex.stamp.contract;

import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.UserBean;

public interface UserInforContract {
    interface IView extends IBaseView{
        void UserInfo(UserBean userBean);
    }
    interface IPresenter{
        void getUserInfo(int id);
    }
}
