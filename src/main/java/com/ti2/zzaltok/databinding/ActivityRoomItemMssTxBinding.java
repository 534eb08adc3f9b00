/*
 * Gives typed access to seven child views of the activity_room_item_mss_tx layout, plus its
 * LinearLayout root. Instances come from bind, either directly on an existing root or through
 * inflate, which inflates the layout first. bind verifies each view in declaration order and
 * throws on the first absent one, so a returned binding never holds a null field.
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

public final class ActivityRoomItemMssTxBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivMssType;

  /**
   * Typed as ConstraintLayout despite the ll prefix; a view of another type under ll_content_area
   * fails the lookup's assignment with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final TextView tvMssText;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ActivityRoomItemMssTxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivMssType,
      @NonNull ConstraintLayout llContentArea, @NonNull RelativeLayout llItemSelectArea,
      @NonNull TextView tvMssText, @NonNull View vwBottomMargin, @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivMssType = ivMssType;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.tvMssText = tvMssText;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomItemMssTxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are not resolved, and the root is not added to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemMssTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that the inflated root itself goes to bind. The parent, if
    // present, still provides the layout params.
    View root = inflater.inflate(R.layout.activity_room_item_mss_tx, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemMssTxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Seven lookups share one exit: whichever fails first leaves its id in id. A missing
    // tv_mss_text, say, is reported after the first four lookups succeed.
    missingId: {
      id = R.id.bt_item_select;
      // Null means no descendant of rootView has this id, and control jumps straight to the error
      // path.
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_mss_type;
      ImageView ivMssType = ViewBindings.findChildViewById(rootView, id);
      if (ivMssType == null) {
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

      // Reached only when all seven lookups succeed. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityRoomItemMssTxBinding((LinearLayout) rootView, btItemSelect, ivMssType,
          llContentArea, llItemSelectArea, tvMssText, vwBottomMargin, vwFooter);
    }
    // Turns the id left by the break into its readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
