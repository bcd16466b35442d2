/*
 * Pairs a view callback that receives an AdSlotBean with a presenter that requests an ad using a
 * JsonObject body.
 */
package com.pelnemex.stamp.contract;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.base.IBaseView;
import com.pelnemex.stamp.ui.bean.ad.AdSlotBean;

public interface AdContract {
    interface IView extends IBaseView{
        void result(AdSlotBean adSlotBean);
    }
    interface IPresenter{
        void requestAd(JsonObject jsonObject);
    }
}
