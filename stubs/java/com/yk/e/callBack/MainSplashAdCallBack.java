// Stand-in for the ad SDK (com.yk.e), which cannot be had here: no ad server, no real ad.
package com.yk.e.callBack;

/**
 * The seven events of a splash ad, as the platform ads report them and SplashAdLoader passes them on.
 */
public interface MainSplashAdCallBack {
    void onAdLoaded();

    void onAdFail(String error);

    void onAdShow();

    void onAdComplete();

    void onAdClick();

    void onAdSkipped();

    void onAdClose();
}
