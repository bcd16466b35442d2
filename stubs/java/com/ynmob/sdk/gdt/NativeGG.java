// Stand-in for the ynmob ad SDK (com.ynmob.sdk): plain stand-in of the native ad loader, a service not rebuilt here.
package com.ynmob.sdk.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ynmob.sdk.bean.NativeBean;
import com.ynmob.sdk.listener.NativeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ad loader. Each start() hands `count` plain ad views (a "广告" label, about 80dp tall)
 * to the listener on the main thread.
 */
public class NativeGG {

    private final Activity mActivity;
    private final NativeListener mListener;
    private int mCount = 1;

    public NativeGG(Activity activity, NativeListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void start() {
        final int count = mCount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int height = (int) (80 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
                List<NativeBean> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    TextView view = new TextView(mActivity);
                    view.setText("广告");
                    view.setGravity(Gravity.CENTER);
                    view.setTextColor(Color.GRAY);
                    view.setBackgroundColor(0xfff2f2f2);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    list.add(new NativeBean(view));
                }
                mListener.onAdContent(list);
            }
        });
    }
}
