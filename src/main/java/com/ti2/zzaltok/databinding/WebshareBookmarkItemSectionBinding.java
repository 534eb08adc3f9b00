/*
 * Binds a section row of the bookmark list, whose only required child is a separator text view.
 * inflate builds the row, and bind either returns a binding holding the root and that text view or
 * throws naming the missing ID.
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

public final class WebshareBookmarkItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSeparator;

  private WebshareBookmarkItemSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSeparator) {
    this.rootView = rootView;
    this.tvSeparator = tvSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebshareBookmarkItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebshareBookmarkItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webshare_bookmark_item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebshareBookmarkItemSectionBinding bind(@NonNull View rootView) {
    // With one lookup, any failure reports tv_separator: id is set to it before the search, and
    // the block breaks straight to the throw.
    int id;
    missingId: {
      id = R.id.tv_separator;
      TextView tvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator == null) {
        break missingId;
      }

      return new WebshareBookmarkItemSectionBinding((LinearLayout) rootView, tvSeparator);
    }
    // The resource name, not the integer ID, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
