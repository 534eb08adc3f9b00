/*
 * Gives typed access to the widgets of the activity_manage_friend_detail layout, whose root is a
 * ConstraintLayout and which contains an included action bar. Both inflate overloads end in bind,
 * which looks up each required child by id in a fixed order. bind constructs the object only when
 * every child exists, so each public field of a returned binding is non-null. When one is absent,
 * bind throws a NullPointerException naming the first missing id instead of returning.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityManageFriendDetailBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivSearchNameDelete;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlBottomSheetContainer;

  @NonNull
  public final RecyclerView rvMyFriendList;

  @NonNull
  public final RecyclerView rvMyFriendListAddMember;

  /**
   * Nested binding of the included action bar. Its children are reached through tabMainTitleLy's
   * fields, and the included view through tabMainTitleLy.getRoot().
   */
  @NonNull
  public final CommonActionBarCTypeBinding tabMainTitleLy;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvNoSearchResult;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vUnderline;

  private ActivityManageFriendDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchText, @NonNull ImageView ivSearchIcon,
      @NonNull ImageView ivSearchNameDelete, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout rlBottomSheetContainer, @NonNull RecyclerView rvMyFriendList,
      @NonNull RecyclerView rvMyFriendListAddMember,
      @NonNull CommonActionBarCTypeBinding tabMainTitleLy, @NonNull TextView tvNoResult,
      @NonNull TextView tvNoSearchResult, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.etSearchText = etSearchText;
    this.ivSearchIcon = ivSearchIcon;
    this.ivSearchNameDelete = ivSearchNameDelete;
    this.llContainer = llContainer;
    this.rlBottomSheetContainer = rlBottomSheetContainer;
    this.rvMyFriendList = rvMyFriendList;
    this.rvMyFriendListAddMember = rvMyFriendListAddMember;
    this.tabMainTitleLy = tabMainTitleLy;
    this.tvNoResult = tvNoResult;
    this.tvNoSearchResult = tvNoSearchResult;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageFriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes produce no LayoutParams and the view
    // starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageFriendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent still supplies LayoutParams for the root. Attaching is done below because inflating
    // with attach set to true would return parent rather than the layout root. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manage_friend_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageFriendDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block; the block can only finish normally through its
    // return.
    missingId: {
      // Setting id before each search keeps it pointing at the failing view after a break. With
      // checks in this order, a layout lacking both rv_my_friend_list and v_underline reports only
      // rv_my_friend_list.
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

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rl_bottom_sheet_container;
      RelativeLayout rlBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.rv_my_friend_list;
      RecyclerView rvMyFriendList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyFriendList == null) {
        break missingId;
      }

      id = R.id.rv_my_friend_list_add_member;
      RecyclerView rvMyFriendListAddMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMyFriendListAddMember == null) {
        break missingId;
      }

      id = R.id.tab_main_title_ly;
      // Found as a plain View, since its class depends on the included layout.
      // CommonActionBarCTypeBinding.bind then checks that layout's own ids and may throw before
      // tv_no_result and the later ids are looked up.
      View tabMainTitleLy = ViewBindings.findChildViewById(rootView, id);
      if (tabMainTitleLy == null) {
        break missingId;
      }
      CommonActionBarCTypeBinding binding_tabMainTitleLy = CommonActionBarCTypeBinding.bind(tabMainTitleLy);

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException when the root is not a ConstraintLayout; it runs only
      // after every child lookup has passed.
      return new ActivityManageFriendDetailBinding((ConstraintLayout) rootView, etSearchText,
          ivSearchIcon, ivSearchNameDelete, llContainer, rlBottomSheetContainer, rvMyFriendList,
          rvMyFriendListAddMember, binding_tabMainTitleLy, tvNoResult, tvNoSearchResult, vUnderline);
    }
    // Only reached by a break. getResourceName gives the full package:type/entry name of the
    // failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
