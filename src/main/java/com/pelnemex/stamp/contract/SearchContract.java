/*
 * Declares a paged keyword search whose presenter takes page, page size, user id and keyword, and
 * whose view receives results as a HotMvBean.
 */
package com.pelnemex.stamp.contract;

import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.HotMvBean;

public interface SearchContract {
    interface IView extends IBaseView{
        void searchResponse(HotMvBean bean);
    }
    interface IPresenter{
        void search(int page, int pageSize, int userId, String keyword);
    }
}
