/*
 * Holds typed references to the six required child views of the outgoing-side emoticon item layout
 * and its LinearLayout root. inflate creates the view hierarchy and passes it to bind. bind can
 * also be called directly on an existing view; it resolves each id in turn and builds the
 * immutable holder, or throws naming the first absent view. Unlike the emoticon Rx binding, this
 * layout needs no sender profile or sender name view.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

/**
 * The constructor is private, so an instance proves all six lookups succeeded.
 */
public final class ActivityRoomItemEmoticonTxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivEmoticon;

  @NonNull
  public final RelativeLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  /**
   * Takes views that bind has already resolved, in the order of its lookups.
   */
  private ActivityRoomItemEmoticonTxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivEmoticon,
      @NonNull RelativeLayout llContentArea, @NonNull RelativeLayout llItemSelectArea,
      @NonNull View vwBottomMargin, @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivEmoticon = ivEmoticon;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomItemEmoticonTxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no layout parameters, and the caller
    // must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemEmoticonTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, comes back to bind; parent
    // is passed only to build matching layout parameters.
    View root = inflater.inflate(R.layout.activity_room_item_emoticon_tx, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemEmoticonTxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in alphabetical order of id name, so when several views are absent, only the
    // alphabetically first one is reported; any later gaps stay hidden until that one is added.
    missingId: {
      id = R.id.bt_item_select;
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_emoticon;
      ImageView ivEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticon == null) {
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

      // Reached only when every lookup succeeded. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityRoomItemEmoticonTxBinding((LinearLayout) rootView, btItemSelect, ivEmoticon,
          llContentArea, llItemSelectArea, vwBottomMargin, vwFooter);
    }
    // The id still holds the failed lookup's value, and getResourceName gives its readable
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
