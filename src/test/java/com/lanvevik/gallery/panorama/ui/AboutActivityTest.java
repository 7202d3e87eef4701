/*
 * Drives the About screen under Robolectric. It reads the version label, then clicks the website,
 * policy and feature entries in turn and checks the intent each click queues. The policy and
 * feature intents are then fed into WebViewActivity and GalleryPicsActivity, to check that those
 * screens act on the extras they get. The clicks must stay in this order, because each
 * getNextStartedActivity call takes the oldest queued intent.
 */
package com.lanvevik.gallery.panorama.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryPicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The About screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** Version name; website and policy open the web view on their URL; 功能介绍 pages the six pictures. */
    @Test
    public void showsVersionAndOpensPages() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：1.2.4", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        // Each click's intent is read straight after the click, so every assertion pairs the right
        // intent with the right entry.
        activity.findViewById(R.id.tv_website).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.photo-portal.example", web.getStringExtra("url"));

        activity.findViewById(R.id.tv_zc).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/html/appyszc.html", policy.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, policy).setup().get();
        // The web view is taken as the first child of the content frame, so this cast fails if
        // WebViewActivity wraps it in another layout.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/html/appyszc.html", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.tv_fun).performClick();
        Intent pics = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryPicsActivity.class.getName(), pics.getComponent().getClassName());
        // The pics extra must hold all six introduce drawables in order, since the gallery pages
        // them by array position.
        assertArrayEquals(new int[]{R.drawable.introduce1, R.drawable.introduce2, R.drawable.introduce3,
                R.drawable.introduce4, R.drawable.introduce5, R.drawable.introduce6}, pics.getIntArrayExtra("pics"));
        GalleryPicsActivity gallery = Robolectric.buildActivity(GalleryPicsActivity.class, pics).setup().get();
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        // Page index 2 is the third picture, so the label reads 3/6: the one-based position over
        // the length of the pics extra.
        pager.setCurrentItem(2);
        assertEquals("3/6", ((TextView) gallery.findViewById(R.id.tv_index)).getText().toString());
    }
}
