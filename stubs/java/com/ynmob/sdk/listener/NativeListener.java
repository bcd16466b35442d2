// Stand-in for the ynmob ad SDK (com.ynmob.sdk): plain stand-in, native ad callbacks.
package com.ynmob.sdk.listener;

import com.ynmob.sdk.bean.NativeBean;

import java.util.List;

public interface NativeListener {

    void onAdContent(List<NativeBean> list);

    void onAdError(int code, String msg);
}
