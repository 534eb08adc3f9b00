/*
 * Binds a member row of the audio launcher list: profile image, disable and divider images, name
 * and position text, online and offline labels, a reinvite area and a divider view. inflate builds
 * the row from list_item_audio_launcher_member and hands the LinearLayout root to bind. bind
 * resolves ten children by id in order and throws with the resource name of the first one absent.
 * Here the root is kept only as rootView; no child field points to it.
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

import com.ti2.whowho.zzaltok.R;

public final class ListItemAudioLauncherMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMemberType;

  @NonNull
  public final ImageView ivProfileDisable;

  @NonNull
  public final ImageView ivProfileDivider;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final RelativeLayout llReinvite;

  @NonNull
  public final TextView tvMemberOffline;

  @NonNull
  public final TextView tvMemberOnline;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfilePosition;

  @NonNull
  public final View vwListItemDivider;

  /**
   * Private, so bind is the only way to get an instance, and only once all ten children are found.
   */
  private ListItemAudioLauncherMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMemberType, @NonNull ImageView ivProfileDisable,
      @NonNull ImageView ivProfileDivider, @NonNull ImageView ivProfileImage,
      @NonNull RelativeLayout llReinvite, @NonNull TextView tvMemberOffline,
      @NonNull TextView tvMemberOnline, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfilePosition, @NonNull View vwListItemDivider) {
    this.rootView = rootView;
    this.ivMemberType = ivMemberType;
    this.ivProfileDisable = ivProfileDisable;
    this.ivProfileDivider = ivProfileDivider;
    this.ivProfileImage = ivProfileImage;
    this.llReinvite = llReinvite;
    this.tvMemberOffline = tvMemberOffline;
    this.tvMemberOnline = tvMemberOnline;
    this.tvProfileName = tvProfileName;
    this.tvProfilePosition = tvProfilePosition;
    this.vwListItemDivider = vwListItemDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioLauncherMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioLauncherMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is qualified with com.ti2.zzaltok.R because the bare name R in this file refers
    // to the imported com.ti2.whowho.zzaltok.R.
    View root = inflater.inflate(com.ti2.zzaltok.R.layout.list_item_audio_launcher_member, parent,
        false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioLauncherMemberBinding bind(@NonNull View rootView) {
    // Only iv_member_type is resolved through com.ti2.whowho.zzaltok.R; the rest use com.ti2.zzaltok.R.
    int id;
    // Each step sets id before searching, so a break leaves id holding the first missing child.
    // For example, a missing tv_member_online leaves id at that value, and the name, position and
    // divider are never searched.
    missingId: {
      id = R.id.iv_member_type;
      ImageView ivMemberType = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberType == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.iv_profile_disable;
      ImageView ivProfileDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileDisable == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.iv_profile_divider;
      ImageView ivProfileDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileDivider == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      // The reinvite area is found as a RelativeLayout; a view of another type with this id throws
      // ClassCastException here.
      id = com.ti2.zzaltok.R.id.ll_reinvite;
      RelativeLayout llReinvite = ViewBindings.findChildViewById(rootView, id);
      if (llReinvite == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.tv_member_offline;
      TextView tvMemberOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberOffline == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.tv_member_online;
      TextView tvMemberOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberOnline == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.tv_profile_position;
      TextView tvProfilePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePosition == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.vw_list_item_divider;
      // Declared as plain View, so any view type with vw_list_item_divider passes the lookup.
      View vwListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwListItemDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ListItemAudioLauncherMemberBinding((LinearLayout) rootView, ivMemberType,
          ivProfileDisable, ivProfileDivider, ivProfileImage, llReinvite, tvMemberOffline,
          tvMemberOnline, tvProfileName, tvProfilePosition, vwListItemDivider);
    }
    // Reached only through a break; getResourceName turns the failing id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
