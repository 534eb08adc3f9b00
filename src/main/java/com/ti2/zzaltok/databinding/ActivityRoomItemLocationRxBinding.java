/*
 * Binds the views of the activity_room_item_location_rx layout to typed final fields, so callers
 * look each view up once. Both inflate overloads end in bind, and bind also accepts a root that
 * was inflated elsewhere. bind looks up eleven child views in a fixed order and stops at the first
 * one it cannot find, throwing an exception that names it. An instance is built only after every
 * lookup succeeds, so a returned binding has every field non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRoomItemLocationRxBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivLocationMap;

  @NonNull
  public final ImageView ivSenderProfile;

  @NonNull
  public final LinearLayout llContainerArea;

  /**
   * This is a CardView even though its name starts with ll. The lookup in bind is unchecked, so a
   * view of another type under ll_content_area throws ClassCastException instead of being reported
   * as missing.
   */
  @NonNull
  public final CardView llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final TextView tvLocationAddress;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwDivider;

  @NonNull
  public final View vwFooter;

  /**
   * Private, so instances come only from bind, after it has checked every argument for null.
   */
  private ActivityRoomItemLocationRxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivLocationMap,
      @NonNull ImageView ivSenderProfile, @NonNull LinearLayout llContainerArea,
      @NonNull CardView llContentArea, @NonNull RelativeLayout llItemSelectArea,
      @NonNull TextView tvLocationAddress, @NonNull TextView tvSenderName,
      @NonNull View vwBottomMargin, @NonNull View vwDivider, @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivLocationMap = ivLocationMap;
    this.ivSenderProfile = ivSenderProfile;
    this.llContainerArea = llContainerArea;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.tvLocationAddress = tvLocationAddress;
    this.tvSenderName = tvSenderName;
    this.vwBottomMargin = vwBottomMargin;
    this.vwDivider = vwDivider;
    this.vwFooter = vwFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomItemLocationRxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the XML root element are not resolved against any
    // container, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemLocationRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, even when a parent is given. The parent still supplies
    // the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_room_item_location_rx, parent, false);
    // A true attachToParent needs a non-null parent, despite the @Nullable mark; with null,
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemLocationRxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so on a break id still holds the id that failed.
    // The checks run in field order: if both iv_location_map and tv_sender_name were absent, the
    // error names iv_location_map.
    missingId: {
      id = R.id.bt_item_select;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // this id.
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_location_map;
      ImageView ivLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationMap == null) {
        break missingId;
      }

      id = R.id.iv_sender_profile;
      ImageView ivSenderProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderProfile == null) {
        break missingId;
      }

      id = R.id.ll_container_area;
      LinearLayout llContainerArea = ViewBindings.findChildViewById(rootView, id);
      if (llContainerArea == null) {
        break missingId;
      }

      id = R.id.ll_content_area;
      CardView llContentArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentArea == null) {
        break missingId;
      }

      id = R.id.ll_item_select_area;
      RelativeLayout llItemSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (llItemSelectArea == null) {
        break missingId;
      }

      id = R.id.tv_location_address;
      TextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAddress == null) {
        break missingId;
      }

      id = R.id.tv_sender_name;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.vw_bottom_margin;
      View vwBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (vwBottomMargin == null) {
        break missingId;
      }

      id = R.id.vw_divider;
      View vwDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwDivider == null) {
        break missingId;
      }

      id = R.id.vw_footer;
      View vwFooter = ViewBindings.findChildViewById(rootView, id);
      if (vwFooter == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. A root that is not a LinearLayout still
      // fails here with ClassCastException, even though every child was found.
      return new ActivityRoomItemLocationRxBinding((LinearLayout) rootView, btItemSelect,
          ivLocationMap, ivSenderProfile, llContainerArea, llContentArea, llItemSelectArea,
          tvLocationAddress, tvSenderName, vwBottomMargin, vwDivider, vwFooter);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/name
    // form, so the message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception ends bind, so no half-filled binding escapes and callers need no
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
