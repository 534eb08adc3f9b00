/*
 * Wraps the activity_room_item_photo_rx layout in an object whose final fields point at its child
 * views, so callers reach the thumbnail, play controls, load progress, selection button and sender
 * name and profile views without repeated id lookups. Callers get an instance from one of the two
 * inflate methods, which inflate the layout and pass its root to bind, or they call bind directly
 * on a view that already holds this layout. bind finds every required child under the root and
 * hands them to the private constructor, so a returned instance never has a missing view; if any
 * is absent it throws instead.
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
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public final class ActivityRoomItemPhotoRxBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot; it is typed LinearLayout because bind
   * casts the root it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivCopylock;

  @NonNull
  public final ImageView ivLoadCancel;

  @NonNull
  public final ImageView ivMediaPlay;

  @NonNull
  public final ImageView ivMediaPlayAreaBg;

  @NonNull
  public final ImageView ivMediaThumb;

  @NonNull
  public final ImageView ivSenderProfile;

  /**
   * Typed as a TextView rather than an ImageView, so only TextView methods are available on it;
   * the lookup in bind expects that class under this id.
   */
  @NonNull
  public final TextView ivThumbnailGif;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llContainerArea;

  /**
   * A ConstraintLayout despite the ll prefix; the view with this id in the layout must be of this
   * class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final RelativeLayout llMediaPlayArea;

  @NonNull
  public final CardView llPlayerContainer;

  @NonNull
  public final RelativeLayout llProgressArea;

  @NonNull
  public final CircleProgressBar pbLoadProgress;

  @NonNull
  public final TextView tvLoadProgress;

  @NonNull
  public final TextView tvMediaTimeDuration;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  @NonNull
  public final View vwMediaOpacity;

  private ActivityRoomItemPhotoRxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivCopylock, @NonNull ImageView ivLoadCancel,
      @NonNull ImageView ivMediaPlay, @NonNull ImageView ivMediaPlayAreaBg,
      @NonNull ImageView ivMediaThumb, @NonNull ImageView ivSenderProfile,
      @NonNull TextView ivThumbnailGif, @NonNull ImageView ivVideo,
      @NonNull LinearLayout llContainerArea, @NonNull ConstraintLayout llContentArea,
      @NonNull RelativeLayout llItemSelectArea, @NonNull RelativeLayout llMediaPlayArea,
      @NonNull CardView llPlayerContainer, @NonNull RelativeLayout llProgressArea,
      @NonNull CircleProgressBar pbLoadProgress, @NonNull TextView tvLoadProgress,
      @NonNull TextView tvMediaTimeDuration, @NonNull TextView tvSenderName,
      @NonNull View vwBottomMargin, @NonNull View vwFooter, @NonNull View vwMediaOpacity) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivCopylock = ivCopylock;
    this.ivLoadCancel = ivLoadCancel;
    this.ivMediaPlay = ivMediaPlay;
    this.ivMediaPlayAreaBg = ivMediaPlayAreaBg;
    this.ivMediaThumb = ivMediaThumb;
    this.ivSenderProfile = ivSenderProfile;
    this.ivThumbnailGif = ivThumbnailGif;
    this.ivVideo = ivVideo;
    this.llContainerArea = llContainerArea;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.llMediaPlayArea = llMediaPlayArea;
    this.llPlayerContainer = llPlayerContainer;
    this.llProgressArea = llProgressArea;
    this.pbLoadProgress = pbLoadProgress;
    this.tvLoadProgress = tvLoadProgress;
    this.tvMediaTimeDuration = tvMediaTimeDuration;
    this.tvSenderName = tvSenderName;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
    this.vwMediaOpacity = vwMediaOpacity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomItemPhotoRxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemPhotoRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for that container, while the fixed
    // false keeps the inflater from attaching; with attachment the inflater would return the
    // parent, and bind needs the inflated root itself, so attaching happens only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_room_item_photo_rx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemPhotoRxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the failing id; the only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.bt_item_select;
      // The view's class is taken from the local variable's declared type, so a view of another
      // class under this id fails with a ClassCastException rather than counting as missing.
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_copylock;
      ImageView ivCopylock = ViewBindings.findChildViewById(rootView, id);
      if (ivCopylock == null) {
        break missingId;
      }

      id = R.id.iv_load_cancel;
      ImageView ivLoadCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadCancel == null) {
        break missingId;
      }

      id = R.id.iv_media_play;
      ImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlay == null) {
        break missingId;
      }

      id = R.id.iv_media_play_area_bg;
      ImageView ivMediaPlayAreaBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlayAreaBg == null) {
        break missingId;
      }

      id = R.id.iv_media_thumb;
      ImageView ivMediaThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaThumb == null) {
        break missingId;
      }

      id = R.id.iv_sender_profile;
      ImageView ivSenderProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderProfile == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_gif;
      TextView ivThumbnailGif = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailGif == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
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

      id = R.id.ll_media_play_area;
      RelativeLayout llMediaPlayArea = ViewBindings.findChildViewById(rootView, id);
      if (llMediaPlayArea == null) {
        break missingId;
      }

      id = R.id.ll_player_container;
      CardView llPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerContainer == null) {
        break missingId;
      }

      id = R.id.ll_progress_area;
      RelativeLayout llProgressArea = ViewBindings.findChildViewById(rootView, id);
      if (llProgressArea == null) {
        break missingId;
      }

      id = R.id.pb_load_progress;
      CircleProgressBar pbLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadProgress == null) {
        break missingId;
      }

      id = R.id.tv_load_progress;
      TextView tvLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadProgress == null) {
        break missingId;
      }

      id = R.id.tv_media_time_duration;
      TextView tvMediaTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTimeDuration == null) {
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

      id = R.id.vw_media_opacity;
      View vwMediaOpacity = ViewBindings.findChildViewById(rootView, id);
      if (vwMediaOpacity == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so bind throws ClassCastException on a root of
      // another type even when every child is present.
      return new ActivityRoomItemPhotoRxBinding((LinearLayout) rootView, btItemSelect, ivCopylock,
          ivLoadCancel, ivMediaPlay, ivMediaPlayAreaBg, ivMediaThumb, ivSenderProfile,
          ivThumbnailGif, ivVideo, llContainerArea, llContentArea, llItemSelectArea,
          llMediaPlayArea, llPlayerContainer, llProgressArea, pbLoadProgress, tvLoadProgress,
          tvMediaTimeDuration, tvSenderName, vwBottomMargin, vwFooter, vwMediaOpacity);
    }
    // Turns the numeric id into its full resource name; if iv_video were absent, id would still
    // hold R.id.iv_video and the message would end with a name of the form package:id/iv_video.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, because the block is left at the
    // first null; other absent views show up one at a time on later runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
