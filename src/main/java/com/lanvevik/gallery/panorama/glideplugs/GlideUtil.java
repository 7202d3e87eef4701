/*
 * Loads string URIs into image views with one of two shared option sets, a fitted image for
 * general use or a circular crop for avatars. Both cache automatically and show a placeholder
 * while loading and an error drawable on failure.
 */
package com.lanvevik.gallery.panorama.glideplugs;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanvevik.gallery.panorama.R;

public class GlideUtil {
    /**
     * Shared by every load call; centerInside shrinks images larger than the view and never
     * enlarges small ones.
     */
    private static RequestOptions NormalGlideRequestOptions = RequestOptions.centerInsideTransform()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.loading)
            .error(R.drawable.icon_download_error_white);

    private static RequestOptions AvatarGlideRequestOptions = RequestOptions.circleCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.user_default_avatar)
            .error(R.drawable.icon_download_error_white);

    public static void load(ImageView imageView, String uri){
        // Glide.with on the view's context ties the request to that context's lifecycle where
        // Glide can find one.
        Glide.with(imageView.getContext())
                .load(uri)
                .apply(NormalGlideRequestOptions)
                .into(imageView);
    }

    public static void loadAvatar(ImageView imageView, String uri){
        Glide.with(imageView.getContext())
                .load(uri)
                .apply(AvatarGlideRequestOptions)
                .into(imageView);
    }
}
