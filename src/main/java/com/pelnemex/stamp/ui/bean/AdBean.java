package com.pelnemex.stamp.ui.bean;

import android.view.View;

import com.pelnemex.stamp.ui.bean.ad.InforTypeData;

/**
 * A native ad placed in a list; the ad SDK hands its view ready made.
 */
public class AdBean extends InforTypeData {
    public View view;

    public AdBean(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
