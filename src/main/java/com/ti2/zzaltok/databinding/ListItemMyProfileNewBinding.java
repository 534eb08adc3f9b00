/*
 * Holds typed references to the views of the list_item_my_profile_new layout, so callers can read
 * and change them without repeated lookups. Creation runs from inflate(inflater) to
 * inflate(inflater, parent, attach) to bind(root). A view tree that already exists can go to
 * bind(root) directly. bind resolves each child id in a fixed order and hands the results to the
 * private constructor, so a binding exists only when every listed view was found. The only state
 * is those final references, all fixed at construction and never reassigned.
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

public final class ListItemMyProfileNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as llListItem, because bind
   * passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMultiProfile;

  @NonNull
  public final ImageView ivMultiProfileAdd;

  @NonNull
  public final ImageView ivMyMultiProfileImage;

  @NonNull
  public final ImageView ivNewBadge;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final LinearLayout llContentsArea;

  @NonNull
  public final LinearLayout llListItem;

  @NonNull
  public final LinearLayout llMultiProfileContentsArea;

  @NonNull
  public final RelativeLayout rlDataArea;

  @NonNull
  public final RelativeLayout rlMultiProfileArea;

  @NonNull
  public final TextView tvMemberOneLine;

  @NonNull
  public final TextView tvMyMultiProfileName;

  @NonNull
  public final TextView tvMyMultiProfileOneLine;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewBadge;

  @NonNull
  public final View vwListItemDivider;

  @NonNull
  public final View vwMajorBadge;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many arguments share a type, so a change in order here must be matched at the call in bind; a
   * swap would still compile.
   */
  private ListItemMyProfileNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMultiProfile, @NonNull ImageView ivMultiProfileAdd,
      @NonNull ImageView ivMyMultiProfileImage, @NonNull ImageView ivNewBadge,
      @NonNull ImageView ivProfileImage, @NonNull LinearLayout llContentsArea,
      @NonNull LinearLayout llListItem, @NonNull LinearLayout llMultiProfileContentsArea,
      @NonNull RelativeLayout rlDataArea, @NonNull RelativeLayout rlMultiProfileArea,
      @NonNull TextView tvMemberOneLine, @NonNull TextView tvMyMultiProfileName,
      @NonNull TextView tvMyMultiProfileOneLine, @NonNull TextView tvName,
      @NonNull TextView tvNewBadge, @NonNull View vwListItemDivider, @NonNull View vwMajorBadge) {
    this.rootView = rootView;
    this.ivMultiProfile = ivMultiProfile;
    this.ivMultiProfileAdd = ivMultiProfileAdd;
    this.ivMyMultiProfileImage = ivMyMultiProfileImage;
    this.ivNewBadge = ivNewBadge;
    this.ivProfileImage = ivProfileImage;
    this.llContentsArea = llContentsArea;
    this.llListItem = llListItem;
    this.llMultiProfileContentsArea = llMultiProfileContentsArea;
    this.rlDataArea = rlDataArea;
    this.rlMultiProfileArea = rlMultiProfileArea;
    this.tvMemberOneLine = tvMemberOneLine;
    this.tvMyMultiProfileName = tvMyMultiProfileName;
    this.tvMyMultiProfileOneLine = tvMyMultiProfileOneLine;
    this.tvName = tvName;
    this.tvNewBadge = tvNewBadge;
    this.vwListItemDivider = vwListItemDivider;
    this.vwMajorBadge = vwMajorBadge;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params derived from a parent and is not added to any
   * view.
   */
  @NonNull
  public static ListItemMyProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout's own root. The parent is still passed
    // so the inflater can build the root's layout params from it.
    View root = inflater.inflate(R.layout.list_item_my_profile_new, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, parent must be
    // non-null, or addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If an id is missing, the exception comes after the row was
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any inflated tree, for example a recycled row. The first missing id ends the scan, so
   * only that one is reported even when several are absent.
   */
  @NonNull
  public static ListItemMyProfileNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_multi_profile;
      // Searches the views below rootView for this id. A null result means the layout holds no
      // such view.
      ImageView ivMultiProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiProfile == null) {
        break missingId;
      }

      id = R.id.iv_multi_profile_add;
      ImageView ivMultiProfileAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiProfileAdd == null) {
        break missingId;
      }

      id = R.id.iv_my_multi_profile_image;
      ImageView ivMyMultiProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMyMultiProfileImage == null) {
        break missingId;
      }

      id = R.id.iv_new_badge;
      ImageView ivNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivNewBadge == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_contents_area;
      LinearLayout llContentsArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentsArea == null) {
        break missingId;
      }

      // The root doubles as llListItem, so it needs no lookup and can never be reported missing.
      // The cast throws ClassCastException if the root is not a LinearLayout, and that happens
      // before the later ids are checked.
      LinearLayout llListItem = (LinearLayout) rootView;

      id = R.id.ll_multi_profile_contents_area;
      LinearLayout llMultiProfileContentsArea = ViewBindings.findChildViewById(rootView, id);
      if (llMultiProfileContentsArea == null) {
        break missingId;
      }

      id = R.id.rl_data_area;
      RelativeLayout rlDataArea = ViewBindings.findChildViewById(rootView, id);
      if (rlDataArea == null) {
        break missingId;
      }

      id = R.id.rl_multi_profile_area;
      RelativeLayout rlMultiProfileArea = ViewBindings.findChildViewById(rootView, id);
      if (rlMultiProfileArea == null) {
        break missingId;
      }

      id = R.id.tv_member_one_line;
      TextView tvMemberOneLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberOneLine == null) {
        break missingId;
      }

      id = R.id.tv_my_multi_profile_name;
      TextView tvMyMultiProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMultiProfileName == null) {
        break missingId;
      }

      id = R.id.tv_my_multi_profile_one_line;
      TextView tvMyMultiProfileOneLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMultiProfileOneLine == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_badge;
      TextView tvNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNewBadge == null) {
        break missingId;
      }

      id = R.id.vw_list_item_divider;
      View vwListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwListItemDivider == null) {
        break missingId;
      }

      id = R.id.vw_major_badge;
      View vwMajorBadge = ViewBindings.findChildViewById(rootView, id);
      if (vwMajorBadge == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null, so every field of the new
      // binding is set.
      return new ListItemMyProfileNewBinding((LinearLayout) rootView, ivMultiProfile,
          ivMultiProfileAdd, ivMyMultiProfileImage, ivNewBadge, ivProfileImage, llContentsArea,
          llListItem, llMultiProfileContentsArea, rlDataArea, rlMultiProfileArea, tvMemberOneLine,
          tvMyMultiProfileName, tvMyMultiProfileOneLine, tvName, tvNewBadge, vwListItemDivider,
          vwMajorBadge);
    }
    // id still holds the last id tried. For example, if tv_name is absent, id equals R.id.tv_name
    // and getResourceName gives a package-qualified name ending in "id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by that resource name, which tells
    // the maintainer which layout entry to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
