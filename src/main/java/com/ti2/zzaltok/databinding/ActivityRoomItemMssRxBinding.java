/*
 * Binds the activity_room_item_mss_rx layout's root and nine of its child views to typed fields
 * for direct use. inflate creates the view tree, optionally adds it to a parent, and hands the
 * root to bind. bind resolves each child id in turn, exits early with the first id that is absent,
 * and turns that id into an exception message. Only when every lookup has succeeded does it cast
 * the root and call the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRoomItemMssRxBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout for callers that add or
   * measure the whole item.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivMssType;

  @NonNull
  public final ImageView ivSenderProfile;

  /**
   * A ConstraintLayout, even though its name begins with ll. The unchecked lookup throws
   * ClassCastException if the layout puts another view type under ll_content_area.
   */
  @NonNull
  public final ConstraintLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final TextView tvMssText;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  /**
   * Private: every instance is built by bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityRoomItemMssRxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivMssType, @NonNull ImageView ivSenderProfile,
      @NonNull ConstraintLayout llContentArea, @NonNull RelativeLayout llItemSelectArea,
      @NonNull TextView tvMssText, @NonNull TextView tvSenderName, @NonNull View vwBottomMargin,
      @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivMssType = ivMssType;
    this.ivSenderProfile = ivSenderProfile;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.tvMssText = tvMssText;
    this.tvSenderName = tvSenderName;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomItemMssRxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the XML root's layout
    // params are then left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemMssRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, when given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_room_item_mss_rx, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemMssRxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of the checks decides which id is reported. If iv_mss_type and tv_mss_text are
    // both missing, id is left at iv_mss_type, because that check runs first.
    missingId: {
      id = R.id.bt_item_select;
      // findChildViewById looks only among the descendants of rootView; null here means no
      // descendant has this id.
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_mss_type;
      ImageView ivMssType = ViewBindings.findChildViewById(rootView, id);
      if (ivMssType == null) {
        break missingId;
      }

      id = R.id.iv_sender_profile;
      ImageView ivSenderProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderProfile == null) {
        break missingId;
      }

      id = R.id.ll_content_area;
      ConstraintLayout llContentArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentArea == null) {
        break missingId;
      }

      id = R.id.ll_item_select_area;
      RelativeLayout llItemSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (llItemSelectArea == null) {
        break missingId;
      }

      id = R.id.tv_mss_text;
      TextView tvMssText = ViewBindings.findChildViewById(rootView, id);
      if (tvMssText == null) {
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

      id = R.id.vw_footer;
      View vwFooter = ViewBindings.findChildViewById(rootView, id);
      if (vwFooter == null) {
        break missingId;
      }

      // Only reached with all nine views found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityRoomItemMssRxBinding((LinearLayout) rootView, btItemSelect, ivMssType,
          ivSenderProfile, llContentArea, llItemSelectArea, tvMssText, tvSenderName,
          vwBottomMargin, vwFooter);
    }
    // Reached only through a break. The numeric id becomes its resource name, in package:id/name
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
