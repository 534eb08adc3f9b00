/*
 * Gives typed access to the views of the list_item_invite_phone_friends layout, a RelativeLayout
 * root holding a checkbox, a profile image and a name text view. The inflate overloads inflate the
 * layout and pass the result to bind, which resolves the children in order and then calls the
 * private constructor. A missing child ends bind with an exception naming its id. rlDataArea
 * refers to the same object as rootView.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemInvitePhoneFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbGroupCheckedMember;

  @NonNull
  public final ImageView ivProfileImage;

  /**
   * Refers to the root RelativeLayout, because bind casts the root for this field rather than
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout rlDataArea;

  @NonNull
  public final TextView tvName;

  private ListItemInvitePhoneFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbGroupCheckedMember, @NonNull ImageView ivProfileImage,
      @NonNull RelativeLayout rlDataArea, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbGroupCheckedMember = cbGroupCheckedMember;
    this.ivProfileImage = ivProfileImage;
    this.rlDataArea = rlDataArea;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInvitePhoneFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInvitePhoneFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and the view is added to it on the next step only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_invite_phone_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInvitePhoneFriendsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A null lookup breaks to the throw with id holding the id that failed. For example, if
    // tv_name is absent, the checkbox and image resolve, id stays at R.id.tv_name, and the message
    // names it.
    missingId: {
      id = R.id.cb_group_checked_member;
      CheckBox cbGroupCheckedMember = ViewBindings.findChildViewById(rootView, id);
      if (cbGroupCheckedMember == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      // No lookup and no id update happen here; a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout rlDataArea = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListItemInvitePhoneFriendsBinding((RelativeLayout) rootView, cbGroupCheckedMember,
          ivProfileImage, rlDataArea, tvName);
    }
    // The numeric id is turned into its resource name so the exception identifies the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
