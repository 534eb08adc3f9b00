/*
 * Wraps the inflated activity_setting_friend layout and exposes its toggle buttons, row layouts,
 * labels, refresh icon, progress bar and nested titlebar binding as final fields. Callers either
 * use an inflate overload, which inflates the layout and then hands its root to bind, or call bind
 * directly on a view that already holds this layout. bind resolves all twenty-four children by ID
 * before the private constructor runs, so an instance exists only when every one of them was
 * found. Otherwise bind throws NullPointerException naming the first missing ID, and no partial
 * binding is returned.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingFriendBinding implements ViewBinding {
  /**
   * Root of the layout, typed LinearLayout because bind casts the view it receives to that class;
   * getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton btAllowAddingMe;

  @NonNull
  public final ToggleButton btAllowReferral;

  @NonNull
  public final ToggleButton btFriendAddInAuto;

  @NonNull
  public final ToggleButton btShowBirthday;

  @NonNull
  public final ToggleButton btShowFavorites;

  @NonNull
  public final ToggleButton btShowReferral;

  @NonNull
  public final ImageView ivFriendRefresh;

  @NonNull
  public final RelativeLayout llAllowAddingMe;

  @NonNull
  public final RelativeLayout llAllowReferral;

  @NonNull
  public final RelativeLayout llFriendAddInAuto;

  @NonNull
  public final RelativeLayout llFriendBlocked;

  @NonNull
  public final RelativeLayout llFriendHidden;

  @NonNull
  public final RelativeLayout llFriendRefresh;

  @NonNull
  public final RelativeLayout llShowBirthday;

  @NonNull
  public final RelativeLayout llShowFavorites;

  @NonNull
  public final RelativeLayout llShowReferral;

  /**
   * Holds a nested binding rather than a raw view: bind finds the included titlebar root by ID and
   * passes it to BaseTitlebarBBinding.bind, so the titlebar's own children are reached through
   * this object.
   */
  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvAllowReferral;

  @NonNull
  public final TextView tvFriendAddInAuto;

  @NonNull
  public final TextView tvFriendBlockedTitle;

  @NonNull
  public final TextView tvFriendHiddenTitle;

  @NonNull
  public final TextView tvFriendRefresh;

  @NonNull
  public final TextView tvFriendRefreshTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores the references and does no checking of its own.
   */
  private ActivitySettingFriendBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton btAllowAddingMe, @NonNull ToggleButton btAllowReferral,
      @NonNull ToggleButton btFriendAddInAuto, @NonNull ToggleButton btShowBirthday,
      @NonNull ToggleButton btShowFavorites, @NonNull ToggleButton btShowReferral,
      @NonNull ImageView ivFriendRefresh, @NonNull RelativeLayout llAllowAddingMe,
      @NonNull RelativeLayout llAllowReferral, @NonNull RelativeLayout llFriendAddInAuto,
      @NonNull RelativeLayout llFriendBlocked, @NonNull RelativeLayout llFriendHidden,
      @NonNull RelativeLayout llFriendRefresh, @NonNull RelativeLayout llShowBirthday,
      @NonNull RelativeLayout llShowFavorites, @NonNull RelativeLayout llShowReferral,
      @NonNull BaseTitlebarBBinding llTitlebarArea, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvAllowReferral, @NonNull TextView tvFriendAddInAuto,
      @NonNull TextView tvFriendBlockedTitle, @NonNull TextView tvFriendHiddenTitle,
      @NonNull TextView tvFriendRefresh, @NonNull TextView tvFriendRefreshTime) {
    this.rootView = rootView;
    this.btAllowAddingMe = btAllowAddingMe;
    this.btAllowReferral = btAllowReferral;
    this.btFriendAddInAuto = btFriendAddInAuto;
    this.btShowBirthday = btShowBirthday;
    this.btShowFavorites = btShowFavorites;
    this.btShowReferral = btShowReferral;
    this.ivFriendRefresh = ivFriendRefresh;
    this.llAllowAddingMe = llAllowAddingMe;
    this.llAllowReferral = llAllowReferral;
    this.llFriendAddInAuto = llFriendAddInAuto;
    this.llFriendBlocked = llFriendBlocked;
    this.llFriendHidden = llFriendHidden;
    this.llFriendRefresh = llFriendRefresh;
    this.llShowBirthday = llShowBirthday;
    this.llShowFavorites = llShowFavorites;
    this.llShowReferral = llShowReferral;
    this.llTitlebarArea = llTitlebarArea;
    this.pbLoading = pbLoading;
    this.tvAllowReferral = tvAllowReferral;
    this.tvFriendAddInAuto = tvFriendAddInAuto;
    this.tvFriendBlockedTitle = tvFriendBlockedTitle;
    this.tvFriendHiddenTitle = tvFriendHiddenTitle;
    this.tvFriendRefresh = tvFriendRefresh;
    this.tvFriendRefreshTime = tvFriendRefreshTime;
  }

  /**
   * Satisfies ViewBinding by returning the exact view that bind was given; no new view is created
   * here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without layout parameters taken from any
   * container and is not attached anywhere; placing it is left to the caller.
   */
  @NonNull
  public static ActivitySettingFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the returned view is the layout root
    // itself, because inflating with true would return the parent instead. The parent, if given,
    // only supplies layout parameters at this step.
    View root = inflater.inflate(R.layout.activity_setting_friend, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent here throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required child is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of activity_setting_friend. If all children are found
   * but rootView is not a LinearLayout, the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static ActivitySettingFriendBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one ends the block with its ID.
    int id;
    // The labeled block gives every failed lookup one exit. Because id is set before each lookup,
    // after a break it names exactly the view that was not found. Example: if bt_allow_adding_me
    // and bt_allow_referral are present but bt_friend_add_in_auto is absent, the third check
    // breaks with id equal to R.id.bt_friend_add_in_auto, and none of the later lookups run.
    missingId: {
      id = R.id.bt_allow_adding_me;
      // findChildViewById returns null when no view with this ID exists under rootView. Its return
      // type is inferred from the local variable, so a view of another class carrying this ID
      // throws ClassCastException on assignment instead of taking the missingId exit.
      ToggleButton btAllowAddingMe = ViewBindings.findChildViewById(rootView, id);
      if (btAllowAddingMe == null) {
        break missingId;
      }

      id = R.id.bt_allow_referral;
      ToggleButton btAllowReferral = ViewBindings.findChildViewById(rootView, id);
      if (btAllowReferral == null) {
        break missingId;
      }

      id = R.id.bt_friend_add_in_auto;
      ToggleButton btFriendAddInAuto = ViewBindings.findChildViewById(rootView, id);
      if (btFriendAddInAuto == null) {
        break missingId;
      }

      id = R.id.bt_show_birthday;
      ToggleButton btShowBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btShowBirthday == null) {
        break missingId;
      }

      id = R.id.bt_show_favorites;
      ToggleButton btShowFavorites = ViewBindings.findChildViewById(rootView, id);
      if (btShowFavorites == null) {
        break missingId;
      }

      id = R.id.bt_show_referral;
      ToggleButton btShowReferral = ViewBindings.findChildViewById(rootView, id);
      if (btShowReferral == null) {
        break missingId;
      }

      id = R.id.iv_friend_refresh;
      ImageView ivFriendRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendRefresh == null) {
        break missingId;
      }

      id = R.id.ll_allow_adding_me;
      RelativeLayout llAllowAddingMe = ViewBindings.findChildViewById(rootView, id);
      if (llAllowAddingMe == null) {
        break missingId;
      }

      id = R.id.ll_allow_referral;
      RelativeLayout llAllowReferral = ViewBindings.findChildViewById(rootView, id);
      if (llAllowReferral == null) {
        break missingId;
      }

      id = R.id.ll_friend_add_in_auto;
      RelativeLayout llFriendAddInAuto = ViewBindings.findChildViewById(rootView, id);
      if (llFriendAddInAuto == null) {
        break missingId;
      }

      id = R.id.ll_friend_blocked;
      RelativeLayout llFriendBlocked = ViewBindings.findChildViewById(rootView, id);
      if (llFriendBlocked == null) {
        break missingId;
      }

      id = R.id.ll_friend_hidden;
      RelativeLayout llFriendHidden = ViewBindings.findChildViewById(rootView, id);
      if (llFriendHidden == null) {
        break missingId;
      }

      id = R.id.ll_friend_refresh;
      RelativeLayout llFriendRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llFriendRefresh == null) {
        break missingId;
      }

      id = R.id.ll_show_birthday;
      RelativeLayout llShowBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llShowBirthday == null) {
        break missingId;
      }

      id = R.id.ll_show_favorites;
      RelativeLayout llShowFavorites = ViewBindings.findChildViewById(rootView, id);
      if (llShowFavorites == null) {
        break missingId;
      }

      id = R.id.ll_show_referral;
      RelativeLayout llShowReferral = ViewBindings.findChildViewById(rootView, id);
      if (llShowReferral == null) {
        break missingId;
      }

      // Fetched as a plain View because it is only the input to BaseTitlebarBBinding.bind, whose
      // result is what the llTitlebarArea field holds.
      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out of this method rather than
      // through the missingId exit, so its message comes from that class.
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_allow_referral;
      TextView tvAllowReferral = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowReferral == null) {
        break missingId;
      }

      id = R.id.tv_friend_add_in_auto;
      TextView tvFriendAddInAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendAddInAuto == null) {
        break missingId;
      }

      id = R.id.tv_friend_blocked_title;
      TextView tvFriendBlockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendBlockedTitle == null) {
        break missingId;
      }

      id = R.id.tv_friend_hidden_title;
      TextView tvFriendHiddenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendHiddenTitle == null) {
        break missingId;
      }

      id = R.id.tv_friend_refresh;
      TextView tvFriendRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendRefresh == null) {
        break missingId;
      }

      id = R.id.tv_friend_refresh_time;
      TextView tvFriendRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendRefreshTime == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the argument order must match the
      // constructor's parameter list exactly.
      return new ActivitySettingFriendBinding((LinearLayout) rootView, btAllowAddingMe,
          btAllowReferral, btFriendAddInAuto, btShowBirthday, btShowFavorites, btShowReferral,
          ivFriendRefresh, llAllowAddingMe, llAllowReferral, llFriendAddInAuto, llFriendBlocked,
          llFriendHidden, llFriendRefresh, llShowBirthday, llShowFavorites, llShowReferral,
          binding_llTitlebarArea, pbLoading, tvAllowReferral, tvFriendAddInAuto,
          tvFriendBlockedTitle, tvFriendHiddenTitle, tvFriendRefresh, tvFriendRefreshTime);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // identifies the layout child rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and therefore from both inflate overloads, so a layout lacking a required
    // view fails when the binding is created rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
