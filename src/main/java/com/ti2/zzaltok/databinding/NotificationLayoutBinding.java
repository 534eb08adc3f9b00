/*
 * Binds the views of the notification_layout resource to typed fields, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds five required child views by id and hands them, with the root, to the private
 * constructor. Since instances come only from bind, every field of a returned object is non-null;
 * if a view is missing, bind throws a NullPointerException naming that id instead.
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

public final class NotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind casts rootView itself into this field rather than looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout callLayout;

  @NonNull
  public final ImageView ivCallNotiEnd;

  @NonNull
  public final ImageView ivCallNotiReceive;

  @NonNull
  public final ImageView ivNotiProfile;

  @NonNull
  public final TextView tvNotiCallTitle;

  @NonNull
  public final TextView tvNotiCallType;

  private NotificationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout callLayout, @NonNull ImageView ivCallNotiEnd,
      @NonNull ImageView ivCallNotiReceive, @NonNull ImageView ivNotiProfile,
      @NonNull TextView tvNotiCallTitle, @NonNull TextView tvNotiCallType) {
    this.rootView = rootView;
    this.callLayout = callLayout;
    this.ivCallNotiEnd = ivCallNotiEnd;
    this.ivCallNotiReceive = ivCallNotiReceive;
    this.ivNotiProfile = ivNotiProfile;
    this.tvNotiCallTitle = tvNotiCallTitle;
    this.tvNotiCallType = tvNotiCallType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root, not the parent,
    // while the parent still supplies layout params for it. When attachToParent is true, the root
    // is added by hand, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view. For example, if iv_call_noti_end is found but iv_call_noti_receive is not, the message
    // names iv_call_noti_receive and the later ids are never checked.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-view error.
      RelativeLayout callLayout = (RelativeLayout) rootView;

      id = R.id.iv_call_noti_end;
      ImageView ivCallNotiEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivCallNotiEnd == null) {
        break missingId;
      }

      id = R.id.iv_call_noti_receive;
      ImageView ivCallNotiReceive = ViewBindings.findChildViewById(rootView, id);
      if (ivCallNotiReceive == null) {
        break missingId;
      }

      id = R.id.iv_noti_profile;
      ImageView ivNotiProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivNotiProfile == null) {
        break missingId;
      }

      id = R.id.tv_noti_call_title;
      TextView tvNotiCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiCallTitle == null) {
        break missingId;
      }

      id = R.id.tv_noti_call_type;
      TextView tvNotiCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvNotiCallType == null) {
        break missingId;
      }

      return new NotificationLayoutBinding((RelativeLayout) rootView, callLayout, ivCallNotiEnd,
          ivCallNotiReceive, ivNotiProfile, tvNotiCallTitle, tvNotiCallType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
