/*
 * Binds the five required children of the birthday_select_popup layout (two buttons, a date
 * picker, a title and a plain view) to typed fields of one immutable object. inflate builds the
 * view tree and hands it to bind. bind looks the children up by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Otherwise it casts the root to
 * LinearLayout and stores it with them.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class BirthdaySelectPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final DatePicker dpDatePicker;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held only as a plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View vwLine;

  private BirthdaySelectPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSet, @NonNull DatePicker dpDatePicker, @NonNull TextView tvTitle,
      @NonNull View vwLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSet = btnSet;
    this.dpDatePicker = dpDatePicker;
    this.tvTitle = tvTitle;
    this.vwLine = vwLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdaySelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdaySelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while attaching stays under
    // this method's control.
    View root = inflater.inflate(R.layout.birthday_select_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdaySelectPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A break jumps past the return to the error path, with id still
    // naming the view that failed.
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

      id = R.id.dp_date_picker;
      DatePicker dpDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dpDatePicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vw_line;
      View vwLine = ViewBindings.findChildViewById(rootView, id);
      if (vwLine == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new BirthdaySelectPopupBinding((LinearLayout) rootView, btnCancel, btnSet, dpDatePicker,
          tvTitle, vwLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
