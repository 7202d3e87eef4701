// Stand-in for the ad SDK (request), which cannot be had here: no ad server, no real ad.
package request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad platforms a position is served from, one JSONObject each with the key "platform".
 */
public class AdConfig {
    /** The config the loaders ask with: the SDK's own platform only. */
    public static AdConfig defaults = new AdConfig("fiio");

    public final List<JSONObject> platforms = new ArrayList<>();

    public AdConfig(String... platformNames) {
        for (String name : platformNames) {
            try {
                platforms.add(new JSONObject().put("platform", name));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
