/*
 * Binds the views of the activity_delivery_picker_each_item_room row layout. inflate inflates the
 * layout and passes its root to bind. bind resolves nine children by id in a fixed order and wraps
 * the profile holder in a nested CommonRoomProfile55dpBinding. Only when all nine resolve does
 * bind call the private constructor; the first absent id aborts with a NullPointerException naming
 * it.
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

public final class ActivityDeliveryPickerEachItemRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cbCheckedDeliveryItem;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout llDataArea;

  /**
   * The profile holder here is bound through CommonRoomProfile55dpBinding, unlike the each-item
   * row, which uses the 40dp binding.
   */
  @NonNull
  public final CommonRoomProfile55dpBinding llProfileHolder;

  @NonNull
  public final LinearLayout llTitleArea;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLastTime;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityDeliveryPickerEachItemRoomBinding(@NonNull LinearLayout rootView,
      @NonNull Button cbCheckedDeliveryItem, @NonNull ImageView ivProfile,
      @NonNull LinearLayout llDataArea, @NonNull CommonRoomProfile55dpBinding llProfileHolder,
      @NonNull LinearLayout llTitleArea, @NonNull TextView tvContent, @NonNull TextView tvLastTime,
      @NonNull TextView tvMemberCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbCheckedDeliveryItem = cbCheckedDeliveryItem;
    this.ivProfile = ivProfile;
    this.llDataArea = llDataArea;
    this.llProfileHolder = llProfileHolder;
    this.llTitleArea = llTitleArea;
    this.tvContent = tvContent;
    this.tvLastTime = tvLastTime;
    this.tvMemberCount = tvMemberCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryPickerEachItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryPickerEachItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns this layout's root; if attachToParent is true the root
    // is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_delivery_picker_each_item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryPickerEachItemRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in this order, so when several ids are missing only the earliest is reported;
    // for example, cb_checked_delivery_item is named before tv_title.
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

      // Found as a plain View because it is only needed to build the nested binding; a missing
      // holder is reported before the nested bind is attempted.
      id = R.id.ll_profile_holder;
      View llProfileHolder = ViewBindings.findChildViewById(rootView, id);
      if (llProfileHolder == null) {
        break missingId;
      }
      CommonRoomProfile55dpBinding binding_llProfileHolder = CommonRoomProfile55dpBinding.bind(llProfileHolder);

      id = R.id.ll_title_area;
      LinearLayout llTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitleArea == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_last_time;
      TextView tvLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTime == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root that holds every
      // child but is not a LinearLayout fails with ClassCastException rather than the missing-view
      // error.
      return new ActivityDeliveryPickerEachItemRoomBinding((LinearLayout) rootView,
          cbCheckedDeliveryItem, ivProfile, llDataArea, binding_llProfileHolder, llTitleArea,
          tvContent, tvLastTime, tvMemberCount, tvTitle);
    }
    // Runs only after a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
