/*
 * Holds typed references to the views of the list_item_place_suggestion_nearby layout, which is a
 * ConstraintLayout root with two TextViews and an ImageView. Both inflate overloads end in bind,
 * which resolves every child by id once and stores it in a final field, so callers read views
 * through the binding rather than searching the tree again.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemPlaceSuggestionNearbyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills this by casting the root view, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clParentView;

  @NonNull
  public final TextView tvLocationDetail;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final ImageView vwBadge;

  private ListItemPlaceSuggestionNearbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentView, @NonNull TextView tvLocationDetail,
      @NonNull TextView tvLocationTitle, @NonNull ImageView vwBadge) {
    this.rootView = rootView;
    this.clParentView = clParentView;
    this.tvLocationDetail = tvLocationDetail;
    this.tvLocationTitle = tvLocationTitle;
    this.vwBadge = vwBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlaceSuggestionNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlaceSuggestionNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_place_suggestion_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlaceSuggestionNearbyBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root itself is cast, not searched for, so a view that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout clParentView = (ConstraintLayout) rootView;

      id = R.id.tv_location_detail;
      TextView tvLocationDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDetail == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.vw_badge;
      ImageView vwBadge = ViewBindings.findChildViewById(rootView, id);
      if (vwBadge == null) {
        break missingId;
      }

      return new ListItemPlaceSuggestionNearbyBinding((ConstraintLayout) rootView, clParentView,
          tvLocationDetail, tvLocationTitle, vwBadge);
    }
    // id still holds the last id tried. If both tv_location_title and vw_badge are absent, the
    // message names tv_location_title, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
