/*
 * Wraps a layout made of a single ImageView that serves as the list item's mark, so binding is
 * just a null check and a cast. inflate builds the view and passes it to bind, and bind can also
 * wrap an existing ImageView.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in ch_bottom_sheet_list_item_mark.xml
 * Use ChBottomSheetListItemMarkBinding.inflate() to inflate.
 */
public final class ChBottomSheetListItemMarkBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    /**
     * The same object as rootView, since the mark image is the layout's root; getRoot and this
     * field return one view.
     */
    @NonNull
    public final ImageView bottomDialogListItemMark;

    private ChBottomSheetListItemMarkBinding(@NonNull ImageView rootView,
            @NonNull ImageView bottomDialogListItemMark) {
        this.rootView = rootView;
        this.bottomDialogListItemMark = bottomDialogListItemMark;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChBottomSheetListItemMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChBottomSheetListItemMarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; addView below attaches on request and needs a
        // non-null parent then.
        View root = inflater.inflate(R.layout.ch_bottom_sheet_list_item_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChBottomSheetListItemMarkBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a binding with null in both fields
        // would be created.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the view is not an ImageView.
        ImageView bottomDialogListItemMark = (ImageView) rootView;

        return new ChBottomSheetListItemMarkBinding(bottomDialogListItemMark,
                bottomDialogListItemMark);
    }
}
