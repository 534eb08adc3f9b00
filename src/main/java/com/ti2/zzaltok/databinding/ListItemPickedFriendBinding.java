/*
 * Binds the list_item_picked_friend layout: a LinearLayout root (also llListItem), a profile
 * image, two RelativeLayout areas, a name, a cancel view and a nested profile holder. inflate
 * builds the tree and hands it to bind. bind resolves each id in turn. The holder is passed to
 * CommonRoomProfile38dpBinding.bind, so this binding owns a nested binding rather than the holder
 * view. Any missing id in this layout stops construction with an exception naming it.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemPickedFriendBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as llListItem.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final RelativeLayout llImageArea;

  @NonNull
  public final LinearLayout llListItem;

  @NonNull
  public final RelativeLayout llProfileArea;

  /**
   * Holds the nested binding built from the ll_profile_holder view, not the view itself, so its
   * children are reached through this object.
   */
  @NonNull
  public final CommonRoomProfile38dpBinding llProfileHolder;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vCancel;

  /**
   * Private; only bind calls it, after all lookups and the nested bind have completed.
   */
  private ListItemPickedFriendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProfile, @NonNull RelativeLayout llImageArea,
      @NonNull LinearLayout llListItem, @NonNull RelativeLayout llProfileArea,
      @NonNull CommonRoomProfile38dpBinding llProfileHolder, @NonNull TextView tvName,
      @NonNull View vCancel) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.llImageArea = llImageArea;
    this.llListItem = llListItem;
    this.llProfileArea = llProfileArea;
    this.llProfileHolder = llProfileHolder;
    this.tvName = tvName;
    this.vCancel = vCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPickedFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no parent-derived layout params, and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPickedFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned View is this row's root; parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.list_item_picked_friend, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPickedFriendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ll_image_area;
      RelativeLayout llImageArea = ViewBindings.findChildViewById(rootView, id);
      if (llImageArea == null) {
        break missingId;
      }

      // Taken from the root without lookup, so it cannot be reported missing. A non-LinearLayout
      // root throws ClassCastException here.
      LinearLayout llListItem = (LinearLayout) rootView;

      id = R.id.ll_profile_area;
      RelativeLayout llProfileArea = ViewBindings.findChildViewById(rootView, id);
      if (llProfileArea == null) {
        break missingId;
      }

      id = R.id.ll_profile_holder;
      // Found as a plain View because its typed form is the nested binding built next.
      View llProfileHolder = ViewBindings.findChildViewById(rootView, id);
      if (llProfileHolder == null) {
        break missingId;
      }
      // The nested bind runs before tv_name and v_cancel are looked up, so anything it throws
      // surfaces before those two ids are checked.
      CommonRoomProfile38dpBinding binding_llProfileHolder = CommonRoomProfile38dpBinding.bind(llProfileHolder);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_cancel;
      View vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      // Receives the nested binding, not the raw holder view found above.
      return new ListItemPickedFriendBinding((LinearLayout) rootView, ivProfile, llImageArea,
          llListItem, llProfileArea, binding_llProfileHolder, tvName, vCancel);
    }
    // For example, a missing v_cancel leaves id at R.id.v_cancel, whose resource name then appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
