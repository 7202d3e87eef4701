package com.lanvevik.gallery.panorama.constant;

/**
 * Ids of this app and of its ad slots on the ad platform.
 */
public class AdGlobe {
    public static final String appID = "panorama_app";
    public static final String appKey = "panorama_app_key";
    public static final String splashAdID = "panorama_splash";
    public static final String bannerAdID = "panorama_banner";
    public static final String rewardVideoAdID = "panorama_reward_video";
}
