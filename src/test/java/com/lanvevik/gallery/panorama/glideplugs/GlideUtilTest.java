/*
 * Each result is checked through its bitmap: the width shows whether the picture was resized, and
 * the alpha byte at a corner and at the centre shows whether a circle crop cut the corners away.
 */
package com.lanvevik.gallery.panorama.glideplugs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.lanvevik.gallery.panorama.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pictures of the backend through Glide with the app's module. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideUtilTest {

    @After
    public void tearDown() {
        // Glide.tearDown drops the singleton, so the next test starts with a fresh Glide and a
        // fresh module.
        Glide.tearDown();
    }

    /** Glide.with hands out GlideRequests; load keeps the 64 px picture, loadAvatar crops it to a circle; an https picture from a server no authority vouches for gets the error picture. */
    @Test
    public void loadsBackendPictures() throws Exception {
        Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Glide.with(activity) instanceof GlideRequests);
        LinearLayout root = new LinearLayout(activity);
        ImageView picture = new ImageView(activity);
        ImageView avatar = new ImageView(activity);
        ImageView untrusted = new ImageView(activity);
        // Each view gets a fixed 100 by 100 size, so Glide has a target size; the avatar's
        // 100-pixel width comes from this.
        root.addView(picture, 100, 100);
        root.addView(avatar, 100, 100);
        root.addView(untrusted, 100, 100);
        activity.setContentView(root);

        GlideUtil.load(picture, "http://gallery.example/img/101-1.png");
        GlideUtil.loadAvatar(avatar, "http://gallery.example/img/p501.png");
        GlideUtil.load(untrusted, "https://gallery.example/img/101-1.png");
        // Settles in 100 ms steps, at most 100 times, and stops early once no request is still
        // running. The request is read from the tag Glide stores on each view.
        for (int i = 0; i < 100 && (running(picture) || running(avatar) || running(untrusted)); i++) Backend.settle(100);
        Bitmap plain = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();

        assertEquals(64, plain.getWidth());
        // >>> 24 keeps only the alpha byte of the pixel: 255 means opaque and 0 means transparent.
        assertEquals(255, plain.getPixel(0, 0) >>> 24);
        assertEquals(100, shown.getWidth());
        // The corner of the circle crop is transparent while the centre, tested next, stays
        // opaque.
        assertEquals(0, shown.getPixel(0, 0) >>> 24);
        assertEquals(255, shown.getPixel(50, 50) >>> 24);
        // A width of 48 rather than 64 shows that this view holds the error picture, not the
        // downloaded image.
        assertEquals(48, ((BitmapDrawable) untrusted.getDrawable()).getBitmap().getWidth());
    }

    private static boolean running(ImageView view) {
        return ((Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isRunning();
    }
}
