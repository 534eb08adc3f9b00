/*
 * Wraps the activity_room_item_photo_tx layout with one final field per required child view,
 * following the same inflate-then-bind flow as ActivityRoomItemPhotoRxBinding. Compared with that
 * class it adds ivLoadCompress, binds llContainer in place of llContainerArea, and has no sender
 * name or profile views. bind looks up all twenty-one children under the root and passes them to
 * the private constructor, so a returned instance has every field set; a missing child makes bind
 * throw rather than return a partial object.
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

public final class ActivityRoomItemPhotoTxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivCopylock;

  @NonNull
  public final ImageView ivLoadCancel;

  /**
   * Exists only in this binding and not in ActivityRoomItemPhotoRxBinding, so code shared between
   * the two bindings cannot reach it through a common field.
   */
  @NonNull
  public final ImageView ivLoadCompress;

  @NonNull
  public final ImageView ivMediaPlay;

  @NonNull
  public final ImageView ivMediaPlayAreaBg;

  @NonNull
  public final ImageView ivMediaThumb;

  /**
   * Holds a TextView, not an ImageView, so image-setting calls are not available on this field.
   */
  @NonNull
  public final TextView ivThumbnailGif;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Looked up by ll_container rather than ll_container_area as in the Rx binding, so code written
   * against one binding's container field does not compile against the other.
   */
  @NonNull
  public final LinearLayout llContainer;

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
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  @NonNull
  public final View vwMediaOpacity;

  /**
   * Reachable only from bind, which calls it after confirming all twenty-one views are non-null.
   */
  private ActivityRoomItemPhotoTxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivCopylock, @NonNull ImageView ivLoadCancel,
      @NonNull ImageView ivLoadCompress, @NonNull ImageView ivMediaPlay,
      @NonNull ImageView ivMediaPlayAreaBg, @NonNull ImageView ivMediaThumb,
      @NonNull TextView ivThumbnailGif, @NonNull ImageView ivVideo,
      @NonNull LinearLayout llContainer, @NonNull ConstraintLayout llContentArea,
      @NonNull RelativeLayout llItemSelectArea, @NonNull RelativeLayout llMediaPlayArea,
      @NonNull CardView llPlayerContainer, @NonNull RelativeLayout llProgressArea,
      @NonNull CircleProgressBar pbLoadProgress, @NonNull TextView tvLoadProgress,
      @NonNull TextView tvMediaTimeDuration, @NonNull View vwBottomMargin, @NonNull View vwFooter,
      @NonNull View vwMediaOpacity) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivCopylock = ivCopylock;
    this.ivLoadCancel = ivLoadCancel;
    this.ivLoadCompress = ivLoadCompress;
    this.ivMediaPlay = ivMediaPlay;
    this.ivMediaPlayAreaBg = ivMediaPlayAreaBg;
    this.ivMediaThumb = ivMediaThumb;
    this.ivThumbnailGif = ivThumbnailGif;
    this.ivVideo = ivVideo;
    this.llContainer = llContainer;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.llMediaPlayArea = llMediaPlayArea;
    this.llPlayerContainer = llPlayerContainer;
    this.llProgressArea = llProgressArea;
    this.pbLoadProgress = pbLoadProgress;
    this.tvLoadProgress = tvLoadProgress;
    this.tvMediaTimeDuration = tvMediaTimeDuration;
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
  public static ActivityRoomItemPhotoTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemPhotoTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested here, so the inflater returns the layout's own root instead of
    // the parent; parent only supplies layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_room_item_photo_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemPhotoTxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Leaving this block early is the only route to the exception below; reaching its end means
    // every lookup succeeded.
    missingId: {
      id = R.id.bt_item_select;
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

      id = R.id.iv_load_compress;
      // Assigning to an ImageView local adds a cast, so a non-ImageView under iv_load_compress
      // raises ClassCastException instead of taking the missing-view path.
      ImageView ivLoadCompress = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadCompress == null) {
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

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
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

      // Casting rootView means a root that is not a LinearLayout throws ClassCastException at this
      // point, after all children were already found.
      return new ActivityRoomItemPhotoTxBinding((LinearLayout) rootView, btItemSelect, ivCopylock,
          ivLoadCancel, ivLoadCompress, ivMediaPlay, ivMediaPlayAreaBg, ivMediaThumb, ivThumbnailGif,
          ivVideo, llContainer, llContentArea, llItemSelectArea, llMediaPlayArea, llPlayerContainer,
          llProgressArea, pbLoadProgress, tvLoadProgress, tvMediaTimeDuration, vwBottomMargin,
          vwFooter, vwMediaOpacity);
    }
    // getResourceName gives the qualified name of the id held when the block was left, for example
    // a name ending in id/vw_footer if that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that name appended; lookups after the failing one never
    // run, so only that single id is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
