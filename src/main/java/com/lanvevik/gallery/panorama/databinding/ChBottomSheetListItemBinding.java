/*
 * Binds one row of the bottom-sheet list: an image, a point image, a title and a stub for an
 * optional mark, all under a LinearLayout root. Callers either inflate a new row, which delegates
 * to bind, or call bind on an existing row view. bind resolves the four children in a fixed order.
 * It then either returns a holder whose fields never change or throws, naming the first missing
 * id.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in ch_bottom_sheet_list_item.xml
 * Use ChBottomSheetListItemBinding.inflate() to inflate.
 */
public final class ChBottomSheetListItemBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as the LinearLayout row.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bottomDialogListItemImg;

    /**
     * References the stub, not the mark it may inflate to; after ViewStub.inflate the stub is
     * detached, and this field keeps pointing at it.
     */
    @NonNull
    public final ViewStub bottomDialogListItemMarkViewStub;

    @NonNull
    public final ImageView bottomDialogListItemPoint;

    @NonNull
    public final TextView bottomDialogListItemTitle;

    private ChBottomSheetListItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView bottomDialogListItemImg,
            @NonNull ViewStub bottomDialogListItemMarkViewStub,
            @NonNull ImageView bottomDialogListItemPoint,
            @NonNull TextView bottomDialogListItemTitle) {
        this.rootView = rootView;
        this.bottomDialogListItemImg = bottomDialogListItemImg;
        this.bottomDialogListItemMarkViewStub = bottomDialogListItemMarkViewStub;
        this.bottomDialogListItemPoint = bottomDialogListItemPoint;
        this.bottomDialogListItemTitle = bottomDialogListItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChBottomSheetListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChBottomSheetListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives the row the parent's layout params
        // without adding it twice; addView below attaches only when requested and would fail on a
        // null parent.
        View root = inflater.inflate(R.layout.ch_bottom_sheet_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChBottomSheetListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run img, mark stub, point, title, and each sets id first, so when several views
        // are missing the exception names the earliest in this order. For example, with img and
        // the stub present and point missing, id ends as bottom_dialog_list_item_point and title
        // is never searched.
        missingId: {
            id = R.id.bottom_dialog_list_item_img;
            ImageView bottomDialogListItemImg = ViewBindings.findChildViewById(rootView, id);
            if (bottomDialogListItemImg == null) {
                break missingId;
            }

            id = R.id.bottom_dialog_list_item_mark_view_stub;
            ViewStub bottomDialogListItemMarkViewStub = ViewBindings.findChildViewById(rootView, id);
            if (bottomDialogListItemMarkViewStub == null) {
                break missingId;
            }

            id = R.id.bottom_dialog_list_item_point;
            ImageView bottomDialogListItemPoint = ViewBindings.findChildViewById(rootView, id);
            if (bottomDialogListItemPoint == null) {
                break missingId;
            }

            id = R.id.bottom_dialog_list_item_title;
            TextView bottomDialogListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomDialogListItemTitle == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a LinearLayout, after all four
            // children were found.
            return new ChBottomSheetListItemBinding((LinearLayout) rootView,
                    bottomDialogListItemImg, bottomDialogListItemMarkViewStub,
                    bottomDialogListItemPoint, bottomDialogListItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
