/*
 * Binds a two-button dialog layout whose ConstraintLayout root holds title and message texts,
 * cancel and sure buttons, a divider and a middle view. Both inflate overloads build the view tree
 * and pass it to bind, which resolves each child by id in a fixed order and wraps them in a holder
 * whose fields are set once. bind also works on a view that already exists. It throws with the
 * resource name of the first id it cannot find.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in ch_dialog_layout.xml
 * Use ChDialogLayoutBinding.inflate() to inflate.
 */
public final class ChDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnSure;

    /**
     * An alias for the root ConstraintLayout rather than a separate child view, so it and getRoot
     * return the same object.
     */
    @NonNull
    public final ConstraintLayout relativeLayout3;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vDivider1;

    /**
     * Typed as a plain View, so callers get no widget-specific methods on it without a cast.
     */
    @NonNull
    public final View vMiddle;

    private ChDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnSure, @NonNull ConstraintLayout relativeLayout3,
            @NonNull TextView tvMsg, @NonNull TextView tvTitle, @NonNull View vDivider1,
            @NonNull View vMiddle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.relativeLayout3 = relativeLayout3;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
        this.vDivider1 = vDivider1;
        this.vMiddle = vMiddle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent for layout params but not attached; the check below attaches on
        // request and then requires parent to be non-null.
        View root = inflater.inflate(R.layout.ch_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run btn_cancel, btn_sure, tv_msg, tv_title, v_divider1, v_middle; id is set
        // before each, so a break leaves it naming the first missing view in that order.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_sure;
            Button btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            // Reuses the root instead of looking up a child, so id still holds btn_sure here; if
            // the root is not a ConstraintLayout, a ClassCastException escapes rather than the
            // missing-id exception.
            ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

            id = R.id.tv_msg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_divider1;
            View vDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider1 == null) {
                break missingId;
            }

            id = R.id.v_middle;
            View vMiddle = ViewBindings.findChildViewById(rootView, id);
            if (vMiddle == null) {
                break missingId;
            }

            return new ChDialogLayoutBinding((ConstraintLayout) rootView, btnCancel, btnSure,
                    relativeLayout3, tvMsg, tvTitle, vDivider1, vMiddle);
        }
        // For example, with every child present except v_middle, the break leaves id at
        // R.id.v_middle and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
