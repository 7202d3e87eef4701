package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the included view specified in ch_tip_dialog_layout.xml
 * Use ChTipDialogLayoutBinding.inflate() to create a binding for a new view tree
 * or use ChTipDialogLayoutBinding.bind() to bind to an existing view.
 * The layout is inflated directly into the given parent, which becomes the binding's root.
 */
public final class ChTipDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout contentWrap;

    private ChTipDialogLayoutBinding(@NonNull View rootView, @NonNull LinearLayout contentWrap) {
        this.rootView = rootView;
        this.contentWrap = contentWrap;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent, because the layout content is added straight into the
     * parent.
     */
    @NonNull
    public static ChTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so a null parent is rejected here before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the content to the parent.
        // The returned view is not used.
        inflater.inflate(R.layout.ch_tip_dialog_layout, parent);
        // Binds against the parent itself. If the parent already held a view with id contentWrap,
        // the lookup may return that one.
        return bind(parent);
    }

    @NonNull
    public static ChTipDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contentWrap;
            LinearLayout contentWrap = ViewBindings.findChildViewById(rootView, id);
            if (contentWrap == null) {
                break missingId;
            }

            // The root is kept with no cast, so any View type is accepted.
            return new ChTipDialogLayoutBinding(rootView, contentWrap);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
