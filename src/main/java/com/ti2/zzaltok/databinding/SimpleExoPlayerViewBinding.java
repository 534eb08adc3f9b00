/*
 * Binds the simple_exo_player_view layout, whose root is itself a PlayerView with no required
 * children, so bind just casts the root and stores it in both fields.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ti2.zzaltok.R;

public final class SimpleExoPlayerViewBinding implements ViewBinding {
    @NonNull
    private final PlayerView rootView;
    /**
     * Same object as rootView; bind assigns the one cast reference to both fields.
     */
    @NonNull
    public final PlayerView playerView;

    private SimpleExoPlayerViewBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public PlayerView getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.simple_exo_player_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleExoPlayerViewBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently, so without this check the holder would carry null
        // in both @NonNull fields; this is the only validation bind performs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        PlayerView playerView = (PlayerView) rootView;
        return new SimpleExoPlayerViewBinding((PlayerView) rootView, playerView);
    }
}
