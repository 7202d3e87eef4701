/*
 * Wraps a layout whose root is itself an AppCompatImageView, so binding needs no child lookups and
 * the binding holds only the root. inflate builds the view and passes it to bind, and bind only
 * checks and casts it.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in ch_bottom_sheet_grid_item_subscript.xml
 * Use ChBottomSheetGridItemSubscriptBinding.inflate() to inflate.
 */
public final class ChBottomSheetGridItemSubscriptBinding implements ViewBinding {
    @NonNull
    private final AppCompatImageView rootView;

    private ChBottomSheetGridItemSubscriptBinding(@NonNull AppCompatImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChBottomSheetGridItemSubscriptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChBottomSheetGridItemSubscriptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching happens on the next line and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ch_bottom_sheet_grid_item_subscript, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChBottomSheetGridItemSubscriptBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a binding holding a null root would be
        // created.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not an AppCompatImageView.
        return new ChBottomSheetGridItemSubscriptBinding((AppCompatImageView) rootView);
    }
}
