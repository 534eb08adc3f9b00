/*
 * Wraps one inflated emoticon chat-room item layout and gives typed, non-null access to its root
 * LinearLayout and eight child views. Callers either inflate the layout through an inflate method
 * or pass an already inflated view to bind. Both paths end in bind, which looks up every required
 * child and either builds the holder through the private constructor or throws. Once built, the
 * holder does not change, because each view field is final and set only once.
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

/**
 * Only bind creates instances, so every public view field is known to be non-null whenever a
 * caller can reach it.
 */
public final class ActivityRoomItemEmoticonRxBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivEmoticon;

  @NonNull
  public final ImageView ivSenderProfile;

  @NonNull
  public final RelativeLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  private ActivityRoomItemEmoticonRxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivEmoticon, @NonNull ImageView ivSenderProfile,
      @NonNull RelativeLayout llContentArea, @NonNull RelativeLayout llItemSelectArea,
      @NonNull TextView tvSenderName, @NonNull View vwBottomMargin, @NonNull View vwFooter) {
    // Stores references that bind has already found and checked; no lookup or validation happens
    // here.
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivEmoticon = ivEmoticon;
    this.ivSenderProfile = ivSenderProfile;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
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
  public static ActivityRoomItemEmoticonRxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a parent and is never
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemEmoticonRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so the root's layout
    // attributes become layout parameters for that parent type. Attaching by hand below keeps the
    // returned view the layout root, which bind needs, rather than the parent that LayoutInflater
    // returns when it attaches.
    View root = inflater.inflate(R.layout.activity_room_item_emoticon_rx, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemEmoticonRxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found.
    // For example, if bt_item_select is found but iv_emoticon is not, id equals R.id.iv_emoticon
    // at the break and the later views are never searched.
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

      id = R.id.iv_sender_profile;
      ImageView ivSenderProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderProfile == null) {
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

      // The cast requires the layout root itself to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityRoomItemEmoticonRxBinding((LinearLayout) rootView, btItemSelect, ivEmoticon,
          ivSenderProfile, llContentArea, llItemSelectArea, tvSenderName, vwBottomMargin, vwFooter);
    }
    // getResourceName turns the integer id into its package-qualified name, ending in
    // id/iv_emoticon in the example above, so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
