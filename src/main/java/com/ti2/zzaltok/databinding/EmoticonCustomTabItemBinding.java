/*
 * Binds the emoticon_custom_tab_item layout to a typed reference for its single ImageView under a
 * RelativeLayout root. Inflation hands the new root to bind, which looks up iv_tab and throws,
 * naming that resource, when it is absent.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class EmoticonCustomTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTab;

  private EmoticonCustomTabItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTab) {
    this.rootView = rootView;
    this.ivTab = ivTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmoticonCustomTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmoticonCustomTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that it, not the parent, is returned; attachToParent with a
    // null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.emoticon_custom_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoticonCustomTabItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_tab;
      // The generic lookup is cast to ImageView on assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
      if (ivTab == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after the lookup succeeds.
      return new EmoticonCustomTabItemBinding((RelativeLayout) rootView, ivTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
