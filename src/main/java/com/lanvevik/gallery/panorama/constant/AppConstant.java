package com.lanvevik.gallery.panorama.constant;

import android.os.Environment;

/**
 * Folders of the app on external storage. CACHE_PATH has no trailing slash.
 */
public class AppConstant {
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/panorama";
    public static final String CACHE_PATH = ROOT_PATH + "/cache";
}
