/*
 * Caches references to the thirteen child views of the activity_room_item_contact_tx layout,
 * rooted in a LinearLayout. Unlike ActivityRoomItemContactRxBinding, it has no ivSenderProfile or
 * tvSenderName field, and its container field is bound from ll_container rather than
 * ll_container_area. inflate creates the layout and hands the root to bind, while bind alone can
 * wrap an existing tree. bind checks the children in a fixed order and throws a
 * NullPointerException naming the first absent ID.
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

public final class ActivityRoomItemContactTxBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its LinearLayout type, which bind establishes by casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivOemContactProfile;

  @NonNull
  public final ImageView ivZzaltokContactProfile;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  /**
   * Held as View, so whatever widget carries ll_oem_contact_area is accepted. No type-specific
   * methods are available without a cast.
   */
  @NonNull
  public final View llOemContactArea;

  /**
   * Same plain View typing as llOemContactArea, applied to ll_zzaltok_contact_area.
   */
  @NonNull
  public final View llZzaltokContactArea;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvOemContactName;

  @NonNull
  public final TextView tvZzaltokContactName;

  /**
   * A plain View whose only requirement in bind is that a child with vw_bottom_margin exists.
   */
  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  /**
   * Private; bind supplies all arguments only after confirming each is non-null, so the fields
   * never hold null.
   */
  private ActivityRoomItemContactTxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivOemContactProfile,
      @NonNull ImageView ivZzaltokContactProfile, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout llContentArea, @NonNull RelativeLayout llItemSelectArea,
      @NonNull View llOemContactArea, @NonNull View llZzaltokContactArea,
      @NonNull TextView tvContactTitle, @NonNull TextView tvOemContactName,
      @NonNull TextView tvZzaltokContactName, @NonNull View vwBottomMargin, @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivOemContactProfile = ivOemContactProfile;
    this.ivZzaltokContactProfile = ivZzaltokContactProfile;
    this.llContainer = llContainer;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.llOemContactArea = llOemContactArea;
    this.llZzaltokContactArea = llZzaltokContactArea;
    this.tvContactTitle = tvContactTitle;
    this.tvOemContactName = tvOemContactName;
    this.tvZzaltokContactName = tvZzaltokContactName;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params from XML are not resolved and the result stays
   * detached.
   */
  @NonNull
  public static ActivityRoomItemContactTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned root is always the inflated view. With
   * attachToParent true it is then appended to parent through addView, and either way bind
   * validates it.
   */
  @NonNull
  public static ActivityRoomItemContactTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_item_contact_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemContactTxBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Order matters for error reporting: with ll_container and tv_contact_title both missing,
      // the break occurs at ll_container, the fourth lookup, so only ll_container is named.
      id = R.id.bt_item_select;
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_oem_contact_profile;
      ImageView ivOemContactProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivOemContactProfile == null) {
        break missingId;
      }

      id = R.id.iv_zzaltok_contact_profile;
      ImageView ivZzaltokContactProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivZzaltokContactProfile == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_content_area;
      RelativeLayout llContentArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentArea == null) {
        break missingId;
      }

      id = R.id.ll_item_select_area;
      RelativeLayout llItemSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (llItemSelectArea == null) {
        break missingId;
      }

      id = R.id.ll_oem_contact_area;
      View llOemContactArea = ViewBindings.findChildViewById(rootView, id);
      if (llOemContactArea == null) {
        break missingId;
      }

      id = R.id.ll_zzaltok_contact_area;
      View llZzaltokContactArea = ViewBindings.findChildViewById(rootView, id);
      if (llZzaltokContactArea == null) {
        break missingId;
      }

      id = R.id.tv_contact_title;
      TextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_oem_contact_name;
      TextView tvOemContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvOemContactName == null) {
        break missingId;
      }

      id = R.id.tv_zzaltok_contact_name;
      TextView tvZzaltokContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvZzaltokContactName == null) {
        break missingId;
      }

      id = R.id.vw_bottom_margin;
      View vwBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (vwBottomMargin == null) {
        break missingId;
      }

      id = R.id.vw_footer;
      View vwFooter = ViewBindings.findChildViewById(rootView, id);
      if (vwFooter == null) {
        break missingId;
      }

      // All thirteen lookups passed. The LinearLayout cast fails with ClassCastException for any
      // other root type.
      return new ActivityRoomItemContactTxBinding((LinearLayout) rootView, btItemSelect,
          ivOemContactProfile, ivZzaltokContactProfile, llContainer, llContentArea,
          llItemSelectArea, llOemContactArea, llZzaltokContactArea, tvContactTitle,
          tvOemContactName, tvZzaltokContactName, vwBottomMargin, vwFooter);
    }
    // Reachable only through a break, with id still set to the failed lookup's resource, which
    // getResourceName expands for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
