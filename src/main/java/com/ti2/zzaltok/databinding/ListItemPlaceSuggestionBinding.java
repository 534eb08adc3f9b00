/*
 * Binds the list_item_place_suggestion layout, a LinearLayout root holding one TextView for the
 * place name. inflate builds the tree and hands it to bind. bind checks the single id and either
 * returns the binding or throws, naming that id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemPlaceSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPlaceName;

  /**
   * Private, so every instance comes from bind with tvPlaceName already known to be non-null.
   */
  private ListItemPlaceSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPlaceName) {
    this.rootView = rootView;
    this.tvPlaceName = tvPlaceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlaceSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no parent-derived layout params, and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlaceSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row root is returned rather than parent, because attaching is deferred.
    View root = inflater.inflate(R.layout.list_item_place_suggestion, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlaceSuggestionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_place_name;
      TextView tvPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceName == null) {
        break missingId;
      }

      // The root is cast without a check, so a non-LinearLayout root throws ClassCastException
      // after the lookup passes.
      return new ListItemPlaceSuggestionBinding((LinearLayout) rootView, tvPlaceName);
    }
    // Only one id is tried, so a failure here always names tv_place_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
