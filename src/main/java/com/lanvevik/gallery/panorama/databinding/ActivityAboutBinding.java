/*
 * Ties the about screen's layout to typed fields: inflate builds the view tree from the layout
 * resource and passes its root to bind, which looks up the six text views by id and hands them,
 * with the root, to the private constructor. The constructor is only called from bind after every
 * lookup succeeded, so no field of a built binding is null; otherwise bind throws and names the
 * first id it could not find.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in activity_about.xml
 * Use ActivityAboutBinding.inflate() to inflate.
 */
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * The root view exactly as passed to bind; callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A text button: the layout has no icon for it.
     */
    @NonNull
    public final TextView imReturn;

    @NonNull
    public final TextView tvFun;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvWebsite;

    @NonNull
    public final TextView tvZc;

    /**
     * Private so that bind is the only way to build a binding; the views are stored as given, with
     * no checks of their own.
     */
    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView imReturn,
            @NonNull TextView tvFun, @NonNull TextView tvTitle, @NonNull TextView tvVersion,
            @NonNull TextView tvWebsite, @NonNull TextView tvZc) {
        this.rootView = rootView;
        this.imReturn = imReturn;
        this.tvFun = tvFun;
        this.tvTitle = tvTitle;
        this.tvVersion = tvVersion;
        this.tvWebsite = tvWebsite;
        this.tvZc = tvZc;
    }

    /**
     * Narrows ViewBinding's View return type, so callers can use the root as a LinearLayout
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root keeps only the layout params from its XML and is attached
        // to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params that fit it, while
        // attaching is left to the next step. When attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break reports the first missing view in order:
        // im_return, tv_fun, tv_title, tv_version, tv_website, tv_zc.
        missingId: {
            id = R.id.im_return;
            TextView imReturn = ViewBindings.findChildViewById(rootView, id);
            if (imReturn == null) {
                break missingId;
            }

            id = R.id.tv_fun;
            TextView tvFun = ViewBindings.findChildViewById(rootView, id);
            if (tvFun == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tv_website;
            TextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
            if (tvWebsite == null) {
                break missingId;
            }

            id = R.id.tv_zc;
            TextView tvZc = ViewBindings.findChildViewById(rootView, id);
            if (tvZc == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all six lookups, so a missing view is reported
            // before a wrong root type, which throws ClassCastException.
            return new ActivityAboutBinding((LinearLayout) rootView, imReturn, tvFun, tvTitle,
                    tvVersion, tvWebsite, tvZc);
        }
        // getResourceName turns the id left from the failed lookup into the package:type/entry
        // form, so a missing website view gives a message ending in ":id/tv_website".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
