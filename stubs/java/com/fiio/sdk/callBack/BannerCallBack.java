// Stand-in for the ad SDK (com.fiio.sdk), which cannot be had here: no ad server, no real ad.
package com.fiio.sdk.callBack;

import android.view.View;

public interface BannerCallBack {
    void onAdLoaded(View view);

    void onAdClick();

    void onAdFail(String error);

    void onAdShow();

    void onAdClose();
}
