/*
 * Holds a bottom-sheet list layout: a LinearLayout root with a ListView and a title TextView
 * beneath it. inflate creates the tree and delegates to bind, which finds both children, casts the
 * root and returns a holder; bind alone can reuse an existing view. If either child is absent,
 * binding ends in a NullPointerException carrying the id's resource name.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in ch_bottom_sheet_list.xml
 * Use ChBottomSheetListBinding.inflate() to inflate.
 */
public final class ChBottomSheetListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listview;

    @NonNull
    public final TextView title;

    private ChBottomSheetListBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.listview = listview;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChBottomSheetListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChBottomSheetListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but not attached; the check below attaches on
        // request and then requires a non-null parent.
        View root = inflater.inflate(R.layout.ch_bottom_sheet_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChBottomSheetListBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup, so a break leaves it set to the missing view; with
        // both children absent, listview is reported because it is searched first.
        missingId: {
            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the root view is not a LinearLayout.
            return new ChBottomSheetListBinding((LinearLayout) rootView, listview, title);
        }
        // getResourceName turns the numeric id into a readable package:id/title style name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
