/*
 * Binds the related-items layout: inflate builds its views from the layout resource and bind finds
 * the back button, the recycler view, the SmartRefreshLayout and the title by id. Only after all
 * four lookups succeed is the private constructor called, so a built binding has no null field;
 * otherwise bind throws a NullPointerException naming the first id not found.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in activity_relevant.xml
 * Use ActivityRelevantBinding.inflate() to inflate.
 */
public final class ActivityRelevantBinding implements ViewBinding {
    /**
     * The view given to bind, returned by getRoot typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A real Button here, not a text view.
     */
    @NonNull
    public final Button btnBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way to build a binding; views are stored as given.
     */
    private ActivityRelevantBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRelevantBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root keeps only its XML layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRelevantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params; attaching is done below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_relevant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRelevantBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break reports the first missing view in order:
        // btn_back, recycler_view, smart_refresh_layout, tv_title.
        missingId: {
            id = R.id.btn_back;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // Found after the back button, so a layout missing both reports btn_back.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.smart_refresh_layout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The LinearLayout cast runs after all lookups, so a missing view is reported before a
            // wrong root type, which throws ClassCastException.
            return new ActivityRelevantBinding((LinearLayout) rootView, btnBack, recyclerView,
                    smartRefreshLayout, tvTitle);
        }
        // getResourceName turns the id from the failed lookup into the package:id/name text of the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
