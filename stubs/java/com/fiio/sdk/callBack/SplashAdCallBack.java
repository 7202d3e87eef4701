// Stand-in for the ad SDK (com.fiio.sdk), which cannot be had here: no ad server, no real ad.
package com.fiio.sdk.callBack;

import com.yk.e.callBack.MainSplashAdCallBack;

/**
 * The app's splash callback: the same seven calls as MainSplashAdCallBack, so SplashAd hands it
 * straight on to SplashAdLoader.
 */
public interface SplashAdCallBack extends MainSplashAdCallBack {
}
