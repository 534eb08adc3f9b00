/*
 * Wraps the activity_base_root layout so callers get its LinearLayout root and the ll_hold_area
 * RelativeLayout as typed fields. Callers either inflate the layout, which ends in bind, or call
 * bind on a view they already have. bind checks the one required child and throws a
 * NullPointerException naming the id if it is absent.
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

public final class ActivityBaseRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root once and passes that result for
   * both.
   */
  @NonNull
  public final LinearLayout IDROOT;

  @NonNull
  public final RelativeLayout llHoldArea;

  private ActivityBaseRootBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout IDROOT,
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
  public static ActivityBaseRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters. Attaching is
    // left to the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseRootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout, before any child is looked
      // up.
      LinearLayout IDROOT = (LinearLayout) rootView;

      id = R.id.ll_hold_area;
      RelativeLayout llHoldArea = ViewBindings.findChildViewById(rootView, id);
      if (llHoldArea == null) {
        break missingId;
      }

      return new ActivityBaseRootBinding((LinearLayout) rootView, IDROOT, llHoldArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
