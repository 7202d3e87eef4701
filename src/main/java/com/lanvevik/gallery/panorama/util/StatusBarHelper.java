/*
 * Switches one activity's status bar to a white background with dark icons by changing window
 * flags and the decor view's system UI visibility.
 */
package com.lanvevik.gallery.panorama.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {

    /**
     * A white status bar with dark icons (Android 6.0 and later; earlier ones keep their bar).
     */
    public static void setStatusBarLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M). Without it, light icons
        // would sit on a white bar, so earlier versions return with nothing changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        // The colour set on the next line is drawn only when the window draws the system bar
        // background itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decorView = window.getDecorView();
        // The light-bar flag is ORed into the current value, so any visibility flags already set
        // are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
