/*
 * Binds the floating layout, whose only exposed view is its FrameLayout root. There are no child
 * lookups, so bind needs just a non-null root of the right type.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ti2.zzaltok.R;

public final class CommonFloatingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root view itself; IDROOT and getRoot return the same object.
   */
  @NonNull
  public final FrameLayout IDROOT;

  private CommonFloatingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout IDROOT) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFloatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFloatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_floating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Unlike bindings with children, bind here cannot fail on a missing ID.
    return bind(root);
  }

  @NonNull
  public static CommonFloatingLayoutBinding bind(@NonNull View rootView) {
    // Explicit guard so a null root fails with a message naming rootView instead of failing at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout throws ClassCastException here.
    FrameLayout IDROOT = (FrameLayout) rootView;

    return new CommonFloatingLayoutBinding((FrameLayout) rootView, IDROOT);
  }
}
