/*
 * Holds typed references to the views of the activity_invite_friends layout under a
 * ConstraintLayout root, including buttons, an EditText, a FrameLayout, a CircleImageView and two
 * plain Views. One child, tab_main_title_ly, is wrapped in its own CommonActionBarCTypeBinding, so
 * its inner views are reached through that object. inflate inflates the layout and passes the
 * result to bind; bind checks every required child in alphabetical ID order and throws a
 * NullPointerException naming the first absent one, so a returned binding has no null fields.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleImageView;

public final class ActivityInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final Button btAddFriend;

  @NonNull
  public final Button btInviteFriend;

  @NonNull
  public final Button btTalkFriend;

  /**
   * Typed as the project's CircleImageView, so callers can use that class's own methods without a
   * cast; bind's lookup casts to it.
   */
  @NonNull
  public final CircleImageView civProfileImage;

  @NonNull
  public final EditText etInputPhoneNumber;

  @NonNull
  public final ImageView ivClearNumber;

  @NonNull
  public final ImageView ivFriendSearchNoone;

  @NonNull
  public final ImageView ivMyCountryDropdown;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * A nested binding, not a view: the included layout's children are reached through its fields,
   * and its root through its getRoot.
   */
  @NonNull
  public final CommonActionBarCTypeBinding tabMainTitleLy;

  @NonNull
  public final TextView tvFriendAlready;

  @NonNull
  public final TextView tvFriendName;

  @NonNull
  public final TextView tvFriendSearchNoone;

  @NonNull
  public final TextView tvMyCountryNumber;

  /**
   * Typed as plain View, so the lookup accepts any view class with this ID and callers get only
   * View methods.
   */
  @NonNull
  public final View vUnderline;

  @NonNull
  public final View vUnderlineSecond;

  /**
   * Private, so bind, which null-checks every argument first, is the only way to build an
   * instance.
   */
  private ActivityInviteFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull Button btAddFriend, @NonNull Button btInviteFriend,
      @NonNull Button btTalkFriend, @NonNull CircleImageView civProfileImage,
      @NonNull EditText etInputPhoneNumber, @NonNull ImageView ivClearNumber,
      @NonNull ImageView ivFriendSearchNoone, @NonNull ImageView ivMyCountryDropdown,
      @NonNull LinearLayout llContainer, @NonNull CommonActionBarCTypeBinding tabMainTitleLy,
      @NonNull TextView tvFriendAlready, @NonNull TextView tvFriendName,
      @NonNull TextView tvFriendSearchNoone, @NonNull TextView tvMyCountryNumber,
      @NonNull View vUnderline, @NonNull View vUnderlineSecond) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btAddFriend = btAddFriend;
    this.btInviteFriend = btInviteFriend;
    this.btTalkFriend = btTalkFriend;
    this.civProfileImage = civProfileImage;
    this.etInputPhoneNumber = etInputPhoneNumber;
    this.ivClearNumber = ivClearNumber;
    this.ivFriendSearchNoone = ivFriendSearchNoone;
    this.ivMyCountryDropdown = ivMyCountryDropdown;
    this.llContainer = llContainer;
    this.tabMainTitleLy = tabMainTitleLy;
    this.tvFriendAlready = tvFriendAlready;
    this.tvFriendName = tvFriendName;
    this.tvFriendSearchNoone = tvFriendSearchNoone;
    this.tvMyCountryNumber = tvMyCountryNumber;
    this.vUnderline = vUnderline;
    this.vUnderlineSecond = vUnderlineSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and its layout_ attributes get no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for LayoutParams, but attach stays false so inflate returns the layout
    // root that bind expects; adding it to the parent is done separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendsBinding bind(@NonNull View rootView) {
    // Tracks the ID of the most recent lookup, so after a break it still holds the ID of the
    // missing view.
    int id;
    // Every break out of this labelled block skips the return and reaches the throw below it.
    missingId: {
      // Checks follow alphabetical ID order; if both iv_clear_number and tv_friend_name were
      // absent, the error would name iv_clear_number.
      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bt_add_friend;
      Button btAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btAddFriend == null) {
        break missingId;
      }

      id = R.id.bt_invite_friend;
      Button btInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btInviteFriend == null) {
        break missingId;
      }

      id = R.id.bt_talk_friend;
      Button btTalkFriend = ViewBindings.findChildViewById(rootView, id);
      if (btTalkFriend == null) {
        break missingId;
      }

      id = R.id.civ_profile_image;
      CircleImageView civProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (civProfileImage == null) {
        break missingId;
      }

      id = R.id.et_input_phone_number;
      EditText etInputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_clear_number;
      ImageView ivClearNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivClearNumber == null) {
        break missingId;
      }

      id = R.id.iv_friend_search_noone;
      ImageView ivFriendSearchNoone = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendSearchNoone == null) {
        break missingId;
      }

      id = R.id.iv_my_country_dropdown;
      ImageView ivMyCountryDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCountryDropdown == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tab_main_title_ly;
      // The included layout's root is found as a plain View first, so an absent include is
      // reported by ID here like any other view.
      View tabMainTitleLy = ViewBindings.findChildViewById(rootView, id);
      if (tabMainTitleLy == null) {
        break missingId;
      }
      // Turning the found view into a nested binding is delegated to
      // CommonActionBarCTypeBinding.bind; this method adds no further check on it.
      CommonActionBarCTypeBinding binding_tabMainTitleLy = CommonActionBarCTypeBinding.bind(tabMainTitleLy);

      // id is reassigned for each later lookup, so a failure after the nested bind still reports
      // the right view.
      id = R.id.tv_friend_already;
      TextView tvFriendAlready = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendAlready == null) {
        break missingId;
      }

      id = R.id.tv_friend_name;
      TextView tvFriendName = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendName == null) {
        break missingId;
      }

      id = R.id.tv_friend_search_noone;
      TextView tvFriendSearchNoone = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendSearchNoone == null) {
        break missingId;
      }

      id = R.id.tv_my_country_number;
      TextView tvMyCountryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCountryNumber == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      id = R.id.v_underline_second;
      View vUnderlineSecond = ViewBindings.findChildViewById(rootView, id);
      if (vUnderlineSecond == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other type raises
      // ClassCastException here, after all lookups succeeded.
      return new ActivityInviteFriendsBinding((ConstraintLayout) rootView, bottomSheet, btAddFriend,
          btInviteFriend, btTalkFriend, civProfileImage, etInputPhoneNumber, ivClearNumber,
          ivFriendSearchNoone, ivMyCountryDropdown, llContainer, binding_tabMainTitleLy,
          tvFriendAlready, tvFriendName, tvFriendSearchNoone, tvMyCountryNumber, vUnderline,
          vUnderlineSecond);
    }
    // getResourceName maps the int ID back to its package:id/name text, so the message names the
    // view, for example ending in id/v_underline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
