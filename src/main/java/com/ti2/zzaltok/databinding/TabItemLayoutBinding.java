/*
 * Binds the tab_item_layout layout, a RelativeLayout with an icon, an inner RelativeLayout and a
 * text label, into a holder with one final field per child. inflate builds the tree and hands it
 * to bind, which looks each child up by id and either returns the holder or throws naming the
 * first one not found.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class TabItemLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView tabIcon;
    /**
     * Found by the tab_relative_layout id under the root, unlike rootView, which bind takes as
     * given.
     */
    @NonNull
    public final RelativeLayout tabRelativeLayout;
    @NonNull
    public final TextView tabText;

    private TabItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabIcon,
            @NonNull RelativeLayout tabRelativeLayout, @NonNull TextView tabText) {
        this.rootView = rootView;
        this.tabIcon = tabIcon;
        this.tabRelativeLayout = tabRelativeLayout;
        this.tabText = tabText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the inflated root gets no container layout params and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabItemLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // tab_icon, tab_relative_layout and tab_text are checked in that order; if only tab_text
        // is missing, the first two lookups succeed and the exception names tab_text.
        missingId: {
            id = R.id.tab_icon;
            ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabIcon == null) {
                break missingId;
            }

            id = R.id.tab_relative_layout;
            RelativeLayout tabRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabRelativeLayout == null) {
                break missingId;
            }

            id = R.id.tab_text;
            TextView tabText = ViewBindings.findChildViewById(rootView, id);
            if (tabText == null) {
                break missingId;
            }

            // The root cast is unchecked, so a root that is not a RelativeLayout throws
            // ClassCastException here.
            return new TabItemLayoutBinding((RelativeLayout) rootView, tabIcon, tabRelativeLayout,
                    tabText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
