/*
 * Binds the activity_recommend_friends layout: a RecyclerView, a TextView, and an included title
 * bar wrapped in CommonActionBarCTypeBinding. inflate creates the view tree and calls bind. bind
 * finds each child by ID in a fixed order and either builds the instance or throws, naming the
 * first ID not found.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRecommendFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is held; the binding sets no adapter or layout manager, so the caller must
   * supply both.
   */
  @NonNull
  public final RecyclerView rvMyFriendList;

  @NonNull
  public final CommonActionBarCTypeBinding tabMainTitleLy;

  @NonNull
  public final TextView tvNoSearchResult;

  private ActivityRecommendFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMyFriendList,
      @NonNull CommonActionBarCTypeBinding tabMainTitleLy, @NonNull TextView tvNoSearchResult) {
    this.rootView = rootView;
    this.rvMyFriendList = rvMyFriendList;
    this.tabMainTitleLy = tabMainTitleLy;
    this.tvNoSearchResult = tvNoSearchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; attaching happens through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recommend_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendFriendsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rv_my_friend_list;
      RecyclerView rvMyFriendList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyFriendList == null) {
        break missingId;
      }

      id = R.id.tab_main_title_ly;
      // The included title bar is found as a generic View and is handed to the nested binding only
      // after the null check, so that bind never gets null.
      View tabMainTitleLy = ViewBindings.findChildViewById(rootView, id);
      if (tabMainTitleLy == null) {
        break missingId;
      }
      CommonActionBarCTypeBinding binding_tabMainTitleLy = CommonActionBarCTypeBinding.bind(tabMainTitleLy);

      id = R.id.tv_no_search_result;
      TextView tvNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSearchResult == null) {
        break missingId;
      }

      // A layout whose root is not a ConstraintLayout passes all three lookups and then fails here
      // with ClassCastException.
      return new ActivityRecommendFriendsBinding((ConstraintLayout) rootView, rvMyFriendList,
          binding_tabMainTitleLy, tvNoSearchResult);
    }
    // Reached only through break, with id set to the failed lookup. For example, id is
    // R.id.tv_no_search_result when only the third view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
