/*
 * Binds the views of the notification_share_layout resource to typed fields: a RelativeLayout
 * root, two image views and five text views. inflate builds the tree and passes its root to bind.
 * bind looks up the seven children by id in a fixed order and builds the binding through the
 * private constructor. Because construction goes only through bind, every returned field is
 * non-null; the first view that cannot be found aborts bind with a NullPointerException naming its
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class NotificationShareLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view itself, cast in bind, so callLayout and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout callLayout;

  @NonNull
  public final ImageView ivNotiProfile;

  @NonNull
  public final ImageView ivShareNotiIcon;

  @NonNull
  public final TextView tvShareNotiAccept;

  @NonNull
  public final TextView tvShareNotiDeny;

  @NonNull
  public final TextView tvShareNotiDesc;

  @NonNull
  public final TextView tvShareNotiName;

  @NonNull
  public final TextView tvShareNotiTime;

  private NotificationShareLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout callLayout, @NonNull ImageView ivNotiProfile,
      @NonNull ImageView ivShareNotiIcon, @NonNull TextView tvShareNotiAccept,
      @NonNull TextView tvShareNotiDeny, @NonNull TextView tvShareNotiDesc,
      @NonNull TextView tvShareNotiName, @NonNull TextView tvShareNotiTime) {
    this.rootView = rootView;
    this.callLayout = callLayout;
    this.ivNotiProfile = ivNotiProfile;
    this.ivShareNotiIcon = ivShareNotiIcon;
    this.tvShareNotiAccept = tvShareNotiAccept;
    this.tvShareNotiDeny = tvShareNotiDeny;
    this.tvShareNotiDesc = tvShareNotiDesc;
    this.tvShareNotiName = tvShareNotiName;
    this.tvShareNotiTime = tvShareNotiTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout params from a parent and is left unattached;
    // the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root manually makes the method return the
    // inflated root in both cases. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.notification_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The seven ids are checked in the order below, and id is set before each search. If both
    // tv_share_noti_deny and tv_share_noti_time are absent, only tv_share_noti_deny is reported,
    // because the block exits at the first null.
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any id is
      // searched.
      RelativeLayout callLayout = (RelativeLayout) rootView;

      id = R.id.iv_noti_profile;
      ImageView ivNotiProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivNotiProfile == null) {
        break missingId;
      }

      id = R.id.iv_share_noti_icon;
      ImageView ivShareNotiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShareNotiIcon == null) {
        break missingId;
      }

      id = R.id.tv_share_noti_accept;
      TextView tvShareNotiAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNotiAccept == null) {
        break missingId;
      }

      id = R.id.tv_share_noti_deny;
      TextView tvShareNotiDeny = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNotiDeny == null) {
        break missingId;
      }

      id = R.id.tv_share_noti_desc;
      TextView tvShareNotiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNotiDesc == null) {
        break missingId;
      }

      id = R.id.tv_share_noti_name;
      TextView tvShareNotiName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNotiName == null) {
        break missingId;
      }

      id = R.id.tv_share_noti_time;
      TextView tvShareNotiTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNotiTime == null) {
        break missingId;
      }

      return new NotificationShareLayoutBinding((RelativeLayout) rootView, callLayout,
          ivNotiProfile, ivShareNotiIcon, tvShareNotiAccept, tvShareNotiDeny, tvShareNotiDesc,
          tvShareNotiName, tvShareNotiTime);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
