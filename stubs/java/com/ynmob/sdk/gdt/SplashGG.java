// Stand-in for the ynmob ad SDK (com.ynmob.sdk): plain stand-in of the splash ad, a service not rebuilt here; it never has an ad.
package com.ynmob.sdk.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ynmob.sdk.listener.SplashListener;

/**
 * The splash ad loader. This stand-in finds no ad: start() reports onNoAD on the main thread, so the
 * app falls back to its own ad API.
 */
public class SplashGG {

    private final SplashListener mListener;

    public SplashGG(Activity activity, ViewGroup container, View skipView, SplashListener listener) {
        mListener = listener;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNoAD("无广告");
                }
            }
        });
    }
}
