// Stand-in for the ad SDK (com.fiio.sdk), which cannot be had here: no ad server, no real ad.
package com.fiio.sdk.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fiio.sdk.callBack.RewardVideoAdCallBack;

import java.util.UUID;

/**
 * loadAd caches the "video"; showAd shows it, and after VIDEO_MS it completes, rewards with a
 * fresh transaction id and closes.
 */
public class RewardVideoLoader {
    private static final String TAG = "RewardVideoLoader";
    public static final long VIDEO_MS = 3000;

    private final String posId;
    private final RewardVideoAdCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int orientation;
    private String userID;
    private boolean cached;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdCallBack callBack) {
        this.posId = posId;
        this.callBack = callBack;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void loadAd() {
        handler.post(() -> {
            cached = true;
            if (callBack != null) callBack.onAdVideoCache();
        });
    }

    public void showAd() {
        if (callBack == null) return;
        if (!cached) {
            callBack.onAdFail("not cached");
            return;
        }
        cached = false;
        Log.d(TAG, "show " + posId + " user " + userID + " orientation " + orientation);
        callBack.onAdShow();
        handler.postDelayed(() -> {
            callBack.onAdVideoComplete();
            callBack.onReward(UUID.randomUUID().toString());
            callBack.onAdClose();
        }, VIDEO_MS);
    }
}
