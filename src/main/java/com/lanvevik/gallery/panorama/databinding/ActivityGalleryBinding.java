/*
 * Binds the gallery screen's layout: inflate builds the views from the layout resource and bind
 * looks up seven children by id, the two text buttons, an ad container, the index, keywords and
 * return texts and the app's GalleryViewPager. Only when every lookup succeeds does bind pass
 * them, with the RelativeLayout root, to the private constructor, so a built binding has no null
 * field. The first id not found is named in a NullPointerException instead.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.widget.GalleryViewPager;

/**
 * A view binding for the view specified in activity_gallery.xml
 * Use ActivityGalleryBinding.inflate() to inflate.
 */
public final class ActivityGalleryBinding implements ViewBinding {
    /**
     * The root as passed to bind, exposed by getRoot typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A text button: the layout has no icon for it.
     */
    @NonNull
    public final TextView imDownload;

    /**
     * A text button: the layout has no icon for it.
     */
    @NonNull
    public final TextView imMore;

    /**
     * Typed as LinearLayout; because the lookup result is assigned to that type in bind, a layout
     * whose ll_layout_ad_view is another view class fails there with ClassCastException rather
     * than a missing-view error.
     */
    @NonNull
    public final LinearLayout llLayoutAdView;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final TextView tvKeywords;

    @NonNull
    public final TextView tvReturn;

    /**
     * Typed as the app's own GalleryViewPager rather than a plain ViewPager, so callers get its
     * extra members without a cast.
     */
    @NonNull
    public final GalleryViewPager viewPager;

    /**
     * Private, so bind is the only place a binding is built; the views are stored as given.
     */
    private ActivityGalleryBinding(@NonNull RelativeLayout rootView, @NonNull TextView imDownload,
            @NonNull TextView imMore, @NonNull LinearLayout llLayoutAdView,
            @NonNull TextView tvIndex, @NonNull TextView tvKeywords, @NonNull TextView tvReturn,
            @NonNull GalleryViewPager viewPager) {
        this.rootView = rootView;
        this.imDownload = imDownload;
        this.imMore = imMore;
        this.llLayoutAdView = llLayoutAdView;
        this.tvIndex = tvIndex;
        this.tvKeywords = tvKeywords;
        this.tvReturn = tvReturn;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root keeps only the layout params from its XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies fitting layout params; attaching is done below, and attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break reports the first missing view in order:
        // im_download, im_more, ll_layout_ad_view, tv_index, tv_keywords, tv_return, view_pager.
        missingId: {
            id = R.id.im_download;
            TextView imDownload = ViewBindings.findChildViewById(rootView, id);
            if (imDownload == null) {
                break missingId;
            }

            id = R.id.im_more;
            TextView imMore = ViewBindings.findChildViewById(rootView, id);
            if (imMore == null) {
                break missingId;
            }

            id = R.id.ll_layout_ad_view;
            LinearLayout llLayoutAdView = ViewBindings.findChildViewById(rootView, id);
            if (llLayoutAdView == null) {
                break missingId;
            }

            id = R.id.tv_index;
            TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvIndex == null) {
                break missingId;
            }

            id = R.id.tv_keywords;
            TextView tvKeywords = ViewBindings.findChildViewById(rootView, id);
            if (tvKeywords == null) {
                break missingId;
            }

            id = R.id.tv_return;
            TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
            if (tvReturn == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // The last lookup: reaching the line below means all seven views were found.
            GalleryViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ActivityGalleryBinding((RelativeLayout) rootView, imDownload, imMore,
                    llLayoutAdView, tvIndex, tvKeywords, tvReturn, viewPager);
        }
        // id holds the value set just before the failed lookup, so for a missing pager the message
        // ends in ":id/view_pager".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
