// Stand-in for the ad SDK (com.fiio.sdk), which cannot be had here: no ad server, no real ad.
package com.fiio.sdk.callBack;

public interface RewardVideoAdCallBack {
    void onAdShow();

    void onAdVideoCache();

    void onAdClick();

    void onAdClose();

    void onAdFail(String error);

    void onAdVideoComplete();

    void onReward(String transId);
}
