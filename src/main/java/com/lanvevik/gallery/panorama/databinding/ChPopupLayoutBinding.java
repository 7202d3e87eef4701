/*
 * Binds a popup frame: a FrameLayout root containing up and down arrow images and an inner
 * FrameLayout box. inflate builds the tree and calls bind, which resolves arrow_down, arrow_up and
 * box in that order, casts the root and returns a holder with the four views. A missing child ends
 * binding with a NullPointerException naming its id.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in ch_popup_layout.xml
 * Use ChPopupLayoutBinding.inflate() to inflate.
 */
public final class ChPopupLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView arrowDown;

    @NonNull
    public final ImageView arrowUp;

    /**
     * A child FrameLayout found by id, distinct from the root FrameLayout returned by getRoot.
     */
    @NonNull
    public final FrameLayout box;

    private ChPopupLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowDown,
            @NonNull ImageView arrowUp, @NonNull FrameLayout box) {
        this.rootView = rootView;
        this.arrowDown = arrowDown;
        this.arrowUp = arrowUp;
        this.box = box;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attaching is done below on request and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.ch_popup_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChPopupLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves it naming the missing view; with
        // both arrows absent, arrow_down is reported.
        missingId: {
            id = R.id.arrow_down;
            ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
            if (arrowDown == null) {
                break missingId;
            }

            id = R.id.arrow_up;
            ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
            if (arrowUp == null) {
                break missingId;
            }

            id = R.id.box;
            FrameLayout box = ViewBindings.findChildViewById(rootView, id);
            if (box == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException when it is not a FrameLayout, after all
            // three children were found.
            return new ChPopupLayoutBinding((FrameLayout) rootView, arrowDown, arrowUp, box);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
