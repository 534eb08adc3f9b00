/*
 * Binds the views of one activity_delivery_picker_each_item row layout to typed fields. inflate
 * inflates that layout and hands the root to bind. bind finds each required child by id in
 * declaration order and turns the profile holder into a nested CommonRoomProfile40dpBinding. It
 * constructs the binding only when all six lookups succeed; otherwise it throws with the resource
 * name of the first missing id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityDeliveryPickerEachItemBinding implements ViewBinding {
  /**
   * The inflated root, cast to LinearLayout in bind only after every child was found; a root of
   * another type that holds every child makes that cast throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cbCheckedDeliveryItem;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout llDataArea;

  /**
   * A nested binding over the holder view, built as soon as that view is found and before the text
   * views are looked up, so an exception from it skips the later lookups.
   */
  @NonNull
  public final CommonRoomProfile40dpBinding llProfileHolder;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ActivityDeliveryPickerEachItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button cbCheckedDeliveryItem, @NonNull ImageView ivProfile,
      @NonNull LinearLayout llDataArea, @NonNull CommonRoomProfile40dpBinding llProfileHolder,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbCheckedDeliveryItem = cbCheckedDeliveryItem;
    this.ivProfile = ivProfile;
    this.llDataArea = llDataArea;
    this.llProfileHolder = llProfileHolder;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryPickerEachItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryPickerEachItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned because attach is false here; attaching happens separately, so
    // bind always receives the row's own root.
    View root = inflater.inflate(R.layout.activity_delivery_picker_each_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryPickerEachItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any failed lookup leaves this block with id still set to that lookup's id.
    // Completing all lookups returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.cb_checked_delivery_item;
      Button cbCheckedDeliveryItem = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckedDeliveryItem == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ll_data_area;
      LinearLayout llDataArea = ViewBindings.findChildViewById(rootView, id);
      if (llDataArea == null) {
        break missingId;
      }

      id = R.id.ll_profile_holder;
      View llProfileHolder = ViewBindings.findChildViewById(rootView, id);
      if (llProfileHolder == null) {
        break missingId;
      }
      CommonRoomProfile40dpBinding binding_llProfileHolder = CommonRoomProfile40dpBinding.bind(llProfileHolder);

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDeliveryPickerEachItemBinding((LinearLayout) rootView,
          cbCheckedDeliveryItem, ivProfile, llDataArea, binding_llProfileHolder, tvContent,
          tvTitle);
    }
    // getResourceName yields the package-qualified name in package:type/entry form, which becomes
    // the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
