/*
 * Gives typed access to the six child views of the list_item_audio_ringing_member layout, whose
 * root is a CardView. Both inflate overloads end in bind, which resolves the children in a fixed
 * order. bind then either builds the binding through the private constructor or throws, naming the
 * first id it could not find. No field refers to the root except rootView, which getRoot returns.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemAudioRingingMemberBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMemberLoading;

  @NonNull
  public final ImageView ivMemberType;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfileState;

  /**
   * Private, so instances exist only after bind has found all six children.
   */
  private ListItemAudioRingingMemberBinding(@NonNull CardView rootView,
      @NonNull ImageView ivMemberLoading, @NonNull ImageView ivMemberType,
      @NonNull ImageView ivProfileImage, @NonNull ConstraintLayout llContainer,
      @NonNull TextView tvProfileName, @NonNull TextView tvProfileState) {
    this.rootView = rootView;
    this.ivMemberLoading = ivMemberLoading;
    this.ivMemberType = ivMemberType;
    this.ivProfileImage = ivProfileImage;
    this.llContainer = llContainer;
    this.tvProfileName = tvProfileName;
    this.tvProfileState = tvProfileState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioRingingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioRingingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create fitting layout params, and the view is added afterwards on
    // request; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.list_item_audio_ringing_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioRingingMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A null result at any step breaks to the throw with id set to the id that failed. For
    // example, a layout without tv_profile_state resolves the first five views, then leaves id at
    // R.id.tv_profile_state, and the message reports that name.
    missingId: {
      id = R.id.iv_member_loading;
      ImageView ivMemberLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberLoading == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.iv_member_type;
      ImageView ivMemberType = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberType == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_container;
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_profile_state;
      TextView tvProfileState = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileState == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has succeeded, so a root that is not a
      // CardView throws ClassCastException here rather than the missing-view message.
      return new ListItemAudioRingingMemberBinding((CardView) rootView, ivMemberLoading, ivMemberType,
          ivProfileImage, llContainer, tvProfileName, tvProfileState);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
