// Stand-in for the ad SDK (request), which cannot be had here: no ad server, no real ad.
package request;

import android.app.Activity;

/**
 * Answers an ad position's request from the given config, with no server: onSuccess with the
 * config's platforms (a JSONObject each), onFail when it names none.
 */
public class AdRequest {

    public interface LoadCallback {
        void onSuccess(Object... objects);

        void onFail(String err);
    }

    public void request(Activity activity, String posId, int mode, AdConfig config, LoadCallback callback) {
        if (config == null || config.platforms.isEmpty()) {
            callback.onFail("no ad platform for " + posId);
        } else {
            callback.onSuccess(config.platforms.toArray());
        }
    }
}
