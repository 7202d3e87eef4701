/*
 * Wraps one inflated bottom-sheet grid cell and keeps direct references to its image, title and
 * subscript stub, so callers need no repeated findViewById calls. Both inflate overloads build the
 * view tree and hand it to bind, which looks up the three children in a fixed order and builds a
 * holder whose fields never change. bind can also be called on its own for a view that already
 * exists, and a missing child aborts it with an exception naming the absent id.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.dialog.CHBottomSheetItemView;

/**
 * A view binding for the view specified in ch_bottom_sheet_grid_item.xml
 * Use ChBottomSheetGridItemBinding.inflate() to inflate.
 */
public final class ChBottomSheetGridItemBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns it as a CHBottomSheetItemView
     * rather than a plain View.
     */
    @NonNull
    private final CHBottomSheetItemView rootView;

    @NonNull
    public final AppCompatImageView gridItemImage;

    /**
     * Holds the stub itself; once ViewStub.inflate runs, the stub leaves the hierarchy and this
     * field still points at the stub, not at the view that replaced it.
     */
    @NonNull
    public final ViewStub gridItemSubscript;

    @NonNull
    public final TextView gridItemTitle;

    private ChBottomSheetGridItemBinding(@NonNull CHBottomSheetItemView rootView,
            @NonNull AppCompatImageView gridItemImage, @NonNull ViewStub gridItemSubscript,
            @NonNull TextView gridItemTitle) {
        this.rootView = rootView;
        this.gridItemImage = gridItemImage;
        this.gridItemSubscript = gridItemSubscript;
        this.gridItemTitle = gridItemTitle;
    }

    @Override
    @NonNull
    public CHBottomSheetItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChBottomSheetGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChBottomSheetGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it while attaching is deferred;
        // when attachToParent is true, parent must be non-null because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.ch_bottom_sheet_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChBottomSheetGridItemBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it naming the first view not found;
        // with both image and title absent, grid_item_image is reported.
        missingId: {
            id = R.id.grid_item_image;
            AppCompatImageView gridItemImage = ViewBindings.findChildViewById(rootView, id);
            if (gridItemImage == null) {
                break missingId;
            }

            id = R.id.grid_item_subscript;
            ViewStub gridItemSubscript = ViewBindings.findChildViewById(rootView, id);
            if (gridItemSubscript == null) {
                break missingId;
            }

            id = R.id.grid_item_title;
            TextView gridItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (gridItemTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a CHBottomSheetItemView, even after all
            // three children were found.
            return new ChBottomSheetGridItemBinding((CHBottomSheetItemView) rootView, gridItemImage,
                    gridItemSubscript, gridItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
