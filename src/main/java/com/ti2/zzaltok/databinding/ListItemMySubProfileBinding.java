/*
 * Binds the list_item_my_sub_profile layout: a LinearLayout root, also exposed as llListItem, and
 * seven child views. Creation flows from inflate to bind. bind looks up each child id in turn and
 * either builds the binding or throws, naming the first id it could not find. The profile image
 * must be the app's CircleImageView; a view of another type under that id fails with a cast error,
 * not a missing-view error.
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
import com.ti2.zzaltok.ui.widget.CircleImageView;

public final class ListItemMySubProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot and reused as llListItem, so the two always refer to the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNewBadge;

  /**
   * Declared as CircleImageView, so callers reach that widget's own methods without casting.
   */
  @NonNull
  public final CircleImageView ivProfileImage;

  @NonNull
  public final ImageView ivSelectedProfile;

  @NonNull
  public final LinearLayout llListItem;

  @NonNull
  public final LinearLayout llRightDataArea;

  @NonNull
  public final RelativeLayout rlDataArea;

  @NonNull
  public final TextView tvMemberOneLine;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so only bind creates instances, after confirming every view exists. Argument order
   * must match the call in bind.
   */
  private ListItemMySubProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNewBadge,
      @NonNull CircleImageView ivProfileImage, @NonNull ImageView ivSelectedProfile,
      @NonNull LinearLayout llListItem, @NonNull LinearLayout llRightDataArea,
      @NonNull RelativeLayout rlDataArea, @NonNull TextView tvMemberOneLine,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivNewBadge = ivNewBadge;
    this.ivProfileImage = ivProfileImage;
    this.ivSelectedProfile = ivSelectedProfile;
    this.llListItem = llListItem;
    this.llRightDataArea = llRightDataArea;
    this.rlDataArea = rlDataArea;
    this.tvMemberOneLine = tvMemberOneLine;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMySubProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMySubProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is the row itself; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.list_item_my_sub_profile, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMySubProfileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_new_badge;
      ImageView ivNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivNewBadge == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      // findChildViewById returns a generic type, so this assignment casts implicitly. A view of a
      // different class under iv_profile_image throws ClassCastException here.
      CircleImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.iv_selected_profile;
      ImageView ivSelectedProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedProfile == null) {
        break missingId;
      }

      // No lookup; a root that is not a LinearLayout throws ClassCastException before the
      // remaining ids are checked.
      LinearLayout llListItem = (LinearLayout) rootView;

      id = R.id.ll_right_data_area;
      LinearLayout llRightDataArea = ViewBindings.findChildViewById(rootView, id);
      if (llRightDataArea == null) {
        break missingId;
      }

      id = R.id.rl_data_area;
      RelativeLayout rlDataArea = ViewBindings.findChildViewById(rootView, id);
      if (rlDataArea == null) {
        break missingId;
      }

      id = R.id.tv_member_one_line;
      TextView tvMemberOneLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberOneLine == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ListItemMySubProfileBinding((LinearLayout) rootView, ivNewBadge, ivProfileImage,
          ivSelectedProfile, llListItem, llRightDataArea, rlDataArea, tvMemberOneLine, tvName);
    }
    // For example, if iv_selected_profile is absent, id still holds R.id.iv_selected_profile and
    // the message ends with its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
