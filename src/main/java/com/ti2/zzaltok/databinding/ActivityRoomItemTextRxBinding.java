/*
 * Gives typed access to the views of layout activity_room_item_text_rx, a LinearLayout root with
 * 26 named descendants. inflate builds the tree and forwards it to bind, which can also be called
 * on a tree that already exists. bind looks up each descendant by id in a fixed order and only
 * then constructs the instance through the private constructor. One descendant, ll_reply_area, is
 * not kept as a plain view but handed to ActivityRoomItemReplyRxBinding.bind, so it arrives as a
 * nested binding. A failed lookup ends in an exception, never in a partly filled object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRoomItemTextRxBinding implements ViewBinding {
  /**
   * Kept private, with getRoot as the accessor; its type matches the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivChatLockIcon;

  @NonNull
  public final ImageView ivLargetextLink;

  @NonNull
  public final ImageView ivOpenGraph;

  @NonNull
  public final ImageView ivSenderProfile;

  @NonNull
  public final LinearLayout llChatLockIcon;

  @NonNull
  public final LinearLayout llContainerArea;

  /**
   * Typed as ConstraintLayout in this layout, so if the view with this id has another type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final CardView llOpenGraphArea;

  @NonNull
  public final LinearLayout llOpenGraphText;

  /**
   * A nested binding built by ActivityRoomItemReplyRxBinding.bind from the ll_reply_area view, not
   * that view itself.
   */
  @NonNull
  public final ActivityRoomItemReplyRxBinding llReplyArea;

  @NonNull
  public final TextView tvLargetextLink;

  @NonNull
  public final TextView tvMention;

  @NonNull
  public final TextView tvOpenGraphDescription;

  @NonNull
  public final TextView tvOpenGraphTitle;

  @NonNull
  public final TextView tvOpenGraphUrl;

  @NonNull
  public final TextView tvPlaintext;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final View vwBottomArea;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwChatLockBar;

  @NonNull
  public final View vwDivider;

  @NonNull
  public final View vwFooter;

  @NonNull
  public final View vwLargetextLink;

  @NonNull
  public final View vwReplyBar;

  /**
   * Private; bind calls it only after all 26 lookups and the nested bind have completed, passing
   * the values in field order.
   */
  private ActivityRoomItemTextRxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivChatLockIcon,
      @NonNull ImageView ivLargetextLink, @NonNull ImageView ivOpenGraph,
      @NonNull ImageView ivSenderProfile, @NonNull LinearLayout llChatLockIcon,
      @NonNull LinearLayout llContainerArea, @NonNull ConstraintLayout llContentArea,
      @NonNull RelativeLayout llItemSelectArea, @NonNull CardView llOpenGraphArea,
      @NonNull LinearLayout llOpenGraphText, @NonNull ActivityRoomItemReplyRxBinding llReplyArea,
      @NonNull TextView tvLargetextLink, @NonNull TextView tvMention,
      @NonNull TextView tvOpenGraphDescription, @NonNull TextView tvOpenGraphTitle,
      @NonNull TextView tvOpenGraphUrl, @NonNull TextView tvPlaintext,
      @NonNull TextView tvSenderName, @NonNull View vwBottomArea, @NonNull View vwBottomMargin,
      @NonNull View vwChatLockBar, @NonNull View vwDivider, @NonNull View vwFooter,
      @NonNull View vwLargetextLink, @NonNull View vwReplyBar) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivChatLockIcon = ivChatLockIcon;
    this.ivLargetextLink = ivLargetextLink;
    this.ivOpenGraph = ivOpenGraph;
    this.ivSenderProfile = ivSenderProfile;
    this.llChatLockIcon = llChatLockIcon;
    this.llContainerArea = llContainerArea;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.llOpenGraphArea = llOpenGraphArea;
    this.llOpenGraphText = llOpenGraphText;
    this.llReplyArea = llReplyArea;
    this.tvLargetextLink = tvLargetextLink;
    this.tvMention = tvMention;
    this.tvOpenGraphDescription = tvOpenGraphDescription;
    this.tvOpenGraphTitle = tvOpenGraphTitle;
    this.tvOpenGraphUrl = tvOpenGraphUrl;
    this.tvPlaintext = tvPlaintext;
    this.tvSenderName = tvSenderName;
    this.vwBottomArea = vwBottomArea;
    this.vwBottomMargin = vwBottomMargin;
    this.vwChatLockBar = vwChatLockBar;
    this.vwDivider = vwDivider;
    this.vwFooter = vwFooter;
    this.vwLargetextLink = vwLargetextLink;
    this.vwReplyBar = vwReplyBar;
  }

  /**
   * Returns the root already cast to LinearLayout in bind, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and no attach, so the root starts unattached.
   */
  @NonNull
  public static ActivityRoomItemTextRxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params, with attach false, and addView follows.
   * So true with a null parent fails there, and a later bind error leaves the root already added.
   */
  @NonNull
  public static ActivityRoomItemTextRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_item_text_rx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout holding every listed id; nothing is cached, so
   * each call repeats all lookups.
   */
  @NonNull
  public static ActivityRoomItemTextRxBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // Lookups run in this order, and the first null breaks to the throw with id still set to that
    // lookup's id; e.g. if only vw_reply_bar is missing, the 25 before it, the nested binding
    // included, succeed and the message names vw_reply_bar.
    missingId: {
      id = R.id.bt_item_select;
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_chat_lock_icon;
      ImageView ivChatLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChatLockIcon == null) {
        break missingId;
      }

      id = R.id.iv_largetext_link;
      ImageView ivLargetextLink = ViewBindings.findChildViewById(rootView, id);
      if (ivLargetextLink == null) {
        break missingId;
      }

      id = R.id.iv_open_graph;
      ImageView ivOpenGraph = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenGraph == null) {
        break missingId;
      }

      id = R.id.iv_sender_profile;
      ImageView ivSenderProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderProfile == null) {
        break missingId;
      }

      id = R.id.ll_chat_lock_icon;
      LinearLayout llChatLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (llChatLockIcon == null) {
        break missingId;
      }

      id = R.id.ll_container_area;
      LinearLayout llContainerArea = ViewBindings.findChildViewById(rootView, id);
      if (llContainerArea == null) {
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

      id = R.id.ll_open_graph_area;
      CardView llOpenGraphArea = ViewBindings.findChildViewById(rootView, id);
      if (llOpenGraphArea == null) {
        break missingId;
      }

      id = R.id.ll_open_graph_text;
      LinearLayout llOpenGraphText = ViewBindings.findChildViewById(rootView, id);
      if (llOpenGraphText == null) {
        break missingId;
      }

      // Fetched as a plain View because only the nested binding is stored; this step checks only
      // that the view is present.
      id = R.id.ll_reply_area;
      View llReplyArea = ViewBindings.findChildViewById(rootView, id);
      if (llReplyArea == null) {
        break missingId;
      }
      // Hands the found view to the reply binding's own bind; whatever that call returns or throws
      // happens before any lookup below, and no id check in this method covers the views inside
      // it.
      ActivityRoomItemReplyRxBinding binding_llReplyArea = ActivityRoomItemReplyRxBinding.bind(llReplyArea);

      id = R.id.tv_largetext_link;
      TextView tvLargetextLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLargetextLink == null) {
        break missingId;
      }

      id = R.id.tv_mention;
      TextView tvMention = ViewBindings.findChildViewById(rootView, id);
      if (tvMention == null) {
        break missingId;
      }

      id = R.id.tv_open_graph_description;
      TextView tvOpenGraphDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenGraphDescription == null) {
        break missingId;
      }

      id = R.id.tv_open_graph_title;
      TextView tvOpenGraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenGraphTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_graph_url;
      TextView tvOpenGraphUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenGraphUrl == null) {
        break missingId;
      }

      id = R.id.tv_plaintext;
      TextView tvPlaintext = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaintext == null) {
        break missingId;
      }

      id = R.id.tv_sender_name;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.vw_bottom_area;
      View vwBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (vwBottomArea == null) {
        break missingId;
      }

      id = R.id.vw_bottom_margin;
      View vwBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (vwBottomMargin == null) {
        break missingId;
      }

      id = R.id.vw_chat_lock_bar;
      View vwChatLockBar = ViewBindings.findChildViewById(rootView, id);
      if (vwChatLockBar == null) {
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

      id = R.id.vw_largetext_link;
      View vwLargetextLink = ViewBindings.findChildViewById(rootView, id);
      if (vwLargetextLink == null) {
        break missingId;
      }

      id = R.id.vw_reply_bar;
      View vwReplyBar = ViewBindings.findChildViewById(rootView, id);
      if (vwReplyBar == null) {
        break missingId;
      }

      // This cast is the only check of the root's type, so a root that is not a LinearLayout
      // throws ClassCastException after all lookups have already run.
      return new ActivityRoomItemTextRxBinding((LinearLayout) rootView, btItemSelect,
          ivChatLockIcon, ivLargetextLink, ivOpenGraph, ivSenderProfile, llChatLockIcon,
          llContainerArea, llContentArea, llItemSelectArea, llOpenGraphArea, llOpenGraphText,
          binding_llReplyArea, tvLargetextLink, tvMention, tvOpenGraphDescription, tvOpenGraphTitle,
          tvOpenGraphUrl, tvPlaintext, tvSenderName, vwBottomArea, vwBottomMargin, vwChatLockBar,
          vwDivider, vwFooter, vwLargetextLink, vwReplyBar);
    }
    // Maps id to its full resource name; e.g. a missing tv_plaintext gives a message ending in
    // id/tv_plaintext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
