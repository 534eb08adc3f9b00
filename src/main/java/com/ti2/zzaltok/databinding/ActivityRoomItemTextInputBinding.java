/*
 * Gives typed access to the views of layout activity_room_item_text_input, which has a
 * LinearLayout root. inflate builds the tree and forwards it to bind, which may also be called
 * directly on an existing tree. bind resolves every child by id and only then creates the instance
 * through the private constructor, so all seven public fields refer to views found under the root.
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

public final class ActivityRoomItemTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivAnimatedInput;

  @NonNull
  public final ImageView ivSenderProfile;

  @NonNull
  public final RelativeLayout llContentArea;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  /**
   * Private, so instances come only from bind after all seven lookups have returned views.
   */
  private ActivityRoomItemTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivAnimatedInput,
      @NonNull ImageView ivSenderProfile, @NonNull RelativeLayout llContentArea,
      @NonNull TextView tvSenderName, @NonNull View vwBottomMargin, @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivAnimatedInput = ivAnimatedInput;
    this.ivSenderProfile = ivSenderProfile;
    this.llContentArea = llContentArea;
    this.tvSenderName = tvSenderName;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, no parent-derived layout params are made and the root stays unattached.
   */
  @NonNull
  public static ActivityRoomItemTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is passed as false to the inflater and done with addView afterwards, so true with a
   * null parent fails there, and the root is already added if bind then throws.
   */
  @NonNull
  public static ActivityRoomItemTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_item_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemTextInputBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // id holds the last id tried when a lookup breaks out; e.g. a missing tv_sender_name is
    // reported only after bt_item_select, iv_animated_input, iv_sender_profile and ll_content_area
    // were found.
    missingId: {
      id = R.id.bt_item_select;
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_animated_input;
      ImageView ivAnimatedInput = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimatedInput == null) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRoomItemTextInputBinding((LinearLayout) rootView, btItemSelect,
          ivAnimatedInput, ivSenderProfile, llContentArea, tvSenderName, vwBottomMargin, vwFooter);
    }
    // Turns the numeric id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
