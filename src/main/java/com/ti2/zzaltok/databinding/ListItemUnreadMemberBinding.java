/*
 * Binds the list_item_unread_member layout, a RelativeLayout root with a button, a profile image
 * and two TextViews. Either inflate overload creates the tree and then calls bind, which checks
 * four children by id and builds the final binding, throwing if any of them is absent.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemUnreadMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btUnread;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Filled from the root itself rather than from a child lookup, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProfile;

  private ListItemUnreadMemberBinding(@NonNull RelativeLayout rootView, @NonNull Button btUnread,
      @NonNull ImageView ivProfile, @NonNull RelativeLayout rlParent, @NonNull TextView tvName,
      @NonNull TextView tvProfile) {
    this.rootView = rootView;
    this.btUnread = btUnread;
    this.ivProfile = ivProfile;
    this.rlParent = rlParent;
    this.tvName = tvName;
    this.tvProfile = tvProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUnreadMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUnreadMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The explicit addView below does the attaching and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_unread_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUnreadMemberBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.bt_unread;
      Button btUnread = ViewBindings.findChildViewById(rootView, id);
      if (btUnread == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, but only after
      // bt_unread and iv_profile have been found.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      return new ListItemUnreadMemberBinding((RelativeLayout) rootView, btUnread, ivProfile,
          rlParent, tvName, tvProfile);
    }
    // id is the last id tried. If only tv_profile is absent, the three earlier lookups pass and
    // the message names tv_profile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
