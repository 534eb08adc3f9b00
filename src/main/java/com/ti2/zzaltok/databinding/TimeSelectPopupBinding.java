/*
 * Wraps the views of the time selection popup so callers get its title, number picker and two
 * buttons as typed fields. Either inflate overload builds the layout and hands the root to bind.
 * bind looks up each required child, stops at the first one that is absent and throws naming its
 * ID. Otherwise it stores every view once in final fields.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class TimeSelectPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final NumberPicker timeNumberPicker;

  @NonNull
  public final TextView tvTitle;

  private TimeSelectPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSet, @NonNull NumberPicker timeNumberPicker, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSet = btnSet;
    this.timeNumberPicker = timeNumberPicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false, so the parent only supplies layout
   * parameters and adding is done by hand below. When attachToParent is true, parent must be
   * non-null, because addView is then called on it directly.
   */
  @NonNull
  public static TimeSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_select_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSelectPopupBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it holding the ID that failed. For example,
    // a missing btn_set leaves id at R.id.btn_set for the message after the block.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_set;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.time_number_picker;
      NumberPicker timeNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (timeNumberPicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root is cast to LinearLayout, so a root
      // of another type throws ClassCastException here.
      return new TimeSelectPopupBinding((LinearLayout) rootView, btnCancel, btnSet, timeNumberPicker,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
