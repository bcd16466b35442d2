/*
 * Declares the home screen's view and presenter: four paged list requests and four view callbacks,
 * each of which receives its own list bean type.
 */
package com.pelnemex.stamp.contract;

import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.AttentionBean;
import com.pelnemex.stamp.ui.bean.CollectBean;
import com.pelnemex.stamp.ui.bean.HotMvBean;
import com.pelnemex.stamp.ui.bean.MyOpusBean;

public interface HomeContract {
    interface IView extends IBaseView{
        void opusResponse(MyOpusBean bean);
        void collectResponse(CollectBean bean);
        void HotList(HotMvBean bean);
        void attentionList(AttentionBean bean);

    }
    interface IPresenter{
        /**
         * All four requests take the same argument order of page, page size and user id, so a
         * caller switching list type keeps the same call shape.
         */
        void getAttentionMv(int page, int pageSize, int userId);
        void getHotMv(int page, int pageSize, int userId);
        void getCollect(int page, int pageSize, int userId);
        void getMyOpus(int page, int pageSize, int userId);
    }
}
