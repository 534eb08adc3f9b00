/*
 * Wraps a layout that is just a FrameLayout with no looked-up children, so the binding carries
 * only the root. It can be inflated directly or, as IncVideoCallItemBinding does, bound to an edge
 * view already in place.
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

public final class IncVideoCallItemEdgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IncVideoCallItemEdgeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncVideoCallItemEdgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncVideoCallItemEdgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inc_video_call_item_edge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncVideoCallItemEdgeBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is rootView; a non-null
    // root that is not a FrameLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncVideoCallItemEdgeBinding((FrameLayout) rootView);
  }
}
