/*
 * Binds one row of the country list: a check box for selection plus two text views for a name and
 * a number. Either inflate overload ends in bind. bind casts the root first and then requires the
 * three children by ID, returning a holder only when all are present.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class CommonCountryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind sets it to the root view itself, so clParentView and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout clParentView;

  @NonNull
  public final CheckBox rbMyCountrySelect;

  @NonNull
  public final TextView tvCountryListName;

  @NonNull
  public final TextView tvCountryListNumber;

  private CommonCountryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentView, @NonNull CheckBox rbMyCountrySelect,
      @NonNull TextView tvCountryListName, @NonNull TextView tvCountryListNumber) {
    this.rootView = rootView;
    this.clParentView = clParentView;
    this.rbMyCountrySelect = rbMyCountrySelect;
    this.tvCountryListName = tvCountryListName;
    this.tvCountryListNumber = tvCountryListNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no layout params from a container, which a list adapter would
    // usually supply by passing its parent to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the view is added to it by hand below
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.common_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCountryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any ID lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout clParentView = (ConstraintLayout) rootView;

      // Checked in order check box, name, number; the first one missing is the one named in the
      // exception.
      id = R.id.rb_my_country_select;
      CheckBox rbMyCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (rbMyCountrySelect == null) {
        break missingId;
      }

      id = R.id.tv_country_list_name;
      TextView tvCountryListName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryListName == null) {
        break missingId;
      }

      id = R.id.tv_country_list_number;
      TextView tvCountryListNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryListNumber == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as clParentView, because both fields
      // refer to the same view.
      return new CommonCountryListBinding((ConstraintLayout) rootView, clParentView,
          rbMyCountrySelect, tvCountryListName, tvCountryListNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
