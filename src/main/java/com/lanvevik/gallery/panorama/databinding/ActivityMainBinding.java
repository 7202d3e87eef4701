/*
 * Binds the main screen's layout, whose root is a DrawerLayout: inflate builds the views and bind
 * looks up three buttons, the content frame, the expandable list and the title by id, using the
 * root itself as the drawer. All lookups must succeed before the private constructor runs, so a
 * built binding has no null field; the first id not found is named in a NullPointerException
 * instead.
 */
package com.lanvevik.gallery.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevik.gallery.panorama.R;

/**
 * A view binding for the view specified in activity_main.xml
 * Use ActivityMainBinding.inflate() to inflate.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The same object as drawerLayout, since bind passes the root for both.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final Button btnHome;

    /**
     * Starts gone and is shown once the navigation menu has loaded.
     */
    @NonNull
    public final Button btnMenu;

    @NonNull
    public final Button btnSearch;

    /**
     * Holds the fragment MainActivity shows.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Not looked up by id: bind fills it with the root cast to DrawerLayout.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ExpandableListView expandableListView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way in; rootView and drawerLayout receive the same view.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull Button btnHome,
            @NonNull Button btnMenu, @NonNull Button btnSearch, @NonNull FrameLayout contentFrame,
            @NonNull DrawerLayout drawerLayout, @NonNull ExpandableListView expandableListView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnHome = btnHome;
        this.btnMenu = btnMenu;
        this.btnSearch = btnSearch;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.expandableListView = expandableListView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attaching, so the root keeps only the layout params from
        // its XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies fitting layout params; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break reports the first missing view in order:
        // btn_home, btn_menu, btn_search, content_frame, expandable_list_view, tv_title.
        missingId: {
            id = R.id.btn_home;
            Button btnHome = ViewBindings.findChildViewById(rootView, id);
            if (btnHome == null) {
                break missingId;
            }

            id = R.id.btn_menu;
            Button btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.btn_search;
            Button btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // No lookup here and id is not changed. A root that is not a DrawerLayout
            // throws ClassCastException here.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.expandable_list_view;
            // Lookups resume after the drawer cast, so a root of the wrong type fails with
            // ClassCastException before a missing list or title can be reported.
            ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
            if (expandableListView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The second cast of the same root cannot fail here, since the first one already
            // passed.
            return new ActivityMainBinding((DrawerLayout) rootView, btnHome, btnMenu, btnSearch,
                    contentFrame, drawerLayout, expandableListView, tvTitle);
        }
        // id holds the value set just before the failed lookup, so a missing title gives a message
        // ending in ":id/tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
