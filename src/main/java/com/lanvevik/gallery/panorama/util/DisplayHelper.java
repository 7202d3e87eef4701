/*
 * Reads the screen width and converts dp or sp to whole pixels from the context's display metrics.
 * Adding 0.5 before the int cast rounds positive values to the nearest pixel.
 */
package com.lanvevik.gallery.panorama.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayHelper {

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which casts to 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    /**
     * scaledDensity includes the user's font-size setting, so the same sp value can give more
     * pixels than the dp conversion.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * getDisplayMetrics(context).scaledDensity + 0.5f);
    }
}
