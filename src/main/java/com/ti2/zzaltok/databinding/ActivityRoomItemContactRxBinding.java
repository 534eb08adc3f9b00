/*
 * Caches references to the fifteen child views of the activity_room_item_contact_rx layout, whose
 * top view is a LinearLayout. inflate builds the layout, optionally attaches it to a parent, and
 * passes the result to bind; bind can also be called directly on an existing tree. bind looks up
 * each child by ID in a fixed order. It returns a binding only when all of them are present, and
 * otherwise throws a NullPointerException that names the first missing ID. Every field is final
 * and set once in the private constructor, so a binding never changes which views it refers to.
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

public final class ActivityRoomItemContactRxBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed root to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivOemContactProfile;

  @NonNull
  public final ImageView ivSenderProfile;

  @NonNull
  public final ImageView ivZzaltokContactProfile;

  @NonNull
  public final LinearLayout llContainerArea;

  @NonNull
  public final RelativeLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  /**
   * Declared as View, so bind accepts any view type under ll_oem_contact_area. Layout-specific
   * methods would need a cast.
   */
  @NonNull
  public final View llOemContactArea;

  /**
   * Likewise a plain View, so the lookup of ll_zzaltok_contact_area does not constrain its widget
   * type.
   */
  @NonNull
  public final View llZzaltokContactArea;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvOemContactName;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvZzaltokContactName;

  /**
   * Plain View fields such as this one carry no widget type of their own. bind only checks that a
   * view with the ID is present.
   */
  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  /**
   * Only bind calls this, after each argument has been found non-null, which is what backs the
   * NonNull annotations on the fields.
   */
  private ActivityRoomItemContactRxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivOemContactProfile,
      @NonNull ImageView ivSenderProfile, @NonNull ImageView ivZzaltokContactProfile,
      @NonNull LinearLayout llContainerArea, @NonNull RelativeLayout llContentArea,
      @NonNull RelativeLayout llItemSelectArea, @NonNull View llOemContactArea,
      @NonNull View llZzaltokContactArea, @NonNull TextView tvContactTitle,
      @NonNull TextView tvOemContactName, @NonNull TextView tvSenderName,
      @NonNull TextView tvZzaltokContactName, @NonNull View vwBottomMargin,
      @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivOemContactProfile = ivOemContactProfile;
    this.ivSenderProfile = ivSenderProfile;
    this.ivZzaltokContactProfile = ivZzaltokContactProfile;
    this.llContainerArea = llContainerArea;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.llOemContactArea = llOemContactArea;
    this.llZzaltokContactArea = llZzaltokContactArea;
    this.tvContactTitle = tvContactTitle;
    this.tvOemContactName = tvOemContactName;
    this.tvSenderName = tvSenderName;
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
   * Parentless form: the inflated root is returned unattached, and its XML layout params are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityRoomItemContactRxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false so that parent only contributes layout params. Attachment happens
   * through the explicit addView, which keeps the returned root equal to the inflated view rather
   * than the parent.
   */
  @NonNull
  public static ActivityRoomItemContactRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_item_contact_rx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemContactRxBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Fifteen lookups follow in this order. If, for example, iv_sender_profile and vw_footer are
      // both absent, the break happens at iv_sender_profile, the third lookup, and only that ID is
      // reported.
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

      id = R.id.iv_sender_profile;
      ImageView ivSenderProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderProfile == null) {
        break missingId;
      }

      id = R.id.iv_zzaltok_contact_profile;
      ImageView ivZzaltokContactProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivZzaltokContactProfile == null) {
        break missingId;
      }

      id = R.id.ll_container_area;
      LinearLayout llContainerArea = ViewBindings.findChildViewById(rootView, id);
      if (llContainerArea == null) {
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

      id = R.id.tv_sender_name;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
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

      // Every lookup succeeded. A rootView that is not a LinearLayout makes this cast throw
      // ClassCastException instead of the missing-view exception.
      return new ActivityRoomItemContactRxBinding((LinearLayout) rootView, btItemSelect,
          ivOemContactProfile, ivSenderProfile, ivZzaltokContactProfile, llContainerArea,
          llContentArea, llItemSelectArea, llOemContactArea, llZzaltokContactArea, tvContactTitle,
          tvOemContactName, tvSenderName, tvZzaltokContactName, vwBottomMargin, vwFooter);
    }
    // The break leaves id at the failing lookup, so the message names exactly that resource in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
