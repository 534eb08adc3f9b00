/*
 * Binds the list_item_recentcall layout. Its LinearLayout root holds a button, three images, three
 * texts, a divider and three nested layout areas. inflate creates the view tree and always
 * delegates to bind, which resolves the eleven children by id in a fixed order and passes them,
 * with the root, to the private constructor. Every field is final, so a binding stays tied to the
 * view tree it was built from.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemRecentcallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCheck;

  @NonNull
  public final ImageView ivCallState;

  @NonNull
  public final ImageView ivMakecall;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final RelativeLayout llBtnArea;

  @NonNull
  public final LinearLayout llContentsArea;

  @NonNull
  public final RelativeLayout llDataArea;

  /**
   * Not a child: bind assigns the root cast to LinearLayout, so this is the same view as getRoot.
   */
  @NonNull
  public final LinearLayout llListItem;

  @NonNull
  public final TextView tvCallTime;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so bind accepts any view class under vw_list_item_divider.
   */
  @NonNull
  public final View vwListItemDivider;

  private ListItemRecentcallBinding(@NonNull LinearLayout rootView, @NonNull Button btCheck,
      @NonNull ImageView ivCallState, @NonNull ImageView ivMakecall, @NonNull ImageView ivProfile,
      @NonNull RelativeLayout llBtnArea, @NonNull LinearLayout llContentsArea,
      @NonNull RelativeLayout llDataArea, @NonNull LinearLayout llListItem,
      @NonNull TextView tvCallTime, @NonNull TextView tvDatetime, @NonNull TextView tvTitle,
      @NonNull View vwListItemDivider) {
    this.rootView = rootView;
    this.btCheck = btCheck;
    this.ivCallState = ivCallState;
    this.ivMakecall = ivMakecall;
    this.ivProfile = ivProfile;
    this.llBtnArea = llBtnArea;
    this.llContentsArea = llContentsArea;
    this.llDataArea = llDataArea;
    this.llListItem = llListItem;
    this.tvCallTime = tvCallTime;
    this.tvDatetime = tvDatetime;
    this.tvTitle = tvTitle;
    this.vwListItemDivider = vwListItemDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecentcallBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecentcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. Adding the row to parent happens
    // below and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_recentcall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecentcallBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Children are checked in this order, bt_check first and vw_list_item_divider last, and the
      // first null stops the search.
      id = R.id.bt_check;
      Button btCheck = ViewBindings.findChildViewById(rootView, id);
      if (btCheck == null) {
        break missingId;
      }

      id = R.id.iv_call_state;
      ImageView ivCallState = ViewBindings.findChildViewById(rootView, id);
      if (ivCallState == null) {
        break missingId;
      }

      id = R.id.iv_makecall;
      ImageView ivMakecall = ViewBindings.findChildViewById(rootView, id);
      if (ivMakecall == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ll_btn_area;
      RelativeLayout llBtnArea = ViewBindings.findChildViewById(rootView, id);
      if (llBtnArea == null) {
        break missingId;
      }

      id = R.id.ll_contents_area;
      LinearLayout llContentsArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentsArea == null) {
        break missingId;
      }

      id = R.id.ll_data_area;
      RelativeLayout llDataArea = ViewBindings.findChildViewById(rootView, id);
      if (llDataArea == null) {
        break missingId;
      }

      // The root cast sits mid-sequence, so a missing earlier child is reported before a root of
      // the wrong type can throw ClassCastException.
      LinearLayout llListItem = (LinearLayout) rootView;

      id = R.id.tv_call_time;
      TextView tvCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTime == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vw_list_item_divider;
      View vwListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwListItemDivider == null) {
        break missingId;
      }

      return new ListItemRecentcallBinding((LinearLayout) rootView, btCheck, ivCallState, ivMakecall,
          ivProfile, llBtnArea, llContentsArea, llDataArea, llListItem, tvCallTime, tvDatetime,
          tvTitle, vwListItemDivider);
    }
    // id holds the id of the failing lookup. If tv_datetime and tv_title are both absent,
    // tv_datetime is checked first, so its resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
