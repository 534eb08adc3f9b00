/*
 * Binds the activity_room_item_notice_leave_invite layout's root and seven child views to typed
 * fields. inflate builds the view tree, attaches it by hand when asked, and then calls bind. bind
 * looks up each id in order, stops at the first absent one, and reports it by resource name in a
 * NullPointerException. Two of the ids, btInvite and tvNotice, are camel case while the rest are
 * snake case, and each must match the layout exactly.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRoomItemNoticeLeaveInviteBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; bind fails with ClassCastException if the root has
   * any other type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btInvite;

  @NonNull
  public final Button btItemSelect;

  /**
   * Unlike the same-named field in the room item mss bindings, this one is a plain LinearLayout,
   * matching what this layout declares under ll_content_area.
   */
  @NonNull
  public final LinearLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  /**
   * Private: instances are created only by bind, once every view it passes in has been found.
   */
  private ActivityRoomItemNoticeLeaveInviteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btInvite, @NonNull Button btItemSelect, @NonNull LinearLayout llContentArea,
      @NonNull RelativeLayout llItemSelectArea, @NonNull TextView tvNotice,
      @NonNull View vwBottomMargin, @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btInvite = btInvite;
    this.btItemSelect = btItemSelect;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.tvNotice = tvNotice;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomItemNoticeLeaveInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the XML root's layout params stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemNoticeLeaveInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind receives the inflated root. A given parent
    // still determines the layout params.
    View root = inflater.inflate(R.layout.activity_room_item_notice_leave_invite, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemNoticeLeaveInviteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is set before each search, so a break leaves the failing id behind. If btInvite is
    // missing, the very first check breaks, and no later view is looked up.
    missingId: {
      // A camel-case id: renaming it in the layout without changing this line makes every bind
      // fail here.
      id = R.id.btInvite;
      Button btInvite = ViewBindings.findChildViewById(rootView, id);
      if (btInvite == null) {
        break missingId;
      }

      id = R.id.bt_item_select;
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.ll_content_area;
      LinearLayout llContentArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentArea == null) {
        break missingId;
      }

      id = R.id.ll_item_select_area;
      RelativeLayout llItemSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (llItemSelectArea == null) {
        break missingId;
      }

      // Also camel case, so it has to match the layout's tvNotice id exactly.
      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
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

      // All seven views have been found by this point, and only the cast of the root can still
      // fail.
      return new ActivityRoomItemNoticeLeaveInviteBinding((LinearLayout) rootView, btInvite,
          btItemSelect, llContentArea, llItemSelectArea, tvNotice, vwBottomMargin, vwFooter);
    }
    // The numeric id left by the break becomes its resource name, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
