/*
 * Wraps the empty_footer layout root without resolving any child views, so the binding exposes
 * only the root LinearLayout through getRoot.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ti2.zzaltok.R;

import java.util.Objects;

public final class EmptyFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EmptyFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it is what reaches bind; attachToParent with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.empty_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFooterBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only null guard: a null root throws
    // NullPointerException with the message rootView, and a root that is not a LinearLayout fails
    // the cast below.
    Objects.requireNonNull(rootView, "rootView");
    return new EmptyFooterBinding((LinearLayout) rootView);
  }
}
