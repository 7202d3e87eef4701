package app.splash;

import android.app.Activity;

import com.yk.e.callBack.MainSplashAdCallBack;

import platform.PlatformAd;

import org.json.JSONObject;

/**
 * 广告加载基类: loads every platform of the config; the first platform to load wins, and the
 * caller hears onAdFail once, when the config request fails or every platform has failed.
 */
public abstract class BaseAdLoader {
    public String adType;
    public Activity activity;
    public String posId;
    public int mode;
    public String extra;
    // Once-only flags of one load, shared by all its platforms.
    public boolean isLoaded;
    public boolean loading;
    public boolean isShown;
    public boolean isCompleted;
    public boolean isClicked;
    public boolean isSkipped;
    public boolean isClosed;
    public boolean isFailed;
    // The platform ad that loaded first.
    public PlatformAd platformAd;
    private int platformCount;
    private int failCount;

    public abstract void loadPlatformAd(JSONObject platform);

    public void loadAd() {
        isLoaded = false;
        loading = true;
        isShown = false;
        isCompleted = false;
        isClicked = false;
        isSkipped = false;
        isClosed = false;
        isFailed = false;
        platformAd = null;
        platformCount = 0;
        failCount = 0;
    }

    /**
     * Loads each platform (a JSONObject) of the config. The count is taken first, so a platform
     * that fails at once is not mistaken for the last one.
     */
    public void handleConfig(Object... objects) {
        platformCount = 0;
        failCount = 0;
        for (Object o : objects) {
            if (o instanceof JSONObject) platformCount++;
        }
        for (Object o : objects) {
            if (o instanceof JSONObject) loadPlatformAd((JSONObject) o);
        }
    }

    public void handleLoadedAd(PlatformAd ad) {
        platformAd = ad;
    }

    /**
     * One platform failed; when all of them have, the load fails.
     */
    public void onPlatformFail(String error, MainSplashAdCallBack callBack) {
        failCount++;
        if (failCount >= platformCount) onLoadFail(error, callBack);
    }

    public void onLoadFail(String error, MainSplashAdCallBack callBack) {
        loading = false;
        if (isFailed) return;
        isFailed = true;
        if (callBack != null) callBack.onAdFail(error);
    }
}
