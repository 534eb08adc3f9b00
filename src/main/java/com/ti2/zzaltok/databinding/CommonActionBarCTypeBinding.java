/*
 * Binds the shared action bar layout to thirteen typed child references: six text views, five
 * image views including four right-hand menu slots, and two linear containers. Instances come only
 * from bind, reached directly or through either inflate overload. bind requires every one of the
 * thirteen children to exist before any reference is handed out. The object only stores
 * references, and reading or changing the views is left to whoever holds the binding.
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

public final class CommonActionBarCTypeBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed view to that type; a layout whose root
   * is any other type fails the cast with ClassCastException after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionBarNotiCnt;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final TextView commonActionBarRightTv;

  @NonNull
  public final ImageView ivBackToHome;

  /**
   * The four menu images are separate fields with separate IDs, so each must exist in the layout
   * on its own; a layout that drops one slot cannot be bound.
   */
  @NonNull
  public final ImageView ivRightMenu1;

  @NonNull
  public final ImageView ivRightMenu2;

  @NonNull
  public final ImageView ivRightMenu3;

  @NonNull
  public final ImageView ivRightMenu4;

  /**
   * Both linear containers are looked up like any other child, so they too must carry their IDs in
   * the layout.
   */
  @NonNull
  public final LinearLayout llActionBarRightMenu;

  @NonNull
  public final LinearLayout llActionBarTitle;

  @NonNull
  public final TextView notiCntPlus;

  @NonNull
  public final TextView titleActionbarLeftBtn;

  @NonNull
  public final TextView tvGroupMemberInvite;

  /**
   * Private so that the only path to an instance is bind, after every lookup has returned
   * non-null; all fields are final and set once here.
   */
  private CommonActionBarCTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionBarNotiCnt, @NonNull TextView actionBarTitle,
      @NonNull TextView commonActionBarRightTv, @NonNull ImageView ivBackToHome,
      @NonNull ImageView ivRightMenu1, @NonNull ImageView ivRightMenu2,
      @NonNull ImageView ivRightMenu3, @NonNull ImageView ivRightMenu4,
      @NonNull LinearLayout llActionBarRightMenu, @NonNull LinearLayout llActionBarTitle,
      @NonNull TextView notiCntPlus, @NonNull TextView titleActionbarLeftBtn,
      @NonNull TextView tvGroupMemberInvite) {
    this.rootView = rootView;
    this.actionBarNotiCnt = actionBarNotiCnt;
    this.actionBarTitle = actionBarTitle;
    this.commonActionBarRightTv = commonActionBarRightTv;
    this.ivBackToHome = ivBackToHome;
    this.ivRightMenu1 = ivRightMenu1;
    this.ivRightMenu2 = ivRightMenu2;
    this.ivRightMenu3 = ivRightMenu3;
    this.ivRightMenu4 = ivRightMenu4;
    this.llActionBarRightMenu = llActionBarRightMenu;
    this.llActionBarTitle = llActionBarTitle;
    this.notiCntPlus = notiCntPlus;
    this.titleActionbarLeftBtn = titleActionbarLeftBtn;
    this.tvGroupMemberInvite = tvGroupMemberInvite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActionBarCTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActionBarCTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if given, only shapes layout params, and when
    // attachToParent is true parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.common_action_bar_c_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares one lookup path with callers that bind an existing view, so both routes enforce the
    // same required IDs.
    return bind(root);
  }

  @NonNull
  public static CommonActionBarCTypeBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, when the labeled block is left early, it still
    // holds the ID that failed.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if both action_bar_title and
      // noti_cnt_plus were absent, only action_bar_title would be reported because it is checked
      // earlier.
      id = R.id.action_bar_noti_cnt;
      TextView actionBarNotiCnt = ViewBindings.findChildViewById(rootView, id);
      if (actionBarNotiCnt == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.common_action_bar_right_tv;
      TextView commonActionBarRightTv = ViewBindings.findChildViewById(rootView, id);
      if (commonActionBarRightTv == null) {
        break missingId;
      }

      id = R.id.iv_back_to_home;
      ImageView ivBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (ivBackToHome == null) {
        break missingId;
      }

      id = R.id.iv_right_menu_1;
      ImageView ivRightMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMenu1 == null) {
        break missingId;
      }

      id = R.id.iv_right_menu_2;
      ImageView ivRightMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMenu2 == null) {
        break missingId;
      }

      id = R.id.iv_right_menu_3;
      ImageView ivRightMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMenu3 == null) {
        break missingId;
      }

      id = R.id.iv_right_menu_4;
      ImageView ivRightMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMenu4 == null) {
        break missingId;
      }

      id = R.id.ll_action_bar_right_menu;
      LinearLayout llActionBarRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_action_bar_title;
      LinearLayout llActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarTitle == null) {
        break missingId;
      }

      id = R.id.noti_cnt_plus;
      TextView notiCntPlus = ViewBindings.findChildViewById(rootView, id);
      if (notiCntPlus == null) {
        break missingId;
      }

      id = R.id.title_actionbar_left_btn;
      TextView titleActionbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleActionbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_group_member_invite;
      TextView tvGroupMemberInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberInvite == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast of the root to
      // RelativeLayout happens here, after the ID checks.
      return new CommonActionBarCTypeBinding((RelativeLayout) rootView, actionBarNotiCnt,
          actionBarTitle, commonActionBarRightTv, ivBackToHome, ivRightMenu1, ivRightMenu2,
          ivRightMenu3, ivRightMenu4, llActionBarRightMenu, llActionBarTitle, notiCntPlus,
          titleActionbarLeftBtn, tvGroupMemberInvite);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message shows a
    // readable resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
