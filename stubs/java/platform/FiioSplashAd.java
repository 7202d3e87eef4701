// Stand-in for the ad SDK (platform), which cannot be had here: no ad server, no real ad.
package platform;

public class FiioSplashAd extends PlatformAd {
}
