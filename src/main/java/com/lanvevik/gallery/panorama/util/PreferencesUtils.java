package com.lanvevik.gallery.panorama.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "panorama";

    /** 1 once the user has accepted the agreement. */
    public static final String KEY_UMINIT = "uminit";
    /** Seconds counted towards the next reward video in the gallery. */
    public static final String KEY_AD_COUNTER = "ad_counter";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }
}
