/*
 * Robolectric tests for how a splash loader sends one request to several ad platforms and merges
 * their callbacks into the single caller callback. A shadow replaces PlatformAd.loadSplashAd, so
 * no platform code runs: each call just records the ad and the callback the loader handed it. The
 * tests then fire those callbacks by hand in chosen orders. The caller's callback is a dynamic
 * proxy that appends each method name it receives to heard, so one list comparison checks both
 * which callbacks got through and how many times.
 */
package app.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.yk.e.callBack.MainSplashAdCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import platform.PlatformAd;
import request.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** SplashAdLoader with BaseAdLoader: first load wins, each callback once, onAdFail once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SplashAdLoaderTest.ShadowPlatformAd.class)
public class SplashAdLoaderTest {

    /** Platform ads that only record their loader's callback; the first fails at once if asked. */
    @Implements(PlatformAd.class)
    public static class ShadowPlatformAd {
        /**
         * These lists are static because Robolectric creates the shadow instances itself; setUp
         * clears them so no test sees another test's ads.
         */
        static final List<PlatformAd> ads = new ArrayList<>();
        static final List<MainSplashAdCallBack> callBacks = new ArrayList<>();
        /**
         * When this flag is set, the first platform fails synchronously inside its own
         * loadSplashAd call, while ads still holds only that one entry.
         */
        static boolean firstFailsAtOnce;
        @RealObject
        PlatformAd real;

        @Implementation
        protected void loadSplashAd(Activity activity, ViewGroup container, MainSplashAdCallBack callBack) {
            ads.add(real);
            callBacks.add(callBack);
            if (firstFailsAtOnce && ads.size() == 1) callBack.onAdFail("no fill");
        }
    }

    private final List<String> heard = new ArrayList<>();
    private AdConfig defaults;

    @Before
    public void setUp() {
        // The load helper overwrites the static AdConfig.defaults, so its value is saved here and
        // restored in tearDown.
        defaults = AdConfig.defaults;
        ShadowPlatformAd.ads.clear();
        ShadowPlatformAd.callBacks.clear();
        ShadowPlatformAd.firstFailsAtOnce = false;
    }

    @After
    public void tearDown() {
        AdConfig.defaults = defaults;
    }

    private SplashAdLoader load(String... platforms) {
        AdConfig.defaults = new AdConfig(platforms);
        // A proxy answers every method of the interface, so any callback the loader forwards is
        // recorded, including ones a test does not expect.
        MainSplashAdCallBack caller = (MainSplashAdCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainSplashAdCallBack.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        // The shadow never touches the activity or the container, so null is enough for both here.
        SplashAdLoader loader = new SplashAdLoader(null, "splash", null, caller);
        loader.loadAd();
        return loader;
    }

    private static MainSplashAdCallBack platform(int i) {
        return ShadowPlatformAd.callBacks.get(i);
    }

    @Test
    public void firstLoadedPlatformWinsAndEachCallbackReachesCallerOnce() {
        SplashAdLoader loader = load("gdt", "tt", "ks");
        // One loadSplashAd call per configured platform, all made before any result comes back.
        assertEquals(3, ShadowPlatformAd.ads.size());
        platform(1).onAdLoaded();
        // Platform 1 reports loaded first, so platform 0's later onAdLoaded and platform 2's
        // failure must both be dropped, and the loader keeps ads[1].
        platform(0).onAdLoaded();
        platform(2).onAdFail("late");
        assertSame(ShadowPlatformAd.ads.get(1), loader.platformAd);
        // The winner (1) and then the loser (0) each fire every display callback; heard proves
        // that only one of each reached the caller, in order.
        for (int i : new int[]{1, 0}) {
            platform(i).onAdShow();
            platform(i).onAdComplete();
            platform(i).onAdClick();
            platform(i).onAdSkipped();
            platform(i).onAdClose();
        }
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdComplete", "onAdClick", "onAdSkipped", "onAdClose"), heard);
    }

    @Test
    public void allPlatformsFailedGivesOneFail() {
        // gdt fails inside its own load call while fiio is still pending, so the caller must hear
        // nothing yet.
        ShadowPlatformAd.firstFailsAtOnce = true;
        load("gdt", "fiio");
        assertTrue(heard.isEmpty());
        // When the last pending platform fails, all have failed: onAdFail reaches the caller once,
        // and a repeat from the same platform is ignored.
        platform(1).onAdFail("no fill");
        platform(1).onAdFail("again");
        assertEquals(Collections.singletonList("onAdFail"), heard);
    }

    @Test
    public void configFailedGivesOneFail() {
        // With no platforms configured, nothing is loaded and the caller gets onAdFail straight
        // away.
        load();
        assertTrue(ShadowPlatformAd.ads.isEmpty());
        assertEquals(Collections.singletonList("onAdFail"), heard);
    }
}
