/*
 * Holds references to the views of a video call item: a FrameLayout root with a surface card,
 * nickname and state texts, a stroke area with a toggle and name, member-type, profile and
 * thumbnail images, a loading ProgressBar, profile-initial containers and a nested edge layout.
 * The inflate overloads create the root and pass it to bind, which can also take an existing root.
 * bind finds sixteen children by id, wraps the edge view in its own IncVideoCallItemEdgeBinding,
 * and only then builds the holder; cardOutside is not looked up but is the root itself.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.whowho.zzaltok.R;

public final class IncVideoCallItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object getRoot returns, so changes made through either touch one view.
   */
  @NonNull
  public final FrameLayout cardOutside;

  @NonNull
  public final CardView idSurfaceItem;

  @NonNull
  public final TextView idVideoCallItemNick;

  @NonNull
  public final ToggleButton idVideoStrokeBtnGrow;

  @NonNull
  public final TextView idVideoStrokeName;

  @NonNull
  public final ImageView ivMemberType;

  @NonNull
  public final ImageView ivProfileImage;

  /**
   * A nested binding rather than a plain view; its getRoot gives the FrameLayout found under
   * iv_video_edge.
   */
  @NonNull
  public final IncVideoCallItemEdgeBinding ivVideoEdge;

  @NonNull
  public final ProgressBar ivVideoLoading;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final ImageView ivVideoThumbBack;

  @NonNull
  public final LinearLayout llProfileInitial;

  @NonNull
  public final FrameLayout llProfileInitialImg;

  @NonNull
  public final RelativeLayout llVideoStroke;

  @NonNull
  public final CardView llVideoThumb;

  @NonNull
  public final TextView tvProfileInitial;

  @NonNull
  public final TextView tvVideoCallItemState;

  private IncVideoCallItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardOutside,
      @NonNull CardView idSurfaceItem, @NonNull TextView idVideoCallItemNick,
      @NonNull ToggleButton idVideoStrokeBtnGrow, @NonNull TextView idVideoStrokeName,
      @NonNull ImageView ivMemberType, @NonNull ImageView ivProfileImage,
      @NonNull IncVideoCallItemEdgeBinding ivVideoEdge, @NonNull ProgressBar ivVideoLoading,
      @NonNull ImageView ivVideoThumb, @NonNull ImageView ivVideoThumbBack,
      @NonNull LinearLayout llProfileInitial, @NonNull FrameLayout llProfileInitialImg,
      @NonNull RelativeLayout llVideoStroke, @NonNull CardView llVideoThumb,
      @NonNull TextView tvProfileInitial, @NonNull TextView tvVideoCallItemState) {
    this.rootView = rootView;
    this.cardOutside = cardOutside;
    this.idSurfaceItem = idSurfaceItem;
    this.idVideoCallItemNick = idVideoCallItemNick;
    this.idVideoStrokeBtnGrow = idVideoStrokeBtnGrow;
    this.idVideoStrokeName = idVideoStrokeName;
    this.ivMemberType = ivMemberType;
    this.ivProfileImage = ivProfileImage;
    this.ivVideoEdge = ivVideoEdge;
    this.ivVideoLoading = ivVideoLoading;
    this.ivVideoThumb = ivVideoThumb;
    this.ivVideoThumbBack = ivVideoThumbBack;
    this.llProfileInitial = llProfileInitial;
    this.llProfileInitialImg = llProfileInitialImg;
    this.llVideoStroke = llVideoStroke;
    this.llVideoThumb = llVideoThumb;
    this.tvProfileInitial = tvProfileInitial;
    this.tvVideoCallItemState = tvVideoCallItemState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncVideoCallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached item; the caller adds it to a container later, and that is when its
    // layout params come into effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncVideoCallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as this item's root for bind; the
    // parent only supplies layout params, and a true flag then needs a non-null parent for
    // addView.
    View root = inflater.inflate(com.ti2.zzaltok.R.layout.inc_video_call_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncVideoCallItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every failed check breaks out of this labeled block into the error path; a full pass ends in
    // the return and never reaches the code after the block.
    missingId: {
      // The root doubles as cardOutside, so it has no lookup or missing-view check, and a
      // non-FrameLayout root throws ClassCastException here before any child is checked.
      FrameLayout cardOutside = (FrameLayout) rootView;

      id = R.id.id_surface_item;
      CardView idSurfaceItem = ViewBindings.findChildViewById(rootView, id);
      if (idSurfaceItem == null) {
        break missingId;
      }

      id = R.id.id_video_call_item_nick;
      TextView idVideoCallItemNick = ViewBindings.findChildViewById(rootView, id);
      if (idVideoCallItemNick == null) {
        break missingId;
      }

      id = R.id.id_video_stroke_btn_grow;
      ToggleButton idVideoStrokeBtnGrow = ViewBindings.findChildViewById(rootView, id);
      if (idVideoStrokeBtnGrow == null) {
        break missingId;
      }

      id = R.id.id_video_stroke_name;
      TextView idVideoStrokeName = ViewBindings.findChildViewById(rootView, id);
      if (idVideoStrokeName == null) {
        break missingId;
      }

      id = R.id.iv_member_type;
      ImageView ivMemberType = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberType == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.iv_video_edge;
      // Found as a plain View because the included layout is handed to its own binding class
      // below.
      View ivVideoEdge = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoEdge == null) {
        break missingId;
      }
      // The edge binding casts this view to FrameLayout, so an edge view of another type throws
      // ClassCastException before the remaining lookups run.
      IncVideoCallItemEdgeBinding binding_ivVideoEdge = IncVideoCallItemEdgeBinding.bind(ivVideoEdge);

      // Lookups continue in field order; for example, if both iv_video_loading and
      // tv_video_call_item_state are absent, only iv_video_loading is reported.
      id = R.id.iv_video_loading;
      ProgressBar ivVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoLoading == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ImageView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb_back;
      ImageView ivVideoThumbBack = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumbBack == null) {
        break missingId;
      }

      id = R.id.ll_profile_initial;
      LinearLayout llProfileInitial = ViewBindings.findChildViewById(rootView, id);
      if (llProfileInitial == null) {
        break missingId;
      }

      id = com.ti2.zzaltok.R.id.ll_profile_initial_img;
      FrameLayout llProfileInitialImg = ViewBindings.findChildViewById(rootView, id);
      if (llProfileInitialImg == null) {
        break missingId;
      }

      id = R.id.ll_video_stroke;
      RelativeLayout llVideoStroke = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStroke == null) {
        break missingId;
      }

      id = R.id.ll_video_thumb;
      CardView llVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (llVideoThumb == null) {
        break missingId;
      }

      id = R.id.tv_profile_initial;
      TextView tvProfileInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInitial == null) {
        break missingId;
      }

      id = R.id.tv_video_call_item_state;
      TextView tvVideoCallItemState = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallItemState == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as cardOutside.
      return new IncVideoCallItemBinding((FrameLayout) rootView, cardOutside, idSurfaceItem,
          idVideoCallItemNick, idVideoStrokeBtnGrow, idVideoStrokeName, ivMemberType, ivProfileImage,
          binding_ivVideoEdge, ivVideoLoading, ivVideoThumb, ivVideoThumbBack, llProfileInitial,
          llProfileInitialImg, llVideoStroke, llVideoThumb, tvProfileInitial, tvVideoCallItemState);
    }
    // Reached only through a break, so id holds the first missing child's id, which
    // getResourceName expands to a full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
