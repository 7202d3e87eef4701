/*
 * Wraps the splash layout's RelativeLayout root and its three required views (the ad container, a
 * logo image and a description text) in one object whose fields hold the found views. Both inflate
 * overloads end in bind, which looks each view up by id and either builds the binding or throws an
 * exception naming the first view it could not find. The binding only keeps references to views
 * that already exist; it creates none of its own.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in activity_splash.xml
 * Use ActivitySplashBinding.inflate() to inflate.
 */
public final class ActivitySplashBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; the three public views are all found under it by
     * bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The container the splash ad is shown in.
     */
    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView imLogo;

    @NonNull
    public final TextView tvDesc;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flContainer, @NonNull ImageView imLogo, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.imLogo = imLogo;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is left unattached; the caller
        // must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root instead of parent,
        // which here only supplies layout params; attaching is done by hand below, so
        // attachToParent=true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break reports the first missing view in order:
        // flContainer, im_logo, tv_desc.
        missingId: {
            id = R.id.flContainer;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.im_logo;
            ImageView imLogo = ViewBindings.findChildViewById(rootView, id);
            if (imLogo == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ActivitySplashBinding((RelativeLayout) rootView, flContainer, imLogo,
                    tvDesc);
        }
        // Example: if only tv_desc is absent, id still holds R.id.tv_desc, so the message ends in
        // "id/tv_desc".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
