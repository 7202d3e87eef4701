// Stand-in for the ad SDK (com.fiio.sdk), which cannot be had here: no ad server, no real ad.
package com.fiio.sdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.fiio.sdk.callBack.BannerCallBack;

/**
 * Each loadAd hands a new blank placeholder view, of the size set, to the callback (the caller
 * puts it in its container), then reports it shown.
 */
public class BannerAd {
    private static final String TAG = "BannerAd";
    private final Activity activity;
    private final String posId;
    private final BannerCallBack callBack;
    private int width;
    private int height;

    public BannerAd(Activity activity, String posId, BannerCallBack callBack) {
        this.activity = activity;
        this.posId = posId;
        this.callBack = callBack;
    }

    public void setExpressWH(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            View placeholder = new View(activity);
            placeholder.setBackgroundColor(Color.LTGRAY);
            placeholder.setMinimumWidth(width);
            placeholder.setMinimumHeight(height);
            Log.d(TAG, "banner " + posId + " " + width + "x" + height);
            if (callBack == null) return;
            callBack.onAdLoaded(placeholder);
            callBack.onAdShow();
        });
    }
}
