/*
 * Binds the simple_exo_player_view_controller layout, a ConstraintLayout holding duration and
 * position labels, a DefaultTimeBar, a time label and a background view. Each inflate overload
 * builds the tree and calls bind, which resolves the five children by id in a fixed order and then
 * constructs the holder. getRoot gives back the same ConstraintLayout that bind was given.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.ti2.zzaltok.R;

public final class SimpleExoPlayerViewControllerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView exoDuration;
    @NonNull
    public final TextView exoPosition;
    /**
     * Typed as ExoPlayer's DefaultTimeBar, so the layout must declare exo_progress as that class
     * or a subclass; a view of another class at that id fails with ClassCastException at the
     * assignment in bind.
     */
    @NonNull
    public final DefaultTimeBar exoProgress;
    @NonNull
    public final TextView tvTime;
    /**
     * Plain View, so any view class in the layout satisfies this lookup.
     */
    @NonNull
    public final View vwBackground;

    private SimpleExoPlayerViewControllerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView exoDuration, @NonNull TextView exoPosition,
            @NonNull DefaultTimeBar exoProgress, @NonNull TextView tvTime,
            @NonNull View vwBackground) {
        this.rootView = rootView;
        this.exoDuration = exoDuration;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.tvTime = tvTime;
        this.vwBackground = vwBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleExoPlayerViewControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleExoPlayerViewControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is handled by addView below rather than by the inflater; with attachToParent
        // true a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.simple_exo_player_view_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleExoPlayerViewControllerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Order matters only for reporting: with exo_progress and tv_time both absent, the block
        // exits at exo_progress and the message names that id.
        missingId: {
            id = R.id.exo_duration;
            TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
            if (exoProgress == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.vw_background;
            View vwBackground = ViewBindings.findChildViewById(rootView, id);
            if (vwBackground == null) {
                break missingId;
            }

            // Unchecked cast of the root; a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view exception.
            return new SimpleExoPlayerViewControllerBinding((ConstraintLayout) rootView, exoDuration,
                    exoPosition, exoProgress, tvTime, vwBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
