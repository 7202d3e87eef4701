/*
 * Wraps a layout whose root is itself a SmartRefreshLayout that holds a single required
 * RecyclerView. inflate inflates smart_refresh_layout and passes the result to bind. bind finds
 * the list by id, casts the root and returns the binding, or throws an exception naming
 * recycler_view if the list is not found.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in smart_refresh_layout.xml
 * Use SmartRefreshLayoutBinding.inflate() to inflate.
 */
public final class SmartRefreshLayoutBinding implements ViewBinding {
    /**
     * Unlike the screen bindings, the root here is the refresh layout, so getRoot returns it
     * directly.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    /**
     * Found under the root by id recycler_view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private SmartRefreshLayoutBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root; a true attachToParent needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.smart_refresh_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartRefreshLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break reports the first missing view in order:
        // recycler_view.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a SmartRefreshLayout.
            return new SmartRefreshLayoutBinding((SmartRefreshLayout) rootView, recyclerView);
        }
        // Only one id is looked up, so when this runs the message always names recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
