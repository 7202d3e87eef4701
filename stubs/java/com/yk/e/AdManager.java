// Stand-in for the ad SDK (com.yk.e), which cannot be had here: no ad server, no real ad.
package com.yk.e;

import request.AdRequest;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    /** Answers the ad loaders' config requests; replaceable, e.g. by a test. */
    public AdRequest adRequest = new AdRequest();

    public static AdManager getInstance() {
        return INSTANCE;
    }
}
