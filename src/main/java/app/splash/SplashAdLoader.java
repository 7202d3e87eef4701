/*
 * Loads a splash ad. loadAd runs the base setup, then requests configuration for posId with type
 * 1: success goes to handleConfig and failure to onLoadFail. loadPlatformAd picks a splash ad
 * class from a JSON entry's "platform" value, initializes it and loads it into adContainer. Its
 * callback reports each event to the platform ad, then uses the base loader's shared flags so the
 * caller's callback gets each event at most once.
 */
package app.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.yk.e.AdManager;
import com.yk.e.callBack.MainSplashAdCallBack;

import platform.FiioSplashAd;
import platform.GdtSplashAd;
import platform.KsSplashAd;
import platform.PlatformAd;
import platform.TtSplashAd;

import request.AdConfig;
import request.AdRequest;

import org.json.JSONObject;

/**
 * 开屏广告
 */
public class SplashAdLoader extends BaseAdLoader {
    /**
     * Container passed to every platform's loadSplashAd, where the ad is rendered.
     */
    public ViewGroup adContainer;
    /**
     * Caller's callback; it may be null, since every forward checks for null first.
     */
    public MainSplashAdCallBack callBack;

    public SplashAdLoader(Activity activity, String posId, ViewGroup adContainer, MainSplashAdCallBack callBack) {
        this.adType = "开屏";
        this.activity = activity;
        this.posId = posId;
        this.adContainer = adContainer;
        this.callBack = callBack;
        this.mode = 1;
    }

    @Override
    public final void loadPlatformAd(JSONObject platform) {
        PlatformAd ad;
        // optString gives an empty string for a missing key, so a missing or unknown name reaches
        // default, and the method returns without loading anything or reporting a failure.
        switch (platform.optString("platform")) {
            case "gdt":
                ad = new GdtSplashAd();
                break;
            case "tt":
                ad = new TtSplashAd();
                break;
            case "ks":
                ad = new KsSplashAd();
                break;
            case "fiio":
                ad = new FiioSplashAd();
                break;
            default:
                ad = null;
        }
        if (ad == null) return;
        ad.init(platform, 1, adType, posId, extra);
        // ad is assigned in several branches and cannot be captured by the anonymous callback, so
        // this single-assignment copy is used instead.
        PlatformAd loadedAd = ad;
        //加载平台广告
        ad.loadSplashAd(activity, adContainer, new MainSplashAdCallBack() {

            @Override
            public void onAdLoaded() {
                // Event 8 and status 1 are recorded on every success, but only the first success
                // across platforms sets isLoaded, clears loading and notifies the caller.
                loadedAd.reportEvent(8, null);
                loadedAd.updateStatus(1);
                //此时成功
                if (!isLoaded) {
                    isLoaded = true;
                    loading = false;
                    loadedAd.log("onAdLoaded");
                    handleLoadedAd(loadedAd);
                    if (callBack != null) callBack.onAdLoaded();
                }
            }

            @Override
            public void onAdFail(String error) {
                loadedAd.log("onAdFail = " + error);
                loadedAd.reportEvent(4, null);
                loadedAd.updateStatus(0);
                //广告加载失败
                if (!isLoaded) onPlatformFail(error, callBack);
            }

            @Override
            public void onAdShow() {
                // Show, complete, click, skip and close all follow this pattern: a base-loader
                // flag lets each event through once, reporting codes 0, 1, 2, 3 and 5.
                if (!isShown) {
                    isShown = true;
                    loadedAd.log("onAdShow");
                    loadedAd.reportEvent(0, null);
                    if (callBack != null) callBack.onAdShow();
                }
            }

            @Override
            public void onAdComplete() {
                if (!isCompleted) {
                    isCompleted = true;
                    loadedAd.log("onAdComplete");
                    loadedAd.reportEvent(1, null);
                    if (callBack != null) callBack.onAdComplete();
                }
            }

            @Override
            public void onAdClick() {
                if (!isClicked) {
                    isClicked = true;
                    loadedAd.log("onAdClick");
                    loadedAd.reportEvent(2, null);
                    if (callBack != null) callBack.onAdClick();
                }
            }

            @Override
            public void onAdSkipped() {
                if (!isSkipped) {
                    isSkipped = true;
                    loadedAd.log("onAdSkipped");
                    loadedAd.reportEvent(3, null);
                    if (callBack != null) callBack.onAdSkipped();
                }
            }

            @Override
            public void onAdClose() {
                if (!isClosed) {
                    isClosed = true;
                    loadedAd.log("onAdClose");
                    loadedAd.reportEvent(5, null);
                    if (callBack != null) callBack.onAdClose();
                }
            }
        });
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // The config request uses type 1 and AdConfig.defaults.
        AdManager.getInstance().adRequest.request(activity, posId, 1, AdConfig.defaults, new AdRequest.LoadCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // The raw result objects go straight to the base loader's handleConfig.
                handleConfig(objects);
            }

            @Override
            public void onFail(String err) {
                // Failure of the config request is sent to onLoadFail along with the caller's
                // callback.
                onLoadFail(err, callBack);
            }
        });
    }
}
