// Stand-in for the ad SDK (com.fiio.sdk), which cannot be had here: no ad server, no real ad.
package com.fiio.sdk.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.fiio.sdk.callBack.SplashAdCallBack;

import app.splash.SplashAdLoader;

/**
 * Hands the splash ad on to the project's SplashAdLoader.
 */
public class SplashAd {
    private final SplashAdLoader loader;

    public SplashAd(Activity activity, String posId, ViewGroup adContainer, SplashAdCallBack callBack) {
        loader = new SplashAdLoader(activity, posId, adContainer, callBack);
    }

    public void loadAd() {
        loader.loadAd();
    }
}
