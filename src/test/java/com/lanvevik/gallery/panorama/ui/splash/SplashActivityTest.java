/*
 * Checks SplashActivity on the first launch, where an agreement dialog appears about one second
 * in, and on later launches, where KEY_UMINIT is already 1 and a splash ad runs before
 * MainActivity. Agreeing is the only step that stores KEY_UMINIT, so within firstLaunchAgreement
 * every new activity still sees a first launch. agreement() pins the dialog's timing by checking
 * the latest dialog before and after the one-second mark.
 */
package com.lanvevik.gallery.panorama.ui.splash;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.ui.WebViewActivity;
import com.lanvevik.gallery.panorama.ui.main.MainActivity;
import com.lanvevik.gallery.panorama.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: agreement on a first launch, the splash ad on later ones. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Pass the dialog that was latest before the launch, or null if none: at 900 ms it must still
     * be latest, and by 1100 ms a new dialog must be showing.
     */
    private static Dialog agreement(Dialog before) throws Exception {
        Backend.settle(900);
        assertSame(before, ShadowDialog.getLatestDialog());
        Backend.settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The dialog after 1 s, none once back has left; refuse finishes and stores nothing; the policy line and agree. */
    @Test
    public void firstLaunchAgreement() throws Exception {
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog first = agreement(null);
        first.findViewById(R.id.tv_refuse).performClick();
        assertTrue(refused.isFinishing());
        // Refusing starts no activity.
        assertNull(shadowOf(refused).getNextStartedActivity());
        // The default 0 comes back, so refusing wrote no value for KEY_UMINIT.
        assertEquals(0, PreferencesUtils.getInt(refused, PreferencesUtils.KEY_UMINIT, 0));

        SplashActivity back = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed before the dialog's delay runs out.
        back.onBackPressed();
        Backend.settle(1100);
        // After the delay has passed, the latest dialog is still the refused one, so a left
        // activity shows none.
        assertSame(first, ShadowDialog.getLatestDialog());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = agreement(first);
        // The policy line starts WebViewActivity on the bundled asset page and leaves the dialog
        // and the activity open.
        dialog.findViewById(R.id.tv_appzc).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/html/appyszc.html", web.getStringExtra("url"));
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.tv_agree).performClick();
        // Agreeing stores 1, which is what later launches check to skip the dialog.
        assertEquals(1, PreferencesUtils.getInt(activity, PreferencesUtils.KEY_UMINIT, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Once agreed, the shown ad hides logo and text; its completion opens MainActivity. */
    @Test
    public void laterLaunchSplashAd() throws Exception {
        // Storing 1 before the launch makes this a later launch.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), PreferencesUtils.KEY_UMINIT, 1);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Logo and description are hidden as soon as setup returns, while the ad is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.im_logo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_desc).getVisibility());
        // At 2 s nothing has started yet; by 3.5 s the ad has completed and MainActivity has
        // started.
        Backend.settle(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Backend.settle(1500);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // No agreement dialog was shown on this launch.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
