/*
 * Binds the activity_delivery_picker_tab_item layout, which has two required children: a search
 * bar wrapped in a nested CommonInputBoxATypeBinding and a RecyclerView. inflate inflates the
 * layout and passes its root to bind. bind looks up the search bar first and the list second, and
 * it throws a NullPointerException naming the first one that is missing.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityDeliveryPickerTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding created by CommonInputBoxATypeBinding.bind from the found search bar view; the
   * raw view itself is not kept.
   */
  @NonNull
  public final CommonInputBoxATypeBinding llSearchBar;

  @NonNull
  public final RecyclerView rvTargetList;

  private ActivityDeliveryPickerTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull CommonInputBoxATypeBinding llSearchBar, @NonNull RecyclerView rvTargetList) {
    this.rootView = rootView;
    this.llSearchBar = llSearchBar;
    this.rvTargetList = rvTargetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryPickerTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryPickerTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root is returned; the optional attach below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_delivery_picker_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryPickerTabItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_search_bar;
      View llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }
      // Runs before rv_target_list is looked up, so an exception from it is raised even when the
      // list is also absent.
      CommonInputBoxATypeBinding binding_llSearchBar = CommonInputBoxATypeBinding.bind(llSearchBar);

      id = R.id.rv_target_list;
      RecyclerView rvTargetList = ViewBindings.findChildViewById(rootView, id);
      if (rvTargetList == null) {
        break missingId;
      }

      return new ActivityDeliveryPickerTabItemBinding((LinearLayout) rootView, binding_llSearchBar,
          rvTargetList);
    }
    // id is the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
