/*
 * Binds the picture gallery layout: inflate builds its views from the layout resource and bind
 * finds the index text, the return text and a ViewPager by id. The private constructor runs only
 * after all three lookups succeed, so a built binding has no null field; otherwise bind throws a
 * NullPointerException naming the first id not found.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in activity_gallery_pic.xml
 * Use ActivityGalleryPicBinding.inflate() to inflate.
 */
public final class ActivityGalleryPicBinding implements ViewBinding {
    /**
     * The view given to bind, returned by getRoot typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final TextView tvReturn;

    /**
     * A plain androidx ViewPager, unlike the gallery screen's own pager class.
     */
    @NonNull
    public final ViewPager viewPager;

    private ActivityGalleryPicBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvIndex,
            @NonNull TextView tvReturn, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tvIndex = tvIndex;
        this.tvReturn = tvReturn;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryPicBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root unattached, with only the layout params from its XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params here; attaching happens below, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_gallery_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryPicBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break reports the first missing view in order:
        // tv_index, tv_return, view_pager.
        missingId: {
            id = R.id.tv_index;
            // Looked up first, so a layout missing all three views reports tv_index.
            TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvIndex == null) {
                break missingId;
            }

            id = R.id.tv_return;
            TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
            if (tvReturn == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ActivityGalleryPicBinding((RelativeLayout) rootView, tvIndex, tvReturn,
                    viewPager);
        }
        // getResourceName turns the id from the failed lookup into the package:id/name text
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
