/*
 * Holds typed references to the views of the activity_invite_phone_friends_new layout: a search
 * EditText with icons, two RecyclerViews, a button, a nested CommonActionBarCTypeBinding for the
 * included title bar, and plain Views. inflate inflates the layout and passes it to bind; bind
 * looks up each child in alphabetical ID order and throws a NullPointerException naming the first
 * one missing, so a returned binding has no null fields. The root ConstraintLayout appears twice,
 * as rootView and as clParent.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityInvitePhoneFriendsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNextStep;

  /**
   * The same object as the root returned by getRoot, since bind takes it from the root view rather
   * than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivSearchNameDelete;

  @NonNull
  public final LinearLayout llSearchContainer;

  @NonNull
  public final RelativeLayout llSelectedMemberArea;

  @NonNull
  public final RecyclerView rvMyFriendList;

  @NonNull
  public final RecyclerView rvSelectedMember;

  /**
   * A nested binding; the title bar's inner views are reached through its fields rather than
   * through this class.
   */
  @NonNull
  public final CommonActionBarCTypeBinding tabMainTitleLy;

  @NonNull
  public final TextView tvNoSearchResult;

  @NonNull
  public final View vUnderline;

  @NonNull
  public final View vwNextStopBg;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ActivityInvitePhoneFriendsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNextStep, @NonNull ConstraintLayout clParent,
      @NonNull EditText etSearchText, @NonNull ImageView ivSearchIcon,
      @NonNull ImageView ivSearchNameDelete, @NonNull LinearLayout llSearchContainer,
      @NonNull RelativeLayout llSelectedMemberArea, @NonNull RecyclerView rvMyFriendList,
      @NonNull RecyclerView rvSelectedMember, @NonNull CommonActionBarCTypeBinding tabMainTitleLy,
      @NonNull TextView tvNoSearchResult, @NonNull View vUnderline, @NonNull View vwNextStopBg) {
    this.rootView = rootView;
    this.btNextStep = btNextStep;
    this.clParent = clParent;
    this.etSearchText = etSearchText;
    this.ivSearchIcon = ivSearchIcon;
    this.ivSearchNameDelete = ivSearchNameDelete;
    this.llSearchContainer = llSearchContainer;
    this.llSelectedMemberArea = llSelectedMemberArea;
    this.rvMyFriendList = rvMyFriendList;
    this.rvSelectedMember = rvSelectedMember;
    this.tabMainTitleLy = tabMainTitleLy;
    this.tvNoSearchResult = tvNoSearchResult;
    this.vUnderline = vUnderline;
    this.vwNextStopBg = vwNextStopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitePhoneFriendsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and its layout_ attributes get no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitePhoneFriendsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root for bind; the parent, when given, still
    // supplies LayoutParams, and attaching afterward requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_invite_phone_friends_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitePhoneFriendsNewBinding bind(@NonNull View rootView) {
    // Holds the latest looked-up ID, so after a break it names the view that was not found.
    int id;
    // A break out of this labelled block skips the return and reaches the throw.
    missingId: {
      id = R.id.bt_next_step;
      Button btNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btNextStep == null) {
        break missingId;
      }

      // No lookup and no null check for clParent: it is the root view cast directly, so it can
      // never be reported missing, and a non-ConstraintLayout root fails here with
      // ClassCastException.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.et_search_text;
      EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_search_name_delete;
      ImageView ivSearchNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchNameDelete == null) {
        break missingId;
      }

      id = R.id.ll_search_container;
      LinearLayout llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      id = R.id.ll_selected_member_area;
      RelativeLayout llSelectedMemberArea = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedMemberArea == null) {
        break missingId;
      }

      id = R.id.rv_my_friend_list;
      RecyclerView rvMyFriendList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyFriendList == null) {
        break missingId;
      }

      id = R.id.rv_selected_member;
      RecyclerView rvSelectedMember = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedMember == null) {
        break missingId;
      }

      id = R.id.tab_main_title_ly;
      // The include's root is found as a plain View first, so an absent title bar is reported by
      // its ID like any other view.
      View tabMainTitleLy = ViewBindings.findChildViewById(rootView, id);
      if (tabMainTitleLy == null) {
        break missingId;
      }
      // Converting the included view into a nested binding is delegated to
      // CommonActionBarCTypeBinding.bind; nothing more is checked about it here.
      CommonActionBarCTypeBinding binding_tabMainTitleLy = CommonActionBarCTypeBinding.bind(tabMainTitleLy);

      id = R.id.tv_no_search_result;
      TextView tvNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearchResult == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      id = R.id.vw_next_stop_bg;
      View vwNextStopBg = ViewBindings.findChildViewById(rootView, id);
      if (vwNextStopBg == null) {
        break missingId;
      }

      // rootView is passed both as the root and as clParent, so both fields refer to one
      // ConstraintLayout.
      return new ActivityInvitePhoneFriendsNewBinding((ConstraintLayout) rootView, btNextStep,
          clParent, etSearchText, ivSearchIcon, ivSearchNameDelete, llSearchContainer,
          llSelectedMemberArea, rvMyFriendList, rvSelectedMember, binding_tabMainTitleLy,
          tvNoSearchResult, vUnderline, vwNextStopBg);
    }
    // Maps the int ID back to its package:id/name text for the message, for example ending in
    // id/vw_next_stop_bg if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
