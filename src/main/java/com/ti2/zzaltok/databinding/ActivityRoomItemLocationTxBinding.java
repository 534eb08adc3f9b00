/*
 * Gives typed access to the nine named child views of the activity_room_item_location_tx layout,
 * plus its LinearLayout root. Callers get an instance from inflate, which inflates the layout and
 * passes it to bind, or they call bind directly on a root they already have. bind checks each view
 * in turn and throws as soon as one is absent, naming its id. Because of that check, every public
 * field of a returned binding refers to a real view.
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

public final class ActivityRoomItemLocationTxBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, which is the type bind casts the passed root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivLocationMap;

  /**
   * Looked up under ll_container, an id different from the ll_container_area used by the room item
   * location rx binding; each binding must use the exact id its own layout declares.
   */
  @NonNull
  public final LinearLayout llContainer;

  /**
   * Typed as CardView despite the ll prefix; the lookup is an unchecked assignment, so a
   * mismatched type throws ClassCastException rather than breaking out.
   */
  @NonNull
  public final CardView llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final TextView tvLocationAddress;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwDivider;

  @NonNull
  public final View vwFooter;

  /**
   * Private: bind is the only caller, and it passes only references it has already checked for
   * null.
   */
  private ActivityRoomItemLocationTxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivLocationMap,
      @NonNull LinearLayout llContainer, @NonNull CardView llContentArea,
      @NonNull RelativeLayout llItemSelectArea, @NonNull TextView tvLocationAddress,
      @NonNull View vwBottomMargin, @NonNull View vwDivider, @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivLocationMap = ivLocationMap;
    this.llContainer = llContainer;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.tvLocationAddress = tvLocationAddress;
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
  public static ActivityRoomItemLocationTxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the XML root's layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemLocationTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so that the inflated root, not the parent, is what
    // reaches bind. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_room_item_location_tx, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemLocationTxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On a break, id is left holding the id of the failed step. For example, if ll_container alone
    // is missing, the three lookups before it succeed, and the message names ll_container.
    missingId: {
      id = R.id.bt_item_select;
      // Returns null when no descendant of rootView has this id, which sends control to the error
      // path.
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_location_map;
      ImageView ivLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationMap == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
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

      // All nine lookups have succeeded here. The cast then requires the root to be a
      // LinearLayout, and any other type throws ClassCastException.
      return new ActivityRoomItemLocationTxBinding((LinearLayout) rootView, btItemSelect,
          ivLocationMap, llContainer, llContentArea, llItemSelectArea, tvLocationAddress,
          vwBottomMargin, vwDivider, vwFooter);
    }
    // Converts the stored numeric id to its full resource name, such as one ending in
    // id/ll_container, so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
