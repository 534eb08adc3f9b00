/*
 * Binds the list_item_place_suggestion_nearby_header layout, a ConstraintLayout root that holds a
 * header TextView and a divider View. Both inflate overloads hand the new root to bind, which
 * looks up each child by id and throws as soon as one is missing.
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

import com.ti2.zzaltok.R;

public final class ListItemPlaceSuggestionNearbyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParentView;

  @NonNull
  public final TextView tvHeader;

  /**
   * Typed only as View, so any view class placed under this id binds without a cast.
   */
  @NonNull
  public final View vwListItemDivider;

  private ListItemPlaceSuggestionNearbyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentView, @NonNull TextView tvHeader,
      @NonNull View vwListItemDivider) {
    this.rootView = rootView;
    this.clParentView = clParentView;
    this.tvHeader = tvHeader;
    this.vwListItemDivider = vwListItemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlaceSuggestionNearbyHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params, leaving the caller to place the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlaceSuggestionNearbyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it. Attaching is left to the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_place_suggestion_nearby_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlaceSuggestionNearbyHeaderBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // clParentView is the root cast to ConstraintLayout, so it and getRoot refer to the same
      // view.
      ConstraintLayout clParentView = (ConstraintLayout) rootView;

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.vw_list_item_divider;
      View vwListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwListItemDivider == null) {
        break missingId;
      }

      return new ListItemPlaceSuggestionNearbyHeaderBinding((ConstraintLayout) rootView,
          clParentView, tvHeader, vwListItemDivider);
    }
    // The lookup order is tv_header then vw_list_item_divider, and id keeps the last one tried, so
    // the message names the first view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
