/*
 * Holds references to a video surface layout: a FrameLayout root containing a CardView and an
 * ExoPlayer AspectRatioFrameLayout, which sizes its content to a set aspect ratio. The inflate
 * overloads produce the root and hand it to bind, which accepts it only when both children are
 * found.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.ti2.whowho.zzaltok.R;

public final class IncSurfaceViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView idSurfaceCard;

  @NonNull
  public final AspectRatioFrameLayout idSurfaceView;

  private IncSurfaceViewBinding(@NonNull FrameLayout rootView, @NonNull CardView idSurfaceCard,
      @NonNull AspectRatioFrameLayout idSurfaceView) {
    this.rootView = rootView;
    this.idSurfaceCard = idSurfaceCard;
    this.idSurfaceView = idSurfaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; attaching, when
    // asked, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(com.ti2.zzaltok.R.layout.inc_surface_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncSurfaceViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The card is checked first, so if both children are missing the error names id_surface_card.
    missingId: {
      id = R.id.id_surface_card;
      CardView idSurfaceCard = ViewBindings.findChildViewById(rootView, id);
      if (idSurfaceCard == null) {
        break missingId;
      }

      id = R.id.id_surface_view;
      AspectRatioFrameLayout idSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (idSurfaceView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new IncSurfaceViewBinding((FrameLayout) rootView, idSurfaceCard, idSurfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
