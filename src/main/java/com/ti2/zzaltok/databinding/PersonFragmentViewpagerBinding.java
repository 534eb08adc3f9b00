/*
 * Binds the views of the person_fragment_viewpager resource to typed fields under a LinearLayout
 * root: a SwipeRefreshLayout, a RecyclerView, six text views, several layouts and three plain
 * views. inflate builds the tree and passes its root to bind. bind checks fourteen child ids one
 * after another and passes every found view, plus the root, to the private constructor. A binding
 * exists only when all fourteen were found. Otherwise bind stops at the first missing id and
 * throws a NullPointerException naming it, so callers never see a partly filled binding.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PersonFragmentViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by searching under this binding's own root, so it is a different view from any cl_empty
   * held by another binding.
   */
  @NonNull
  public final ConstraintLayout clEmpty;

  /**
   * Typed as a SwipeRefreshLayout, so refresh listeners and the refreshing state are reached
   * through this field.
   */
  @NonNull
  public final SwipeRefreshLayout llRefresh;

  @NonNull
  public final LinearLayout llRefreshSecond;

  @NonNull
  public final RelativeLayout rlContainAll;

  @NonNull
  public final RecyclerView rvListAll;

  @NonNull
  public final TextView tvEmptyDescription01;

  @NonNull
  public final TextView tvEmptyDescription02;

  @NonNull
  public final TextView tvEmptyDescription03;

  @NonNull
  public final TextView tvInviteFriends;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfileOneLine;

  /**
   * Declared as plain View, so only base View methods such as visibility and background are
   * reachable without a cast.
   */
  @NonNull
  public final View vEmpty;

  @NonNull
  public final View vwListItemDivider;

  @NonNull
  public final View vwListItemDividerOuter;

  /**
   * Arguments arrive positionally from bind. Reordering parameters of the same type, such as the
   * six TextViews, would compile but assign the wrong views to fields.
   */
  private PersonFragmentViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull SwipeRefreshLayout llRefresh,
      @NonNull LinearLayout llRefreshSecond, @NonNull RelativeLayout rlContainAll,
      @NonNull RecyclerView rvListAll, @NonNull TextView tvEmptyDescription01,
      @NonNull TextView tvEmptyDescription02, @NonNull TextView tvEmptyDescription03,
      @NonNull TextView tvInviteFriends, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfileOneLine, @NonNull View vEmpty, @NonNull View vwListItemDivider,
      @NonNull View vwListItemDividerOuter) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.llRefresh = llRefresh;
    this.llRefreshSecond = llRefreshSecond;
    this.rlContainAll = rlContainAll;
    this.rvListAll = rvListAll;
    this.tvEmptyDescription01 = tvEmptyDescription01;
    this.tvEmptyDescription02 = tvEmptyDescription02;
    this.tvEmptyDescription03 = tvEmptyDescription03;
    this.tvInviteFriends = tvInviteFriends;
    this.tvProfileName = tvProfileName;
    this.tvProfileOneLine = tvProfileOneLine;
    this.vEmpty = vEmpty;
    this.vwListItemDivider = vwListItemDivider;
    this.vwListItemDividerOuter = vwListItemDividerOuter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonFragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonFragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which keeps the returned root the inflated LinearLayout. addView
    // runs only when attachToParent is true, and throws if parent is null.
    View root = inflater.inflate(R.layout.person_fragment_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonFragmentViewpagerBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in the fixed order below, each writing its id first. If, say, every
    // view up to tv_invite_friends is found but tv_profile_name is missing, id equals
    // R.id.tv_profile_name at the break. The remaining ids, tv_profile_one_line through
    // vw_list_item_divider_outer, are never searched.
    missingId: {
      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      SwipeRefreshLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.ll_refresh_second;
      LinearLayout llRefreshSecond = ViewBindings.findChildViewById(rootView, id);
      if (llRefreshSecond == null) {
        break missingId;
      }

      id = R.id.rl_contain_all;
      RelativeLayout rlContainAll = ViewBindings.findChildViewById(rootView, id);
      if (rlContainAll == null) {
        break missingId;
      }

      id = R.id.rv_list_all;
      RecyclerView rvListAll = ViewBindings.findChildViewById(rootView, id);
      if (rvListAll == null) {
        break missingId;
      }

      id = R.id.tv_empty_description_01;
      TextView tvEmptyDescription01 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription01 == null) {
        break missingId;
      }

      id = R.id.tv_empty_description_02;
      TextView tvEmptyDescription02 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription02 == null) {
        break missingId;
      }

      id = R.id.tv_empty_description_03;
      TextView tvEmptyDescription03 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription03 == null) {
        break missingId;
      }

      id = R.id.tv_invite_friends;
      TextView tvInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriends == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_profile_one_line;
      TextView tvProfileOneLine = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileOneLine == null) {
        break missingId;
      }

      id = R.id.v_empty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.vw_list_item_divider;
      View vwListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwListItemDivider == null) {
        break missingId;
      }

      id = R.id.vw_list_item_divider_outer;
      View vwListItemDividerOuter = ViewBindings.findChildViewById(rootView, id);
      if (vwListItemDividerOuter == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // LinearLayout surfaces as ClassCastException instead of a missing-view error.
      return new PersonFragmentViewpagerBinding((LinearLayout) rootView, clEmpty, llRefresh,
          llRefreshSecond, rlContainAll, rvListAll, tvEmptyDescription01, tvEmptyDescription02,
          tvEmptyDescription03, tvInviteFriends, tvProfileName, tvProfileOneLine, vEmpty,
          vwListItemDivider, vwListItemDividerOuter);
    }
    // Reached only through a break. It turns the recorded id into its package:type/entry resource
    // name so the message identifies the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
