// Stand-in for the ynmob ad SDK (com.ynmob.sdk): plain stand-in, one native ad with its ready-made view.
package com.ynmob.sdk.bean;

import android.view.View;

public class NativeBean {

    private final View mView;

    public NativeBean(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
