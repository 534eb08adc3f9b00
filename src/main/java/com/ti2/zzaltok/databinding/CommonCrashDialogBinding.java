/*
 * Binds the crash report dialog layout, exposing its negative and positive buttons. Both inflate
 * overloads end in bind, which requires both button IDs before returning a holder.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class CommonCrashDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are required; a dialog layout lacking either cannot be bound.
   */
  @NonNull
  public final Button btnCrashReportNegative;

  @NonNull
  public final Button btnCrashReportPositive;

  private CommonCrashDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCrashReportNegative, @NonNull Button btnCrashReportPositive) {
    this.rootView = rootView;
    this.btnCrashReportNegative = btnCrashReportNegative;
    this.btnCrashReportPositive = btnCrashReportPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCrashDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view, which suits handing getRoot to a dialog as its content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCrashDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.common_crash_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCrashDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Negative is looked up before positive, so if both are missing the message names
      // btn_crash_report_negative.
      id = R.id.btn_crash_report_negative;
      Button btnCrashReportNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnCrashReportNegative == null) {
        break missingId;
      }

      id = R.id.btn_crash_report_positive;
      Button btnCrashReportPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnCrashReportPositive == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups succeed; a root of another
      // type throws ClassCastException.
      return new CommonCrashDialogBinding((LinearLayout) rootView, btnCrashReportNegative,
          btnCrashReportPositive);
    }
    // Turns the failing ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
