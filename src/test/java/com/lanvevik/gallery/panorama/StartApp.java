/*
 * Drives the app from its splash screen the way a user's launch would, with Robolectric standing
 * in for the device. After each activity is set up, Backend.settle gives the looper and the
 * network calls three seconds. Then the next started intent is built into the following activity,
 * until none is pending. Whatever is left on screen, plus the latest dialog if it is still
 * showing, is printed as text and drawn into a single PNG.
 */
package com.lanvevik.gallery.panorama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevik.gallery.panorama.ui.splash.SplashActivity;
import com.lanvevik.gallery.panorama.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (README): launches the launcher activity under Robolectric against the
 * stubs/ backend, follows the activities it starts, then prints the activity on screen with its
 * visible texts and writes target/screen.png. -Dagreed=true starts as a later launch, with the
 * agreement already accepted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started first, so the proxy settings point at the backend before any request is made.
        Backend.start();
        if (Boolean.getBoolean("agreed")) {
            // Writing the key before the splash activity is built means that the activity already
            // reads 1, as though the agreement had been accepted at an earlier launch.
            PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), PreferencesUtils.KEY_UMINIT, 1);
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.settle(3000);
        Intent next;
        // Each getNextStartedActivity call removes one intent, so the loop walks the chain of
        // screens and stops once the current activity has started nothing more.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue; // a permission request, not a screen
            // The activity is built with the intent itself so its extras reach the new activity,
            // as they would on a device.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            Backend.settle(3000);
        }
        System.out.println("On screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        // getLatestDialog can return a dialog that has already been dismissed, so isShowing is
        // checked before the dialog is printed or drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        writePng(activity.getWindow().getDecorView(), dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null);
    }

    private static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, so the recursion stops there.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void writePng(View screen, View dialog) throws Exception {
        // The bitmap is sized to the decor view's laid-out size; NATIVE graphics mode makes draw
        // produce real pixels rather than blank ones.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // Black at alpha 120 of 255 dims the screen beneath the dialog. The canvas is then
            // shifted so the dialog draws centred: a 1080-wide screen and an 800-wide dialog give
            // an x offset of 140.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Wrote " + out.getAbsolutePath());
    }
}
