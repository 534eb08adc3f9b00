/*
 * Wraps the profile_phone_number_bottom_sheet layout, whose RelativeLayout root holds one required
 * list, rv_country_list. inflate produces the tree and defers to bind, which finds that list or
 * throws a NullPointerException naming its id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ProfilePhoneNumberBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvCountryList;

  private ProfilePhoneNumberBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvCountryList) {
    this.rootView = rootView;
    this.rvCountryList = rvCountryList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePhoneNumberBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePhoneNumberBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back; a true attachToParent then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.profile_phone_number_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePhoneNumberBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, a failed lookup always leaves id at rv_country_list.
    missingId: {
      id = R.id.rv_country_list;
      RecyclerView rvCountryList = ViewBindings.findChildViewById(rootView, id);
      if (rvCountryList == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after the lookup, so a root of another type raises
      // ClassCastException here.
      return new ProfilePhoneNumberBottomSheetBinding((RelativeLayout) rootView, rvCountryList);
    }
    // Only a break reaches this point; the message carries the resource name of the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
