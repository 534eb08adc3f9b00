/*
 * Wraps the inflated photo-view title bar layout and holds typed references to its ten child
 * views, so callers avoid repeated id lookups. Both inflate overloads build the view tree and hand
 * it to bind. bind looks up each child by id in a fixed order and calls the private constructor
 * only when every lookup succeeds. Otherwise it throws a NullPointerException that names the first
 * id it could not find. After construction the references never change, so they stay tied to the
 * one view tree they were found in.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PhotoViewTitleLayoutBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; bind fixes its type by casting the view it receives to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field holds a descendant of rootView found by bind, and none can be null,
     * because bind returns an instance only after all ten lookups have found a view.
     */
    @NonNull
    public final LinearLayout actionBarCenterLayout;

    @NonNull
    public final ImageView actionBarLeftBtn;

    @NonNull
    public final RelativeLayout actionBarLeftBtnLayout;

    @NonNull
    public final ImageView actionBarRightBtn;

    @NonNull
    public final RelativeLayout actionBarRightBtnLayout;

    @NonNull
    public final TextView actionBarRightText;

    @NonNull
    public final TextView actionBarRightTextExtra;

    @NonNull
    public final TextView actionBarRightTextExtraPlus;

    @NonNull
    public final TextView actionBarTitle;

    @NonNull
    public final TextView actionBarTitleDate;

    /**
     * Private, so bind is the only way to get an instance, and every instance carries views that
     * passed its checks.
     */
    private PhotoViewTitleLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout actionBarCenterLayout, @NonNull ImageView actionBarLeftBtn,
            @NonNull RelativeLayout actionBarLeftBtnLayout, @NonNull ImageView actionBarRightBtn,
            @NonNull RelativeLayout actionBarRightBtnLayout, @NonNull TextView actionBarRightText,
            @NonNull TextView actionBarRightTextExtra,
            @NonNull TextView actionBarRightTextExtraPlus, @NonNull TextView actionBarTitle,
            @NonNull TextView actionBarTitleDate) {
        this.rootView = rootView;
        this.actionBarCenterLayout = actionBarCenterLayout;
        this.actionBarLeftBtn = actionBarLeftBtn;
        this.actionBarLeftBtnLayout = actionBarLeftBtnLayout;
        this.actionBarRightBtn = actionBarRightBtn;
        this.actionBarRightBtnLayout = actionBarRightBtnLayout;
        this.actionBarRightText = actionBarRightText;
        this.actionBarRightTextExtra = actionBarRightTextExtra;
        this.actionBarRightTextExtraPlus = actionBarRightTextExtraPlus;
        this.actionBarTitle = actionBarTitle;
        this.actionBarTitleDate = actionBarTitleDate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes get no LayoutParams from a
     * container and the view stays detached.
     */
    @NonNull
    public static PhotoViewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoViewTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can build LayoutParams
        // that suit the parent's type while attaching is left to the step below.
        View root = inflater.inflate(R.layout.photo_view_title_layout, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts rootView to RelativeLayout and collects the ten children by id, throwing if any is
     * missing.
     */
    @NonNull
    public static PhotoViewTitleLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the return and reaches
        // the throw. Leaving the block normally happens only through the return.
        missingId: {
            // The order of the lookups decides which id gets reported: if both action_bar_left_btn
            // and action_bar_title are missing, only action_bar_left_btn is named, because it is
            // checked first and the later lookups never run.
            id = R.id.action_bar_center_layout;
            LinearLayout actionBarCenterLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarCenterLayout == null) {
                break missingId;
            }

            id = R.id.action_bar_left_btn;
            ImageView actionBarLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLeftBtn == null) {
                break missingId;
            }

            id = R.id.action_bar_left_btn_layout;
            RelativeLayout actionBarLeftBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLeftBtnLayout == null) {
                break missingId;
            }

            id = R.id.action_bar_right_btn;
            ImageView actionBarRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionBarRightBtn == null) {
                break missingId;
            }

            id = R.id.action_bar_right_btn_layout;
            RelativeLayout actionBarRightBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarRightBtnLayout == null) {
                break missingId;
            }

            id = R.id.action_bar_right_text;
            TextView actionBarRightText = ViewBindings.findChildViewById(rootView, id);
            if (actionBarRightText == null) {
                break missingId;
            }

            id = R.id.action_bar_right_text_extra;
            TextView actionBarRightTextExtra = ViewBindings.findChildViewById(rootView, id);
            if (actionBarRightTextExtra == null) {
                break missingId;
            }

            id = R.id.action_bar_right_text_extra_plus;
            TextView actionBarRightTextExtraPlus = ViewBindings.findChildViewById(rootView, id);
            if (actionBarRightTextExtraPlus == null) {
                break missingId;
            }

            id = R.id.action_bar_title;
            TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionBarTitle == null) {
                break missingId;
            }

            id = R.id.action_bar_title_date;
            TextView actionBarTitleDate = ViewBindings.findChildViewById(rootView, id);
            if (actionBarTitleDate == null) {
                break missingId;
            }

            // The root cast runs only after all ten lookups succeed, so a root that is not a
            // RelativeLayout raises a ClassCastException rather than the missing-view error.
            return new PhotoViewTitleLayoutBinding((RelativeLayout) rootView,
                    actionBarCenterLayout, actionBarLeftBtn, actionBarLeftBtnLayout,
                    actionBarRightBtn, actionBarRightBtnLayout, actionBarRightText,
                    actionBarRightTextExtra, actionBarRightTextExtraPlus, actionBarTitle,
                    actionBarTitleDate);
        }
        // getResourceName gives the full package:type/entry name, so a missing title view yields
        // "Missing required view with ID: com.ti2.zzaltok:id/action_bar_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
