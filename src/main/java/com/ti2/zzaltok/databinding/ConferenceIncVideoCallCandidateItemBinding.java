/*
 * Gives typed access to the views of one conference_inc_video_call_candidate_item row: a
 * RelativeLayout root holding a CardView, a profile area, two images and two text views. The
 * inflate overloads inflate the layout and then hand the root to bind. bind finds the six required
 * children in order and builds the instance only if all six exist; otherwise it throws, naming the
 * first id it could not find.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.whowho.zzaltok.R;

public final class ConferenceIncVideoCallCandidateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMemberType;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final ConstraintLayout llProfileArea;

  /**
   * A descendant found by id, not the root; getRoot returns the outer RelativeLayout, which is a
   * different view from this CardView.
   */
  @NonNull
  public final CardView llRoot;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfileState;

  private ConferenceIncVideoCallCandidateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMemberType, @NonNull ImageView ivProfileImage,
      @NonNull ConstraintLayout llProfileArea, @NonNull CardView llRoot,
      @NonNull TextView tvProfileName, @NonNull TextView tvProfileState) {
    this.rootView = rootView;
    this.ivMemberType = ivMemberType;
    this.ivProfileImage = ivProfileImage;
    this.llProfileArea = llProfileArea;
    this.llRoot = llRoot;
    this.tvProfileName = tvProfileName;
    this.tvProfileState = tvProfileState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceIncVideoCallCandidateItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the row gets no parent layout params, which matters when it is later placed
    // in a list or grid container that expects them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceIncVideoCallCandidateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ti2.zzaltok.R.layout.conference_inc_video_call_candidate_item, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceIncVideoCallCandidateItemBinding bind(@NonNull View rootView) {
    // If, say, iv_profile_image is missing, the member-type lookup succeeds, id is left at the
    // profile image id, and the exception below names that view; the later four lookups are
    // skipped.
    int id;
    missingId: {
      id = R.id.iv_member_type;
      ImageView ivMemberType = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberType == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.ll_profile_area;
      ConstraintLayout llProfileArea = ViewBindings.findChildViewById(rootView, id);
      if (llProfileArea == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.ll_root;
      CardView llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.tv_profile_state;
      TextView tvProfileState = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileState == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException even when all six children were found.
      return new ConferenceIncVideoCallCandidateItemBinding((RelativeLayout) rootView, ivMemberType,
          ivProfileImage, llProfileArea, llRoot, tvProfileName, tvProfileState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A failed lookup is reported as NullPointerException, so callers never receive an instance
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
