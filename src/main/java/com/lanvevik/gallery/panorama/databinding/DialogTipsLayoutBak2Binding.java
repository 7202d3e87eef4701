/*
 * Binds a scrollable tips dialog: a ScrollView root with three TextViews, tvAgree, tvAppzc and
 * tvRefuse. inflate builds the tree and calls bind, which resolves them by id in that order and
 * returns a holder with fields fixed at construction; bind can also wrap an existing view. A
 * missing TextView aborts binding with a NullPointerException carrying its resource name.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in dialog_tips_layout_bak2.xml
 * Use DialogTipsLayoutBak2Binding.inflate() to inflate.
 */
public final class DialogTipsLayoutBak2Binding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvAppzc;

    @NonNull
    public final TextView tvRefuse;

    private DialogTipsLayoutBak2Binding(@NonNull ScrollView rootView, @NonNull TextView tvAgree,
            @NonNull TextView tvAppzc, @NonNull TextView tvRefuse) {
        this.rootView = rootView;
        this.tvAgree = tvAgree;
        this.tvAppzc = tvAppzc;
        this.tvRefuse = tvRefuse;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipsLayoutBak2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsLayoutBak2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout params only; attaching is done below when requested and requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tips_layout_bak2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsLayoutBak2Binding bind(@NonNull View rootView) {
        int id;
        // Assigning id before each search means a break leaves it on the absent view; for example,
        // with tv_agree present and tv_appzc missing, the message names tv_appzc and tv_refuse is
        // never searched.
        missingId: {
            id = R.id.tv_agree;
            TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_appzc;
            TextView tvAppzc = ViewBindings.findChildViewById(rootView, id);
            if (tvAppzc == null) {
                break missingId;
            }

            id = R.id.tv_refuse;
            TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
            if (tvRefuse == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ScrollView, after all three children
            // were found.
            return new DialogTipsLayoutBak2Binding((ScrollView) rootView, tvAgree, tvAppzc, tvRefuse);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
