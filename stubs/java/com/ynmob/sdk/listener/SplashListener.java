// Stand-in for the ynmob ad SDK (com.ynmob.sdk): plain stand-in, splash ad callbacks.
package com.ynmob.sdk.listener;

public interface SplashListener {

    /** No ad could be had; the message says why. */
    void onNoAD(String msg);

    void onADDismissed();

    void onTimeout();

    /** Time left before the ad closes itself, in ms. */
    void onADTick(long leftTime);

    void onADExposured();

    void onADShow();

    void onADClicked();
}
