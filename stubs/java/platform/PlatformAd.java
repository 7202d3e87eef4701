// Stand-in for the ad SDK (platform), which cannot be had here: no ad server, no real ad.
package platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.yk.e.callBack.MainSplashAdCallBack;

import org.json.JSONObject;

/**
 * One platform's splash ad: a blank placeholder in the container, loaded and shown at once, then
 * complete after SPLASH_MS, like a splash countdown.
 */
public class PlatformAd {
    public static final long SPLASH_MS = 3000;

    private JSONObject platform;
    private int mode;
    private String adType;
    private String posId;
    private String extra;

    public void init(JSONObject platform, int mode, String adType, String posId, String extra) {
        this.platform = platform;
        this.mode = mode;
        this.adType = adType;
        this.posId = posId;
        this.extra = extra;
    }

    public void loadSplashAd(Activity activity, ViewGroup container, MainSplashAdCallBack callBack) {
        container.addView(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        callBack.onAdLoaded();
        callBack.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(callBack::onAdComplete, SPLASH_MS);
    }

    public void reportEvent(int event, JSONObject data) {
        log("event " + event + (data == null ? "" : " " + data));
    }

    public void updateStatus(int status) {
        log("status " + status);
    }

    public void log(String msg) {
        Log.d("PlatformAd", (platform == null ? "" : platform.optString("platform")) + " " + adType
                + " " + posId + " mode " + mode + (extra == null ? "" : " " + extra) + ": " + msg);
    }
}
