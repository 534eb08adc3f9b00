/*
 * Binds the activity_empty_reset layout, whose only bound view is its LinearLayout root; no
 * children are looked up.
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

public final class ActivityEmptyResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final LinearLayout IDROOT;

  private ActivityEmptyResetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout IDROOT) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the layout root is returned; it is added to parent below only on
    // request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_empty_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyResetBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected by name here,
    // while a root that is not a LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout IDROOT = (LinearLayout) rootView;

    return new ActivityEmptyResetBinding((LinearLayout) rootView, IDROOT);
  }
}
