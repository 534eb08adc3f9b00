/*
 * Binds the call_runtime_root layout, whose LinearLayout root is exposed twice (through getRoot
 * and as the IDROOT field) alongside one required child, the hold area. bind casts the root before
 * any lookup and then finds ll_hold_area, throwing a NullPointerException with its resource name
 * if it is absent.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class CallRuntimeRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout IDROOT;

  @NonNull
  public final RelativeLayout llHoldArea;

  private CallRuntimeRootBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout IDROOT,
      @NonNull RelativeLayout llHoldArea) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
    this.llHoldArea = llHoldArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallRuntimeRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallRuntimeRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_runtime_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallRuntimeRootBinding bind(@NonNull View rootView) {
    // The cast happens before the labeled block, so a root that is not a LinearLayout fails with a
    // ClassCastException before the hold area is searched.
    LinearLayout idroot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.ll_hold_area;
      RelativeLayout llHoldArea = ViewBindings.findChildViewById(rootView, id);
      if (llHoldArea == null) {
        break missingId;
      }

      return new CallRuntimeRootBinding((LinearLayout) rootView, idroot, llHoldArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
