/*
 * Declares the view and presenter pair for fan and follow lists. The presenter fetches a list by
 * user id or updates one with a JsonObject body, and the view has a separate callback for each of
 * the four requests.
 */
package com.pelnemex.stamp.contract;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.FansBean;
import com.pelnemex.stamp.ui.bean.FocusBean;

public interface FansFocusContract {
    interface IView extends IBaseView{
        void updateFocusResponse(DefaultBean bean);
        void updateFansResponse(DefaultBean bean);
        void focusResponse(FocusBean focusBean);
        void fansResponse(FansBean fansBean);
    }
    interface IPresenter{
        void getFans(int userId);
        void getFocus(int userId);
        /**
         * Both update requests send a raw JsonObject body, and their view callbacks receive a
         * DefaultBean rather than the FansBean or FocusBean list types.
         */
        void updateFans(JsonObject requestBody);
        void updateFocus(JsonObject requestBody);
    }
}
