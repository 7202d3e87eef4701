/*
 * Binds a single-button dialog layout: title and message TextViews, a sure Button and a divider
 * View inside a ConstraintLayout root. inflate creates the tree and calls bind, which fetches the
 * children in order, reuses the root for relativeLayout3 and returns a holder with fixed fields. A
 * missing child stops binding with a NullPointerException naming its id.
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
 * A view binding for the view specified in ch_dialog_layout2.xml
 * Use ChDialogLayout2Binding.inflate() to inflate.
 */
public final class ChDialogLayout2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSure;

    /**
     * Refers to the root itself, the same object that getRoot returns, not a separate child.
     */
    @NonNull
    public final ConstraintLayout relativeLayout3;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vDivider1;

    private ChDialogLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnSure,
            @NonNull ConstraintLayout relativeLayout3, @NonNull TextView tvMsg,
            @NonNull TextView tvTitle, @NonNull View vDivider1) {
        this.rootView = rootView;
        this.btnSure = btnSure;
        this.relativeLayout3 = relativeLayout3;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
        this.vDivider1 = vDivider1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChDialogLayout2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChDialogLayout2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here; a true attachToParent is honored by addView below and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.ch_dialog_layout2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChDialogLayout2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id first, so on a break id identifies the absent view; the order
        // is btn_sure, tv_msg, tv_title, v_divider1.
        missingId: {
            id = R.id.btn_sure;
            Button btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            // No lookup happens here, so id stays at btn_sure and this step cannot reach the
            // missing-id path; a root that is not a ConstraintLayout throws ClassCastException
            // instead.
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

            return new ChDialogLayout2Binding((ConstraintLayout) rootView, btnSure,
                    relativeLayout3, tvMsg, tvTitle, vDivider1);
        }
        // For example, if only tv_title is absent, id holds R.id.tv_title and the message ends
        // with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
